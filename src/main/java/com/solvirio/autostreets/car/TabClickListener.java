package com.solvirio.autostreets.car;

import android.view.View;

/**
 * A tapped tab of the car details screen turns its pager to that tab's page.
 */
class TabClickListener implements View.OnClickListener {
    private final CarDetailsActivity activity;

    TabClickListener(CarDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View[] tabs = {activity.baseInfoTab, activity.frameTab, activity.appearanceTab,
                activity.insideTab, activity.accessoryTab};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                activity.viewPager.setCurrentItem(i);
            }
        }
    }
}
