/*
 * Carries one vehicle's retention-fee record: identifying and display fields, the stock-out and
 * current times, and the totalFee, reduceFee and actualFee amounts with a free-day count. All
 * members are plain fields with direct getters and setters, and the class computes nothing, so
 * actualFee is not derived from totalFee minus reduceFee here, and keeping the three consistent is
 * left to whoever fills the bean.
 */
package com.solvirio.autostreets.voucher.bean;

public class RetentionBean {
    private int vehicleId;              //车辆id
    private int vehicleStockId;              //车辆库存id
    private String firstPhotoUrl;      //预览图地址
    private String vehicleName;        //名称
    private String auctionCity;         //拍卖城市
    private String registerLicenseYears;//车牌注册日期
    /**
     * A boxed Double, unlike the other numeric fields, so it stays null when unset; unboxing
     * getDisplayMileage() into a double then throws a NullPointerException.
     */
    private Double displayMileage;      //里程数
    private String licenseCode;         //车牌号
    private String vinCode;             //vinCode
    /**
     * Both times are kept as strings with no parsing or format check, so any ordering or duration
     * between them has to be worked out by the caller.
     */
    private String beOutWarehouseTime;  //出库时间
    private String currentTime;         //当前时间
    /**
     * The fees are binary doubles, so decimal amounts may not be exact; for example 0.1 + 0.2
     * gives 0.30000000000000004, and a caller subtracting reduceFee from totalFee can see such
     * trailing digits.
     */
    private double totalFee;           //总费用
    private double reduceFee;//减免费用
    private double actualFee;//实际费用
    /**
     * Defaults to 0 when unset, and no check ties it to billingAgain or to the fee amounts.
     */
    private int reFreeDuration;//费用减免天数
    private boolean billingAgain;//在途车续费后续费用减免天数标识字段

    public int getVehicleStockId() {
        return vehicleStockId;
    }

    public void setVehicleStockId(int vehicleStockId) {
        this.vehicleStockId = vehicleStockId;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getFirstPhotoUrl() {
        return firstPhotoUrl;
    }

    public void setFirstPhotoUrl(String firstPhotoUrl) {
        this.firstPhotoUrl = firstPhotoUrl;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    public String getAuctionCity() {
        return auctionCity;
    }

    public void setAuctionCity(String auctionCity) {
        this.auctionCity = auctionCity;
    }

    public String getRegisterLicenseYears() {
        return registerLicenseYears;
    }

    public void setRegisterLicenseYears(String registerLicenseYears) {
        this.registerLicenseYears = registerLicenseYears;
    }

    public Double getDisplayMileage() {
        return displayMileage;
    }

    public void setDisplayMileage(Double displayMileage) {
        this.displayMileage = displayMileage;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getVinCode() {
        return vinCode;
    }

    public void setVinCode(String vinCode) {
        this.vinCode = vinCode;
    }

    public String getBeOutWarehouseTime() {
        return beOutWarehouseTime;
    }

    public void setBeOutWarehouseTime(String beOutWarehouseTime) {
        this.beOutWarehouseTime = beOutWarehouseTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public double getReduceFee() {
        return reduceFee;
    }

    public void setReduceFee(double reduceFee) {
        this.reduceFee = reduceFee;
    }

    public double getActualFee() {
        return actualFee;
    }

    public void setActualFee(double actualFee) {
        this.actualFee = actualFee;
    }

    public int getReFreeDuration() {
        return reFreeDuration;
    }

    public void setReFreeDuration(int reFreeDuration) {
        this.reFreeDuration = reFreeDuration;
    }

    public boolean isBillingAgain() {
        return billingAgain;
    }

    public void setBillingAgain(boolean billingAgain) {
        this.billingAgain = billingAgain;
    }
}
