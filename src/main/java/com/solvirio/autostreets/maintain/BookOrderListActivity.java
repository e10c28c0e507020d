/*
 * Lists the member's maintenance booking orders under four tabs: all orders, status 0, status 1
 * and status 11. Each onResume and each pull-to-refresh requests page 1 with size 9999, so the
 * whole list arrives in one reply. ListRefreshCallback replaces orders and refilters them into
 * filteredOrders through filterByStatus. onClick reads an Integer tag from item views as a
 * position in filteredOrders. It then opens the detail, cancel, payment or rating screen, or
 * confirms completion through CancelConfirmCallback. Views without a tag are handled as tab
 * containers.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.util.DateUtils;
import com.solvirio.libs.listview.IRefreshListListener;
import com.solvirio.libs.listview.RefreshableListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;

/**
 * 维保订单列表
 */

public class BookOrderListActivity extends BaseActivity implements View.OnClickListener, IRefreshListListener {

    /**
     * All orders from the last load, replaced on every successful refresh.
     */
    List<MaintainOrder> orders;

    /**
     * The subset shown for the current tab. filterByStatus clears and rebuilds it, and click tags
     * index into it.
     */
    List<MaintainOrder> filteredOrders;

    private RefreshableListView listView;

    private OrderListAdapter adapter;

    private View emptyView;

    /**
     * The highlighted tab label. Its id also tells ListRefreshCallback which filter to apply again
     * after a reload.
     */
    TextView selectedTab;

    private View tabIndicator;

    BookOrderListActivity activity;

    ActionListener refreshHandler = new ListRefreshCallback(this);

    ActionListener loadMoreHandler = new ListLoadMoreCallback(this);

    /**
     * Maps the tapped tab container to its label, its indicator and a filter type from 0 to 3.
     * Tapping the tab already selected, or any other group, sets same, so nothing changes. For
     * example, tapping tab_confirmed while tx_all is selected gives type 2, which keeps status
     * "1".
     */
    private void selectTab(ViewGroup v) {
        int selectedId = 0, indicatorId = 0, type = -1;
        boolean same = false;
        switch (v.getId()) {
            case R.id.tab_all:
                if (selectedTab.getId() != R.id.tx_all) {
                    selectedId = R.id.tx_all;
                    indicatorId = R.id.tab_indictor_all;
                    type = 0;
                    break;
                }
                same = true;
                break;
            case R.id.tab_confirming:
                if (selectedTab.getId() != R.id.tx_confirming) {
                    selectedId = R.id.tx_confirming;
                    indicatorId = R.id.tab_indictor_confirming;
                    type = 1;
                    break;
                }
                same = true;
                break;
            case R.id.tab_confirmed:
                if (selectedTab.getId() != R.id.tx_confirmed) {
                    selectedId = R.id.tx_confirmed;
                    indicatorId = R.id.tab_indictor_confirmed;
                    type = 2;
                    break;
                }
                same = true;
                break;
            case R.id.tab_evaluate:
                if (selectedTab.getId() != R.id.tx_evaluate) {
                    selectedId = R.id.tx_evaluate;
                    indicatorId = R.id.tab_indictor_evaluate;
                    type = 3;
                    break;
                }
                same = true;
                break;
            default:
                same = true;
                break;
        }

        // The old tab is greyed and its indicator hidden before the new ones are looked up and
        // highlighted.
        if (!same) {
            selectedTab.setTextColor(getResources().getColor(R.color.light_gray));
            tabIndicator.setVisibility(View.INVISIBLE);
            selectedTab = (TextView) findViewById(selectedId);
            tabIndicator = findViewById(indicatorId);
            selectedTab.setTextColor(getResources().getColor(R.color.pink_light));
            tabIndicator.setVisibility(View.VISIBLE);
            filterByStatus(type);
        }
    }

