package com.solvirio.autostreets.log;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.AutoStApp;

/** A tap counted in the analytics: event id and label. */
public class BaiduLog {
    public static void ClickLog(String eventId, String label) {
        StatService.onEvent(AutoStApp.getInstance(), eventId, label, 1);
    }
}
