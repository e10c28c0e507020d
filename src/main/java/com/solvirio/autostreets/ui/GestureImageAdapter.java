/*
 * Pages a list of ImageDesData entries as GestureImageFragment pages, one per entry, and gives
 * every page the same dot indicator icon. notifyDataSetChanged(List) replaces the list reference
 * before the pager is told to refresh.
 */
package com.solvirio.autostreets.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvirio.autostreets.R;
import com.solvirio.libs.pagerindicator.IconPagerAdapter;

import java.util.List;

public class GestureImageAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    public List<ImageDesData> mUrl;

    public GestureImageAdapter(FragmentManager fragmentManager, List<ImageDesData> url) {
        super(fragmentManager);
        this.mUrl = url;
    }

    public void notifyDataSetChanged(List<ImageDesData> url) {
        this.mUrl = url;
        super.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return GestureImageFragment.newInstance(mUrl.get(i));
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mUrl == null ? 0 : mUrl.size();
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.dots_indicator;
    }

}
