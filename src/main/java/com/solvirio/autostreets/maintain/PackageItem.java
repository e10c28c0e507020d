/*
 * Holds one maintenance package with its store's details; getPriceNumber and getPrePriceNumber
 * give the raw prices, getPrice and getPrePrice the display text.
 */
package com.solvirio.autostreets.maintain;

import java.io.Serializable;
import java.text.DecimalFormat;

/** A maintenance package of a store: its name, the car model it serves, its content and prices. */
public class PackageItem implements Serializable {
    private String bagId;
    private String bagName;
    private String serviceModel;
    public String content;
    public String description;
    private double price;
    private double prePrice;
    private String storeId;
    private String storeName;
    private String storeAddress;
    private String storeLogo;

    public String getBagId() {
        return bagId;
    }

    public String getBagName() {
        return bagName;
    }

    public String getServiceModel() {
        return serviceModel;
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

    public String getStoreLogo() {
        return storeLogo;
    }

    public double getPriceNumber() {
        return price;
    }

    public double getPrePriceNumber() {
        return prePrice;
    }

    /** The price shown, e.g. "¥399". */
    public String getPrice() {
        // Prefixes the fullwidth yen sign; "0.##" keeps at most two decimals and drops trailing
        // zeros: 399.0 gives "399", 399.5 gives "399.5", 399.456 gives "399.46".
        return "\uffe5" + new DecimalFormat("0.##").format(price);
    }

    /**
     * Formats prePrice the same way as getPrice, e.g. 450.0 gives "450" after the sign.
     */
    public String getPrePrice() {
        return "\uffe5" + new DecimalFormat("0.##").format(prePrice);
    }
}
