/*
 * Carries three values, an int id, a String rtmpUrl and an int countdown, through plain getters
 * and setters that store whatever they are given, so id and countdown start at 0 and rtmpUrl at
 * null.
 */
package com.solvirio.autostreets.home.beans;

public class PlayInfoBean {

    /**
     * id : 1
     * countdown : 0
     */

    private int id;
    private String rtmpUrl;
    private int countdown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }
}
