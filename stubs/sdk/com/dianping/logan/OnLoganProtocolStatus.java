/*
 * Stand-in for Meituan Logan's OnLoganProtocolStatus (com.dianping.logan): told the status of
 * each log operation.
 */
package com.dianping.logan;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
