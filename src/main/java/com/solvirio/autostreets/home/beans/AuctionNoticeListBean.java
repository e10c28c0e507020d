/*
 * Holds one day of auction notices: date and week label the day, and notices holds its NoticesBean
 * entries. notices starts as an empty ArrayList, so getNotices and addNotices work before any set.
 * setNotices replaces the list itself, and later addNotices calls append to whatever list was set.
 * NoticesBean is a plain holder of one notice's fields.
 */
package com.solvirio.autostreets.home.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction notices of one day (auctionNotice/list): the date, its weekday and the notices.
 */
public class AuctionNoticeListBean {

    private String date;
    private String week;
    /**
     * addNotices relies on this field being non-null; passing null to setNotices removes that
     * guarantee for the next non-null page.
     */
    private List<NoticesBean> notices = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<NoticesBean> getNotices() {
        return notices;
    }

    /**
     * The list passed in is stored as it is, so later addNotices calls also change that caller's
     * list.
     */
    public void setNotices(List<NoticesBean> notices) {
        this.notices = notices;
    }

    /** Appends the notices of the same day that a later page brings. */
    public void addNotices(List<NoticesBean> more) {
        // A null page is ignored and an empty one adds nothing, so the day's notices stay as they
        // were.
        if (more != null) {
            notices.addAll(more);
        }
    }

    /**
     * One notice: its title, city, status, start time (text) and auction times (ms), and the page
     * that shows it.
     */
    public static class NoticesBean {

        private int id;
        private String title;
        private String city;
        private String statusName;
        private String startTime;
        private String dateMMDD;
        private String htmlUrl;
        private long auctionTimeStart;
        private long auctionTimeEnd;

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

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getDateMMDD() {
            return dateMMDD;
        }

        public void setDateMMDD(String dateMMDD) {
            this.dateMMDD = dateMMDD;
        }

        public String getHtmlUrl() {
            return htmlUrl;
        }

        public void setHtmlUrl(String htmlUrl) {
            this.htmlUrl = htmlUrl;
        }

        public long getAuctionTimeStart() {
            return auctionTimeStart;
        }

        public void setAuctionTimeStart(long auctionTimeStart) {
            this.auctionTimeStart = auctionTimeStart;
        }

        public long getAuctionTimeEnd() {
            return auctionTimeEnd;
        }

        public void setAuctionTimeEnd(long auctionTimeEnd) {
            this.auctionTimeEnd = auctionTimeEnd;
        }
    }
}
