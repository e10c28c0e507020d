package com.solvirio.autostreets.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A member's coupon (voucher), as voucher/getVoucherList lists it. */
public class Coupon implements Serializable {
    public String name;
    public String voucherCode;
    public String voucherPrice;
    public String voucherRules;
    public String receiveChannel;
    /** What the coupon is for and its limits. */
    @SerializedName("useLimited")
    public String msg;
    public long startTime;
    public long endTime;

    /** The days it can be used, e.g. "2026.01.01-2026.03.31". */
    public String getValidDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        return format.format(new Date(startTime)) + "-" + format.format(new Date(endTime));
    }
}