    /**
     * false shows the empty view. In both cases the adapter is told to redraw and the refresh time
     * label is set to the current time.
     */
    private void refreshList(boolean dataReady){
        if(dataReady)
        {
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        listView.setRefreshTime(""+ DateUtils.formatTime(System.currentTimeMillis()));
    }

    /**
     * Type 0 copies every order; types 1, 2 and 3 keep statuses "0", "1" and "11".
     */
    final void filterByStatus(int type) {
        filteredOrders.clear();
        // With no orders it returns right after clearing and does not touch the list views, so
        // ListRefreshCallback calls refreshList(false) itself in that case.
        if(orders.size()==0) return;
        String status = "";
        switch (type){
            case 0:
                filteredOrders.addAll(orders);
                refreshList(true);
                return;
            case 1:
                status = "0";
                break;
            case 2:
                status = "1";
                break;
            case 3:
                status = "11";
                break;
        }

        for (MaintainOrder order : orders) {
            if (order.getStatus().equals(status)) {
                filteredOrders.add(order);
            }
        }
        // For example, the rating tab with no status "11" orders shows the empty view.
        if (filteredOrders.size() != 0) {
            refreshList(true);
        }else {
            refreshList(false);
        }
    }

    private void initViews() {
        selectedTab = (TextView) findViewById(R.id.tx_all);
        tabIndicator = findViewById(R.id.tab_indictor_all);
        emptyView = findViewById(R.id.maintenance_order_list_empty_view);
        listView = (RefreshableListView) findViewById(R.id.maintenance_order_list);
        orders = new ArrayList<>();
        filteredOrders = new ArrayList<>();
        adapter = new OrderListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Load-more stays off because a refresh already fetches everything, and onLoadMore is
        // empty.
        listView.setPullLoadEnable(false);
        listView.setDivider(null);
        // No tag is set on the tab containers here, so in onClick they fall through to the
        // ViewGroup branch.
        findViewById(R.id.tab_all).setOnClickListener(this);
        findViewById(R.id.tab_confirming).setOnClickListener(this);
        findViewById(R.id.tab_confirmed).setOnClickListener(this);
        findViewById(R.id.tab_evaluate).setOnClickListener(this);
        selectedTab.setTextColor(getResources().getColor(R.color.pink_light));
        tabIndicator.setVisibility(View.VISIBLE);
        setTabTitles();

        activity = this;
    }

    private void setTabTitles(){
        ((TextView)findViewById(R.id.tx_all)).setText(R.string.order_all);
        ((TextView)findViewById(R.id.tx_confirming)).setText(R.string.order_confirming);
        ((TextView)findViewById(R.id.tx_confirmed)).setText(R.string.order_confirmed);
        ((TextView)findViewById(R.id.tx_evaluate)).setText(R.string.to_comment);
    }

    /**
     * Stops both list spinners; it is called on success and on failure.
     */
    final void finishRefresh(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        showProgressDialog(R.string.loading, false);
        // Page 1 with a size of 9999 fetches the whole list in one request.
        ApiClient2.getBookOrderList(refreshHandler, "1", "9999");
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        // A view without a tag maps to -1 and is treated as a possible tab.
        int position = (Integer) (v.getTag() == null ? -1 : v.getTag());
        if (position != -1) {
            if (v.getId() == R.id.maintain_order_cancel_btn) {//订单操作--取消或者付款
                // The cancel screen is started without a request code, so the list is refreshed by
                // onResume on return.
                Intent intent = new Intent(this, BookOrderCancelActivity.class);
                intent.putExtra("orderNo", filteredOrders.get(position).getOrderNo());
                startActivity(intent);
            } else if (v.getId() == R.id.maintain_order_submit_btn) {
                // The submit button's action depends on the order's status: "8" cancels, "0" pays,
                // "11" rates and "4" confirms completion. Any other status does nothing.
                switch (filteredOrders.get(position).getStatus()) {
                    case "8":
                        Intent intent = new Intent(this, BookOrderCancelActivity.class);
                        intent.putExtra("orderNo", filteredOrders.get(position).getOrderNo());
                        startActivity(intent);
                        break;
                    case "0":
                        Intent intent1 = new Intent(this, PaymentCMBActivity.class);
                        intent1.putExtra("key_sub_type_by_order_no", "101");
                        intent1.putExtra("KEY_ORDER_NO",
                                filteredOrders.get(position).getOrderNo());
                        startActivity(intent1);
                        break;
                    case "11":

                        Intent intent2 = new Intent(this, BookOrderCommentActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("order",filteredOrders.get(position));
                        intent2.putExtras(b);
                        startActivity(intent2);
                        break;
                    case "4":
                        // The position is stored now, and filteredOrders is read again at that
                        // index when the dialog is clicked.
                        showConfirmDialog(this.getString(R.string.reminder), this.getString(R.string.confirm_order_complete), new CancelConfirmCallback(this, position));
                        break;
                }

            } else if (v.getId() == R.id.list_item) {
                Intent intent = new Intent(this, BookOrderDetailActivity.class);
                intent.putExtra("orderNo", filteredOrders.get(position).getOrderNo());
                startActivity(intent);
            }

        } else if (v instanceof ViewGroup) {
            selectTab((ViewGroup) v);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_order_list_act);
        initViews();
        setTitle(R.string.maintenance_order);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog(R.string.loading, false);
        // Loads on every resume, which also covers returning from the screens opened from this
        // list.
        ApiClient2.getBookOrderList(refreshHandler, "1", "9999");
    }

    /** The member's orders: all of them, shown under the tab picked. */
    static class ListRefreshCallback implements ApiCallback {
        private final BookOrderListActivity activity;

        ListRefreshCallback(BookOrderListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            activity.finishRefresh();
            JSONObject data = response.optJSONObject("data");
            activity.orders.clear();
            // A missing data object or a missing dataArray leaves orders empty.
            if (data != null && data.optJSONArray("dataArray") != null) {
                activity.orders.addAll(Arrays.asList(new Gson().fromJson(
                        data.optJSONArray("dataArray").toString(), MaintainOrder[].class)));
            }
            int id = activity.selectedTab.getId();
            // The filter type comes from the highlighted label, e.g. tx_evaluate gives 3, so the
            // chosen tab stays in effect after a reload.
            activity.filterByStatus(id == R.id.tx_confirming ? 1 : id == R.id.tx_confirmed ? 2 : id == R.id.tx_evaluate ? 3 : 0);
            // filterByStatus returns early on an empty list, so the empty view is shown here
            // instead.
            if (activity.orders.isEmpty()) {
                activity.refreshList(false);
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            activity.finishRefresh();
            activity.showToast(message);
        }
    }

    /** The list comes whole, so there is no further page. */
    static class ListLoadMoreCallback extends ListRefreshCallback {
        ListLoadMoreCallback(BookOrderListActivity activity) {
            super(activity);
        }
    }

    /** "Done": the order is confirmed as serviced, then the list reloads. */
    static class CancelConfirmCallback implements DialogInterface.OnClickListener, ApiCallback {
        private final BookOrderListActivity activity;
        private final int position;

        CancelConfirmCallback(BookOrderListActivity activity, int position) {
            this.activity = activity;
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.showProgressDialog(R.string.loading, false);
            // The order number is read from filteredOrders when the dialog is clicked, using the
            // position stored when it opened.
            ApiClient2.confirmBookOrder(this, activity.filteredOrders.get(position).getOrderNo());
        }

        @Override
        public void onSuccess(JSONObject response) {
            // There is no dismiss here: ListRefreshCallback closes the progress dialog when the
            // reload answers.
            ApiClient2.getBookOrderList(activity.refreshHandler, "1", "9999");
        }

        @Override
        public void onFailure(String code, String message) {
            // On failure the list stays as it was and the server's message is shown.
            activity.dismiss();
            activity.showToast(message);
        }
    }
}
