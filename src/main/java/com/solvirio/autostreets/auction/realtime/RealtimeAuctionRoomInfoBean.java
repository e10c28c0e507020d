/*
 * Holds the current vehicle of one auction room, read from the "data" object of a server response.
 * fromJSON builds an empty bean and fills it through updateByJSON, which overwrites every field.
 * When "data" is absent, updateByJSON returns and the fields keep their previous values.
 */
package com.solvirio.autostreets.auction.realtime;

import java.io.Serializable;

import org.json.JSONObject;

public class RealtimeAuctionRoomInfoBean implements Serializable {

    private static final long serialVersionUID = -5003180443590416548L;
    String videoUrl, auctionOrder, firstPhotoUrl, licenseCode, vehicleId, auctionVehicleId, startPrice, vehicleDesc;
    long maxBidPrice, plusRange;
    boolean isTemp, isGWCar;

    public static final RealtimeAuctionRoomInfoBean fromJSON(JSONObject json) {
        RealtimeAuctionRoomInfoBean item = new RealtimeAuctionRoomInfoBean();
        item.updateByJSON(json);
        return item;
    }

    public void updateByJSON(JSONObject json) {

        JSONObject roomInfo = json.optJSONObject("data");
        if (null == roomInfo) {
            return;
        }

        auctionOrder = roomInfo.optString("auctionVehicleOrder");
        auctionVehicleId = roomInfo.optString("auctionVehicleSid");
        firstPhotoUrl = roomInfo.optString("firstPhotoUrl");
        maxBidPrice = roomInfo.optLong("maxBidPrice");
        plusRange = roomInfo.optLong("plusRange");
        videoUrl = roomInfo.optString("videoUrl");
        vehicleId = roomInfo.optString("vehicleSid");
        licenseCode = roomInfo.optString("licenseCode");
        // Stored as the text of an int, so a missing price becomes "0". The manager parses it with
        // Long.valueOf and Integer.valueOf and compares it with "0".
        startPrice = String.valueOf(roomInfo.optInt("startPrice"));
        vehicleDesc = roomInfo.optString("vehicleDesc");
        // A source of "av" sets isTemp and "gw" sets isGWCar. At most one of them can be true, and
        // both are false when source is missing.
        isTemp = roomInfo.optString("source", "").equals("av");
        isGWCar = roomInfo.optString("source", "").equals("gw");

    }
}
