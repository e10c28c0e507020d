/*
 * Shows a pull-to-refresh list of car news in pages of ten and opens a tapped item's detail page
 * in WebViewActivity. onCreate, onRefresh and onLoadMore each call ApiClient2.requestCarNews with
 * the shared NewsListCallback. That callback is built in the constructor. newsList is the data the
 * adapter is given through refreshAdapter, and a tap's position is mapped back into newsList to
 * find the id to open.
 */
package com.solvirio.autostreets.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.util.DateUtils;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.listview.MeFooterClickListener;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

public class CarNewsListActivity extends BaseActivity implements AdapterView.OnItemClickListener, MeFooterClickListener {
    RefreshableListView listView;

    private NewsAdapter adapter;
    /**
     * pageNo and pageSize are sent as strings, for example "1" and "10".
     */
    private final int pageSize = 10;
    ActionListener callback;
    List<News> newsList = new ArrayList<News>();
    /**
     * pageNo starts at 1 and onRefresh resets it to 1. onLoadMore sends whatever value it holds at
     * that moment.
     */
    int pageNo = 1;

    /**
     * The callback is made here, before onCreate runs, so it already exists when onCreate sends
     * the first request.
     */
    public CarNewsListActivity() {
        this.callback = new NewsListCallback(this);
    }

    /**
     * The change is posted to the UI thread through LoadingRunnable, so a caller on another thread
     * can still update the loading state.
     */
    void setLoading(boolean isLoading) {
        this.runOnUiThread(new LoadingRunnable(this, isLoading));
    }

    private void initListView() {
        listView = (RefreshableListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        adapter = new NewsAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
    }

    /**
     * Hands newsList to the adapter so the rows show its current contents.
     */
    final void refreshAdapter() {
        adapter.setList(newsList);
    }

    /**
     * Ends both the refresh and the load-more animations and stamps the header with the current
     * time from DateUtils.formatTime.
     */
    final void onLoadFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        String refreshText = "" + DateUtils.formatTime(System.currentTimeMillis());
        listView.setRefreshTime(refreshText);
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for the first page again.
        pageNo = 1;
        ApiClient2.requestCarNews(callback, pageNo + "", pageSize + "");
    }

    @Override
    public void onLoadMore() {
        // Asks for the page currently in pageNo, with the same page size and callback as a
        // refresh.
        ApiClient2.requestCarNews(callback, pageNo + "", pageSize + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pageview);
        initListView();
        showProgressDialog(R.string.loading, false);
        setTitle("汽车资讯");
        ApiClient2.requestCarNews(callback, pageNo + "", pageSize + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // List positions are one ahead of newsList indices, so position 3 reads newsList index 2.
        // Position 0 is left as is.
        if (position > 0) {
            position--;
        }
        // The detail URL is built from the tapped item's id.
        intent.putExtra("KEY_WEB_URL", "http://wap.carnews.example/html/car_news_detail_app.html?id=" + newsList.get(position).getId());
        startActivity(intent);
    }
}
