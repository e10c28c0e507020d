/*
 * Describes one org group-buy activity entry; unlike the brand and model entries, it also carries
 * a list of brand names. It is the element type of GrouponOrgBean's activity list. The accessors
 * store and return values without checks, so text and the list are null until set and id is zero.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class OrgIndexActivityMainVosBean extends BaseBean {

    private String activityCode;
    private String activityName;
    private List<String> brandList;
    private String city;
    private int id;
    private String photoUrl;
    /**
     * Typed as a String here, while the brand and model entries use int, so code shared across the
     * three must read it as text.
     */
    private String signInNum;
    private String statusString;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public List<String> getBrandList() {
        return brandList;
    }

    public String getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSignInNum() {
        return signInNum;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBrandList(List<String> brandList) {
        this.brandList = brandList;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSignInNum(String signInNum) {
        this.signInNum = signInNum;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

}
