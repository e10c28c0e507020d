package com.solvirio.autostreets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.viewpager.widget.PagerAdapter;

/** Turns HomeNavActivity's ad pager to its next page (after the last, the first) on the main thread. */
class HomeNavHandler extends Handler {
    private final HomeNavActivity activity;

    HomeNavHandler(HomeNavActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PagerAdapter adapter = activity.adPager == null ? null : activity.adPager.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        activity.pendingIndex = (activity.adPager.getCurrentItem() + 1) % adapter.getCount();
        activity.adPager.setCurrentItem(activity.pendingIndex);
    }
}
