package com.solvirio.autostreets.entity;

/**
 * The quote of a pre-bid price (auction/calcTotalPrice): the total to pay and the commission, in yuan.
 */
public class CommissionBean {
    private Double totalPrice;
    private Double commission;

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public Double getCommission() {
        return commission;
    }

    public void setCommission(Double commission) {
        this.commission = commission;
    }
}
