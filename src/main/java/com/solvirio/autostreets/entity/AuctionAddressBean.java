package com.solvirio.autostreets.entity;

import java.io.Serializable;

/**
 * An auction venue offered as a logistics address: its name, its street address and its region.
 */
public class AuctionAddressBean implements Serializable {
    private String auctionName;//拍卖场名称
    private String auctionPlace;//拍卖场地址
    private String provinces;
    private String city;
    private String area;

    public String getAuctionName() {
        return auctionName;
    }

    public String getAuctionPlace() {
        return auctionPlace;
    }

    public String getProvinces() {
        return provinces;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }
}
