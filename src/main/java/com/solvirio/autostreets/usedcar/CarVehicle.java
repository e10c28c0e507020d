package com.solvirio.autostreets.usedcar;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A used car sold at a fixed price (noHaggle/list), and the extra that opens its detail.
 */
public class CarVehicle implements Serializable {
    private static final long serialVersionUID = 1L;

    public String sID;
    public String version;
    public String brand;
    public String vehicleModel;
    public String vehicleCode;
    public String selledName;
    public String vehicleTitle;
    public double price;
    public boolean isHidePrice;
    public boolean isFavorite;
    public String firstPhotoUrl;
    public String currentCity;
    public long registerLicenseDate;
    public String licenseCode;
    /** 万公里; -1 when the list gives none. */
    public double displayMileage = -1;
    /** -1 when the list gives none. */
    public double priceNewcar = -1;
    public double taxBuy = -1;

    /**
     * Returns null when "sid" is missing.
     */
    public static CarVehicle createVehicle(JSONObject jb) {
        CarVehicle vehicle = new CarVehicle();
        vehicle.sID = JSONUtil.getString(jb, "sid", null);
        if (vehicle.sID == null) {
            return null;
        }
        vehicle.version = JSONUtil.getString(jb, "version", "");
        vehicle.brand = JSONUtil.getString(jb, "brand", "");
        vehicle.vehicleModel = JSONUtil.getString(jb, "vehicleModel", "");
        vehicle.vehicleCode = JSONUtil.getString(jb, "vehicleCode", "");
        vehicle.selledName = JSONUtil.getString(jb, "selledName", "");
        vehicle.vehicleTitle = JSONUtil.getString(jb, "vehicleTittle", "");
        vehicle.price = jb.optDouble("price", 0);
        vehicle.isHidePrice = jb.optBoolean("hidden");
        String url = JSONUtil.getString(jb, "firstPhotoUrl", null);
        if (url != null) {
            vehicle.firstPhotoUrl = url.startsWith("http") ? url : Proxyer.serverImageURL + url;
        }
        vehicle.currentCity = JSONUtil.getString(jb, "currentCity", "");
        vehicle.registerLicenseDate = jb.optLong("registerLicenseDate", 0);
        vehicle.licenseCode = JSONUtil.getString(jb, "licenseCodeDisplay", "");
        vehicle.displayMileage = JSONUtil.getDouble(jb, "displayMileage", -1);
        vehicle.priceNewcar = JSONUtil.getDouble(jb, "priceNewcar", -1);
        vehicle.taxBuy = JSONUtil.getDouble(jb, "taxBuy", -1);
        return vehicle;
    }

    public String getVehicleName() {
        if (selledName != null && !selledName.isEmpty()) {
            return selledName;
        }
        return vehicleTitle == null ? "" : vehicleTitle;
    }

    /** The mileage in 万公里, or "" when there is none. */
    public String getDisplayMileage() {
        if (displayMileage < 0) {
            return "";
        }
        return DataUtil.round2(displayMileage) + Util.getString(R.string.ten_thousand_km);
    }

    /** The price in 万. */
    public String getFinalPrice() {
        return UsedcarAuction.getFinalPrice(price);
    }

    /**
     * The new-car price and the purchase tax in 万, or "" when neither is known (worded as a used
     * car's auction words them).
     */
    public String getSuggestionPriceDetail() {
        UsedcarAuction prices = new UsedcarAuction();
        prices.priceNewcar = priceNewcar;
        prices.taxBuy = taxBuy;
        return prices.getSuggestionPriceDetail();
    }
}
