/*
 * Holds one auction session and fills it from server JSON. createAuction builds an instance from a
 * listing object and returns null when sid or status is missing. Later calls change the same
 * public fields in place: updateAuction or updateNewAuction add vehicle details, attributes and
 * photos, updateAuctionPrice applies live bid data, and updateAuctionFee applies the fee
 * breakdown. The getters and the is* checks then read those fields for display, so what they
 * return depends on which updates have already run.
 */
package com.solvirio.autostreets.auction.allnetwork;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.model.VehicleAtt;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全网拍相关类
 */
public class AllNetWorkAuction extends BaseAuction implements Serializable {
    /** 拍卖场次类型 */
    public static final int TYPE_AUCTION_UNKNOWN = -1;
    /**
     * Compared against auctionType; createAuction defaults to TYPE_AUCTION_ONLINE and reads
     * auctionRoomId only for TYPE_AUCTION_REALTIME.
     */
    public static final int TYPE_AUCTION_REALTIME = 0;
    public static final int TYPE_AUCTION_ONLINE = 1;

    /** 拍卖场次状态 */
    public static final int STATUS_NO_START = 1;
    /**
     * Several status codes share a number (1, 2 and 3 each appear twice), and the is* checks
     * compare numbers only, so codes with the same value cannot be told apart.
     */
    public static final int STATUS_CHANNEL_OPEN = 1;
    public static final int STATUS_AUCTIONING = 5;
    public static final int STATUS_CHANNEL_WILLCLOSE = 2;
    public static final int STATUS_CHANNEL_CLOSED = 3;

    public static final int STATUS_AUCTION_PAUSE = 6;
    public static final int STATUS_AUCTION_CANCEL = 7;
    public static final int STATUS_LIUPAI = 4;
    public static final int STATUS_LIUPAI_CONFIRM = 3;

    public static final int STATUS_AUCTION_DONE = 2;

    /**
     * Fixed so that serialized instances stay compatible while the class layout is unchanged.
     */
    private static final long serialVersionUID = 4689905948787034762L;

    /**
     * Set only by createAuction, as AuctionManager.AUCTION_PATH + "user_" + sID + ".jpg".
     */
    String iconPath;
    public int bidCount; // 出价次数
    public long endTime;
    /**
     * Overwritten from the "seconds" extra on each price push and kept when the key is absent;
     * stored as a long after a double read.
     */
    public long seconds;
    public int currentPrice;
    /**
     * Only ever raised by updateAuctionPrice, so 0 means no bid of ours has been seen yet.
     */
    public int myBidPrice = 0;
    public String myPrice; // 我的出价
    public String vehicleDesc; // 车辆描述
    public String startPrice; // 起拍价
    public String finalPrice;
    List<VehicleAtt> attsList; // 车辆属性
    String[] photoUrl; // 图片

    public int avType;

    public boolean smallRings;

    /** 是否关注 */
    public String concerdCar;
    public String skeletonStar;
    public String façadeStar;
    public String interiorStar;
    public String showMileage;
    public String needCheck;

    public String reservePrice; // 保留价
    public String displayMileageDes;
    public String source;
    public boolean isClearDisplayMileage;
    public String getIconPath() {
        return iconPath;
    }

    /**
     * Filled from "plusRange" by updateAuction and updateNewAuction; read through getPlusRange.
     */
    private int plusRange; // 加价幅度

    public int getPlusRange() {
        // Zero or negative is replaced once with 500 and stored, so later calls return 500 without
        // logging again, and later updates whose data lacks "plusRange" keep 500.
        if (plusRange <= 0) {
            ATLog.printError("plusRange == 0");
            plusRange = 500;
        }
        return plusRange;
    }

    public boolean isMineNeverBid() {
        return myBidPrice == 0;
    }

    /**
     * Resolved once when the class loads; each template carries an "N" placeholder that
     * getPriceString fills in.
     */
    public static final String PRICE_BID_START_TEMPLATE = Util.getString(R.string.bid_start_price); // 起始价template
    public static final String PRICE_BID_DONE_TEMPLATE = Util.getString(R.string.bid_done_price); // 成交价template

