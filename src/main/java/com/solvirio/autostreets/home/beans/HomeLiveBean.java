/*
 * Holds one of today's live auctions as plain getters and setters: id, title, picUrl and a status
 * code. status is an int that stays 0 until it is set, which is outside the 1 to 3 codes.
 */
package com.solvirio.autostreets.home.beans;

/**
 * One live auction of today (auction/findTodayLiveAuctionList). status: 1 not started, 2 live,
 * 3 ended.
 */
public class HomeLiveBean {

    private int id;
    private String title;
    private int status;
    private String picUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
