/*
 * Shows coupons on two swipeable pages: usable ones on the first, all others on the second. One
 * request loads them; the reply puts status "1" into availableList and the rest into historyList,
 * then hands both lists to the page fragments. updateTabs marks the header for page 0 or 1 and is
 * driven by swipes through PageChangeListener and by the two title click handlers. The pager
 * adapter may reuse fragments the fragment manager already holds, so it rewrites the fragment
 * fields, keeping refreshFragments aimed at the pages on screen.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.DataCallback;
import com.solvirio.autostreets.maintain.fragment.CouponAvailableFragment;
import com.solvirio.autostreets.maintain.fragment.CouponHistoryFragment;
import com.solvirio.autostreets.request.RequestManager;
import com.solvirio.autostreets.request.RequestListener;

import java.util.ArrayList;
import java.util.List;

public class UsingCouponActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	/**
	 * Replaced in instantiateItem by the fragment the pager actually attaches.
	 */
	CouponAvailableFragment availableFragment = new CouponAvailableFragment();
	CouponHistoryFragment historyFragment = new CouponHistoryFragment();

	/**
	 * Only positions 0 and 1 change the header; any other value leaves it as it is.
	 */
	private void updateTabs(int position) {
		if (position == 0) {
			setTabTextColor(R.color.coupon_title_highlight, R.id.coupon_title_avail_text);
			setTabTextColor(R.color.black_two, R.id.coupon_title_hist_text);
			setTabVisible(true, R.id.coupon_title_avail_line);
			setTabVisible(false, R.id.coupon_title_hist_line);
		} else if (position == 1) {
			setTabTextColor(R.color.black_two, R.id.coupon_title_avail_text);
			setTabTextColor(R.color.coupon_title_highlight, R.id.coupon_title_hist_text);
			setTabVisible(false, R.id.coupon_title_avail_line);
			setTabVisible(true, R.id.coupon_title_hist_line);
		}
	}

	private void setTabVisible(boolean visible, int id) {
		View tab = findViewById(id);
		if (visible) {
			tab.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the line's space, so the header does not shift.
			tab.setVisibility(View.INVISIBLE);
		}
	}

	private void initPager() {
		viewPager = (ViewPager) findViewById(R.id.using_coupon_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Item 0 is already current, so no page-change callback fires; the tabs are marked
		// directly.
		viewPager.setCurrentItem(0);
		this.updateTabs(0);
	}

	private void setTabTextColor(int color, int id) {
		((TextView)findViewById(id)).setTextColor(getResColor(color));
	}

	/**
	 * Public with one View parameter, the form the framework needs for a layout onClick handler.
	 */
	public void onTitleHistoryClicked(View view) {
		this.updateTabs(1);
		// onPageSelected then runs updateTabs with the same position, which changes nothing more.
		viewPager.setCurrentItem(1);
	}

	public void onTitleAvailClicked(View view) {
		this.updateTabs(0);
		viewPager.setCurrentItem(0);
	}

	@SuppressWarnings("unchecked")
	final void refreshFragments() {
		availableFragment.setCoupons(availableList);
		historyFragment.setCoupons(historyList);
	}

	public void loadCoupons() {
		RequestManager.requestCoupons(dataCallback, "0", "9999");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTitle(this.getString(R.string.title_activity_using_coupon));
		this.setContentView(R.layout.using_coupon_activity_layout);

		this.initPager();
		this.loadCoupons();
	}

	/*
			VARIABLES
	 */

	// Coupon lists
	List availableList = new ArrayList();
	/**
	 * Every coupon whose status is not "1" ends up here.
	 */
	List historyList = new ArrayList();

	// ViewPager
	private PagerAdapter pagerAdapter = new CouponPagerAdapter(this, getSupportFragmentManager());
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	// Callback
	private DataCallback dataCallback = new UsingCouponCallback(this);

	/** The coupons: usable ones on the first page, used and ended ones on the second. */
	static class UsingCouponCallback implements DataCallback, RequestListener {
		private final UsingCouponActivity activity;

		UsingCouponCallback(UsingCouponActivity activity) {
			this.activity = activity;
		}

		@Override
		public void requestSuccessed(String body) {
			// Parsed on the calling thread; both lists are cleared and refilled on the UI thread.
			final List<CouponItem> coupons = CouponItem.fromReply(body);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.availableList.clear();
					activity.historyList.clear();
					// Status "1" goes to the first page; "2", "8" or "0" go to history.
					for (CouponItem coupon : coupons) {
						(coupon.getStatus().equals("1") ? activity.availableList : activity.historyList).add(coupon);
					}
					activity.refreshFragments();
				}
			});
		}

		/**
		 * Failures are ignored: pages keep their previous lists and no message is shown.
		 */
		@Override
		public void requestFailed(String error, String msg) {
		}
	}

	/** The two coupon pages. */
	static class CouponPagerAdapter extends FragmentPagerAdapter {
		private final UsingCouponActivity activity;

		CouponPagerAdapter(UsingCouponActivity activity, FragmentManager manager) {
			super(manager);
			this.activity = activity;
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter asks for a new fragment only when its manager has none for this
			// page.
			return position == 0 ? activity.availableFragment : activity.historyFragment;
		}

		@Override
		public int getCount() {
			// Fixed at two pages, matching the positions updateTabs handles.
			return 2;
		}

		@SuppressWarnings("unchecked")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super may return a fragment the manager restored rather than the one from getItem,
			// so the field is updated and given the current list at once.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				activity.availableFragment = (CouponAvailableFragment) fragment;
				activity.availableFragment.setCoupons(activity.availableList);
			} else {
				activity.historyFragment = (CouponHistoryFragment) fragment;
				activity.historyFragment.setCoupons(activity.historyList);
			}
			return fragment;
		}
	}

	/** A page shown by swiping marks its tab. */
	static class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		private final UsingCouponActivity activity;

		PageChangeListener(UsingCouponActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onPageSelected(int position) {
			// Called for swipes and for setCurrentItem to another page alike.
			activity.updateTabs(position);
		}
	}
}
