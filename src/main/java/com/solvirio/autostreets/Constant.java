package com.solvirio.autostreets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** App-wide constants and the one app-wide switch of the certified-merchant banner. */
public class Constant {
    /** Logistics address types, as the addressmanager endpoints take them: pick-up and delivery. */
    public static final int TYPE_PICK = 1;
    public static final int TYPE_TAKE = 2;

    /** Whether the certified-merchant banner shows in the auction lists; closing it clears this. */
    public static boolean ISSHOWADV = true;

    /** The reasons a logistics order can be cancelled with. */
    public static final List<String> CANCEL_REASON = new ArrayList<>(Arrays.asList(
            "车辆信息填写有误", "提车/交车时间有变", "运费太高", "已找到其他物流", "其他原因"));

    /** The rows of a logistics order's details, in order. */
    public static final List<String> ORDER_INFO_TITLE = new ArrayList<>(Arrays.asList(
            "订单编号", "下单时间", "支付时间", "支付方式", "提车时间", "交车时间"));

    /** The hours and minutes a pick-up time can be chosen at. */
    public static final List<String> HOURS = new ArrayList<>();
    public static final List<String> MINUTES = new ArrayList<>();

    static {
        for (int hour = 0; hour < 24; hour++) {
            HOURS.add(String.format("%02d", hour));
        }
        for (int minute = 0; minute < 60; minute += 10) {
            MINUTES.add(String.format("%02d", minute));
        }
    }
}
