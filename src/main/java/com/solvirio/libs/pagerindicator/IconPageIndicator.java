/*
 * Keeps a row of icons in step with a ViewPager. setViewPager subscribes this view to the pager's
 * page changes and builds one icon per page. Each later page selection marks the matching icon
 * before the event is passed on, while scroll and scroll-state events are only relayed. The icons
 * are rebuilt only when notifyDataSetChanged runs, so that call must follow any change to the
 * pager's pages.
 */
package com.solvirio.libs.pagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of one icon per page of a ViewPager whose adapter is an IconPagerAdapter; the current
 * page's icon is selected. Page changes are passed on to the listener set here.
 */
public class IconPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int selected;

    public IconPageIndicator(Context context) {
        this(context, null);
    }

    public IconPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Unhooks the previous pager first, so only one pager moves the selection.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Rebuilds the icons from the adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        // The cast needs the pager's adapter to implement IconPagerAdapter, and setViewPager must
        // already have set viewPager.
        IconPagerAdapter adapter = (IconPagerAdapter) viewPager.getAdapter();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(adapter.getIconResId(i));
            icon.setPadding(padding, 0, padding, 0);
            addView(icon);
        }
        // Re-applies the pager's current page so the new icons start with the right one selected.
        setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item) {
        selected = item;
        for (int i = 0; i < getChildCount(); i++) {
            // The selected state lets a selector icon show its selected image; an item outside
            // 0..count-1 leaves every icon unselected.
            getChildAt(i).setSelected(i == selected);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The icons update before the outside listener hears of the page.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
