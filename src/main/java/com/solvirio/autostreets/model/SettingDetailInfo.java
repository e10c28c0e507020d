/*
 * Serializable holder of filter settings: brand id and name, city, license-date and mileage
 * min/max bounds, four condition-score strings, auction type and a subscribe flag, plus an int
 * current.
 */
package com.solvirio.autostreets.model;

import java.io.Serializable;

public class SettingDetailInfo implements Serializable {
    public int current;
    public String brandId;
    public String brand;
    public String starFacadeStr;//车况评分表里的外观
    public String starSkeletonStr;//车况评分表里的骨架
    public String starInteriorStr;//车况评分表里的内饰
    public String starConditionStr;//车况评分表里的车况
    public String maxLicenseDate;
    public String minLicenseDate;
    public String city;
    public String auctionTypeStr;
    public String minDisplayMileage;
    public String maxDisplayMileage;
    public String subscribeFlagStr;
}
