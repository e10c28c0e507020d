package com.solvirio.autostreets.entity;

/**
 * A logistics order's status and payable total as the server has them now, checked before a
 * payment or a cancel.
 */
public class OrderStatusBean {
    private int orderStatus;
    private Float totalPrice;

    public int getOrderStatus() {
        return orderStatus;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }
}
