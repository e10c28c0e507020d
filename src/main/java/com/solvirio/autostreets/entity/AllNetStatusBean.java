/*
 * Holds status data for one listing using a mix of primitive and boxed fields. Primitives such as
 * status, avType and preBidPrice read as 0 when never set, while boxed ones such as avSid,
 * countdownStart and canPreBid read as null. Every accessor is a plain get or set with no logic,
 * so nothing here relates status to statusDesc or to the countdown values.
 */
package com.solvirio.autostreets.entity;

public class AllNetStatusBean {

        private int avId;//车源id
        /**
         * This is an Integer here, while DepositBean and AllNetPriceBean keep avSid as a String,
         * so copying between them needs conversion.
         */
        private Integer avSid;
        /**
         * The countdown values are nullable Integers, and unboxing an unset one into an int throws
         * NullPointerException.
         */
        private Integer countdownEnd;
        private Integer countdownStart;
        /**
         * These are Boolean, not boolean. if (getCanPreBid()) throws NullPointerException when the
         * value is unset, whereas Boolean.TRUE.equals(getCanPreBid()) treats null as false.
         */
        private Boolean showPreBidStartTime;
        private Boolean canPreBid;
        /**
         * preBidStartTime is text. Nothing here parses it or links it to showPreBidStartTime.
         */
        private String preBidStartTime;
        /**
         * preBidPrice and reservePrice are doubles that default to 0.0, so 0.0 also stands for a
         * value that was never set.
         */
        private double preBidPrice;
        private double reservePrice;
        private int status;
        private int avType;//车源类型
        private int isBidder;//是否参与用户
        private String dealPrice;//成交价
        private String statusDesc;

    public int getAvId() {
        return avId;
    }

    public void setAvId(int avId) {
        this.avId = avId;
    }

    public int getAvType() {
        return avType;
    }

    public void setAvType(int avType) {
        this.avType = avType;
    }

    public String getPreBidStartTime() {
        return preBidStartTime;
    }

    public void setPreBidStartTime(String preBidStartTime) {
        this.preBidStartTime = preBidStartTime;
    }

    public Integer getAvSid() {
        return avSid;
    }

    public void setAvSid(Integer avSid) {
        this.avSid = avSid;
    }

    public Boolean getShowPreBidStartTime() {
        return showPreBidStartTime;
    }

    public void setShowPreBidStartTime(Boolean showPreBidStartTime) {
        this.showPreBidStartTime = showPreBidStartTime;
    }

    public Boolean getCanPreBid() {
        return canPreBid;
    }

    public void setCanPreBid(Boolean canPreBid) {
        this.canPreBid = canPreBid;
    }

    public double getPreBidPrice() {
        return preBidPrice;
    }

    public void setPreBidPrice(double preBidPrice) {
        this.preBidPrice = preBidPrice;
    }

    public Integer getCountdownStart() {
        return countdownStart;
    }

    public void setCountdownStart(Integer countdownStart) {
        this.countdownStart = countdownStart;
    }

    public Integer getCountdownEnd() {
        return countdownEnd;
    }

    public void setCountdownEnd(Integer countdownEnd) {
        this.countdownEnd = countdownEnd;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
    }

    public int getIsBidder() {
        return isBidder;
    }

    public void setIsBidder(int isBidder) {
        this.isBidder = isBidder;
    }

    public double getReservePrice() {
        return reservePrice;
    }

    public void setReservePrice(double reservePrice) {
        this.reservePrice = reservePrice;
    }
}
