/*
 * Shows three voucher lists, available, used and overdue, as swipeable tabs. onViewCreated
 * attaches a SamplePagerAdapter to the ViewPager before handing the pager to SlidingTabLayout,
 * which reads the adapter's titles. Each page builds a RecyclerView with a VoucherAdapter whose
 * tab is the page index and whose data comes from the hosting VoucherActivity; a pull-to-refresh
 * on a page is passed to that activity. updateCouponList rebuilds every page from the activity's
 * current lists and stops their refresh spinners.
 */
package com.solvirio.autostreets.voucher;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.gift.view.SlidingTabLayout;

/**
 * 优惠券选项界面
 *
 */
public class VoucherFragment extends Fragment {
    static final String LOG_TAG = "VoucherFragment";
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager);
        mViewPager.setAdapter(new SamplePagerAdapter());
        mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.coupon_tab, R.id.coupon_title);
        mSlidingTabLayout.setViewPager(mViewPager);

    }

    /**
     * Because getItemPosition returns POSITION_NONE, notifyDataSetChanged makes the pager destroy
     * and re-instantiate its pages, which reloads their lists from the activity. Must be called
     * after onViewCreated, once mViewPager is set.
     */
    public void updateCouponList() {
        mViewPager.getAdapter().notifyDataSetChanged();

        int childCount = mViewPager.getChildCount();
        // Each child is a page root that must be a ViewGroup whose first child is the
        // SwipeRefreshLayout; otherwise the casts fail.
        for (int i = 0; i < childCount; i++) {
            ViewGroup view = (ViewGroup) mViewPager.getChildAt(i);
            ((SwipeRefreshLayout) view.getChildAt(0)).setRefreshing(false);
        }
    }

    /**
     * Pages for the available, used and overdue voucher lists.
     */
    class SamplePagerAdapter extends PagerAdapter  {
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0:
                    return getString(R.string.coupon_available);
                case 1:
                    return getString(R.string.coupon_used);
                case 2:
                    return getString(R.string.coupon_overdue);
            }
            // Reached only for positions outside 0–2.
            return "Item " + (position + 1);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = getActivity().getLayoutInflater().inflate(R.layout.coupon_pager_item,
                    container, false);
            container.addView(v);

            RecyclerView couponList = (RecyclerView) v.findViewById(R.id.coupon_list);
            final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);



            final VoucherAdapter adapter = new VoucherAdapter(getActivity(), position);
            couponList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The host must be a VoucherActivity, or the cast throws ClassCastException. The
            // page's list is copied into the adapter.
            adapter.setList(((VoucherActivity)getActivity()).getList(position));

            couponList.setAdapter(adapter);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Ignores the pull when the fragment is detached or hidden.
                    if (getActivity() == null || isHidden()) {
                        return;
                    }

                    ((VoucherActivity)getActivity()).onRefresh();
                }
            });

            View emptyView = v.findViewById(R.id.coupon_empty_view);
            // The empty state is decided once, when the page is built. Later list changes reach it
            // only when updateCouponList rebuilds the page.
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            Log.i(LOG_TAG, "instantiateItem() [position: " + position + "]");
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            Log.i(LOG_TAG, "destroyItem() [position: " + position + "]");
        }

        @Override
        public boolean isViewFromObject(View view, Object fragment) {
            // instantiateItem returns the page view itself as the key, so a comparison by identity
            // matches them.
            return fragment == view;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public int getItemPosition(Object item) {
            return POSITION_NONE;
        }

    }
}
