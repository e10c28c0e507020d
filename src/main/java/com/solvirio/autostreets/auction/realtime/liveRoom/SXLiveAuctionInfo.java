/*
 * Holds the data for one vehicle shown in a live auction room: order and vehicle identifiers,
 * location and first photo, description, condition flags, two photo lists, and stream addresses.
 * It implements Serializable, so it can go through Java serialization. That only succeeds if every
 * value it holds is serializable, including the elements of the two photo lists. Fields are public
 * and most also have accessors, so a value can be read or written either way and both routes see
 * the same state.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import java.io.Serializable;
import java.util.List;

/**
 * A plain mutable holder with no validation. Any String or List field stays null, and any int or
 * boolean field stays 0 or false, until something assigns it.
 */
public class SXLiveAuctionInfo implements Serializable {

    //车辆拍卖单号
    public String auctionVehicleOrder;
    //拍卖车id
    public String auctionVehicleSid;
    //车辆id
    public String vehicleSid;
    //拍卖车所在地
    public String auctionCity;
    //拍卖车首图
    public String firstPhotoUrl;
    //车辆描述
    public String vehicleDesc;
    //信息是否完善
    public boolean needCheck;

    //价值评估
    public String score;
    //用途
    public String usingModel;
    //上牌时间
    public String registerLicenseYears;
    //表显里程
    public String displayMileage;
    //牌照所在省市
    public String licenseCode;
    //检测单位
    public String source;
    //可报价车辆数
    public int carSum;
    // 评级
    public String grade;
    // 水泡车
    public boolean flooded;
    // 火烧车
    public boolean flamed;
    // 事故车
    public boolean accident;
    // 是否完结
    public boolean orderFinal;
    // 是否完结的文案
    public String orderFinalDesc;

    //原厂漆
    public List<SXLiveRoomPhotoBean> starPhotolist;
    //损伤
    public List<SXLiveRoomPhotoBean> damagePhotolist;

    /**
     * The two stream addresses and version have no accessor here, so code reads and writes them as
     * public fields.
     */
    public String rtmpUrl;
    public String videoUrl;
    public int version;


    /**
     * The order, the auction vehicle id, orderFinal and orderFinalDesc have getters but no
     * setters, so they are assigned through the public fields.
     */
    public String getAuctionVehicleOrder() {
        return auctionVehicleOrder;
    }

    public String getAuctionVehicleSid() {
        return auctionVehicleSid;
    }

    public String getVehicleSid() {
        return vehicleSid;
    }

    public void setVehicleSid(String vehicleSid) {
        this.vehicleSid = vehicleSid;
    }

    public String getAuctionCity() {
        return auctionCity;
    }

    public void setAuctionCity(String auctionCity) {
        this.auctionCity = auctionCity;
    }

    public String getFirstPhotoUrl() {
        return firstPhotoUrl;
    }

    public void setFirstPhotoUrl(String firstPhotoUrl) {
        this.firstPhotoUrl = firstPhotoUrl;
    }

    public String getVehicleDesc() {
        return vehicleDesc;
    }

    public void setVehicleDesc(String vehicleDesc) {
        this.vehicleDesc = vehicleDesc;
    }

    /**
     * needCheck is a primitive boolean, so an unset value reads as false.
     */
    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUsingModel() {
        return usingModel;
    }

    public void setUsingModel(String usingModel) {
        this.usingModel = usingModel;
    }

    public String getRegisterLicenseYears() {
        return registerLicenseYears;
    }

    public void setRegisterLicenseYears(String registerLicenseYears) {
        this.registerLicenseYears = registerLicenseYears;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Count of vehicles that can take a bid; it is 0 until set.
     */
    public int getCarSum() {
        return carSum;
    }

    public void setCarSum(int carSum) {
        this.carSum = carSum;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes to the returned list
     * show up in this object, and the result is null if the list was never set.
     */
    public List<SXLiveRoomPhotoBean> getStarPhotolist() {
        return starPhotolist;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list also change this object.
     */
    public void setStarPhotolist(List<SXLiveRoomPhotoBean> starPhotolist) {
        this.starPhotolist = starPhotolist;
    }

    public List<SXLiveRoomPhotoBean> getDamagePhotolist() {
        return damagePhotolist;
    }

    public void setDamagePhotolist(List<SXLiveRoomPhotoBean> damagePhotolist) {
        this.damagePhotolist = damagePhotolist;
    }

    /**
     * displayMileage has a setter here but no getter, so it is read through the public field.
     */
    public void setDisplayMileage(String displayMileage) {
        this.displayMileage = displayMileage;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Flooded, fire-damaged and accident flags are independent booleans. Any combination can be
     * true, and each defaults to false.
     */
    public boolean isFlooded() {
        return flooded;
    }

    public void setFlooded(boolean flooded) {
        this.flooded = flooded;
    }

    public boolean isFlamed() {
        return flamed;
    }

    public void setFlamed(boolean flamed) {
        this.flamed = flamed;
    }

    public boolean isAccident() {
        return accident;
    }

    public void setAccident(boolean accident) {
        this.accident = accident;
    }

    /**
     * True when the order is finished. orderFinalDesc holds the matching display text, which can
     * be null even when this is true.
     */
    public boolean isOrderFinal() {
        return orderFinal;
    }

    public String getOrderFinalDesc() {
        return orderFinalDesc;
    }

    /**
     * Prints the identity, descriptive, count and photo-list fields. Lists appear through their
     * elements' own toString. The condition flags, grade, order-final fields, stream addresses and
     * version are left out of the result.
     */
    @Override
    public String toString() {
        // displayMileage is printed without the surrounding quotes that the other String fields
        // get.
        return "SXLiveAuctionInfo{" +
                "auctionVehicleOrder='" + auctionVehicleOrder + '\'' +
                ", auctionVehicleSid='" + auctionVehicleSid + '\'' +
                ", vehicleSid='" + vehicleSid + '\'' +
                ", auctionCity='" + auctionCity + '\'' +
                ", firstPhotoUrl='" + firstPhotoUrl + '\'' +
                ", vehicleDesc='" + vehicleDesc + '\'' +
                ", needCheck=" + needCheck +
                ", score='" + score + '\'' +
                ", usingModel='" + usingModel + '\'' +
                ", registerLicenseYears='" + registerLicenseYears + '\'' +
                ", displayMileage=" + displayMileage +
                ", licenseCode='" + licenseCode + '\'' +
                ", source='" + source + '\'' +
                ", carSum=" + carSum +
                ", starPhotolist=" + starPhotolist +
                ", damagePhotolist=" + damagePhotolist +
                '}';
    }
}
