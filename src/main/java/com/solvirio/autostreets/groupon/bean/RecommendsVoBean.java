/*
 * Carries one recommendation record's coverUrl, id, orgName, storeId and title as plain fields on
 * top of BaseBean, each with one getter and one setter; nothing here checks or converts a value.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

public class RecommendsVoBean extends BaseBean {
    private String coverUrl;
    /**
     * The int fields read as 0 until set, so an id or storeId of 0 can't be told apart from one
     * that was never filled in.
     */
    private int id;
    private String orgName;
    private int storeId;
    private String title;

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public int getId() {
        return this.id;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public int getStoreId() {
        return this.storeId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
