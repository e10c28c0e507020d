/*
 * Plain holder for three int flags, onlineEndRemind, onlineBidOver and syncStartRemind, whose
 * sample value in the field comment is 1; each setter stores any int unchanged, and a new instance
 * holds 0 in all three.
 */
package com.solvirio.autostreets.home.beans;

public class SmsSettingBean {

    /**
     * onlineEndRemind : 1
     * onlineBidOver : 1
     * syncStartRemind : 1
     */

    private int onlineEndRemind;
    private int onlineBidOver;
    private int syncStartRemind;

    public int getOnlineEndRemind() {
        return onlineEndRemind;
    }

    public void setOnlineEndRemind(int onlineEndRemind) {
        this.onlineEndRemind = onlineEndRemind;
    }

    public int getOnlineBidOver() {
        return onlineBidOver;
    }

    public void setOnlineBidOver(int onlineBidOver) {
        this.onlineBidOver = onlineBidOver;
    }

    public int getSyncStartRemind() {
        return syncStartRemind;
    }

    public void setSyncStartRemind(int syncStartRemind) {
        this.syncStartRemind = syncStartRemind;
    }
}
