/*
 * Describes one model group-buy activity entry: code, name, city and photo URL as text, plus an
 * id, an end time, a needed count and a sign-in count. It is the element type of
 * GrouponModelBean's activity list. Each accessor reads or writes one field directly, so unset
 * text is null and unset numbers are zero.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

public class ModelIndexActivityMainVosBean extends BaseBean {

    private String activityCode;
    private String activityName;
    private String city;
    /**
     * A long, like the date fields in GrouponDetailBean, returned exactly as stored.
     */
    private long endDate;
    private int id;
    /**
     * needNum and signInNum are separate ints; nothing here compares them or keeps one within the
     * range of the other.
     */
    private int needNum;
    private String photoUrl;
    private int signInNum;
    private String statusString;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCity() {
        return city;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getId() {
        return id;
    }

    public int getNeedNum() {
        return needNum;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getSignInNum() {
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

    public void setCity(String city) {
        this.city = city;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSignInNum(int signInNum) {
        this.signInNum = signInNum;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

}
