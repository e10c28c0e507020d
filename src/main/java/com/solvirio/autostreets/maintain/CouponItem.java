/*
 * Gson fills these coupon fields from a voucher row, mapping voucherPrice to amount. fromReply
 * walks the reply's three lists and stamps each coupon with the status of the list it came from.
 */
package com.solvirio.autostreets.maintain;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A maintenance coupon of the member (a voucher of voucher/getVoucherList). Status: 0 not paid,
 * 1 paid (usable), 2 used, 8 terminated.
 */
public class CouponItem implements Serializable {
    String voucherCode;
    String name;
    @SerializedName("voucherPrice")
    String amount;
    String status;
    long startTime;
    long endTime;

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** The coupons of a voucher/getVoucherList reply, each with the status of its list. */
    static List<CouponItem> fromReply(String body) {
        List<CouponItem> coupons = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(body).optJSONObject("data");
            // Each pair is a list key and the status its coupons get: available coupons become
            // "1", used "2" and invalid "8". Coupons are returned in that order.
            String[][] lists = {{"availableArray", "1"}, {"usedArray", "2"}, {"invalidArray", "8"}};
            for (String[] list : lists) {
                // A missing data object or a missing list is skipped, which gives a shorter or
                // empty result.
                JSONArray rows = data == null ? null : data.optJSONArray(list[0]);
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    CouponItem coupon = new Gson().fromJson(rows.getJSONObject(i).toString(), CouponItem.class);
                    // Any status the row carried is overwritten by the status of its list.
                    coupon.status = list[1];
                    coupons.add(coupon);
                }
            }
        } catch (JSONException e) {
            // A malformed body, or a row that is not an object, stops parsing. Coupons read before
            // the error are still returned.
            return coupons;
        }
        return coupons;
    }
}
