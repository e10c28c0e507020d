package com.solvirio.autostreets.car;

import androidx.viewpager.widget.ViewPager;

/**
 * Marks the tab of the page the car details pager shows.
 */
class PageChangeHandler extends ViewPager.SimpleOnPageChangeListener {
    private final CarDetailsActivity activity;

    PageChangeHandler(CarDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.highlightTab(position);
    }
}
