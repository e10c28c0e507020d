/*
 * Stand-in for Meituan Logan's SendLogCallback (com.dianping.logan): told the HTTP status and
 * body of a log upload.
 */
package com.dianping.logan;

public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
