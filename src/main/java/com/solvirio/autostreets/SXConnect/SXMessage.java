/*
 * Holds a message's service id and sorts it by kind. isUpdatePrice is true only for ids 1001
 * through 1004, the four bid-price adjustment services.
 */
package com.solvirio.autostreets.SXConnect;

import java.io.Serializable;

public class SXMessage implements Serializable {

    //竞球 - app调价
    private static final String APP_OFFER_PRICE = "1001";
    //竞球 - pc端调价
    private static final String PC_OFFER_PRICE = "1002";
    //竞球 - ass调价
    private static final String ASS_OFFER_PRICE = "1003";
    //竞球 - ass更新竞拍价格
    private static final String ASS_UPDATE_PRICE = "1004";

    private String serviceId;                      // 业务ID 包含 1001 - app调价 1002 - pc端调价 1003 - ass调价 1004 - ass更新竞拍价格

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * equals is called on the constants, so a null serviceId gives false instead of throwing. Any
     * other id, e.g. "1005", also gives false.
     */
    public boolean isUpdatePrice() {
        return APP_OFFER_PRICE.equals(serviceId)
                || PC_OFFER_PRICE.equals(serviceId)
                || ASS_OFFER_PRICE.equals(serviceId)
                || ASS_UPDATE_PRICE.equals(serviceId);
    }
}
