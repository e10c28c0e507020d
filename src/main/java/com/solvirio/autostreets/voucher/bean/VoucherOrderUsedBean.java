/*
 * Summarises an order in which a voucher was used: order number, vehicle description, licence
 * code, VIN, location and auction date. Each field has a plain getter and setter with no checks,
 * and all the string fields are null until set.
 */
package com.solvirio.autostreets.voucher.bean;

public class VoucherOrderUsedBean {
    private String orderNo;//代款单号
    private String vehicleInfo;//车辆信息
    private String licenseCode;// 车牌号
    private String vin;// 车架号
    private String placeName;// 车辆所在地
    /**
     * A raw long that defaults to 0 when unset; no unit or time-zone conversion is applied here.
     */
    private long auctionDate;// 开拍时间
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public long getAuctionDate() {
        return auctionDate;
    }

    public void setAuctionDate(long auctionDate) {
        this.auctionDate = auctionDate;
    }
}
