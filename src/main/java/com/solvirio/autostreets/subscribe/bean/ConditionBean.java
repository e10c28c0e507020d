/*
 * A mutable holder for one saved condition: each field has a plain getter and setter with no
 * checks, so ranges are not validated and a minimum may exceed its maximum. The ids and setFlag
 * are ints that default to 0, and the rest is text that defaults to null.
 */
package com.solvirio.autostreets.subscribe.bean;

import java.io.Serializable;

/**
 * One saved subscription condition, as subscribe/selectAllList, selectListByCondition and
 * selectCondition return it. Empty bounds and names mean "any".
 */
public class ConditionBean implements Serializable {
    /**
     * The condition's own id; it stays 0 until set.
     */
    private int id;
    /**
     * brandId is an int while seriesId is text, so an absent brand reads as 0 but an absent series
     * reads as null.
     */
    private int brandId;
    private String brandName;
    private String brandLogo;
    private String seriesId;
    private String seriesName;
    private String cityName;
    private String licenseName;
    /**
     * Age and mileage bounds are kept as the text received, e.g. ageMin "1" and ageMax "3";
     * callers must parse them and deal with null or empty values before comparing.
     */
    private String ageMin;
    private String ageMax;
    private String mileageMin;
    private String mileageMax;
    private String skeleton;
    /**
     * Stored and returned as is; this class gives its values no meaning.
     */
    private int setFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLicenseName() {
        return licenseName;
    }

    public void setLicenseName(String licenseName) {
        this.licenseName = licenseName;
    }

    public String getAgeMin() {
        return ageMin;
    }

    public void setAgeMin(String ageMin) {
        this.ageMin = ageMin;
    }

    public String getAgeMax() {
        return ageMax;
    }

    public void setAgeMax(String ageMax) {
        this.ageMax = ageMax;
    }

    public String getMileageMin() {
        return mileageMin;
    }

    public void setMileageMin(String mileageMin) {
        this.mileageMin = mileageMin;
    }

    public String getMileageMax() {
        return mileageMax;
    }

    public void setMileageMax(String mileageMax) {
        this.mileageMax = mileageMax;
    }

    public String getSkeleton() {
        return skeleton;
    }

    public void setSkeleton(String skeleton) {
        this.skeleton = skeleton;
    }

    public int getSetFlag() {
        return setFlag;
    }

    public void setSetFlag(int setFlag) {
        this.setFlag = setFlag;
    }
}
