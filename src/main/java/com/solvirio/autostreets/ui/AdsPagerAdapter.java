/*
 * Shows a fixed list of prebuilt views in a ViewPager, one view per page, and gives an icon page
 * indicator the same drawable for every page. A page's view is added to the pager when the page is
 * instantiated and removed when it is destroyed. The view itself is returned as the page key, so
 * isViewFromObject is a plain identity check.
 */
package com.solvirio.autostreets.ui;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.libs.pagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdsPagerAdapter extends PagerAdapter implements IconPagerAdapter {

    List<View> mViewList;

    public AdsPagerAdapter(List<View> viewList) {
        // Copies the caller's list, so later changes to that list do not add or remove pages; a
        // null argument throws here.
        mViewList = new ArrayList<>(viewList);
    }

    @Override
    public void startUpdate(@NonNull View container) {

    }

    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        View view = mViewList.get(position);
        ((ViewPager)container).addView(view);
        // Returns the same view that was just added, which is what isViewFromObject compares
        // against.
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView(mViewList.get(position));
    }

    @Override
    public void finishUpdate(@NonNull View container) {

    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public int getIconResId(int index) {
        // Ignores the index, so every indicator dot uses one drawable.
        return R.drawable.auction_dots_indicator;
    }
}
