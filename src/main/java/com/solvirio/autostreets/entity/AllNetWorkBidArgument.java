/*
 * Carries aVId, a nullable Double startPrice and a primitive preBidPrice that defaults to 0.0, all
 * through plain accessors. The field aVId is reached through getAvId and setAvId, and every field
 * has a serializable type.
 */
package com.solvirio.autostreets.entity;

import java.io.Serializable;

public class AllNetWorkBidArgument  implements Serializable {

    private String aVId;
    private Double startPrice;
    private double preBidPrice;

    public String getAvId() {
        return aVId;
    }

    public void setAvId(String aVId) {
        this.aVId = aVId;
    }

    public Double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Double startPrice) {
        this.startPrice = startPrice;
    }

    public double getPreBidPrice() {
        return preBidPrice;
    }

    public void setPreBidPrice(double preBidPrice) {
        this.preBidPrice = preBidPrice;
    }
}
