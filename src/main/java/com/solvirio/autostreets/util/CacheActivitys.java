/*
 * Keeps the activities of a flow in one static list, each added only once; finishActivity finishes
 * every one not already finishing, then empties the list for the next flow.
 */
package com.solvirio.autostreets.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens of one multi-step flow, closed together when it ends. */
public class CacheActivitys {
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void finishActivity() {
        for (Activity activity : activityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
