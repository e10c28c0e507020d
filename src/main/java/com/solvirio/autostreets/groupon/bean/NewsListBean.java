package com.solvirio.autostreets.groupon.bean;

/** A news item shown on a group-buy detail screen. */
public class NewsListBean {
    private int id;
    private String imgUrl;
    private String title;

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }
}
