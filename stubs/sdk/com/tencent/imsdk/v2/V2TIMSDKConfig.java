/*
 * Stand-in for Tencent Cloud IM (com.tencent.imsdk), a chat service that can't be had here: the SDK'\''s settings.
 */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
