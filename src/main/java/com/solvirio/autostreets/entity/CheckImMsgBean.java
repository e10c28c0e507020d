/*
 * Holds a String avId and an int showFlag through plain accessors. An unset showFlag reads 0, the
 * same as an explicit 0.
 */
package com.solvirio.autostreets.entity;

public class CheckImMsgBean {

    private String avId;
    private int showFlag;

    public String getAvId() {
        return avId;
    }

    public void setAvId(String avId) {
        this.avId = avId;
    }

    public int getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(int showFlag) {
        this.showFlag = showFlag;
    }
}
