/*
 * Bundles auctionRoomId, aVId, three nullable Double amounts and a primitive lastPreBid into one
 * Serializable object with plain get and set accessors. Every field has a serializable type, so no
 * custom handling is needed.
 */
package com.solvirio.autostreets.entity;

import java.io.Serializable;

public class AuctionBidArgument  implements Serializable {

    private String auctionRoomId;
    /**
     * The accessors keep the field's casing, as getaVId and setaVId. AllNetWorkBidArgument exposes
     * a field with the same name as getAvId instead.
     */
    private String aVId;
    private Double startPrice;
    private Double licenseFee;
    private Double exWarehouseFee;
    /**
     * lastPreBid is a primitive, so unset reads as 0.0, while the Double fields above read as
     * null.
     */
    private double lastPreBid;

    public String getAuctionRoomId() {
        return auctionRoomId;
    }

    public void setAuctionRoomId(String auctionRoomId) {
        this.auctionRoomId = auctionRoomId;
    }

    public String getaVId() {
        return aVId;
    }

    public void setaVId(String aVId) {
        this.aVId = aVId;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Double startPrice) {
        this.startPrice = startPrice;
    }

    public Double getLicenseFee() {
        return licenseFee;
    }

    public void setLicenseFee(Double licenseFee) {
        this.licenseFee = licenseFee;
    }

    public Double getExWarehouseFee() {
        return exWarehouseFee;
    }

    public void setExWarehouseFee(Double exWarehouseFee) {
        this.exWarehouseFee = exWarehouseFee;
    }

    public double getLastPreBid() {
        return lastPreBid;
    }

    public void setLastPreBid(double lastPreBid) {
        this.lastPreBid = lastPreBid;
    }
}
