package com.solvirio.autostreets.auction.realtime;

/**
 * One line of a session's commission scheme, as the session page lists it.
 */
public class CommissionBean {
    private String price;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
