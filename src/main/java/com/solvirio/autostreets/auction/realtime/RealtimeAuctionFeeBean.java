/*
 * Holds fee amounts as display-ready strings built from the response's data object. When data is
 * absent, fromJson returns a bean whose fields are all null. Missing numeric keys become "0"
 * through the opt defaults.
 */
package com.solvirio.autostreets.auction.realtime;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class RealtimeAuctionFeeBean {
    /**
     * 佣金
     */
    String commission;

    /**
     * 佣金比例
     */
    String commissionRate;

    /**
     * 过户，上牌费
     */
    String licenseFee;

    /**
     * 物流费
     */
    String logisticsFee;

    /**
     * 出库费
     */
    String outStorageFee;

    /**
     * 停车费
     */
    String parkFee;

    /**
     * 代买卖总费用
     **/
    String totalFee;

    public static final RealtimeAuctionFeeBean fromJson(final JSONObject jsonObject) {
        RealtimeAuctionFeeBean entity = new RealtimeAuctionFeeBean();
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null)
            return entity;
        // optInt drops any fraction, so a commission of 12.7 is shown as "12".
        entity.commission = String.valueOf(data.optInt("commission", 0));
        double rate = data.optDouble("commissionPercent", 0);
        // The rate is always shown with two decimals, so 2.5 becomes "2.50" and a missing key
        // becomes "0.00".
        DecimalFormat format = new DecimalFormat("0.00");
        entity.commissionRate = format.format(rate);
        entity.licenseFee = String.valueOf(data.optInt("licenseFee", 0));
        entity.outStorageFee = String.valueOf(data.optInt("exWarehouseFee", 0));
        entity.parkFee = String.valueOf(data.optInt("parkingFee", 0));
        // Only an absent key switches to the localized pay_self text; a key present with a
        // non-numeric value still becomes "0".
        if (data.has("logisticsFee"))
            entity.logisticsFee = String.valueOf(data.optInt("logisticsFee", 0));
        else entity.logisticsFee = Util.getString(R.string.pay_self);
        entity.totalFee = String.valueOf(data.optInt("totalPrice", 0));
        return entity;
    }
}
