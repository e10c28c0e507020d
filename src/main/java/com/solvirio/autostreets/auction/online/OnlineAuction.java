/*
 * Holds one vehicle auction parsed from server JSON and keeps it current as later JSON messages
 * arrive. createAuction builds the object from a list entry and returns null when the sid or
 * status is missing. updateAuction or updateNewAuction then add detail, vehicle attributes and
 * photo URLs. updateAuctionPrice applies live price and status pushes, and updateAuctionFee loads
 * fees. The status, myBidPrice, commission and fee fields written by these updates feed the status
 * checks and the fee getters, and getPriceString turns a price string into display text through a
 * resource template.
 */
package com.solvirio.autostreets.auction.online;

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

public class OnlineAuction extends BaseAuction implements Serializable
{
    private static final long serialVersionUID = 4689905948787034762L;

    public String finalPrice;
    public String vehicleDesc;
    public boolean isFavorite;
    public String displayMileageDes;
    public boolean isClearDisplayMileage;
    public String showMileage;
    public String skeletonStar;
    public String façadeStar;
    public String interiorStar;
    public String concerdCar;
    public String margin;
    public String source;
    public String showTime;
    public String activityTittle;
    public boolean noneMargin;
    public boolean smallRings;
    public double licenseFee;
    public double exWarehouseFee;
    public double parkingFee;

    /**
     * Values for the inherited status field; isBidOver, isDone, isAbortive and the related checks
     * compare against these.
     */
    public static final int STATUS_NO_START = 1;
    public static final int STATUS_AUCTION_DONE = 2;
    public static final int STATUS_LIUPAI_CONFIRM = 3;
    public static final int STATUS_LIUPAI = 4;
    public static final int STATUS_AUCTIONING = 5;
    public static final int STATUS_AUCTION_PAUSE = 6;
    public static final int STATUS_AUCTION_CANCEL = 7;

    public static final int STATUS_CHANNEL_OPEN = 1;
    public static final int STATUS_CHANNEL_WILLCLOSE = 2;
    public static final int STATUS_CHANNEL_CLOSED = 3;

    /**
     * Values for auctionType; createAuction defaults a missing auctionType to TYPE_AUCTION_ONLINE
     * and reads a room id only for TYPE_AUCTION_REALTIME.
     */
    public static final int TYPE_AUCTION_UNKNOWN = -1;
    public static final int TYPE_AUCTION_REALTIME = 0;
    public static final int TYPE_AUCTION_ONLINE = 1;

    /**
     * Display templates are read from string resources when the class is initialised;
     * getPriceString replaces every letter N in the chosen template with the formatted price.
     */
    public static final String PRICE_BID_START_TEMPLATE = Util.getString(R.string.bid_start_price);
    public static final String PRICE_BID_DONE_TEMPLATE = Util.getString(R.string.bid_done_price);

    /**
     * Highest bid this user has placed, kept at 0 until a price push reports one; isMineNeverBid
     * treats 0 as never having bid.
     */
    public int myBidPrice = 0;
    public int currentPrice;
    public int bidCount;
    public int isBidder;

    public long endTime;
    public long seconds;
    public String auctionRoomId;

    public String startPrice;

    public boolean isCertifiedAdv = false;

    double buyerCommissionRate;
    String[] photoUrl;
    private int plusRange;

    String iconPath;

    public String getIconPath()
    {
        return iconPath;
    }

    /**
     * 加价幅度
     */
    public int getPlusRange()
    {
        // A missing or non-positive increment is logged and replaced with 500, and the replacement
        // is stored, so later calls return 500 without logging again.
        if(plusRange <= 0)
        {
            ATLog.printError("plusRange == 0");
            plusRange = 500;
        }
        return plusRange;
    }

    public boolean isMineNeverBid()
    {
        return myBidPrice == 0;
    }

    /**
     * Empty or unparsable input gives an empty string. Prices under 1000 stay in whole units, so
     * "800" puts "800.0元" in place of N; larger prices are divided by 10000 and passed to
     * Util.formatCurrency before the "万元" suffix, so "125000" hands 12.5 to the formatter.
     */
    public static String getPriceString(String price, String template)
    {
        if (DataUtil.isEmpty(price))
        {
            return "";
        }

        try
        {
            float fPrice = Float.valueOf(price);
            if (fPrice < 1000)
            {
                return template.replace("N", fPrice + "元");
            }
            else
            {
                return template.replace("N", Util.formatCurrency((fPrice / 10000.0f)) + "万元");
            }
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }

        return "";
    }

    double commission;
    double totall;
    public String needCheck;

