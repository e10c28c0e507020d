/*
 * Holds one used-car auction entry read from a server JSON object. It extends BaseAuction with a
 * fixed price, purchase tax, new-car price and display fields. createAuction fills the fields,
 * using -1 or an empty string when a value is missing. The formatting helpers treat -1 as absent
 * and show amounts in units of 10000 (万).
 */
package com.solvirio.autostreets.usedcar;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import org.json.JSONObject;

/**
 * 车拍卖信息
 */
public class UsedcarAuction extends BaseAuction {
    private static final long serialVersionUID = 8062181442634700758L;
    public double price;//一口价

    public String vehicleModel;

    public String brand;
    public boolean hidden;

    public double taxBuy;

    public double priceNewcar;
    public String licenseCodeDisplay;
    public String selledName;

    /**
     * Returns null when "sid" is missing, so callers can skip entries without an id.
     */
    public static UsedcarAuction createAuction(JSONObject jb) {
        UsedcarAuction uca = new UsedcarAuction();
        uca.sID = JSONUtil.getString(jb, "sid", null);
        if (uca.sID == null) {
            return null;
        }
        uca.vehicleVersion = JSONUtil.getString(jb, "vehicleVersion", "");
        uca.levelId = JSONUtil.getString(jb, "levelId", "");
        uca.brand = JSONUtil.getString(jb, "brand", "");
        uca.city = JSONUtil.getString(jb, "currentCity", "");

        uca.displayMileage = JSONUtil.getDouble(jb, "displayMileage", -1);

        uca.type = jb.optInt("type", 1);

        // optDouble without a default gives NaN when "price" is missing, not -1 like the other
        // amounts.
        uca.price = jb.optDouble("price");
        uca.hidden = jb.optBoolean("hidden");

        uca.taxBuy = JSONUtil.getDouble(jb, "taxBuy", -1);
        uca.priceNewcar = JSONUtil.getDouble(jb, "priceNewcar", -1);

        String url = JSONUtil.getString(jb, "firstPhotoUrl", null);

        if (url != null) {
            // A relative photo path is prefixed with the server image base. With no path,
            // firstPhotoUrl keeps its inherited value.
            uca.firstPhotoUrl = Proxyer.serverImageURL + url;
        }
        uca.licenseCodeDisplay = JSONUtil.getString(jb, "licenseCodeDisplay", "");
        uca.licenseCode = JSONUtil.getString(jb, "licenseCode", "");

        String temp = jb.optString("registerLicenseDate", "");
        if (temp.contains("-")) {
            temp = temp.replace("-", "");
        }
        // Dashes are removed first, so a dashed date becomes one digit string. A missing or empty
        // value makes Long.parseLong throw NumberFormatException instead of returning null.
        uca.registerLicenseDate = Long.parseLong(temp);

        uca.selledName = JSONUtil.getString(jb, "selledName", "");
        uca.vehicleModel = JSONUtil.getString(jb, "vehicleModel", "");
        uca.vehicleTitle = JSONUtil.getString(jb, "vehicleTitle", "");

        uca.auctionType = jb.optInt("auctionType", -1);

        return uca;
    }

    public static String getFinalPrice(double price) {
        // Scales to units of 10000 before rounding. For example, 123456 becomes 12.3456 before
        // DataUtil.round2.
        return "" + DataUtil.round2(price / 10000);
    }

    @Override
    public String getLicenseCode() {
        // Returns the display form from "licenseCodeDisplay", not the raw licenseCode.
        return licenseCodeDisplay;
    }

    public String getSuggestionPriceDetail() {
        // -1 marks a value missing from the JSON. The tax part is only appended inside the new-car
        // branch, so an entry with tax but no new-car price also returns "".
        if (priceNewcar == -1 && taxBuy == -1) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // Example: priceNewcar 150000 and taxBuy 12800 give the new-car label, 15.0 before round1,
        // then 万, then "+", the tax label and 1.28 before round1, then 万.
        if (priceNewcar != -1) {

            sb.append(Util.getString(R.string.newcar_price));
            sb.append(DataUtil.round1(priceNewcar / 10000) + "万");
            if (taxBuy != -1) {
                sb.append("+" + Util.getString(R.string.buy_tax));
                sb.append(DataUtil.round1(taxBuy / 10000) + "万");
            }
        }
        return sb.toString();
    }
}
