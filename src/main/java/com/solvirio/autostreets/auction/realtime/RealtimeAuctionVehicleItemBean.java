/*
 * Builds one row of the realtime auction vehicle list from a JSON entry. Auction-level fields are
 * read from the entry itself and vehicle fields from its nested "vehicle" object. When that object
 * is absent, parsing returns early and every vehicle field, including isNewAuction, keeps its
 * default. The source value sets both badge flags. A private helper turns a price into a string in
 * units of ten thousand.
 */
package com.solvirio.autostreets.auction.realtime;

import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.util.JSONUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RealtimeAuctionVehicleItemBean implements Serializable {
    private static final long serialVersionUID = 3541178347782807155L;
    int status;
    public int startPrice;
    public String source;
    String id;
    String title;
    String version;
    String licenseCode;
    String firstPhotoUrl;
    String statusName;
    String vehicleId;
    public int isBindWX;
    String registerLicenseDate;
    String usingModel;
    int isFavorite;
    Boolean isGwCar;

    boolean isNewAuction;
    Boolean isTemp;
    int auctionVehicleOrder;
    String displayMileage;

    String vehicleCard;

    /**
     * 车辆首拍价
     */
    public int showPrice;

    /**
     * 车辆预展价
     */
    double preBidPrice;

    /**
     * 车辆所在城市位置
     */
    String carLocationStr;

    /**
     * 注册城市
     */
    String registerCity;

    /**
     * 表显里程
     */
    String showMileage;

    /**
     * 是否清里程
     */
    boolean isClearDisplayMileage;

    /**
     * 车辆估价检测
     */
    String needCheck;

    /**
     * 骨骼
     */
    String skeletonStar;

    /**
     * 外观
     */
    String facadeStar;

    /**
     * 内饰
     */
    String interiorStar;

    public static final RealtimeAuctionVehicleItemBean fromJSON(JSONObject json) {

        RealtimeAuctionVehicleItemBean bean = new RealtimeAuctionVehicleItemBean();
        bean.isBindWX = json.optInt("isBindWX");
        bean.auctionVehicleOrder = json.optInt("auctionVehicleOrder");
        bean.startPrice = json.optInt("startPrice");
        bean.id = json.optString("sid");
        bean.status = json.optInt("status");
        bean.version = json.optString("version");
        bean.statusName = json.optString("statusDesc");
        bean.isFavorite = json.optInt("isFavorite");
        bean.carLocationStr = json.optString("carLocationStr");
        // optDouble yields NaN, not zero, when preBidPrice is absent. The optInt and optString
        // reads above yield 0 and an empty string instead.
        bean.preBidPrice = json.optDouble("preBidPrice");


        JSONObject vehicleJO = json.optJSONObject("vehicle");
        if (vehicleJO == null) {
            return bean;
        }
        bean.registerCity = vehicleJO.optString("registerCity");
        bean.registerLicenseDate = AuctionUtil.getRegisterStr(vehicleJO.optLong("registerLicenseDate", 0));
        bean.licenseCode = vehicleJO.optString("licenseCode");
        bean.displayMileage = vehicleJO.optString("displayMileage");
        bean.usingModel = vehicleJO.optString("usingModel");
        bean.title = JSONUtil.getString(vehicleJO, "vehicleTitle", "");
        bean.firstPhotoUrl = vehicleJO.optString("firstPhotoUrl");
        bean.vehicleId = vehicleJO.optString("sid");
        // This is read from the outer entry but placed after the early return, so an entry without
        // "vehicle" leaves it false.
        bean.isNewAuction = json.optBoolean("isNewAuction");
        // Both flags compare the raw source, while the source field keeps the trimmed value. A
        // missing source gives false for both.
        bean.isTemp = vehicleJO.optString("source", "").equals("av");
        bean.isGwCar = vehicleJO.optString("source", "").equals("gw");
        bean.source = vehicleJO.optString("source").trim();

        // 设置是否清里程的
        bean.isClearDisplayMileage = vehicleJO.optBoolean("isClearDisplayMileage", true);
        bean.needCheck = vehicleJO.optString("needCheck");

        bean.skeletonStar = vehicleJO.optString("skeletonStar");
        bean.facadeStar = vehicleJO.optString("facadeStar");
        bean.interiorStar = vehicleJO.optString("interiorStar");
        bean.vehicleCard = vehicleJO.optString("vehicleCard");

        bean.showMileage = vehicleJO.optString("showMileage");

        return bean;
    }

    /**
     * Expresses a price in units of ten thousand. 0 stays "0"; 1 to 9 get the prefix "0.000" (5
     * gives "0.0005"); 10 to 99 divide in float (50 gives "0.005"); exact multiples divide as
     * integers (30000 gives "3"). Other values round to two decimals: 123456 gives 12.3456, times
     * 100 plus 0.5 is 1235.06, truncated to 1235, then 12.35.
     */
    private static String formatStartPrice(int price) {
        if (price == 0) {
            return String.valueOf(price);
        } else if (price < 100 && price >= 10) {
            return String.valueOf(price/10000f);
        } else if (price < 10) {
            return "0.000" + price;
        }

        if (price % 10000 == 0) {
            return String.valueOf(price/10000);
        }

        return String.valueOf((int)(price / 10000f * 100 + 0.5f) / 100f);
    }
}
