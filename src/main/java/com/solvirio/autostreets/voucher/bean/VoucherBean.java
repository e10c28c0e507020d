/*
 * Describes a single voucher: its id, name, fee type, code, status, validity window, price values
 * and rule text. Each field has a direct getter and setter with no checks or conversions.
 * Amount-like values such as voucherPrice, voucherTotalPrice and voucherDiscountPrice are held as
 * strings, status and priceType are ints, and the validity bounds are longs, so any arithmetic or
 * formatting happens outside this class.
 */
package com.solvirio.autostreets.voucher.bean;

public class VoucherBean {
    private int id; //  券id
    private String name; //  名称
    private String feeType; //  券类型
    private String preNum; //  券编号前缀
    private String voucherCode; //  券编号
    /**
     * startTime and endTime are raw longs that default to 0; nothing here checks that startTime is
     * not after endTime.
     */
    private long startTime;
    private String feeTypeDesc;
    private long endTime;
    /**
     * Stored apart from status and never derived from it, so the two can disagree if only one is
     * set.
     */
    private String statusDesc;//可使用 已使用 ...
    private String useLimited;//券限制条件描述
    private int status; //  券状态
    /**
     * A string that this class never computes from startTime or endTime.
     */
    private String leftDay;//领用后天数...
    /**
     * Kept as text with no numeric parsing, so a caller must convert it before doing any
     * arithmetic.
     */
    private String voucherPrice;
    private String voucherRules;//券描述
    private int priceType; //  券类型 金额券或者折扣券
    private String voucherTotalPrice;//代款金额
    /**
     * The class does not tie this value to priceType; which reading applies is left to the code
     * that consumes the bean.
     */
    private String voucherDiscountPrice;//优惠券折扣|优惠券直降金额
    private String receiveChannel; //  渠道
    /**
     * Defaults to false, so a bean built without calling setSupportOtherCoupon reports that other
     * coupons are not supported.
     */
    private boolean supportOtherCoupon;//是否支持其他优惠券

    public boolean isSupportOtherCoupon() {
        return supportOtherCoupon;
    }

    public void setSupportOtherCoupon(boolean supportOtherCoupon) {
        this.supportOtherCoupon = supportOtherCoupon;
    }

    public String getPreNum() {
        return preNum;
    }

    public void setPreNum(String preNum) {
        this.preNum = preNum;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUseLimited() {
        return useLimited;
    }

    public void setUseLimited(String useLimited) {
        this.useLimited = useLimited;
    }

    public String getVoucherRules() {
        return voucherRules;
    }

    public void setVoucherRules(String voucherRules) {
        this.voucherRules = voucherRules;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFeeTypeDesc() {
        return feeTypeDesc;
    }

    public void setFeeTypeDesc(String feeTypeDesc) {
        this.feeTypeDesc = feeTypeDesc;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReceiveChannel() {
        return receiveChannel;
    }

    public void setReceiveChannel(String receiveChannel) {
        this.receiveChannel = receiveChannel;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getLeftDay() {
        return leftDay;
    }

    public void setLeftDay(String leftDay) {
        this.leftDay = leftDay;
    }

    public String getVoucherTotalPrice() {
        return voucherTotalPrice;
    }

    public void setVoucherTotalPrice(String voucherTotalPrice) {
        this.voucherTotalPrice = voucherTotalPrice;
    }

    public String getVoucherDiscountPrice() {
        return voucherDiscountPrice;
    }

    public void setVoucherDiscountPrice(String voucherDiscountPrice) {
        this.voucherDiscountPrice = voucherDiscountPrice;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }
}
