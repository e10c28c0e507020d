/*
 * Holds one title-and-value pair of strings with plain accessors and no logic; both fields start
 * null until set.
 */
package com.solvirio.autostreets.entity;

public class OrderInfoBean {
    private String orderTitle;//标题
    private String orderValue;//值

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(String orderValue) {
        this.orderValue = orderValue;
    }
}
