/*
 * Shows the signed-in user's orders in a pull-to-refresh list, ten per page. onStart and pull-down
 * call refreshOrder, which resets to page 1 and sends the reply through listener into parseItems,
 * replacing OrderManager's list; pull-up calls onLoadMore, whose reply goes through moreListener
 * into appandItems, merging into that list. Both paths then run updateOrderList on the UI thread,
 * which hands the manager's list to the adapter, toggles the empty panel and stops the list's
 * spinners. mCurrentPage and mOrderSum are paging state shared by the request and reply paths. A
 * receiver registered on first resume finishes this screen when a broadcast carries status true.
 */
package com.solvirio.autostreets.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.CacheActivitys;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListActivity extends BaseActivity implements RefreshableListView.RefreshableListViewListener {
	private LoginReceiver loginReceiver = null;

	/**
	 * Page size sent with each request; a reply holding exactly this many items is taken to mean
	 * another page may follow.
	 */
	public static final int COUNT_EACH_REQUEST = 10;

	private OrderListAdapter adapter;

	RefreshableListView listView;

	private View noDataPanel;

	/**
	 * 1-based page to request next; refreshOrder resets it to 1 and each parse method advances it
	 * after a reply that suggests more data.
	 */
	int mCurrentPage = 1;

	/**
	 * Total order count from the server's extras.count; it keeps its last value when a reply has
	 * no extras.
	 */
	int mOrderSum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the screen, so coming back from a detail or payment screen
		// reloads page 1.
		showProgress(R.string.loading, true);
		refreshOrder();
	}

	public void refreshOrder() { // 刷新订单列表
		String userID = ProfileManager.getInstance().getUserID();
		// Resetting here makes the reply be read as page 1; parseItems then moves the page to 2 if
		// more may follow.
		mCurrentPage = 1;
		Proxyer.getInstance().fetchOrderList(listener, userID, String.valueOf(mCurrentPage), String.valueOf(COUNT_EACH_REQUEST));
	}

	private void init() {
		setTitle(R.string.order_center);
		StatService.onEvent(this, "order_center", "页面被打开", 1);
		listView = (RefreshableListView) findViewById(R.id.list);
		listView.setOnItemClickListener(onItemClick);
		listView.setXListViewListener(this);
		// Load-more starts enabled; the first reply decides whether it stays on.
		listView.setPullLoadEnable(true);

		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);
		noDataPanel = findViewById(R.id.no_data);
	}

	private void updateOrderList() {
		List<Order> orderList = OrderManager.getInstance().getOrderList();
		// A refresh reply without a data array leaves the manager's list as it was, so this may
		// still show cached orders.
		if (orderList.isEmpty()) {
			noDataPanel.setVisibility(View.VISIBLE);
		} else {
			noDataPanel.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged(orderList);
		// Ends both the refresh and the load-more animation, whichever was running.
		onLoad();
	}

	/**
	 * Posted to the UI thread, although appandItems and parseItems already run there.
	 */
	private void updateListSetting(final boolean enableMore) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (enableMore) {
					listView.setPullLoadEnable(true);
				} else {
					listView.setPullLoadEnable(false);
				}
			}
		});
	}

	/**
	 * Paging rule: a full page, or a server count beyond the pages already fetched, advances
	 * mCurrentPage and keeps load-more on; otherwise load-more is turned off. Example: at page 2
	 * with count 25, a reply of 10 moves to page 3; at page 3 a reply of 5 gives 3 * 10 = 30, not
	 * below 25, so load-more is disabled.
	 */
	private void appandItems(JSONObject response) {
		try {
			JSONArray data = response.optJSONArray("data");
			JSONObject extras = response.optJSONObject("extras");
			if (extras != null) {
				mOrderSum = extras.optInt("count");
			}
			if (data != null && data.length() == COUNT_EACH_REQUEST) {
				mCurrentPage++;
				updateListSetting(true);
			} else if (mCurrentPage * COUNT_EACH_REQUEST < mOrderSum) {
				mCurrentPage++;
				updateListSetting(true);
			} else {
				updateListSetting(false);
			}
			OrderManager.getInstance().appandItems(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same paging rule as appandItems, but the reply replaces the whole list instead of merging.
	 * Example: with count 8 and 8 items on page 1, 8 is not 10 and 1 * 10 is not below 8, so
	 * load-more turns off and the page stays 1.
	 */
	private void parseItems(JSONObject response) {
		try {
			JSONArray data = response.optJSONArray("data");
			JSONObject extras = response.optJSONObject("extras");
			if (extras != null) {
				mOrderSum = extras.optInt("count");
			}
			if (data != null && data.length() == COUNT_EACH_REQUEST) {
				mCurrentPage++;
				updateListSetting(true);
			} else if (mCurrentPage * COUNT_EACH_REQUEST < mOrderSum) {
				mCurrentPage++;
				updateListSetting(true);
			} else {
				updateListSetting(false);
			}
			OrderManager.getInstance().parseItems(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 刷新
	NetworkListener listener = new NetworkListener() {

		@Override
		public void onSuccessed(final JSONObject response) {
			// Progress is dismissed on the callback's thread, before the list work is posted to
			// the UI thread.
			dismiss();
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					parseItems(response);
					updateOrderList();
				}
			});
		}

		@Override
		public void onFailed(String code, String message) {
			// A failed refresh leaves the list and paging state untouched and only stops the
			// spinners.
			showError(message);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onLoad();
				}
			});
		}
	};

	// 加载更多
	NetworkListener moreListener = new NetworkListener() {

		@Override
		public void onSuccessed(final JSONObject response) {
			dismiss();
			// Paging state, the manager's list and the adapter are all updated on the UI thread,
			// where the list reads them.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					appandItems(response);
					updateOrderList();
				}
			});
		}

		@Override
		public void onFailed(String code, String message) {
			showError(message);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					onLoad();
				}
			});
		}
	};

	/**
	 * Same as a pull-down refresh: page 1 is fetched again and replaces the list.
	 */
	public void reloading() {
		refreshOrder();
	}

	// stop refresh the loading action
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh-time label shows the moment any request ends, success or failure.
		listView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
	}

	private AdapterView.OnItemClickListener onItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object obj = parent.getAdapter().getItem(position);
			Order bean = (Order) obj;
			if (bean == null) {
				return;
			}
			// Group orders travel under "KEY_BEAN" while other orders use "order", as each detail
			// screen reads its own key.
			if (bean.isGroup()) {
				Intent intent = new Intent(OrderListActivity.this, GroupOrderDetailActivity.class);
				intent.putExtra("KEY_BEAN", bean);
				startActivity(intent);
				return;
			}
			// 保险订单没有详情页
			if (OrderManager.getInstance().getOrderList().get(position - 1).type == Order.TYPE_No_Enter) {
				return;
			}
			Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
			intent.putExtra("order", bean);
			startActivity(intent);
		}
	};

	@Override
	public void onRefresh() {
		refreshOrder();
	}

	@Override
	public void onLoadMore() {
		String userID = ProfileManager.getInstance().getUserID();
		// Uses mCurrentPage as already advanced by the previous reply; the reply goes to
		// moreListener, which merges instead of replacing.
		Proxyer.getInstance().fetchOrderList(moreListener, userID, String.valueOf(mCurrentPage), String.valueOf(COUNT_EACH_REQUEST));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One receiver instance is registered on the first resume. It is unregistered in
		// onDestroy.
		if (loginReceiver == null) {
			loginReceiver = new LoginReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.solvirio.communication.RECEIVER");
			// From API 33 the flag variant is used, and RECEIVER_NOT_EXPORTED keeps other apps'
			// broadcasts away from this receiver.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(loginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(loginReceiver, filter);
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	/**
	 * On a broadcast with status true it clears the login flag, broadcasts a CheckLoginService
	 * intent with status true, finishes the cached activities and then this one. A false or
	 * missing status is ignored.
	 */
	class LoginReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean status = intent.getBooleanExtra("status", false);
			if (status == true) {
				LoginManager.getInstance().setLoginFlag(false);
				Intent intentCheckLoginServcie = new Intent("com.solvirio.communication.CheckLoginService");
				intentCheckLoginServcie.putExtra("status", true);
				sendBroadcast(intentCheckLoginServcie);
				CacheActivitys.finishActivity();
				OrderListActivity.this.finish();
			}
		}
	}
}