    // 佣金
    public int getCommission()
    {
        // Truncates rather than rounds: a commission of 899.9 returns 899.
        return (int) commission;
    }

    /**
     * Sums commission, license, ex-warehouse and parking fees, then truncates toward zero, so
     * 1200.7 + 500 + 0 + 0 gives 1700. The fees come from updateAuctionFee, but updateAuctionPrice
     * may also overwrite commission.
     */
    public int getTotallExtraFee()
    {
        return (int) (commission + licenseFee + exWarehouseFee + parkingFee);
    }

    public String getMargin()
    {
        return margin;
    }

    public void setMargin(String margin)
    {
        this.margin = margin;
    }

    // 总费用
    public int getTotallFee()
    {
        // totall is set only from the totalPrice field of price pushes, so it stays 0 until
        // updateAuctionPrice has seen one.
        return (int) totall;
    }

    public boolean isNeverBid()
    {
        return bidCount == 0;
    }

    List<VehicleAtt> attsList;

    /**
     * Any status other than in progress or not started counts as over, including done, passed-in,
     * paused, cancelled and unknown values.
     */
    public boolean isBidOver()
    {
        return status != STATUS_AUCTIONING && status != STATUS_NO_START;
    }

    public boolean isGotAuction()
    {
        return status == STATUS_AUCTION_DONE;
    }

    public boolean isDone()
    {
        return status == STATUS_AUCTION_DONE;
    }

    public boolean isAbortive()
    {
        return status == STATUS_LIUPAI;
    }

    public boolean isAbortiveComfirm()
    {
        return status == STATUS_LIUPAI_CONFIRM;
    }

    public String getShowTime()
    {
        return showTime;
    }

    public void setShowTime(String showTime)
    {
        this.showTime = showTime;
    }


