/*
 * Shows a paged list of realtime auctions with pull-to-refresh and load-more. Each load sends
 * currentPage, a page size of 10 and the user id. Responses go into the RealtimeAuctionManager
 * singleton, appended when the page is above 1, and updateUI then reads the whole list back from
 * the manager into the adapter. A sequence number drops responses from superseded requests. Filter
 * conditions are fetched once at start and stored in the manager, whose data is cleared in
 * onDestroy.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.List;

import org.json.JSONObject;

public class RealtimeAuctionListActivity extends BaseActivity {

    private RefreshableListView list;

    private RealtimeAuctionAdapter adapter;

    /**
     * Kept as a string because it is sent as a request parameter; updateUI parses it back to an
     * int for the short-page check.
     */
    private String NUM_PER_PAGE = "10";

    /**
     * 当前正在加载的页数
     */
    private int currentPage = 1;

    /**
     * Number of the latest list request; responses to older requests are ignored.
     */
    private volatile int requestSeq;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_realtime_lists);
        init();

        // 加载数据
        showProgress(R.string.loading, false);
        currentPage = 1;
        loading();
        // 获取筛选条件
        loadingAuctionItemFilter();
    }

    private void loadingAuctionItemFilter() {
        // A failed filter request is ignored, so the manager keeps whatever condition lists it
        // already had.
        Proxyer.getRealtimeAuctionVehicleFilter(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject json) {
                RealtimeAuctionManager.getInstance().refreshConditionList(json);
            }


            @Override
            public void onFailed(String code, String message) {

            }
        });

    }

    private void loading() {
        final int seq = ++requestSeq;
        Proxyer.fetchRealtimeAuctionList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject json) {
                // Example: a refresh issues request 4 while load-more request 3 is pending. The
                // late response to 3 returns here without dismissing anything, so its page is
                // never appended to the freshly reset list.
                if (seq != requestSeq) {
                    return;
                }
                dismiss();
                dismissLoadMorePanel();
                // Whether to append is decided from currentPage when the response arrives: page 1
                // replaces the manager's list and later pages extend it. The page advances only on
                // success, so a failed load retries the same page.
                boolean append = currentPage > 1;
                RealtimeAuctionManager.getInstance().refreshAuctionList(
                        json,
                        append);
                currentPage++;
                updateUI();
            }

            @Override
            public void onFailed(final String code, final String message) {
                if (seq != requestSeq) {
                    return;
                }
                showError(message);
                // On failure the adapter still shows the manager's current list, and the pull
                // indicators are stopped on the UI thread; currentPage is left unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                        afterLoaded();
                    }
                });
            }
        },
                String.valueOf(currentPage),
                NUM_PER_PAGE,
                ProfileManager.getInstance().getUserID()
        );
    }

    private void afterLoaded(){
        list.stopRefresh();
        list.stopLoadMore();
        list.setRefreshTime(TimeUtil.getDate(System.currentTimeMillis()));
    }

    private void dismissLoadMorePanel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                afterLoaded();
            }
        });
    }

    private void init() {
        list = (RefreshableListView) findViewById(R.id.auction_list);
        list.setPullLoadEnable(true);
        list.setXListViewListener(new RefreshableListView.RefreshableListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 and turns load-more back on, because updateUI may
                // have turned it off after a short page.
                currentPage = 1;
                list.setPullLoadEnable(true);
                loading();
            }

            @Override
            public void onLoadMore() {
                loading();
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                toDetail(position);
            }
        });
        adapter = new RealtimeAuctionAdapter(this);
        setTitle(R.string.realtime_auction);
        list.setAdapter(adapter);
        currentPage = 1;
    }

    private void toDetail(final int position) {
        Intent intent = new Intent(this, RealtimeAuctionDetailActivity.class);
        // The detail screen receives only the auction's id, under the key "auction".
        intent.putExtra(
                "auction",
                ((RealtimeAuctionItemBean) list.getItemAtPosition(position)).id
        );
        startActivity(intent);
    }

    protected void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<RealtimeAuctionItemBean> datas = RealtimeAuctionManager.getInstance().getAuctionList();
                // a short page means there is nothing more to load
                if (datas.size() % Integer.valueOf(NUM_PER_PAGE) != 0) {
                    list.setPullLoadEnable(false);
                }
                adapter.notifyDataSetChanged(datas);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared singleton so the next time this screen opens it does not start with
        // stale auctions.
        RealtimeAuctionManager.getInstance().clearData();
    }
}
