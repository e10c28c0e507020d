/*
 * Holds one order's display data: vehicle details, contact details, several fee amounts and a list
 * of attached VoucherVosBean entries. Most amounts appear in up to three string forms, such as
 * commission, commissionString and commissionFinanceString, and the class stores each one
 * independently without converting between them. Every getter and setter reads or writes its field
 * directly, and no total is computed, so totalPrice is not derived here from price, commission,
 * licenseFee or exWarehouseFee. orderId and auctionVehicleId are ints that default to 0; every
 * other field is null until set.
 */
package com.solvirio.autostreets.voucher.bean;

import java.util.List;

public class VoucherOrderBean {
    private int auctionVehicleId;//拍卖车id
    private String dealConfirmPicUrl;//成交确认图片地址
    private String cellphone;//联系电话
    /**
     * A String here, unlike the int dealConfirmStatus in AuctionVehicleBean, so values moved
     * between the two beans need an explicit conversion by the caller.
     */
    private String dealConfirmStatus;//代款状态 String
    /**
     * The three commission fields are set separately; updating commission leaves commissionString
     * and commissionFinanceString holding their old values.
     */
    private String commission;//佣金
    /**
     * The numeric orderId and the string orderNo are unrelated fields; setting one does not fill
     * in the other.
     */
    private int orderId;//代款单号id
    private String price;//拍卖车成交价
    private String orderNo;//订单编号
    private String commissionString;//佣金 String
    private String commissionFinanceString;//佣金金融
    private String orderItemId;//order_item_id
    private String totalPrice;//实际代款金额
    private String totalPriceFinanceString;//实际代款金融
    /**
     * Never generated from totalPrice in this class, so the two can disagree if only one is
     * updated.
     */
    private String totalPriceChinese;//中文的代款金额
    private String contact;//联系人
    /**
     * No format is applied to the address; it is null until setVehicleAddr is called.
     */
    private String vehicleAddr;
    private String vehicleInfo;//拍卖车型
    private String priceFinanceString;//拍卖车成交价格金融
    private String licenseCode;//车牌号
    private String licenseFee;//上牌手续费
    private String licenseFeeString;//上牌手续费 String
    private String licenseFeeFinanceString;//上牌手续费 金融
    private String exWarehouseFee;//出库费
    private String exWarehouseFeeString;//出库费 String
    private String exWarehouseFeeFinanceString;//出库费金融
    private String vin;
    private String displayMileage;//表显里程
    private String registerYear;//注册日期
    /**
     * Stored by reference and null until set, so a caller that iterates getVoucherVos() should
     * check for null first.
     */
    private List<VoucherVosBean> voucherVos;//代款附加券

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getVehicleAddr() {
        return vehicleAddr;
    }

    public void setVehicleAddr(String vehicleAddr) {
        this.vehicleAddr = vehicleAddr;
    }

    public String getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(String licenseFee) {
        this.licenseFee = licenseFee;
    }

    public String getExWarehouseFeeString() {
        return exWarehouseFeeString;
    }

    public void setExWarehouseFeeString(String exWarehouseFeeString) {
        this.exWarehouseFeeString = exWarehouseFeeString;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    public String getLicenseFeeString() {
        return licenseFeeString;
    }

    public void setLicenseFeeString(String licenseFeeString) {
        this.licenseFeeString = licenseFeeString;
    }

    public int getAuctionVehicleId() {
        return auctionVehicleId;
    }

    public void setAuctionVehicleId(int auctionVehicleId) {
        this.auctionVehicleId = auctionVehicleId;
    }

    public String getRegisterYear() {
        return registerYear;
    }

    public void setRegisterYear(String registerYear) {
        this.registerYear = registerYear;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    public String getCommissionString() {
        return commissionString;
    }

    public void setCommissionString(String commissionString) {
        this.commissionString = commissionString;
    }

    public String getExWarehouseFee() {
        return exWarehouseFee;
    }

    public void setExWarehouseFee(String exWarehouseFee) {
        this.exWarehouseFee = exWarehouseFee;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getDisplayMileage() {
        return displayMileage;
    }

    public void setDisplayMileage(String displayMileage) {
        this.displayMileage = displayMileage;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Returns the stored list itself, so adding or removing entries through it changes this bean's
     * contents.
     */
    public List<VoucherVosBean> getVoucherVos() {
        return voucherVos;
    }

    public void setVoucherVos(List<VoucherVosBean> voucherVos) {
        this.voucherVos = voucherVos;
    }

    public String getDealConfirmPicUrl() {
        return dealConfirmPicUrl;
    }

    public void setDealConfirmPicUrl(String dealConfirmPicUrl) {
        this.dealConfirmPicUrl = dealConfirmPicUrl;
    }

    public String getPriceFinanceString() {
        return priceFinanceString;
    }

    public void setPriceFinanceString(String priceFinanceString) {
        this.priceFinanceString = priceFinanceString;
    }

    public String getCommissionFinanceString() {
        return commissionFinanceString;
    }

    public void setCommissionFinanceString(String commissionFinanceString) {
        this.commissionFinanceString = commissionFinanceString;
    }

    public String getLicenseFeeFinanceString() {
        return licenseFeeFinanceString;
    }

    public void setLicenseFeeFinanceString(String licenseFeeFinanceString) {
        this.licenseFeeFinanceString = licenseFeeFinanceString;
    }

    public String getExWarehouseFeeFinanceString() {
        return exWarehouseFeeFinanceString;
    }

    public void setExWarehouseFeeFinanceString(String exWarehouseFeeFinanceString) {
        this.exWarehouseFeeFinanceString = exWarehouseFeeFinanceString;
    }

    public String getTotalPriceFinanceString() {
        return totalPriceFinanceString;
    }

    public void setTotalPriceFinanceString(String totalPriceFinanceString) {
        this.totalPriceFinanceString = totalPriceFinanceString;
    }

    public String getDealConfirmStatus() {
        return dealConfirmStatus;
    }

    public void setDealConfirmStatus(String dealConfirmStatus) {
        this.dealConfirmStatus = dealConfirmStatus;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getTotalPriceChinese() {
        return totalPriceChinese;
    }

    public void setTotalPriceChinese(String totalPriceChinese) {
        this.totalPriceChinese = totalPriceChinese;
    }
}
