/*
 * Shows a paged list of distributors that supports pull-to-refresh and load-more. Once the
 * activity is created, page 1 with 10 items is requested. getNewsListener parses each reply into
 * DistributorBean objects; it replaces the list for page 1, merges later pages by sid, then
 * advances current_page. After success or failure, the spinners are stopped on the UI thread, and
 * the list is also redrawn after success. Load-more stays enabled only while a reply holds at
 * least NEWS_LENGTH items.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.news.DistributorAdapter;
import com.solvirio.autostreets.news.DistributorBean;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.webView.DistributorActivity;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributorFragment extends BaseFragment implements AdapterView.OnItemClickListener, RefreshableListView.RefreshableListViewListener {

    private RefreshableListView newsListView;
    private DistributorAdapter distributorAdapter;
    /**
     * Page size sent with every request, and the threshold for keeping load-more enabled.
     */
    private final int NEWS_LENGTH = 10;

    private List<DistributorBean> mNewsList = new ArrayList<DistributorBean>();

    /**
     * 1-based page to request next; onRefresh resets it, and it advances only after a reply is
     * parsed without an exception.
     */
    private int current_page = 1;


    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.distributor_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

        Proxyer.getDistributorList(getNewsListener, "" + current_page,
                        NEWS_LENGTH + "");
    }

    private void init() {
        newsListView = (RefreshableListView) findViewById(R.id.news_list);
        newsListView.setOnItemClickListener(this);

        distributorAdapter = new DistributorAdapter(getActivity());
        newsListView.setAdapter(distributorAdapter);

        newsListView.setXListViewListener(this);
        newsListView.setPullLoadEnable(true);
    }

    private void refreshUI() {
        distributorAdapter.notifyDataSetChanged(mNewsList);
    }

    NetworkListener getNewsListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject jResult) {
            List<DistributorBean> tmpList = new ArrayList<DistributorBean>();
            JSONObject jData = null;
            try {
                jData = jResult.getJSONObject("data");
                final JSONArray jTmpList = jData.optJSONArray("dataArray");

                // A full page of 10 or more items keeps load-more on; a missing or shorter array
                // turns it off.
                if (jTmpList != null && jTmpList.length() >= NEWS_LENGTH) {
                    setPullLoadEnable(true);
                } else {
                    setPullLoadEnable(false);
                }

                if (jTmpList == null || jTmpList.length() == 0) {
                } else {
                    if(jTmpList.length() >= NEWS_LENGTH) {
                        setPullLoadEnable(true);
                    } else {
                        setPullLoadEnable(false);
                    }
                    for (int i = 0; i < jTmpList.length(); i++) {
                        JSONObject jObject = jTmpList.optJSONObject(i);
                        if (jObject == null) {
                            continue;
                        }
                        DistributorBean bean = DistributorBean.fromJson(jObject);
                        if (bean != null) {
                            tmpList.add(bean);
                        }
                    }
                }
                // Page 1 replaces everything, as after a pull-to-refresh. Later pages merge by
                // sid: an item whose sid is already listed overwrites that entry in place, and any
                // other item is appended. Example: the list [A,B] plus page 2 returning [B',C]
                // gives [A,B',C].
                if (current_page == 1) {
                    mNewsList.clear();
                    mNewsList.addAll(tmpList);
                } else {
                    for (int i = 0; i < tmpList.size(); i++) {
                        DistributorBean bean = tmpList.get(i);
                        boolean flag = false;
                        for (int j = 0; j < mNewsList.size(); j++) {
                            if (mNewsList.get(j).getSid().equals(bean.getSid())) {
                                mNewsList.set(j, bean);
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            mNewsList.add(bean);
                        }
                    }
                }
                // Skipped when parsing throws, so the next load-more asks for the same page again.
                current_page++;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fragment may be detached by the time the reply arrives; in that case the UI
            // update is dropped.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshUI();
                    onLoad();  //  刷新完毕后 停止刷新/加载更多
                }
            });
        }

        @Override
        public void onFailed(String code, String msg) {
            // On failure the list is kept and only the refresh and load spinners are stopped.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                }
            });
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DistributorActivity.class);
        // Positions above 0 are shifted down by one before indexing mNewsList; position 0 also
        // maps to the first item.
        intent.putExtra("KEY_WEB_URL", mNewsList.get(position > 0 ? position - 1 : position).getWebUrl());
        startActivity(intent);
    }


    private void onLoad() {
        newsListView.stopRefresh();
        newsListView.stopLoadMore();
        // Stamps the header with the current time as the last refresh time.
        newsListView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the next reply replace the whole list instead of merging into
        // it.
        current_page = 1;
        Proxyer.getDistributorList(getNewsListener, "" + current_page, "" + NEWS_LENGTH);
    }

    @Override
    public void onLoadMore() {
        Proxyer.getDistributorList(getNewsListener, "" + current_page, NEWS_LENGTH + "");
    }

    /**
     * Called from the network callback, so the change is posted to the UI thread; getActivity()
     * must be non-null at that point.
     */
    private void setPullLoadEnable(final boolean enable) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newsListView.setPullLoadEnable(enable);
            }
        });
    }
}
