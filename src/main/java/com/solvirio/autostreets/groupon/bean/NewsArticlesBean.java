/*
 * Holds one entry of GroupArticleBean's newsArticles list: a title, a cover image URL, an org name
 * and two int ids, one for the article and one for a store. The accessors add no logic, so unset
 * strings stay null and unset ids stay zero.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

public class NewsArticlesBean extends BaseBean {

    private String coverUrl;
    private int id;
    private String orgName;
    private int storeId;
    private String title;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getId() {
        return id;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getTitle() {
        return title;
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
