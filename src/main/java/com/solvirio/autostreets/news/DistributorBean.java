/*
 * Holds one dealer activity read from a JSON object: fromJson builds the bean field by field, and
 * the rest of the class only hands the values out through getters. Serializable, so a bean can be
 * passed whole in an Intent extra.
 */
package com.solvirio.autostreets.news;

import com.solvirio.autostreets.util.JSONUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One dealer activity (dealerActivity): its title, picture, page, dates (an empty end date for an
 * open one) and status ("1" running).
 */
public class DistributorBean implements Serializable {
    /**
     * Fixed so a serialized bean stays readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String sid;
    private String titile;
    private String picUrl;
    private String webUrl;
    private String startDate;
    private String endDate;
    private String status;

    /** Null when the entry has no sid. */
    public static DistributorBean fromJson(JSONObject json) {
        DistributorBean bean = new DistributorBean();
        // A null default, unlike the others, is what lets a missing sid be told apart and the
        // entry dropped.
        bean.sid = JSONUtil.getString(json, "sid", null);
        if (bean.sid == null) {
            return null;
        }
        // Every other field falls back to empty text when its key is missing.
        bean.titile = JSONUtil.getString(json, "title", "");
        bean.picUrl = JSONUtil.getString(json, "picUrl", "");
        bean.webUrl = JSONUtil.getString(json, "webUrl", "");
        bean.startDate = JSONUtil.getString(json, "startDate", "");
        bean.endDate = JSONUtil.getString(json, "endDate", "");
        bean.status = JSONUtil.getString(json, "status", "");
        return bean;
    }

    public String getSid() {
        return sid;
    }

    public String getTitile() {
        return titile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }
}
