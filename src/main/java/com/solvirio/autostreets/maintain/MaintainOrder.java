/*
 * Holds one maintenance order for the order list rows and the detail screen. Every field is
 * private with a getter and no setter, so an order is read-only once built. Values never set stay
 * null, 0 for the two times, and NaN for the two coordinates.
 */
package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/**
 * A maintenance booking, as maintainOrder/list and maintainOrder/detail give it. Status: 0 to
 * pay, 1 paid, 3 cancelled, 4 to confirm done, 6 refunded, 7 refund in review, 8 to serve, 11 to
 * rate; 2, 9, 10 closed in other ways (statusDesc tells). Times are epoch milliseconds.
 */
public class MaintainOrder implements Serializable {
    private String orderNo;
    /**
     * A string, not a number, so it is compared with "0", "8" and so on; OrderListAdapter switches
     * on it.
     */
    private String status;
    private String statusDesc;
    private String maintainName;
    private String brand;
    /**
     * Kept as text and returned as is, with no parsing.
     */
    private String amount;
    private long orderTime;
    private long appointTime;
    private String photoUrl;
    private String orgNameAbbr;
    private String storeId;
    private String storeName;
    private String storeAddress;
    private String storeLogoUrl;
    private String storePhone;
    /**
     * Starts as NaN rather than 0.0, so an order without coordinates can be told from one at 0,0;
     * test with Double.isNaN, since NaN never equals itself.
     */
    private double storeLatitude = Double.NaN;
    private double storeLongitude = Double.NaN;
    private String timeDiscountRate;
    private String consultantName;
    private String consultantPhone;
    private String userName;
    private String userPhone;
    private String currentCar;
    /**
     * A missing value leaves null here, not an empty array.
     */
    private String[] maintenanceNames;
    private String[] packageNames;
    private String[] packagePrices;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getMaintainName() {
        return maintainName;
    }

    public String getBrand() {
        return brand;
    }

    public String getAmount() {
        return amount;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public long getAppointTime() {
        return appointTime;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getOrgNameAbbr() {
        return orgNameAbbr;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public double getStoreLatitude() {
        return storeLatitude;
    }

    public double getStoreLongitude() {
        return storeLongitude;
    }

    public String getTimeDiscountRate() {
        return timeDiscountRate;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public String getConsultantPhone() {
        return consultantPhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getCurrentCar() {
        return currentCar;
    }

    /**
     * Returns the field itself, so changing the returned array changes this order.
     */
    public String[] getMaintenanceNames() {
        return maintenanceNames;
    }

    public String[] getPackageNames() {
        return packageNames;
    }

    public String[] getPackagePrices() {
        return packagePrices;
    }
}