    /**
     * Parsing stops and null is returned when sid is absent, or when status is absent, since -1
     * marks a missing status. type defaults to 2, and other fields fall back to empty strings,
     * zero or false.
     */
    public static OnlineAuction createAuction(JSONObject aJson)
    {
        OnlineAuction a = new OnlineAuction();

        a.sID = JSONUtil.getString(aJson, "sid", null);
        a.levelId = JSONUtil.getString(aJson, "levelId", "");
        if (a.sID == null)
        {
            return null;
        }

        a.status = aJson.optInt("status", -1);
        a.type = aJson.optInt("type", 2);
        if (a.status == -1)
        {
            return null;
        }

        a.auctionType = aJson.optInt("auctionType", OnlineAuction.TYPE_AUCTION_ONLINE);
        a.margin = aJson.optString("margin", "");
        // Only real-time auctions carry a room id, read from auctionSid; for online auctions
        // auctionRoomId stays null.
        if (a.auctionType == OnlineAuction.TYPE_AUCTION_REALTIME)
        {
            a.auctionRoomId = JSONUtil.getString(aJson, "auctionSid", "");
        }

        a.bActive = aJson.optBoolean("activity");
        a.statusDesc = JSONUtil.getString(aJson, "statusDesc", "");
        a.myLastPrice = JSONUtil.getString(aJson, "myLastPrice", "");// 我最后的出价
        a.preBid = JSONUtil.getBoolean(aJson, "preBid", false);// 是否有过预出价
        a.startPrice = JSONUtil.getString(aJson, "startPrice", null);
        a.finalPrice = JSONUtil.getString(aJson, "finalPrice", null);
        a.smallRings = aJson.optBoolean("smallRings", false);
        a.planEndTime = aJson.optLong("planEndTime", 0);
        a.planStartTime = aJson.optLong("planStartTime", 0);
        a.city = JSONUtil.getString(aJson, "city", "");
        a.noneMargin = aJson.optBoolean("noneMargin", false);
        a.activityTittle = JSONUtil.getString(aJson, "activityTittle", "");

        JSONObject vehicle = aJson.optJSONObject("vehicle");
        if (vehicle != null)
        {
            a.vehicleTitle = JSONUtil.getString(vehicle, "vehicleTitle", "");
            a.label = JSONUtil.getString(vehicle, "label", "");
            a.vehicleSid = JSONUtil.getString(vehicle, "vehicleSid", "");

            // A relative photo path is prefixed with the image server base URL; when the path is
            // absent, firstPhotoUrl is left unset.
            String url = JSONUtil.getString(vehicle, "firstPhotoUrl", null);
            a.version = JSONUtil.getString(vehicle, "version", "");
            a.vehicleVersion = JSONUtil.getString(vehicle, "vehicleVersion", "");

            if (url != null)
            {
                a.firstPhotoUrl = Proxyer.serverImageURL + url;
            }

            a.source = vehicle.optString("source");

            a.registerLicenseDate = vehicle.optLong("registerLicenseDate", 0);
            // The same displayMileage key is read twice, once as text for display and once as a
            // number.
            a.displayMileageDes = JSONUtil.getString(vehicle, "displayMileage", "");
            a.displayMileage = JSONUtil.getDouble(vehicle, "displayMileage", 0);
            a.showMileage = JSONUtil.getString(vehicle, "showMileage", "");//显示公里数

            // getBoolean throws when isClearDisplayMileage is missing or not boolean. By then
            // vehicleCard is already set, the flag stays false, and parsing continues after the
            // catch.
            try
            {

                if (vehicle.has("vehicleCard"))
                {
                    a.vehicleCard = vehicle.getInt("vehicleCard");
                }else{
                    a.vehicleCard = -1;
                }
                a.isClearDisplayMileage = vehicle.getBoolean("isClearDisplayMileage");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            a.licenseCode = JSONUtil.getString(vehicle, "licenseCode", "");//原车牌号
            a.needCheck = JSONUtil.getString(vehicle, "needCheck", "");
            a.skeletonStar = JSONUtil.getString(vehicle, "skeletonStar", "");
            a.façadeStar = JSONUtil.getString(vehicle, "façadeStar", "");
            a.interiorStar = JSONUtil.getString(vehicle, "interiorStar", "");
            // concerdCar receives the vehicle's isFavorite value as text; the isFavorite boolean
            // field is not set here.
            a.concerdCar = JSONUtil.getString(vehicle, "isFavorite", "");
            a.showTime = JSONUtil.getString(vehicle, "showTime", "");
        }

        // The local icon path comes from the sid, so sid 42 gives AUCTION_PATH followed by
        // user_42.jpg.
        a.iconPath = AuctionManager.AUCTION_PATH + "user_" + a.sID + ".jpg";

        return a;
    }

    /**
     * Applies a live price message in which data holds the current price and extras holds the
     * rest. Without extras, only currentPrice changes. Most extras fields keep their previous
     * value when absent, but endTime and isBidder fall to 0. Numbers are read as doubles and
     * truncated, so 15000.9 becomes 15000.
     */
    public void updateAuctionPrice(JSONObject aPriceJson)
    {
        try
        {
            currentPrice = (int) JSONUtil.getDouble(aPriceJson, "data", currentPrice);
            JSONObject jsonExtras = aPriceJson.optJSONObject("extras");
            if (jsonExtras == null)
            {
                return;
            }

            endTime = jsonExtras.optLong("endTime", 0);
            int bidPrice = (int) JSONUtil.getDouble(jsonExtras, "myBidPrice", 0);// 我的出价
            // myBidPrice only ever rises, so a stale push of 11500 arriving after 12000 leaves
            // 12000.
            if (bidPrice > myBidPrice)
            {
                myBidPrice = bidPrice;
            }

            isBidder = jsonExtras.optInt("isBidder", 0);//等于1时候是我的
            margin = jsonExtras.optString("margin", margin);
            status = jsonExtras.optInt("status", status);

            bidCount = (int) JSONUtil.getDouble(jsonExtras, "bidCount", bidCount);
            seconds = (long) JSONUtil.getDouble(jsonExtras, "seconds", seconds);
            commission = JSONUtil.getDouble(jsonExtras, "commission", commission);
            totall = JSONUtil.getDouble(jsonExtras, "totalPrice", totall);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Loads fees from the data object. Each missing fee resets to 0 rather than keeping its old
     * value, and nothing changes when data itself is absent.
     */
    public void updateAuctionFee(JSONObject aFeeJson)
    {
        try
        {
            JSONObject jsonExtras = aFeeJson.optJSONObject("data");
            if (jsonExtras == null)
            {
                return;
            }

            commission = JSONUtil.getDouble(jsonExtras, "commission", 0);
            licenseFee = JSONUtil.getDouble(jsonExtras, "licenseFee", 0);
            exWarehouseFee = JSONUtil.getDouble(jsonExtras, "exWarehouseFee", 0);
            parkingFee = JSONUtil.getDouble(jsonExtras, "parkingFee", 0);
            buyerCommissionRate = JSONUtil.getDouble(jsonExtras, "commissionPercent", 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Merges auction detail from the data object. vehicleDesc resets to empty when absent, while
     * vehicleSid, title, increment and margin keep their values. Any exception is printed and
     * leaves the fields already assigned in place.
     */
    public void updateAuction(JSONObject aDetailJson)
    {
        try
        {
            JSONObject jsonData = aDetailJson.optJSONObject("data");
            if (jsonData == null)
            {
                return;
            }

            vehicleSid = JSONUtil.getString(jsonData, "vehicleSid", vehicleSid);
            vehicleDesc = JSONUtil.getString(jsonData, "vehicleDesc", "");
            vehicleTitle = JSONUtil.getString(jsonData, "vehicleTitle", vehicleTitle);
            plusRange = (int) JSONUtil.getDouble(jsonData, "plusRange", plusRange);
            margin = JSONUtil.getString(jsonData, "margin", margin);

            // The attribute list is replaced on every call, so it is empty rather than stale when
            // vehicleAttribute is missing.
            attsList = new ArrayList<VehicleAtt>();
            JSONArray aAttributes = jsonData.optJSONArray("vehicleAttribute");
            if (aAttributes != null)
            {
                for (int i = 0; i < aAttributes.length(); i++)
                {
                    JSONObject att = aAttributes.optJSONObject(i);
                    if (att != null)
                    {
                        VehicleAtt a = new VehicleAtt();
                        a.key = JSONUtil.getString(att, "key", "");
                        a.value = JSONUtil.getString(att, "value", "");
                        a.display = JSONUtil.getString(att, "display", "");
                        attsList.add(a);
                    }
                }
            }

            JSONArray aPhotoList = jsonData.optJSONArray("vehiclePhotoList");
            if (aPhotoList != null)
            {
                // The array is sized to the JSON list, and empty entries leave null slots, so
                // indexes match the server list. Without vehiclePhotoList the previous photos
                // remain.
                photoUrl = new String[aPhotoList.length()];
                for (int i = 0; i < photoUrl.length; i++)
                {
                    String destUrl = aPhotoList.optString(i);
                    if (!DataUtil.isEmpty(destUrl))
                    {
                        photoUrl[i] = Proxyer.serverImageURL + destUrl;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Works like updateAuction, but also takes the sid, reads the city from auCity and copies
     * registration date, mileage and original plate from matching attributes. sID is set before
     * the data check, so it changes even when data is missing.
     */
    public void updateNewAuction(JSONObject aDetailJson, String sID)
    {
        try
        {
            this.sID = sID;
            JSONObject jsonData = aDetailJson.optJSONObject("data");
            if (jsonData == null)
            {
                return;
            }

            vehicleSid = JSONUtil.getString(jsonData, "vehicleSid", vehicleSid);
            vehicleDesc = JSONUtil.getString(jsonData, "vehicleDesc", "");
            vehicleTitle = JSONUtil.getString(jsonData, "vehicleTitle", vehicleTitle);
            plusRange = (int) JSONUtil.getDouble(jsonData, "plusRange", plusRange);
            margin = JSONUtil.getString(jsonData, "margin", margin);
            city = JSONUtil.getString(jsonData, "auCity", city);

            attsList = new ArrayList<VehicleAtt>();
            JSONArray aAttributes = jsonData.optJSONArray("vehicleAttribute");
            if (aAttributes != null)
            {
                for (int i = 0; i < aAttributes.length(); i++)
                {
                    JSONObject att = aAttributes.optJSONObject(i);
                    if (att != null)
                    {
                        VehicleAtt a = new VehicleAtt();
                        a.key = JSONUtil.getString(att, "key", "");
                        a.value = JSONUtil.getString(att, "value", "");
                        a.display = JSONUtil.getString(att, "display", "");

                        // Keys are matched literally. The first-registration value must parse as a
                        // long; a failure throws into the outer catch, which ends parsing with
                        // only the earlier attributes added and the photos unchanged.
                        if (a.key.equals("首次上牌"))
                        {
                            registerLicenseDate = Long.parseLong(a.value);
                        }
                        else if (a.key.equals("表显里程"))
                        {
                            displayMileage = Double.valueOf(a.value);
                        }
                        else if("原车牌号".equals(a.key))
                        {
                            licenseCode = a.value;
                        }
                        attsList.add(a);
                    }
                }
            }

            JSONArray aPhotoList = jsonData.optJSONArray("vehiclePhotoList");
            if (aPhotoList != null)
            {
                photoUrl = new String[aPhotoList.length()];
                for (int i = 0; i < photoUrl.length; i++)
                {
                    String destUrl = aPhotoList.optString(i);
                    if (!DataUtil.isEmpty(destUrl))
                    {
                        photoUrl[i] = Proxyer.serverImageURL + destUrl;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
