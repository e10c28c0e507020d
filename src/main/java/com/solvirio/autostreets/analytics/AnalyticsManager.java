package com.solvirio.autostreets.analytics;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.AutoStApp;

/** The older home screen's analytics: init counts the start of a session (Baidu Mobile Stat). */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        StatService.onEvent(AutoStApp.getInstance(), "app_start", "home", 1);
    }
}
