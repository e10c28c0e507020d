/*
 * Holds price parts and bid data for one avSid, all as boxed or String types. Every field starts
 * as null and stays null until its setter runs, and the getters return that null unchanged. For
 * example, double t = getTotalPrice() throws NullPointerException when totalPrice was never set.
 */
package com.solvirio.autostreets.entity;

public class AllNetPriceBean {
    private Double commission;
    private Double exWarehouseFee;
    private Double licenseFee;
    /**
     * totalPrice is stored on its own. Nothing here adds commission, exWarehouseFee and licenseFee
     * into it, so it can disagree with their sum.
     */
    private Double totalPrice;
    private Double myBidPrice;

    private Double reservePrice;

    /**
     * isBid is a String, not a boolean. The bean does no conversion, so callers compare its text.
     */
    private String isBid;

    private String avSid;

    private Integer avType;

    public String getIsBid() {
        return isBid;
    }

    public void setIsBid(String isBid) {
        this.isBid = isBid;
    }

    public String getAvSid() {
        return avSid;
    }

    public void setAvSid(String avSid) {
        this.avSid = avSid;
    }

    public Integer getAvType() {
        return avType;
    }

    public void setAvType(Integer avType) {
        this.avType = avType;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }

    public Double getExWarehouseFee() {
        return exWarehouseFee;
    }

    public void setExWarehouseFee(Double exWarehouseFee) {
        this.exWarehouseFee = exWarehouseFee;
    }

    public Double getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(Double licenseFee) {
        this.licenseFee = licenseFee;
    }

    public Double getMyBidPrice() {
        return myBidPrice;
    }

    public void setMyBidPrice(Double myBidPrice) {
        this.myBidPrice = myBidPrice;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(Double reservePrice) {
        this.reservePrice = reservePrice;
    }
}
