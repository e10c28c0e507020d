package com.solvirio.autostreets.ui;

import android.app.Activity;
import android.widget.ListView;

/** Whether an activity has gone, and sizing a list to all its rows. */
public class ActivityStateChecker {
    public static boolean isFinished(Activity activity) {
        return UIUtil.isInvalidState2Dialog(activity);
    }

    public static void fitListViewHeight(ListView listView) {
        UIUtil.setListViewHeightBasedOnChildren(listView);
    }
}
