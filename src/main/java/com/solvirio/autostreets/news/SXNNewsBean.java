/*
 * A plain holder for one news item's fields, with one getter and one setter each and no checks; it
 * does no parsing itself. Serializable, so an item can travel whole in an Intent extra.
 */
package com.solvirio.autostreets.news;

import java.io.Serializable;
import java.util.List;

/**
 * One news item (information/list). Placeholder rows for adverts carry id -1 (middle) or -2
 * (top). category "5" is picture news.
 */
public class SXNNewsBean implements Serializable {
    /**
     * Fixed so serialized items stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * An int, so an item whose id was never set reads 0, apart from the -1 and -2 placeholders.
     */
    private int id;
    private String title;
    private String subTitle;
    private String picUrl;
    private List<String> picUrlList;
    private String publishTime;
    /**
     * Kept as text, so the picture-news check compares it with "5" as a string.
     */
    private String category;
    private String readNum;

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

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }
}
