/*
 * Describes one realtime auction session parsed from a JSON entry. fromJSON creates a bean and
 * fills it through updateByJSON, which reads every field with opt calls, so missing keys give
 * empty strings, false or 0 instead of exceptions. The two timestamps pass through
 * RealtimeAuctionUtil.formatTime before they are stored. The class is Serializable, so its field
 * types, including the commission list, must stay serializable.
 */
package com.solvirio.autostreets.auction.realtime;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeAuctionItemBean implements Serializable {
    /**
     * The raw status code that marks an auction as active; isAuctionAcitve compares against it as
     * a string.
     */
    private static final String STATUS_ACTIVE = "2";

    private static final long serialVersionUID = 4118512378095374300L;
    public String id;
    public String address;
    public String city;
    public String startTime; // 开始时间
    public String endTime; // 结束时间
    public String status; // 拍卖状态，如"正在拍卖"
    public String statusId;
    public boolean smallRings;
    public String title; // 拍卖单名称
    public String desc; // 拍卖单描述
    public String auctionMargin; // 保证金
    public String vehicleQuantity; // 车辆数量
    public int newAuction;
    public String notice; // 通知公告
    public String guide; // 交易指南
    public List<String> commission = new ArrayList<String>();
    public String dateDesc; // 拍卖期
    public String photoUrl;
    public String acutionModelDesc;
    public String acutionEndorsed;
    public String auctionCenter;
    public String showTime;
    public boolean live;
    public boolean preBid;
    public int comissionOff;
    public int commissionOffFee;

    public boolean isAuctionActive() {
        return isAuctionAcitve(statusId);
    }

    /**
     * Static so callers holding only a status string can test it. A null or empty id gives false,
     * and any value other than "2" also gives false.
     */
    public static final boolean isAuctionAcitve(final String statusId) {
        return !TextUtils.isEmpty(statusId) && statusId.equals(STATUS_ACTIVE);
    }

    public RealtimeAuctionItemBean() {
    }

    public static final RealtimeAuctionItemBean fromJSON(final JSONObject json) {
        RealtimeAuctionItemBean entity = new RealtimeAuctionItemBean();
        entity.updateByJSON(json);
        return entity;
    }

    public void updateByJSON(final JSONObject json) {
        // Logs the whole JSON payload at info level on every update.
        Log.i("tag", json.toString());
        // The JSON key is "sid". RealtimeAuctionListActivity passes this id to the detail screen.
        id = json.optString("sid");
        address = json.optString("address");
        city = json.optString("city");
        // The raw timestamp is overwritten by its formatted form, so the bean never keeps the
        // original value.
        startTime = json.optString("startTimestamp");
        startTime = RealtimeAuctionUtil.formatTime(startTime);
        endTime = json.optString("endTimestamp");
        endTime = RealtimeAuctionUtil.formatTime(endTime);
        status = json.optString("statusDesc");
        statusId = json.optString("status");
        smallRings = json.optBoolean("smallRings");
        title = json.optString("title");
        // desc and acutionModelDesc both come from auctionModelDesc; desc lacks the empty-string
        // default given to the second.
        desc = json.optString("auctionModelDesc");
        auctionMargin = json.optString("auctionMargin");
        vehicleQuantity = json.optString("vehicleQuantity");
        newAuction = json.optInt("newAuction");
        notice = json.optString("notice", "");
        guide = json.optString("transactionGuide", "");
        // If the commission key is missing or is not an array, getJSONArray throws, the stack
        // trace is printed, and the list keeps whatever it already held.
        try {
            JSONArray array = json.getJSONArray("commission");
            for (int i = 0; i < array.length(); i++) {
                commission.add((String) array.get(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dateDesc = json.optString("dateDesc", "");
        photoUrl = json.optString("photoUrl", "");
        acutionModelDesc = json.optString("auctionModelDesc", "");
        acutionEndorsed = json.optString("auctionEndorsed", "");
        auctionCenter = json.optString("auctionCenter", "");
        showTime = json.optString("showTime", "");
        live = json.optBoolean("live");
        preBid = json.optBoolean("preBid");
        comissionOff = json.optInt("comissionOff");
        commissionOffFee = json.optInt("commissionOffFee");
    }

}
