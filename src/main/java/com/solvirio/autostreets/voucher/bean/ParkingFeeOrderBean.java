/*
 * Read-only holder of a created order's number and pay subtype; nothing in this class sets either
 * field.
 */
package com.solvirio.autostreets.voucher.bean;

/**
 * 停车费回执单 (parkingFeeOrder/createOrder)
 */
public class ParkingFeeOrderBean {
    private String orderNo;//订单号
    private String payType;//支付子类型

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayType() {
        return payType;
    }
}
