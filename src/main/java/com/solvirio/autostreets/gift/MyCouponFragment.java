/*
 * Hosts the coupon pages: a ViewPager with a CouponPagerAdapter built from this fragment, and a
 * SlidingTabLayout tied to that pager with a custom tab layout and title view.
 */
package com.solvirio.autostreets.gift;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.gift.view.SlidingTabLayout;

public class MyCouponFragment extends Fragment {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Needs onViewCreated to have run, since viewPager is assigned there; it redraws whatever
     * pages the current adapter serves.
     */
    public void refreshCoupons() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewPager = (ViewPager) view.findViewById(R.id.my_coupon_pager);
        // A new adapter is created with every view, so a recreated view gets a fresh one.
        viewPager.setAdapter(new CouponPagerAdapter(this));

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.my_coupon_tabs);
        tabLayout.setCustomTabView(R.layout.pager_tab_coupon, R.id.txt_pager_tab_title);
        tabLayout.setViewPager(viewPager);
    }
}
