/*
 * Holds one coupon or voucher record as plain mutable fields with getters and setters and no
 * logic. It implements Serializable, so a whole instance can be passed or stored in serialized
 * form, and OrderDetailBean keeps a list of them. The number fields are primitives, while several
 * accessors box or unbox them. The times are kept both as raw strings and as separate display
 * strings, and nothing here derives one from the other.
 */
package com.solvirio.autostreets.entity;

import java.io.Serializable;

public class CouponsBean implements Serializable {
    private int id;//优惠券id
    private int feeType;//有门槛,无门槛
    private String  feeTypeStr;//代金券文字说明
    private double voucherPrice;//优惠券价格
    private double voucherTotalPrice;//代金券总金额
    private int  preNum;//已预约了多少单
    private int priceType;// 优惠类型
    /**
     * Defaults to true, unlike every other field here, so a freshly constructed instance allows
     * combining until a setter or deserialization sets it otherwise.
     */
    private boolean supportOtherCoupon = true;//是否可与其他代金券同时使用

    private String priceStr;//代金金钱数
    private String startTime;//代金券开始时间
    private String endTime;//代金券结束时间
    /**
     * startTimeStr and endTimeStr are stored apart from startTime and endTime, so setting one pair
     * leaves the other pair as it was.
     */
    private String startTimeStr;//代金券开始时间
    private String endTimeStr;//代金券结束时间
    private String voucherReleaseId;

    public int getPreNum() {
        return preNum;
    }

    public void setPreNum(int preNum) {
        this.preNum = preNum;
    }

    public Integer getPriceType() {
        return priceType;
    }

    /**
     * The int field is unboxed on write, so passing null here throws NullPointerException;
     * setFeeType, setVoucherPrice and setVoucherTotalPrice unbox the same way.
     */
    public void setPriceType(Integer priceType) {
        this.priceType = priceType;
    }

    public boolean isSupportOtherCoupon() {
        return supportOtherCoupon;
    }

    public void setSupportOtherCoupon(boolean supportOtherCoupon) {
        this.supportOtherCoupon = supportOtherCoupon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getFeeType() {
        return feeType;
    }

    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }

    public String getFeeTypeStr() {
        return feeTypeStr;
    }

    public void setFeeTypeStr(String feeTypeStr) {
        this.feeTypeStr = feeTypeStr;
    }

    /**
     * Returns the primitive double boxed, so an unset price reads as 0.0, never null.
     */
    public Double getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(Double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public Double getVoucherTotalPrice() {
        return voucherTotalPrice;
    }

    public void setVoucherTotalPrice(Double voucherTotalPrice) {
        this.voucherTotalPrice = voucherTotalPrice;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }


    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getVoucherReleaseId() {
        return voucherReleaseId;
    }

    public void setVoucherReleaseId(String voucherReleaseId) {
        this.voucherReleaseId = voucherReleaseId;
    }
}
