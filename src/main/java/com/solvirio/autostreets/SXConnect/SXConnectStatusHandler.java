/*
 * Callbacks through which SXConnect reports state changes, repeated reconnects, and an unusable
 * server address.
 */
package com.solvirio.autostreets.SXConnect;

public interface SXConnectStatusHandler {

    void didConnectStatusChanged(SXConnectStatus status);

    void didConnectMaxTime();


    /**
     * 获取连接ip地址失败处理
     */
    void didErrorAddress();
}
