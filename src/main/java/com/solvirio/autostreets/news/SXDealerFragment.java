/*
 * Shows dealer activities as a paged XRecyclerView list. onViewCreated sets up the layout manager,
 * the adapter, the refresh and load-more handlers, and the click handler that opens
 * DistributorActivity; onActivityCreated then asks for page 1. requestNews sends mCurrentPage to
 * Proxyer.getDealerActivityList and handles the reply on the UI thread. Stale replies are dropped,
 * items are parsed into DistributorBean, page 1 replaces the rows and later pages append. A failed
 * request only stops the loading indicators and steps the page number back.
 */
package com.solvirio.autostreets.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.groupon.ItemDecoration;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.webView.DistributorActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经销商资讯
 */
public class SXDealerFragment extends Fragment {

    private final static String TAG = SXDealerFragment.class.getSimpleName();
    /**
     * SXNNewsActivity compares its tab position against this value 5 to choose this fragment.
     */
    public final static int FRAGMENT_TYPE_PICTURE = 5;

    /**
     * Used only to judge whether a page is full; it is not sent with the request.
     */
    private final static int PAGE_SIZE = 10;

    @Bind(R.id.news_list_view)
    XRecyclerView mRecyclerView;

    private SXDealerActivityAdapter mNewsAdapter;

    /**
     * The 1-based page last requested. It is set to 1 on start and on refresh, raised before a
     * load-more, lowered on failure, and compared with each reply to spot stale ones.
     */
    private int mCurrentPage = 1;


    public static SXDealerFragment newInstance() {
        SXDealerFragment fragment = new SXDealerFragment();
        Bundle args = new Bundle();
        // The arguments bundle stays empty because the fragment takes no parameters.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycleview, container, false);
        // This binding lasts until onDestroy unbinds it, which sets mRecyclerView back to null.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts again from page 1 each time the activity is created. This runs after
        // onViewCreated, so the adapter already exists when the reply comes back.
        mCurrentPage = 1;
        requestNews();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mNewsAdapter = new SXDealerActivityAdapter(getActivity());

        mRecyclerView.setAdapter(mNewsAdapter);
        mRecyclerView.addItemDecoration(new ItemDecoration(getActivity()));

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 加载第一页数据
                mCurrentPage = 1;
                requestNews();
            }

            @Override
            public void onLoadMore() {
                // 加载下一页数据
                mCurrentPage++;
                requestNews();
            }
        });

        //点击事件回调
        mNewsAdapter.setItemClickListener(new SXDealerActivityAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion,int sid) {
                // postion is already the holder's layout position minus one, so it indexes the
                // adapter's list directly. The bean's web URL goes to DistributorActivity under
                // KEY_WEB_URL.
                DistributorBean distributorBean=mNewsAdapter.getInfo(postion);
                //进入详情页面
                if (null!=distributorBean){
                    Intent intent =new Intent(getActivity(), DistributorActivity.class);
                    intent.putExtra("KEY_WEB_URL",distributorBean.getWebUrl());
                    startActivity(intent);
                }
            }
        });
    }

    private void requestNews() {
        Proxyer.getInstance();
        // The page number at send time. For example, if a load-more sends page 3 and a refresh
        // sets the page to 1 before that reply arrives, 3 != 1 and the page-3 reply is dropped.
        final int requestPage = mCurrentPage;
        Proxyer.getDealerActivityList(mCurrentPage, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                // A fragment that is no longer attached has no activity, so the reply is ignored.
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                // The list and the adapter are touched only on the UI thread, whatever thread
                // delivers the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A page asked before a later refresh or load-more, or one that comes
                        // after the views were unbound, is dropped.
                        if (requestPage != mCurrentPage || mRecyclerView == null)
                            return;
                        JSONObject dataObject =  response.optJSONObject("data");
                        JSONArray resArray = dataObject.optJSONArray("dataArray");
                        // An empty page gives an empty list, which still ends the loading
                        // indicators below.
                        List<DistributorBean> newsList = new ArrayList<>();
                        for (int i = 0; i < resArray.length(); i++) {
                            JSONObject eachData = resArray.optJSONObject(i);
                            // Non-object entries and items that fromJson rejects are skipped. For
                            // example, 10 entries with one rejected leave 9 rows, and the page
                            // still counts as full.
                            if (eachData == null)
                                continue;
                            DistributorBean distributorBean = DistributorBean.fromJson(eachData);
                            if (distributorBean != null) {
                                newsList.add(distributorBean);
                            }
                        }
                        // Only page 1 comes from the first load or a pull-to-refresh, so only page
                        // 1 ends the refresh indicator.
                        if(1 == mCurrentPage){
                            mRecyclerView.refreshComplete();
                        }
                        mRecyclerView.loadMoreComplete();
                        // Paging is judged on the raw array length. Seven entries mark the end and
                        // turn load-more off, while ten keep it on.
                        mRecyclerView.setIsnomore(resArray.length() < PAGE_SIZE);
                        mRecyclerView.setLoadingMoreEnabled(resArray.length() >= PAGE_SIZE);

                        // Page 1 replaces the rows, and any later page appends to them.
                        refreshList(newsList, !(1 == mCurrentPage));
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String error) {
                FragmentActivity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mRecyclerView == null)
                            return;
                        if(1 == mCurrentPage){
                            mRecyclerView.refreshComplete();
                        }
                        // Only the loading indicators and the page number are reset here. The rows
                        // already shown are kept.
                        mRecyclerView.loadMoreComplete();
                        // For example, a load-more that moved the page from 2 to 3 and then failed
                        // puts it back to 2, so the next load-more asks for page 3 again. Page 1
                        // is never lowered.
                        if (mCurrentPage > 1)
                            mCurrentPage--;
                    }
                });
            }
        });
    }

    private void refreshList(List<DistributorBean> list, boolean append) {
        // setBeans does not redraw, so this notify call is what makes the new rows appear.
        mNewsAdapter.setBeans(list, append);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets mRecyclerView to null, and the reply handlers check for that before
        // touching the list.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
