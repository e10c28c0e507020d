/*
 * Holds one voucher's display and pricing data as plain fields with getters and setters, and has
 * no logic of its own. It implements Serializable, so a filled instance can be put into an Intent
 * extra or a Bundle and rebuilt on the other side. Prices and most descriptive values are kept as
 * strings exactly as set, so formatting and arithmetic happen wherever they are read. Numeric
 * codes such as status sit beside ready-made text such as statusDesc, and the two are set
 * separately.
 */
package com.solvirio.autostreets.voucher.bean;

import java.io.Serializable;

public class VoucherVosBean implements Serializable{
    private String name;
    private int id;
    /**
     * Plain int whose meaning is fixed by the code that sets and reads it; nothing here checks its
     * range.
     */
    private int priceType;
    private int preNum;
    /**
     * The three price fields are strings, so no rounding or currency handling happens in this
     * class; a value set as "12.50" is returned as "12.50".
     */
    private String voucherPrice;
    private String voucherDiscountPrice;
    private String voucherTotalPrice;
    /**
     * The three timestamps are longs with no unit or time zone applied here, and they default to 0
     * when never set.
     */
    private long usedTime;
    private String voucherReleaseId;
    private long startTime;
    /**
     * startTime and endTime are stored independently, so nothing guarantees that start is before
     * end.
     */
    private long endTime;
    private String useArea;
    private String useLimited;
    private String voucherRules;
    /**
     * Numeric status; statusDesc carries its text separately and is not derived from it.
     */
    private int status;
    private boolean exclusive;
    private String voucherCode;
    private String feeType;
    private String feeTypeDesc;
    private String receiveChannel;
    private String statusDesc;
    /**
     * Remaining days kept as text, so it is not recomputed from endTime when read.
     */
    private String leftDay;
    /**
     * Defaults to false until set; its getter uses the get prefix instead of is.
     */
    private boolean supportOtherCoupon;
    public boolean getSupportOtherCoupon() {
        return supportOtherCoupon;
    }

    public void setSupportOtherCoupon(boolean supportOtherCoupon) {
        this.supportOtherCoupon = supportOtherCoupon;
    }

    public String getLeftDay() {
        return leftDay;
    }
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setLeftDay(String leftDay) {
        this.leftDay = leftDay;
    }

    public String getVoucherReleaseId() {
        return voucherReleaseId;
    }

    public void setVoucherReleaseId(String voucherReleaseId) {
        this.voucherReleaseId = voucherReleaseId;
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

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public int getPreNum() {
        return preNum;
    }

    public void setPreNum(int preNum) {
        this.preNum = preNum;
    }

    public String getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(String voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public String getVoucherTotalPrice() {
        return voucherTotalPrice;
    }

    public void setVoucherTotalPrice(String voucherTotalPrice) {
        this.voucherTotalPrice = voucherTotalPrice;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVoucherDiscountPrice() {
        return voucherDiscountPrice;
    }

    public void setVoucherDiscountPrice(String voucherDiscountPrice) {
        this.voucherDiscountPrice = voucherDiscountPrice;
    }

    public String getFeeTypeDesc() {
        return feeTypeDesc;
    }

    public void setFeeTypeDesc(String feeTypeDesc) {
        this.feeTypeDesc = feeTypeDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getUseArea() {
        return useArea;
    }

    public void setUseArea(String useArea) {
        this.useArea = useArea;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getReceiveChannel() {
        return receiveChannel;
    }

    public void setReceiveChannel(String receiveChannel) {
        this.receiveChannel = receiveChannel;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

}
