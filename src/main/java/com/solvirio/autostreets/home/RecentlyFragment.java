/*
 * Shows a paged list of realtime auction items in an XRecyclerView, with ads placed at fixed
 * adapter positions. Each onResume requests the top ad, the filter conditions and the current
 * page. loading() fetches page currentPage of ten items, and on success lets
 * RealtimeAuctionManager hold the list, appending when the page is above 1. bindAdapter then reads
 * the manager's whole list into RecentlyAdapter, ends the loading indicators, and on page 1
 * requests the center ad. Pull-to-refresh resets paging through refresh(), load-more advances
 * currentPage, and mLastCurrentPage stops the same page from being applied to the manager twice in
 * a row.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.RecentlyAdapter;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionAdapter;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionItemBean;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionManager;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * XRecyclerView.LoadingListener routes the list's pull-down and scroll-to-end gestures to
 * onRefresh and onLoadMore.
 */
public class RecentlyFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.synv_view)
    XRecyclerView mRecyclerView;

    @Bind(R.id.right_layout)
    LinearLayout mRightLayout;

    @Bind(R.id.sync_layout)
    RelativeLayout mSyncLayout;
    @Bind(R.id.online_layout)
    RelativeLayout mOnLineLayout;
    @Bind(R.id.title_back)
    FrameLayout mTitleBack;
    ProgressBar mProgressView;
    /**
     * Kept as a string because it is passed directly as a request parameter; bindAdapter parses it
     * back to 10 to compare against the list size.
     */
    private String NUM_PER_PAGE = "10";
    private RefreshableListView list;
    private RealtimeAuctionAdapter adapter;
    /**
     * Optional callback, set through setmFragmentOnClick; while it is null, clicks on the right
     * layout do nothing.
     */
    private FragmentOnClick mFragmentOnClick;
    List<String> advList;


    /**
     * Cached in onCreate so network callbacks can still post to the UI thread. Nothing here clears
     * it, so it stays set after getActivity() returns null.
     */
    private Activity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ButterKnife.bind fills the @Bind fields from this root, so those fields are usable only
        // after this method has run.
        View root = inflater.inflate(R.layout.auction_realtime_list, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here, after onInfluteView has bound the views it uses.
        initData();
    }


    private void initData() {
        // Without arguments, mTitleBack keeps the visibility from the layout. With arguments, a
        // missing isShowTitle counts as false and hides it.
        if(getArguments() != null){
            boolean isShow = getArguments().getBoolean("isShowTitle",false);
            if(isShow) {
                mTitleBack.setVisibility(View.VISIBLE);
            }else {
                mTitleBack.setVisibility(View.GONE);
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // mAdapter is first created here. refreshList and both ad loaders depend on it, and those
        // run from onResume, which comes later.
        mAdapter = new RecentlyAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLoadingListener(this);
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mFragmentOnClick != null) {
                    mFragmentOnClick.onClick();
                }
            }
        });
        mOnLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OnlineAuctionListActivity.class));
            }
        });

        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    //刷新市场列表
    private void refreshList(final List<RealtimeAuctionItemBean> items, final boolean refresh) {
        // refresh is true for every page after the first, as passed by bindAdapter; items is the
        // manager's full list, not just the new page.
        mAdapter.setList(items,refresh);
    }

    private void loadingAuctionItemFilter() {
        Proxyer.getRealtimeAuctionVehicleFilter(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject data) {
                // On success the filter conditions are only stored in the shared
                // RealtimeAuctionManager; nothing in this fragment is redrawn.
                RealtimeAuctionManager.getInstance().refreshConditionList(data);
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                // The error toast is shown only while the fragment is still attached to an
                // activity.
                if(getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        });
    }

    private void loading()// 网络连接获取当前数据
    {
        Proxyer.fetchRealtimeAuctionList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject data) {
                if(getActivity() == null){
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // Example: the first onResume has mLastCurrentPage 0 (the int default) and
                        // currentPage 1, so the manager's list is replaced. A later resume with
                        // both at 1 reuses the stored list and only rebinds it. bindAdapter runs
                        // in both cases so the loading indicators always finish.
                        boolean append = (currentPage > 1);
                        if(mLastCurrentPage != currentPage) {
                            RealtimeAuctionManager.getInstance().refreshAuctionList(data, append);
                        }
                        bindAdapter();
                        // Records the page just applied, which later loads compare against.
                        mLastCurrentPage = currentPage;
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                if(mActivity == null){
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure, a page-1 request ends the pull-to-refresh, and the load-more
                        // spinner is always stopped. A failed later page is rolled back, so a
                        // failed load of page 3 leaves currentPage at 2 and the next load-more
                        // asks for page 3 again.
                        if(1 == currentPage) {
                            mRecyclerView.refreshComplete();
                        }
                        mRecyclerView.loadMoreComplete();
                        if(currentPage > 1) {
                            currentPage--;
                        }
                    }
                });
            }
        }, currentPage + "", NUM_PER_PAGE, ProfileManager.getInstance().getUserID());
    }

    /**
     * 1-based page that the next request uses. onLoadMore raises it, refresh() resets it to 1, and
     * a failed load-more lowers it.
     */
    private int currentPage = 1;
    RecentlyAdapter mAdapter;
    /**
     * Snapshot of the manager's list taken at the last bindAdapter call; toDetail indexes into it.
     */
    List<RealtimeAuctionItemBean> items = null;

    private void bindAdapter() {
        if(mActivity == null){
            return;
        }
        // When bindAdapter is called from loading()'s UI-thread runnable, runOnUiThread runs this
        // block at once rather than queuing it.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                items = RealtimeAuctionManager.getInstance().getAuctionList();
                if(1 == currentPage) {
                    mRecyclerView.refreshComplete();
                }
                mRecyclerView.loadMoreComplete();
                // Example: with a total of 25, 20 loaded items leave more to fetch, and 25 mark
                // the end. Load-more is enabled only when at least 10 items are loaded, so a first
                // page of 7 disables it.
                mRecyclerView.setIsnomore(RealtimeAuctionManager.getInstance().getTatal() <= items.size());
                mRecyclerView.setLoadingMoreEnabled(items.size() >= Integer.parseInt(NUM_PER_PAGE));

                refreshList(items, 1 != currentPage);
                if(currentPage ==1){
                    // The center ad is requested only after page 1 is bound, so loading later
                    // pages does not ask for it again.
                    loadCenterAdv(3);
                }
            }
        });
    }

    private void toDetail(int index)  //跳转到详细Activity
    {
        Intent it;
        // 0 and 3 are the positions that loadTopAdv and loadCenterAdv pass to setAdvData; those
        // open a fixed web page. Any other index takes the auction id from items.
        if (index == 0 || index == 3) {
            it = new Intent(mActivity,
                    WebViewActivity.class);
            it.putExtra("KEY_WEB_URL",
                    "http://www.27270.com/beautiful/qichetuku/2016/162845.html");
        } else {
            it = new Intent(mActivity, RealtimeAuctionDetailActivity.class);

            it.putExtra("auction", items.get(index).id);
        }
        startActivity(it);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume repeats all three requests. Whether the list data is actually replaced
        // depends on the mLastCurrentPage check in loading().
        loadTopAdv(0); // 顶部广告位
        loadingAuctionItemFilter();
        loading();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The auction list lives in the RealtimeAuctionManager singleton rather than in the
        // fragment, so destroying the fragment alone leaves it there; clearData is called on it
        // here.
        RealtimeAuctionManager.getInstance().clearData();
    }

    private void loadTopAdv(final int position)
    {
        // A fixed advertiseId selects which ads come back; the response fills adapter position 0.
        Map<String, String> map = new HashMap<String, String>();
        map.put("advertiseId", "163");
        NetHelper.instance().put(map)
                .getAdverte(new Net.Listener<List<SXAdverticeBean>>() {
                    @Override
                    public void onResponse(List<SXAdverticeBean> response) {
                        if (null != response) {
                            mAdapter.setAdvData(response,position);
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed top-ad request falls back to a full list refresh: paging resets
                        // to page 1 and loading() runs again.
                        onRefresh();
                    }
                });
    }

    private void loadCenterAdv(final int position)
    {
        Map<String, String> map = new HashMap<String, String>();
        map.put("advertiseId", "165");
        NetHelper.instance().put(map)
                .getAdverte(new Net.Listener<List<SXAdverticeBean>>() {
                    @Override
                    public void onResponse(List<SXAdverticeBean> response) {
                        // A null response leaves the ad slot as it was.
                        if (null != response) {
                            mAdapter.setAdvData(response,position);
                        }
                    }

                    // A failure of the center ad is ignored, and the adapter is not updated.
                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * The page most recently applied to the manager; 0 means none, which forces the next
     * successful load to refresh the list.
     */
    private int mLastCurrentPage;

    public void refresh() {
        // Resetting this to 0 makes page 1 go into the manager again, even when page 1 was the
        // page applied last.
        mLastCurrentPage =0;
        currentPage = 1;
        loading();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request; if the request fails, loading()'s onFailed
        // steps it back.
        currentPage++;
        loading();
    }

    public void setmFragmentOnClick(FragmentOnClick fragmentOnClick){
        mFragmentOnClick = fragmentOnClick;
    }

    /**
     * Lets the host react to taps on the right layout; see setmFragmentOnClick.
     */
    interface FragmentOnClick{
        void onClick();
    }
}
