package com.solvirio.autostreets.maintain;

import java.io.Serializable;

/**
 * A maintenance coupon of the member. Status: 0 not paid, 1 paid (usable), 2 used, 8 terminated.
 */
public class CouponItem implements Serializable {
    private String couponSid;
    private String name;
    private String amount;
    private String status;
    private long startTime;
    private long endTime;

    public String getCouponSid() {
        return couponSid;
    }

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
}
