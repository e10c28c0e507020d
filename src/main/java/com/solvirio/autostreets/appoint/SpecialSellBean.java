package com.solvirio.autostreets.appoint;

import java.io.Serializable;

/**
 * A special-sale page handed to WebViewActivity: its address and what a share of it shows.
 */
public class SpecialSellBean implements Serializable {
    private String webUrl;
    private String title;
    private String desc;
    private String shareImgUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }
}
