/*
 * Builds one price snapshot from a JSON response. success, msg and the current price (from "data")
 * are read directly, and every other field comes from optional keys in "extras". Any field whose
 * key is absent keeps its Java default of 0, false or null.
 */
package com.solvirio.autostreets.bid;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable, so an instance can be put into an Intent or Bundle extra.
 */
public class SXOnlinePriceBean implements Serializable {

    public boolean success;
    public String msg;
    /**
     * Current highest price; the views treat 0 as no price yet.
     */
    public int currentPirce;

    public int isBidder;
    public String avSid;
    public int status;
    public String statusDesc;
    public int seconds;
    public int myBidPrice;
    public long endTime;
    public int bidCount;
    /**
     * Kept as a String, unlike the other money fields, which are ints.
     */
    public String totalPrice;
    public int exWarehouseFee;
    /**
     * Bid step used by the plus and minus buttons and by the minimum-bid rule.
     */
    public int plusRange;
    public int avType;
    public int licenseFee;
    public int reservePrice;
    public int onlinePriceDiff;
    public int commission;
    public String commissionDesc;

    public SXOnlinePriceBean(JSONObject data) {
        // getBoolean, getString and getInt throw when a key is missing or mistyped. The catch then
        // stops parsing, so every later field keeps its default; for example, a missing "msg"
        // leaves currentPirce at 0 and extras unread.
        try {
            success = data.getBoolean("success");
            msg = data.getString("msg");
            currentPirce = data.getInt("data");

            // A missing or non-object "extras" throws here, and the catch leaves every extras
            // field at its default.
            JSONObject extras = data.getJSONObject("extras");
            if (extras != null) {
                // 是否参与过竞拍
                if (extras.has("isBidder")) {
                    isBidder = extras.getInt("isBidder");
                }
                // 车ID
                if (extras.has("avSid")) {
                    avSid = extras.getString("avSid");
                }
                // 竞拍状态
                if (extras.has("status")) {
                    status = extras.getInt("status");
                }
                // 竞拍状态描述
                if (extras.has("statusDesc")) {
                    statusDesc = extras.getString("statusDesc");
                }
                // 剩余秒数
                if (extras.has("seconds")) {
                    seconds = extras.getInt("seconds");
                }
                // 我的最高出价
                if (extras.has("myBidPrice")) {
                    myBidPrice = extras.getInt("myBidPrice");
                }
                // 结束时间戳
                if (extras.has("endTime")) {
                    endTime = extras.getLong("endTime");
                }
                // 出价数量
                if (extras.has("bidCount")) {
                    bidCount = extras.getInt("bidCount");
                }
                // 总价
                if (extras.has("totalPrice")) {
                    totalPrice = extras.getString("totalPrice");
                }
                // 出库费
                if (extras.has("exWarehouseFee")) {
                    exWarehouseFee = extras.getInt("exWarehouseFee");
                }
                // 加价幅度
                if (extras.has("plusRange")) {
                    plusRange = extras.getInt("plusRange");
                }
                // 车辆类型
                if (extras.has("avType")) {
                    avType = extras.getInt("avType");
                }
                // 证照费
                if (extras.has("licenseFee")) {
                    licenseFee = extras.getInt("licenseFee");
                }
                // 保留底价
                if (extras.has("reservePrice")) {
                    reservePrice = extras.getInt("reservePrice");
                }
                // 在线出价幅度
                if (extras.has("onlinePriceDiff")) {
                    onlinePriceDiff = extras.getInt("onlinePriceDiff");
                }
                // 佣金说明
                if (extras.has("commissionDesc")) {
                    commissionDesc = extras.getString("commissionDesc");
                }
                // Flat commission, which the views show when no commissionDesc text is available.
                if (extras.has("commission")) {
                    commission = extras.getInt("commission");
                }
            }
        } catch (JSONException e) {
            // The error is only printed, so the caller still receives a partly filled object.
            e.printStackTrace();
        }
    }
}
