package com.solvirio.autostreets.home.beans;

/**
 * A small home banner picture (smsSubscribe/getSmallBannerPic) and the page that it opens.
 */
public class HomeBannerPic {

    private String picUrl;
    private String clickUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
