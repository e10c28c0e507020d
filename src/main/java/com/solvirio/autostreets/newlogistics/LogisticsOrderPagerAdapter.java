/*
 * Serves a ViewPager a list of fragments, with each page's title taken by the same index from a
 * second list. The page count is the fragment count, so the title list needs at least as many
 * entries.
 */
package com.solvirio.autostreets.newlogistics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solvirio.autostreets.basetype.BaseFragment;

import java.util.List;

/**
 * The pages of the logistics orders screen: one order list a tab, titled from the tab titles.
 */
public class LogisticsOrderPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragments;
    private final List<String> mTitles;

    public LogisticsOrderPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the fragment list fails with an index error when a page past
        // its end asks for a title.
        return mTitles.get(position);
    }
}
