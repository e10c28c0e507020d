/*
 * Carries one deposit record: a freeze group (avSid, freezeTime, freezeType, cashFreeze) followed
 * by descriptive vehicle and auction fields. Each field has a plain getter and setter, with no
 * validation and no derived values. Unlike BalanceInfoBean it does not implement Serializable, so
 * Java serialization of it throws NotSerializableException.
 */
package com.solvirio.autostreets.deposit.bean;

public class DepositBean {

    private String avSid;
    /**
     * Stored as a long with no unit conversion. The bean never interprets it, so callers decide
     * what unit it holds.
     */
    private long freezeTime;
    private int freezeType;
    /**
     * This has the same name and type as BalanceInfoBean.cashFreeze, but the two live on separate
     * objects and nothing here keeps them in step.
     */
    private double cashFreeze;

    private String code;
    private String photoUrl;
    /**
     * type and freezeType are raw ints with no constants or range checks. Unset, both read as 0,
     * so a 0 cannot be told apart from a value that was never set.
     */
    private int type;
    private String vehicleTitle;
    private String auArea;
    private String registerLicenseYears;
    /**
     * The field name is capitalised. Its accessors are still getVehicleCard and setVehicleCard,
     * and the setter assigns without this. because the parameter name differs in case.
     */
    private int VehicleCard;
    /**
     * Mileage is kept as text here, while AuctionItemBean stores displayMileage as a double, so
     * moving a value between the two needs parsing.
     */
    private String displayMileage;
    /**
     * The accessors are getIsClearDisplayMileage and setIsClearDisplayMileage, which keep the is
     * prefix inside the property name. The default is false.
     */
    private boolean isClearDisplayMileage;
    private String licenseCode;
    private String aucVehicleType;
    private String aucNum;
    private String aucUrl;
    private String aucTitle;
    private String auCity;
    /**
     * aucTime is a String. No format is enforced and nothing here parses it.
     */
    private String aucTime;
    private String aucType;
    /**
     * This is an int count that defaults to 0, and nothing stops negative values.
     */
    private int vehicleNum;

    public String getAvSid() {
        return avSid;
    }

    public void setAvSid(String avSid) {
        this.avSid = avSid;
    }

    public long getFreezeTime() {
        return freezeTime;
    }

    public void setFreezeTime(long freezeTime) {
        this.freezeTime = freezeTime;
    }

    public int getFreezeType() {
        return freezeType;
    }

    public void setFreezeType(int freezeType) {
        this.freezeType = freezeType;
    }

    public double getCashFreeze() {
        return cashFreeze;
    }

    public void setCashFreeze(double cashFreeze) {
        this.cashFreeze = cashFreeze;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVehicleTitle() {
        return vehicleTitle;
    }

    public void setVehicleTitle(String vehicleTitle) {
        this.vehicleTitle = vehicleTitle;
    }

    public String getAuArea() {
        return auArea;
    }

    public void setAuArea(String auArea) {
        this.auArea = auArea;
    }

    public String getRegisterLicenseYears() {
        return registerLicenseYears;
    }

    public void setRegisterLicenseYears(String registerLicenseYears) {
        this.registerLicenseYears = registerLicenseYears;
    }

    public int getVehicleCard() {
        return VehicleCard;
    }

    public void setVehicleCard(int vehicleCard) {
        VehicleCard = vehicleCard;
    }

    public String getDisplayMileage() {
        return displayMileage;
    }

    public void setDisplayMileage(String displayMileage) {
        this.displayMileage = displayMileage;
    }

    public boolean getIsClearDisplayMileage() {
        return isClearDisplayMileage;
    }

    public void setIsClearDisplayMileage(boolean clearDisplayMileage) {
        isClearDisplayMileage = clearDisplayMileage;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getAucVehicleType() {
        return aucVehicleType;
    }

    public void setAucVehicleType(String aucVehicleType) {
        this.aucVehicleType = aucVehicleType;
    }

    public String getAucNum() {
        return aucNum;
    }

    public void setAucNum(String aucNum) {
        this.aucNum = aucNum;
    }

    public String getAucUrl() {
        return aucUrl;
    }

    public void setAucUrl(String aucUrl) {
        this.aucUrl = aucUrl;
    }

    public String getAucTitle() {
        return aucTitle;
    }

    public void setAucTitle(String aucTitle) {
        this.aucTitle = aucTitle;
    }

    public String getAuCity() {
        return auCity;
    }

    public void setAuCity(String auCity) {
        this.auCity = auCity;
    }

    public String getAucTime() {
        return aucTime;
    }

    public void setAucTime(String aucTime) {
        this.aucTime = aucTime;
    }

    public String getAucType() {
        return aucType;
    }

    public void setAucType(String aucType) {
        this.aucType = aucType;
    }

    public int getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(int vehicleNum) {
        this.vehicleNum = vehicleNum;
    }
}
