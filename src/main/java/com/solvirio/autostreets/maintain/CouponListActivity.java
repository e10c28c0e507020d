/*
 * Lists the user's coupons from one request and shows them filtered by the tab picked. couponList
 * holds the whole last reply; filterByStatus rebuilds filteredList from it, which CouponAdapter
 * displays, and toggles the empty view, bottom bar and tip text. The four tabs map to index 0 to
 * 3, meaning all coupons or status "1", "2" or "8". Pull-to-refresh clears couponList and requests
 * again; the callback replaces the list on the UI thread and reapplies the tab currently selected,
 * which selectedTab and selectedIndicator track.
 */
package com.solvirio.autostreets.maintain;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.BaseAdapter;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.DataCallback;
import com.solvirio.autostreets.request.RequestManager;
import com.solvirio.autostreets.request.RequestListener;
import com.solvirio.autostreets.util.DateUtil;
import com.solvirio.libs.listview.RefreshListener;
import com.solvirio.libs.listview.RefreshableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponListActivity extends BaseActivity implements View.OnClickListener, RefreshListener {
	/**
	 * Raw lists of CouponItem; both are made in initViews and cleared and refilled in place, never
	 * replaced.
	 */
	List couponList;
	List filteredList;
	private CouponAdapter adapter;
	private RefreshableListView listView;
	private View selectedIndicator, emptyView;
	TextView selectedTab;

	/*
			LOGIC
	 */

	private String formatDate(String timeStamp, String pattern) {
		// The stamp is read as epoch milliseconds; non-numeric text throws NumberFormatException.
		// "0" with "yyyy.MM.dd" gives 1970.01.01 in UTC.
		Date ad = new Date(Long.parseLong(timeStamp));
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		return sdf.format(ad);
	}

	// tab with case
	private void onTabSelected(ViewGroup tab) {
		// Compares against the selected label's id: tapping the tab already selected, or an
		// unknown id, sets shouldReturn and changes nothing.
		int index = 0, textResId = 0, indicatorId = 0;
		boolean shouldReturn = false;
		switch (tab.getId()) {
			case R.id.coupon_list_tab_all:
				if (!(selectedTab.getId() == R.id.coupon_list_tab_all_label)) {
					index = 0;
					textResId = R.id.coupon_list_tab_all_label;
					indicatorId = R.id.coupon_list_tab_all_indicator;
				} else shouldReturn = true;
				break;
			case R.id.coupon_list_tab_unpaid:
				if (!(selectedTab.getId() == R.id.coupon_list_tab_unpaid_label)) {
					index = 1;
					textResId = R.id.coupon_list_tab_unpaid_label;
					indicatorId = R.id.coupon_list_tab_unpaid_indicator;
				} else shouldReturn = true;
				break;
			case R.id.coupon_list_tab_paid:
				if (!(selectedTab.getId() == R.id.coupon_list_tab_paid_label)) {
					index = 2;
					textResId = R.id.coupon_list_tab_paid_label;
					indicatorId = R.id.coupon_list_tab_paid_indicator;
				} else shouldReturn = true;
				break;
			case R.id.coupon_list_tab_off:
				if (!(selectedTab.getId() == R.id.coupon_list_tab_off_label)) {
					index = 3;
					textResId = R.id.coupon_list_tab_off_label;
					indicatorId = R.id.coupon_list_tab_off_indicator;
				} else shouldReturn = true;
				break;
			default:
				shouldReturn = true;
				break;
		}

		if (!shouldReturn) {
			// The old tab is greyed before selectedTab is reassigned.
			selectedTab.setTextColor(getResources().getColor(R.color.gray_text));
			selectedIndicator.setVisibility(View.INVISIBLE);

			selectedTab = (TextView) findViewById(textResId);
			selectedIndicator = findViewById(indicatorId);

			selectedTab.setTextColor(getResources().getColor(R.color.coupon_list_tab_highlight));
			selectedIndicator.setVisibility(View.VISIBLE);

			filterByStatus(index);
		}
	}

	// prepare list for refresh
	private void refreshList(boolean status) {
		if (status) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);// prompt coupon is clean
		}
		adapter.notifyDataSetChanged();
		// The refresh time is set on every call, tab switches included.
		final String FORMAT = "" + DateUtil.formatDateTime(System.currentTimeMillis());
		listView.setRefreshTime(FORMAT);
	}

	/**
	 * Unknown codes give an empty label; a null status throws.
	 */
	private String statusLabel(String status) {
		return status.equals("0") ? getString(R.string.coupon_not_paid) :
		       status.equals("1") ? getString(R.string.coupon_paid) :
		       status.equals("2") ? getString(R.string.coupon_status_paid) :
		       status.equals("8") ? getString(R.string.coupon_status_terminated) :
		       "";
	}

	// filter by case
	final void filterByStatus(int index) {
		// label stays empty only in case 0, which returns early; an index outside 0 to 3 leaves it
		// empty, leaves the bar and tip alone and keeps only items whose status is "".
		String label = "";
		// The INSERT placeholder is replaced with the chosen tab's name.
		String btText = getString(R.string.coupon_btn_info);
		// Cleared first so rows from the previous tab never remain.
		filteredList.clear();

		// With no coupons loaded, only the empty view is shown, so the tip text and bottom bar
		// keep their previous state.
		if (couponList.size() != 0) { // couponList contain element to filter
			switch (index) {
				case 0:
					// The all tab shows every coupon and returns before the status loop.
					filteredList.addAll(couponList);
					refreshList(true);
					findViewById(R.id.coupon_all_bottom_bar).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.coupon_no_tip)).setText(btText.replace("INSERT", getString(R.string.coupon_tip_all)));
					return;
				case 1:
					label = "1";
					findViewById(R.id.coupon_all_bottom_bar).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.coupon_no_tip)).setText(btText.replace("INSERT", ((TextView) findViewById(R.id.coupon_list_tab_unpaid_label)).getText().toString()));
					break;
				case 2:
					label = "2";
					findViewById(R.id.coupon_all_bottom_bar).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.coupon_no_tip)).setText(btText.replace("INSERT", ((TextView) findViewById(R.id.coupon_list_tab_paid_label)).getText().toString()));
					break;
				case 3:
					label = "8";
					findViewById(R.id.coupon_all_bottom_bar).setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.coupon_no_tip)).setText(btText.replace("INSERT", ((TextView) findViewById(R.id.coupon_list_tab_off_label)).getText().toString()));
					break;
			}

			// Exact string match: a status "0" coupon appears only under the all tab, since no tab
			// filters on "0".
			for (Object aCouponList : couponList) {
				CouponItem cpi = (CouponItem) aCouponList;
				if (cpi.getStatus().equals(label))
					filteredList.add(cpi);
			}

			if (filteredList.size() != 0) {
				refreshList(true);
			} else {
				refreshList(false);
			}
		} else {
			refreshList(false);
		}
	}

	private void initViews() {
		couponList = new ArrayList();
		filteredList = new ArrayList();
		adapter = new CouponAdapter(this, this);

		//List View
		listView = (RefreshableListView) findViewById(R.id.coupon_list_list);
		listView.setAdapter(adapter);
		listView.setDivider(null); //Hide divider
		listView.setHeaderDividersEnabled(false);
		listView.setFooterDividersEnabled(false);
		listView.setXListViewListener(this);
		// Load-more is off, so onLoadMore stays empty.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(null);
		emptyView = findViewById(R.id.travel_item_empty_view);

		//Tabs
		selectedTab = (TextView)findViewById(R.id.coupon_list_tab_all_label);
		selectedIndicator = findViewById(R.id.coupon_list_tab_all_indicator);
		selectedTab.setTextColor(getResources().getColor(R.color.coupon_list_tab_highlight));
		selectedIndicator.setVisibility(View.VISIBLE);
		findViewById(R.id.coupon_list_tab_all).setOnClickListener(this);
		findViewById(R.id.coupon_list_tab_unpaid).setOnClickListener(this);
		findViewById(R.id.coupon_list_tab_paid).setOnClickListener(this);
		findViewById(R.id.coupon_list_tab_off).setOnClickListener(this);

		//Tab Titles
		this.setTabLabels();
	}

	final void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void setTabLabels() {
		((TextView)findViewById(R.id.coupon_list_tab_all_label)).setText(R.string.coupon_status_all);
		((TextView)findViewById(R.id.coupon_list_tab_unpaid_label)).setText(R.string.coupon_status_unpaid);
		((TextView)findViewById(R.id.coupon_list_tab_paid_label)).setText(R.string.coupon_status_paid);
		((TextView)findViewById(R.id.coupon_list_tab_off_label)).setText(R.string.coupon_status_terminated);
	}

	@Override
	public void onRefresh() {
		// Only the full list is cleared here; the rows on screen remain until the reply is
		// filtered.
		couponList.clear();
		showProgressDialog(R.string.loading, false); // Progress
		// Same request as onCreate; the callback dismisses the progress dialog and stops the
		// refresh either way.
		RequestManager.requestCoupons(dataCallback, "1", "9999");
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View view) {
		// Tabs are containers; clicks from plain views are ignored.
		if (view instanceof ViewGroup) {
			this.onTabSelected((ViewGroup) view);
		}
	}

	/*
			LIFE CYCLE
	 */

	// load view
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.maintain_coupon_list_layout);
		this.initViews();
		this.showProgressDialog(R.string.loading, false);
		this.setTitle(R.string.title_coupon); // Action bar title

		RequestManager.requestCoupons(dataCallback, "1", "9999");
	}

	/**
	 * Set during construction, so it exists before onCreate sends the first request.
	 */
	DataCallback dataCallback = new CouponDataCallback(this);

	/** The coupons come in three lists: usable (status 1), used (2) and ended (8). */
	static class CouponDataCallback implements DataCallback, RequestListener {
		private final CouponListActivity activity;

		CouponDataCallback(CouponListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void requestSuccessed(String body) {
			// The reply is parsed on the calling thread; lists and views are only touched inside
			// runOnUiThread.
			final List<CouponItem> coupons = CouponItem.fromReply(body);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.dismiss();
					activity.stopRefresh();
					activity.couponList.clear();
					activity.couponList.addAll(coupons);
					// The selected label's id is mapped back to a tab index so a refresh keeps the
					// current filter.
					int id = activity.selectedTab.getId();
					activity.filterByStatus(id == R.id.coupon_list_tab_unpaid_label ? 1
							: id == R.id.coupon_list_tab_paid_label ? 2
							: id == R.id.coupon_list_tab_off_label ? 3 : 0);
				}
			});
		}

		@Override
		public void requestFailed(String error, final String msg) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.dismiss();
					activity.stopRefresh();
					// On failure couponList is not touched and only the message is shown.
					activity.showToast(msg);
				}
			});
		}
	}

	/** The coupons of the tab picked: amount, name, validity and status. */
	static class CouponAdapter extends BaseAdapter {
		private final CouponListActivity activity;

		CouponAdapter(CouponListActivity activity, View.OnClickListener listener) {
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// Counts filteredList, so notifyDataSetChanged in refreshList picks up each new
			// filter.
			return activity.filteredList.size();
		}

		@Override
		public CouponItem getItem(int position) {
			return (CouponItem) activity.filteredList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView; inflating with parent and false keeps the row's layout params
			// without attaching it.
			View row = convertView != null ? convertView
					: LayoutInflater.from(activity).inflate(R.layout.maintain_coupon_item, parent, false);
			CouponItem item = getItem(position);
			((TextView) row.findViewById(R.id.coupon_item_price)).setText(item.getAmount());
			((TextView) row.findViewById(R.id.coupon_item_name)).setText(item.getName() + "  "
					+ activity.formatDate("" + item.getEndTime(), "yyyy.MM.dd") + "  " + activity.statusLabel(item.getStatus()));
			return row;
		}
	}
}
