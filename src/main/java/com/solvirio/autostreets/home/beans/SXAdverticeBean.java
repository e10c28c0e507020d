package com.solvirio.autostreets.home.beans;

/**
 * One advertisement (activity/getAdvertiseInformation): its picture and the address it opens.
 */
public class SXAdverticeBean {

    private String photoUrl;
    private String clickUrl;

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
