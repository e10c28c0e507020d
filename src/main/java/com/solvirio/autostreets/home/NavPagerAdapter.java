package com.solvirio.autostreets.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvirio.libs.pagerindicator.IconPagerAdapter;

/**
 * The pages of MaintainNavFragment's service grid: six entries a page (ServiceNavFragment), from
 * the icons and labels given; each page has the same icon in the page indicator.
 */
public class NavPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private final int[] iconIds;
    private final int[] labelIds;
    private int iconResId;

    public NavPagerAdapter(Fragment fragment, FragmentManager fm, int[] iconIds, int[] labelIds) {
        super(fm);
        this.iconIds = iconIds;
        this.labelIds = labelIds;
    }

    public void setIconResId(int resId) {
        iconResId = resId;
    }

    @Override
    public Fragment getItem(int position) {
        return ServiceNavFragment.newInstance(iconIds, labelIds, position);
    }

    @Override
    public int getCount() {
        return (iconIds.length + 5) / 6;
    }

    @Override
    public int getIconResId(int index) {
        return iconResId;
    }
}
