package com.solvirio.autostreets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvirio.autostreets.home.NavCardFragment;
import com.solvirio.libs.pagerindicator.IconPagerAdapter;

/**
 * The pages of HomeNavActivity's nav pager: three cards a page (NavCardFragment), from the icons
 * and titles given; each page has the same icon in the page indicator.
 */
public class NavPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    private final int[] iconIds;
    private final int[] titleIds;
    private int tipIconId;

    public NavPagerAdapter(FragmentActivity activity, FragmentManager fm, int[] iconIds, int[] titleIds) {
        super(fm);
        this.iconIds = iconIds;
        this.titleIds = titleIds;
    }

    public void setTipIcon(int resId) {
        tipIconId = resId;
    }

    @Override
    public Fragment getItem(int position) {
        return NavCardFragment.newInstance(iconIds, titleIds, position);
    }

    @Override
    public int getCount() {
        return iconIds.length / 3;
    }

    @Override
    public int getIconResId(int index) {
        return tipIconId;
    }
}
