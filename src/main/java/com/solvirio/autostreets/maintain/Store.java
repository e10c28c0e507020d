package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/** A store that does the maintenance, as the store screens hand it on. */
public class Store implements Serializable {
    private String storeId;
    private String shopNames;
    private String shopAddress;
    private String brandLogo;

    public String getStoreId() {
        return storeId;
    }

    public String getShopNames() {
        return shopNames;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getBrandLogo() {
        return brandLogo;
    }
}
