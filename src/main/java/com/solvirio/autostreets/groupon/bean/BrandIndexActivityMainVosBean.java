/*
 * Describes one brand group-buy activity entry: codes and names as text, a numeric id, a sign-in
 * count and a total saved amount. It is the element type of the activity list in GrouponBrandBean.
 * The accessors only read and write fields with no checks, so unset text stays null and unset
 * numbers stay zero.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

public class BrandIndexActivityMainVosBean extends BaseBean {

    private String activityCode;
    private String activityName;
    private String city;
    private int id;
    private String photoUrl;
    /**
     * An int here, while OrgIndexActivityMainVosBean keeps the field of the same name as a String.
     */
    private int signInNum;
    private String statusString;
    private double totalSaveMoney;

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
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

    public int getSignInNum() {
        return signInNum;
    }

    public String getStatusString() {
        return statusString;
    }

    public double getTotalSaveMoney() {
        return totalSaveMoney;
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

    public void setId(int id) {
        this.id = id;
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

    public void setTotalSaveMoney(double totalSaveMoney) {
        this.totalSaveMoney = totalSaveMoney;
    }
}
