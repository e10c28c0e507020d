/*
 * Holds one verification record; fromJson fills it from a reply object and isApplied reads its
 * status.
 */
package com.solvirio.autostreets.user;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A bidder's real-name verification (dealerApply/loadDealerApplyInfo). Status 1, 3 and 6 are the
 * verified states; 0 means nothing was sent.
 */
public class VerifyInfo implements Serializable {
    public int status;
    public int certification;
    public String username;
    public String province;
    public String city;
    public String idCardNum;
    public String idCardUrl;
    public String idCardBackUrl;
    public String idCardHandUrl;
    public long passTime;
    public long auditTime;
    public String desc;

    /**
     * Overwrites every field, so reusing an object leaves nothing from the earlier reply.
     */
    public void fromJson(JSONObject json) {
        // Missing keys fall back to the org.json defaults: 0 for numbers, so an absent status
        // reads as nothing sent, and "" for strings.
        status = json.optInt("status");
        certification = json.optInt("certification");
        username = json.optString("username");
        province = json.optString("province");
        city = json.optString("city");
        idCardNum = json.optString("idCardNum");
        idCardUrl = json.optString("idCardUrl");
        idCardBackUrl = json.optString("idCardBackUrl");
        idCardHandUrl = json.optString("idCardHandUrl");
        passTime = json.optLong("passTime");
        auditTime = json.optLong("auditTime");
        desc = json.optString("desc");
    }

    public boolean isApplied() {
        // Any other status, 2 for example, counts as not verified.
        return status == 1 || status == 3 || status == 6;
    }
}
