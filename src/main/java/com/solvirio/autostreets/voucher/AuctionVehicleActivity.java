/*
 * Shows the signed-in member's won-auction vehicles in a list with pull-to-refresh and paging.
 * onCreate binds the views and sets up the toolbar, then init attaches the adapter and starts a
 * refresh. Refresh and load-more both call loadList, which requests a page of 10 and replaces the
 * adapter data on page 1 or appends it otherwise. Load-more turns off after a short page and back
 * on with each refresh. Coming back from request 101 with RESULT_OK refreshes the list.
 */
package com.solvirio.autostreets.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.voucher.bean.AuctionVehicleBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionVehicleActivity extends BaseAppCompatActivity {
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_DESC = "order_desc";

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.auction_vehicle_list)
    XRecyclerView recyclerview;
    private AuctionVehicleAdapter adapter;
    @Bind(R.id.empty_view)
    RelativeLayout mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_vehicle);
        // Has to follow setContentView, because the bound views come from the inflated layout. The
        // fields are null before this call.
        ButterKnife.bind(this);
        tvTitle.setText("竞得车辆");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
        StatService.onEvent(this, "my_bidded", "页面被打开", 1);
    }


    private void init() {
        adapter = new AuctionVehicleAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setPullRefreshEnabled(true);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned back on here because a short page from earlier may have
                // disabled it.
                recyclerview.setLoadingMoreEnabled(true);
                loadList(1);
            }

            @Override
            public void onLoadMore() {
                // Works out the next page from the number of items held. With 20 items this gives
                // 20/10 = 2, and page 3 is requested. This only works if every earlier page was
                // full.
                int size = adapter.getItemCount();
                int pos = size / 10;
                loadList(++pos);

            }
        });
        // Nothing calls loadList directly here. The first page loads through this refresh.
        recyclerview.setRefreshing(true);
        recyclerview.setEmptyView(mEmptyView);
    }

    private void showList(boolean show) {


        if (show) {
            recyclerview.setVisibility(View.VISIBLE);

        } else {
            recyclerview.setVisibility(View.GONE);

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();//点击顶部返回箭头返回
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadList(final int pos) {
        Map<String, String> param = new HashMap<>();
        param.put("memberSid", ProfileManager.getInstance().getUserID());
        // current is the 1-based page number and length is the page size. The 10 here must match
        // the divisor in onLoadMore and the short-page check.
        param.put("current", Integer.toString(pos));
        param.put("length", "10");

        NetHelper.instance().put(param).getAuctionVehicleByMemberNew(new Net.Listener<List<AuctionVehicleBean>>() {
            @Override
            public void onResponse(List<AuctionVehicleBean> response) {
                // Ignores responses that arrive after the activity has finished or its views were
                // unbound.
                if (isFinishing() || recyclerview == null) return;
                if (response != null) {
                    showList(true);
                    // Page 1 stops both spinners and replaces the list. Later pages stop load-more
                    // and append.
                    if (pos == 1) {
                        recyclerview.refreshComplete();
                        recyclerview.loadMoreComplete();
                        setData(response);
                    } else {
                        recyclerview.loadMoreComplete();
                        addData(response);
                    }
                } else {
                    // On a null response both spinners stop, and the list and load-more state stay
                    // as they were.
                    recyclerview.refreshComplete();
                    recyclerview.loadMoreComplete();
                }
                // A page of fewer than 10 items counts as the last one, so load-more stays off
                // until the next refresh. An empty first page disables it too.
                if (response != null && response.size() < 10) {
                    recyclerview.setLoadingMoreEnabled(false);
                }
            }

            @Override
            public void onError() {
                if (isFinishing() || recyclerview == null) return;
                // Only a page-1 request has a refresh spinner to stop. The list view is hidden only
                // when page 1 fails.
                if (pos == 1) {
                    recyclerview.refreshComplete();
                    showList(false);
                }
                recyclerview.loadMoreComplete();
            }
        });
    }

    private void addData(List<AuctionVehicleBean> lstInfo) {
        adapter.addList(lstInfo);
    }

    private void setData(List<AuctionVehicleBean> lstInfo) {
        adapter.setList(lstInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code leaves the list as it is.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                recyclerview.setRefreshing(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, so any callback arriving later must check that they are
        // still bound before touching them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
