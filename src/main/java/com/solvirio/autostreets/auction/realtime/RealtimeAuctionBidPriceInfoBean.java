/*
 * Holds the live bidding state of the current auction item, parsed from a JSON reply: status code,
 * countdown, prices, version and the formatted bid history. fromJson builds a new instance, while
 * updateFromJson can be called again on an existing instance to refresh it in place.
 */
package com.solvirio.autostreets.auction.realtime;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RealtimeAuctionBidPriceInfoBean {
    public static final int STATUS_ADDED = 1;
    public static final int STATUS_DONE = 2;
    public static final int STATUS_PASS_DONE = 3;
    public static final int STATUS_PASS = 4;
    public static final int STATUS_AUCTIONING = 5;
    public static final int STATUS_PAUSE = 6;
    public static final int STATUS_CANCEL = 7;

    int status;
    String statusName;
    String currentItemId;
    int countdownSeconds;
    long currentPrice;
    long myBidPrice;

    List<Bid> bids;
    boolean isActive;

    String version;

    public static final RealtimeAuctionBidPriceInfoBean fromJson(
            JSONObject json) {
        RealtimeAuctionBidPriceInfoBean info = new RealtimeAuctionBidPriceInfoBean();
        info.updateFromJson(json);
        return info;
    }

    /**
     * Only DONE, PASS and CANCEL count as finished; every other status code returns false.
     */
    public boolean isCurrentItemFinished() {
        return status == STATUS_DONE || status == STATUS_PASS
                || status == STATUS_CANCEL;
    }

    public void updateFromJson(JSONObject json) {
        JSONObject data = json.optJSONObject("data");

        // Without a data object, every field keeps its previous value.
        if (data == null) {
            return;
        }

        status = data.optInt("avStatus");
        statusName = data.optString("avStatusDesc");
        currentItemId = data.optString("avSid");
        isActive = data.optBoolean("bidActive");
        // seconds defaults to -1 when absent, while the other numbers default to 0 and the strings
        // to empty.
        countdownSeconds = data.optInt("seconds", -1);
        currentPrice = data.optLong("currentPrice");
        myBidPrice = data.optLong("myBidPrice");
        version = data.optString("version");

        List<Bid> list = new ArrayList<Bid>();
        JSONArray bidListArray = data.optJSONArray("bidList");

        // If bidList is absent, the method returns before assigning bids, so the previous bid list
        // stays.
        if (bidListArray == null) {
            return;
        }

        // Walking backwards while inserting at index 0 keeps the JSON order: [a, b, c] becomes
        // [c], then [b, c], then [a, b, c].
        for (int i = bidListArray.length() - 1; i >= 0; i--) {
            JSONObject bidJson = bidListArray.optJSONObject(i);
            String time = RealtimeAuctionUtil.formatTime(bidJson
                    .optLong("bidTimestamp"));
            String content = bidJson.optString("content");
            String text = time + " " + content;
            Bid bid = new Bid();
            bid.content = text;
            // A bid counts as the user's own when its object has a bidSid key, whatever that key's
            // value is.
            bid.isMine = bidJson.has("bidSid");
            list.add(0, bid);
        }

        bids = list;
    }

    class Bid {
        String content;
        boolean isMine;
    }

}
