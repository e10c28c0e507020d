/*
 * Serves a fixed list of page fragments to a ViewPager, in the order they were passed to the
 * constructor; the count does not change after construction.
 */
package com.solvirio.autostreets.car;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm, Fragment... contents) {
        super(fm);

        for (Fragment content : contents) {
            fragments.add(content);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // An index outside 0 to count minus 1 throws IndexOutOfBoundsException.
        return fragments.get(i);
    }
}
