package com.solvirio.autostreets.shop;

import com.solvirio.autostreets.util.JSONUtil;

import org.json.JSONObject;

/**
 * One shop (shop/list): its name, address and place.
 */
public class ShopInfo {
    public String mShopNames;
    public String mShopAddress;
    public double mShopLat;
    public double mShopLon;

    static ShopInfo fromJson(JSONObject json) {
        ShopInfo shop = new ShopInfo();
        shop.mShopNames = JSONUtil.getString(json, "name", "");
        shop.mShopAddress = JSONUtil.getString(json, "address", "");
        shop.mShopLat = json.optDouble("lat", 0);
        shop.mShopLon = json.optDouble("lng", 0);
        return shop;
    }

    /** No place given (0, 0) or one outside the earth's range. */
    public boolean isInvalidGPS() {
        return (mShopLat == 0 && mShopLon == 0) || Math.abs(mShopLat) > 90 || Math.abs(mShopLon) > 180;
    }
}
