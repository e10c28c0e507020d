/*
 * Carries the full detail of one group-buy activity: name, address and logo, deposit and saved
 * amounts, start and end times, group counts, a status code with its text, and lists of models,
 * series, news and survey entries. Each accessor reads or writes one field, with no validation or
 * conversion. Unset text and lists stay null, numbers stay zero and endFlag stays false, so a
 * consumer must tell an absent value from a real zero on its own.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class GrouponDetailBean extends BaseBean {

    private String activityName;
    private List<ActivitySurveyListBean> activitySurveyList;
    private int actualGroupNum;
    private String address;
    /**
     * Held as a double, so text built from it by concatenation takes a decimal form, such as 200.0
     * for 200.
     */
    private double depositAmt;
    /**
     * startDate and endDate are longs stored exactly as set; this class applies no unit or time
     * zone.
     */
    private long endDate;
    /**
     * Kept apart from groupBuyingStatus; nothing here derives one from the other or from endDate.
     */
    private boolean endFlag;
    private int finishGroupNum;
    private int groupBuyingStatus;
    private String groupBuyingStatusDesc;
    /**
     * A String here, unlike the int id fields of the index entry beans.
     */
    private String id;
    private String logoUrl;
    private List<String> modelList;
    private List<NewsListBean> newsList;
    private List<String> seriesList;
    private long startDate;
    private double totalSaveMoney;

    public String getActivityName() {
        return activityName;
    }

    public List<ActivitySurveyListBean> getActivitySurveyList() {
        return activitySurveyList;
    }

    public int getActualGroupNum() {
        return actualGroupNum;
    }

    public String getAddress() {
        return address;
    }

    public double getDepositAmt()
    {
        return depositAmt;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getFinishGroupNum() {
        return finishGroupNum;
    }

    public int getGroupBuyingStatus() {
        return groupBuyingStatus;
    }

    public String getGroupBuyingStatusDesc() {
        return groupBuyingStatusDesc;
    }

    public String getId() {
        return id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<String> getModelList() {
        return modelList;
    }

    public List<NewsListBean> getNewsList() {
        return newsList;
    }

    public List<String> getSeriesList() {
        return seriesList;
    }

    public long getStartDate() {
        return startDate;
    }

    public double getTotalSaveMoney() {
        return totalSaveMoney;
    }

    /**
     * The boolean getter uses the is prefix, so it is isEndFlag rather than getEndFlag.
     */
    public boolean isEndFlag() {
        return endFlag;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setActivitySurveyList(List<ActivitySurveyListBean> activitySurveyList) {
        this.activitySurveyList = activitySurveyList;
    }

    public void setActualGroupNum(int actualGroupNum) {
        this.actualGroupNum = actualGroupNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDepositAmt(double depositAmt)
    {
        this.depositAmt = depositAmt;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }

    public void setFinishGroupNum(int finishGroupNum) {
        this.finishGroupNum = finishGroupNum;
    }

    public void setGroupBuyingStatus(int groupBuyingStatus) {
        this.groupBuyingStatus = groupBuyingStatus;
    }

    public void setGroupBuyingStatusDesc(String groupBuyingStatusDesc) {
        this.groupBuyingStatusDesc = groupBuyingStatusDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setModelList(List<String> modelList) {
        this.modelList = modelList;
    }

    public void setNewsList(List<NewsListBean> newsList) {
        this.newsList = newsList;
    }

    public void setSeriesList(List<String> seriesList) {
        this.seriesList = seriesList;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTotalSaveMoney(double totalSaveMoney) {
        this.totalSaveMoney = totalSaveMoney;
    }

}