    /**
     * Gives "" for empty or non-numeric input. Below 1000 it shows whole yuan, so "800" becomes
     * the template with N replaced by "800.0元". From 1000 up it divides by 10000 and appends "万元",
     * so "25000" passes 2.5 to Util.formatCurrency. Every "N" in the template is replaced.
     */
    public static String getPriceString(String price, String priceTemplate) {
        if (DataUtil.isEmpty(price)) {
            return "";
        }
        try {
            float priceFloat = Float.valueOf(price);
            if (priceFloat < 1000f) {
                return priceTemplate.replace("N", priceFloat + "元");
            } else {
                return priceTemplate.replace("N", Util.formatCurrency(priceFloat / 10000f) + "万元");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** 路排拍卖的id */
    public String auctionRoomId;
    /** 手续费 */
    double commission;

    double buyerCommissionRate;
    /**
     * 上牌费
     */
    public double licenseFee;
    public double exWarehouseFee;
    public double parkingFee;
    double totall;

    public String margin; // 保证金
    public int isBidder; // 是否竞拍者
    public boolean isFavorite; // 是否关注
    public String activityTittle;
    public boolean noneMargin; // 是否免保证金

    /**
     * Truncates toward zero, so a commission of 1200.7 returns 1200.
     */
    public int getCommission() {
        return (int) commission;
    }

    /**
     * Adds the four fees first and truncates once: 1200.7 + 300 + 0 + 0 gives 1500. The licence,
     * warehouse and parking parts come only from updateAuctionFee.
     */
    public int getTotallExtraFee() {
        return (int) (commission+licenseFee+exWarehouseFee+parkingFee);
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    /**
     * totall is set from the "totalPrice" extra in updateAuctionPrice and is 0 until a push
     * carries it.
     */
    public int getTotallFee() {
        return (int) totall;
    }

    /**
     * 判断是否无人出价
     */
    public boolean isNeverBid() {
        return bidCount == 0;
    }

    /**
     * 判断当前场次是否已经结束
     */
    public boolean isBidOver() {
        // Any status other than 5 (auctioning) or 1 counts as over, so an unknown code such as 9
        // also returns true.
        return status != STATUS_AUCTIONING && status != STATUS_NO_START;
    }

    /**
     * 判断当前场次是否已拍卖成功
     */
    public boolean isGotAuction() {
        return status == STATUS_AUCTION_DONE;
    }

    public boolean isDone() {
        return status == STATUS_AUCTION_DONE;
    }

    public boolean isAbortive() {
        return status == STATUS_LIUPAI;
    }
    public boolean isAbortiveComfirm() {
        return status == STATUS_LIUPAI_CONFIRM;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String showTime;

    public boolean isCertifiedAdv =false;

    /**
     * 创建拍卖场次
     */
    public static AllNetWorkAuction createAuction(JSONObject data) {
        // levelId is read before the sID check, but an instance that fails a check is discarded
        // anyway.
        AllNetWorkAuction auction  = new AllNetWorkAuction();
        auction.sID = JSONUtil.getString(data, "sid", null);
        auction.levelId = JSONUtil.getString(data, "levelId", "");
        if (auction.sID == null) {
            return null;
        }
        // A missing status defaults to -1, which is then rejected. A missing type becomes 2.
        auction.status = data.optInt("status", -1);
        auction.type = data.optInt("type", 2);
        if (auction.status == -1) {
            return null;
        }
        auction.auctionType = data.optInt("auctionType", TYPE_AUCTION_ONLINE);
        auction.margin = data.optString("margin", "");
        // auctionRoomId stays null for online sessions.
        if (auction.auctionType == TYPE_AUCTION_REALTIME) {
            auction.auctionRoomId = JSONUtil.getString(data, "auctionSid", "");
        }
        auction.bActive = data.optBoolean("activity");
        auction.statusDesc = JSONUtil.getString(data, "statusDesc", "");
        auction.myLastPrice = JSONUtil.getString(data, "myLastPrice", "");
        auction.preBid = JSONUtil.getBoolean(data, "preBid", false);
        auction.startPrice = JSONUtil.getString(data, "startPrice", null);
        auction.finalPrice = JSONUtil.getString(data, "finalPrice", null);
        auction.smallRings = data.optBoolean("smallRings", false);
        auction.planEndTime = data.optLong("planEndTime", 0);
        auction.planStartTime = data.optLong("planStartTime", 0);
        auction.city=JSONUtil.getString(data, "city", "");
        auction.noneMargin = data.optBoolean("noneMargin", false);
        auction.activityTittle=JSONUtil.getString(data, "activityTittle", "");
        auction.avType=data.optInt("avType",0);
        // Defaults to "0" rather than "", so it can always be parsed as a number when present or
        // absent.
        auction.reservePrice=JSONUtil.getString(data,"reservePrice","0");
        JSONObject vehicle = data.optJSONObject("vehicle");
        if (vehicle != null) {
            auction.myPrice = JSONUtil.getString(vehicle, "myPrice", "0");
            auction.vehicleTitle = JSONUtil.getString(vehicle, "vehicleTitle", "");
            auction.label = JSONUtil.getString(vehicle, "label", "");
            auction.vehicleSid = JSONUtil.getString(vehicle, "vehicleSid", "");
            String firstPhotoUrl = JSONUtil.getString(vehicle, "firstPhotoUrl", null);
            auction.version = JSONUtil.getString(vehicle, "version", "");
            auction.vehicleVersion = JSONUtil.getString(vehicle, "vehicleVersion", "");
            if (firstPhotoUrl != null) {
                // Stored as the image server base plus the relative path; firstPhotoUrl is left
                // untouched when the key is missing.
                auction.firstPhotoUrl = Proxyer.serverImageURL + firstPhotoUrl;
            }
            auction.source=vehicle.optString("source");
            auction.registerLicenseDate=vehicle.optLong("registerLicenseDate",0);
            // The same key is kept twice, as raw text for display and as a number, with 0.0 when
            // absent.
            auction.displayMileageDes=JSONUtil.getString(vehicle,"displayMileage","");
            auction.displayMileage=JSONUtil.getDouble(vehicle,"displayMileage",0.0);
            auction.showMileage=JSONUtil.getString(vehicle,"showMileage","");
            // getInt and getBoolean throw when a key is missing or has the wrong type. A missing
            // vehicleCard becomes -1. A missing isClearDisplayMileage leaves it false. A
            // non-integer vehicleCard also skips the mileage flag, because the exception leaves
            // the block early.
            try {
                if(vehicle.has("vehicleCard")){
                    auction.vehicleCard=vehicle.getInt("vehicleCard");
                }else {
                    auction.vehicleCard=-1;
                }
                auction.isClearDisplayMileage=vehicle.getBoolean("isClearDisplayMileage");
            } catch (JSONException e) {
                e.printStackTrace();
            }
           auction.licenseCode=JSONUtil.getString(vehicle,"licenseCode","");
            auction.needCheck =JSONUtil.getString(vehicle,"needCheck","");

            auction.skeletonStar =JSONUtil.getString(vehicle,"skeletonStar","");
            auction.façadeStar =JSONUtil.getString(vehicle,"façadeStar","");
            auction.interiorStar =JSONUtil.getString(vehicle,"interiorStar","");
            // The favourite state is read from "isFavorite" but stored as text in concerdCar; the
            // boolean isFavorite field is not set here.
            auction.concerdCar =JSONUtil.getString(vehicle,"isFavorite","");
            auction.showTime=JSONUtil.getString(vehicle,"showTime","");
        }
        // Built only after sID has passed the null check, so the path never contains "null".
        auction.iconPath = AuctionManager.AUCTION_PATH + "user_" + auction.sID + ".jpg";
        return auction;
    }
    public void updateAuctionPrice(JSONObject data) {
        try {
            // The top-level "data" value is the current price, truncated to int, and it keeps the
            // old price when absent. It is applied even if extras are missing.
            currentPrice = (int) JSONUtil.getDouble(data, "data", currentPrice);
            JSONObject extras = data.optJSONObject("extras");
            if (extras == null) {
                return;
            }
            // Unlike most fields below, a missing endTime or isBidder resets to 0 instead of
            // keeping the old value.
            endTime = extras.optLong("endTime", 0);
            int myPrice = (int) JSONUtil.getDouble(extras, "myBidPrice", 0);
            // Keeps the highest bid seen: with 5000 stored, a push of 4500 leaves 5000.
            if (myPrice > myBidPrice) {
                myBidPrice = myPrice;
            }
            isBidder = extras.optInt("isBidder", 0);
            margin = extras.optString("margin", margin);
            status = extras.optInt("status", status);
            bidCount = (int) JSONUtil.getDouble(extras, "bidCount", bidCount);
            seconds = (long) JSONUtil.getDouble(extras, "seconds", seconds);
            // commission is also written by updateAuctionFee; whichever update runs last decides
            // the value.
            commission = JSONUtil.getDouble(extras, "commission", commission);
            totall = JSONUtil.getDouble(extras, "totalPrice", totall);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAuctionFee(JSONObject data) {
        try {
            JSONObject aData = data.optJSONObject("data");
            if (aData == null) {
                return;
            }
            // Here a missing key resets the fee to 0, unlike the price update, which keeps the old
            // value.
            commission = JSONUtil.getDouble(aData, "commission", 0.0f);
            licenseFee = JSONUtil.getDouble(aData, "licenseFee", 0.0f);
            exWarehouseFee = JSONUtil.getDouble(aData, "exWarehouseFee", 0.0f);
            parkingFee = JSONUtil.getDouble(aData, "parkingFee", 0.0f);
            // Read from the "commissionPercent" key.
            buyerCommissionRate = JSONUtil.getDouble(aData, "commissionPercent", 0.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateAuction(JSONObject data) {
        try {
            JSONObject vCar = data.optJSONObject("data");
            if (vCar == null) {
                return;
            }
              vehicleSid = JSONUtil.getString(vCar, "vehicleSid", vehicleSid);
              // A missing vehicleDesc is reset to "", while title, sid, plusRange and margin keep
              // their old values.
              vehicleDesc = JSONUtil.getString(vCar, "vehicleDesc", "");
            vehicleTitle = JSONUtil.getString(vCar, "vehicleTitle", vehicleTitle);
            plusRange = (int) JSONUtil.getDouble(vCar, "plusRange", plusRange);
            margin = JSONUtil.getString(vCar, "margin", margin);
            // Replaced with a fresh list on every call, so an absent or empty "vehicleAttribute"
            // leaves an empty list, never the old entries. Non-object entries are skipped.
            attsList = new ArrayList<>();
            JSONArray attsListJson = vCar.optJSONArray("vehicleAttribute");
            if (attsListJson != null) {
                for (int i = 0; i < attsListJson.length(); i++) {
                    JSONObject att = attsListJson.optJSONObject(i);
                    if (att != null) {
                        VehicleAtt attribute = new VehicleAtt();
                        attribute.key = JSONUtil.getString(att, "key", "");
                        attribute.value = JSONUtil.getString(att, "value", "");
                        attribute.display = JSONUtil.getString(att, "display", "");
                        attsList.add(attribute);
                    }
                }
            }
            JSONArray photosArray = vCar.optJSONArray("vehiclePhotoList");
            if (photosArray != null) {
                // Sized to the JSON array, and empty entries leave null slots at their index. When
                // the key is absent, the previous photo array is kept.
                photoUrl = new String[photosArray.length()];
                for (int i = 0; i < photosArray.length(); i++) {
                    String photo = photosArray.optString(i);
                    if (!DataUtil.isEmpty(photo)) {
                        photoUrl[i] = Proxyer.serverImageURL + photo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateNewAuction(JSONObject data, String sid) {
        try {
            // The id is assigned before the payload check, so it changes even when "data" is
            // missing.
            this.sID=sid;
            JSONObject vCar = data.optJSONObject("data");
            if (vCar == null) {
                return;
            }
            vehicleSid = JSONUtil.getString(vCar, "vehicleSid", vehicleSid);
            vehicleDesc = JSONUtil.getString(vCar, "vehicleDesc", "");
            vehicleTitle = JSONUtil.getString(vCar, "vehicleTitle", vehicleTitle);
            plusRange = (int) JSONUtil.getDouble(vCar, "plusRange", plusRange);
            margin = JSONUtil.getString(vCar, "margin", margin);
            // The city comes from "auCity" here, while createAuction reads "city".
            city = JSONUtil.getString(vCar,"auCity",city);
            attsList = new ArrayList<>();
            JSONArray attsListJson = vCar.optJSONArray("vehicleAttribute");
            if (attsListJson != null) {
                for (int i = 0; i < attsListJson.length(); i++) {
                    JSONObject att = attsListJson.optJSONObject(i);
                    if (att != null) {
                        VehicleAtt attribute = new VehicleAtt();
                        attribute.key = JSONUtil.getString(att, "key", "");
                        attribute.value = JSONUtil.getString(att, "value", "");
                        attribute.display = JSONUtil.getString(att, "display", "");
                        // Three attribute keys also fill typed fields: the first-registration
                        // value must parse as a long, the mileage as a double, and the plate is
                        // copied as text. A value that fails to parse ends the whole update in the
                        // outer catch, so later attributes and all photos are skipped, while
                        // attsList keeps the entries already added.
                        if(attribute.key.equals("首次上牌")){
                            registerLicenseDate=Long.parseLong(attribute.value);
                        }else if(attribute.key.equals("表显里程")){
                            displayMileage=Double.valueOf(attribute.value);
                        }else if(attribute.key.equals("原车牌号")){
                            licenseCode=attribute.value;
                        }
                        attsList.add(attribute);
                    }
                }
            }
            JSONArray photosArray = vCar.optJSONArray("vehiclePhotoList");
            if (photosArray != null) {
                // Same photo handling as updateAuction: one slot per JSON entry, and empty entries
                // stay null.
                photoUrl = new String[photosArray.length()];
                for (int i = 0; i < photosArray.length(); i++) {
                    String photo = photosArray.optString(i);
                    if (!DataUtil.isEmpty(photo)) {
                        photoUrl[i] = Proxyer.serverImageURL + photo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
