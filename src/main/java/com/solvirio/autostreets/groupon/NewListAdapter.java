/*
 * Shows a list of news items: each row loads its image from a fixed image host plus the item's
 * image path and shows the title, and a tap opens the article in a web view. The list passed in is
 * kept by reference, so changes to it show only after a notify call.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.bean.NewsListBean;
import com.solvirio.autostreets.network.NetConfig;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.image.ImageLoader;

import java.util.List;

public class NewListAdapter extends RecyclerView.Adapter {


    Context context;
    List<NewsListBean> newsList;
    /**
     * Every holder gets this one listener, which reads the adapter's current list when tapped.
     */
    private ItemClickListener clickListener = new DefaultItemClickListener(this);

    public NewListAdapter(Context context, List<NewsListBean> newsList) {

        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.groupon_layout_item_news, parent, false);
        return new ItemViewHolder(this, view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsListBean newsBean = newsList.get(position);
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The image address is a fixed host prefix followed by the item's image path; the
        // placeholder drawable is passed along for the image loader.
        ImageLoader.displayImage("http://images.carmarket.example/" + newsBean.getImgUrl(), itemHolder.newsImg, R.drawable.groupon_small_placeholder);
        itemHolder.newsText.setText(newsBean.getTitle());
    }

    /** A news tap opens the article's page. */
    static class DefaultItemClickListener implements ItemClickListener {
        private final NewListAdapter adapter;

        DefaultItemClickListener(NewListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(View view, int position) {
            // Rejects -1 from a row being removed and any position past the end of the list.
            if (position < 0 || position >= adapter.newsList.size()) {
                return;
            }
            NewsListBean news = adapter.newsList.get(position);
            Intent intent = new Intent(adapter.context, WebViewActivity.class);
            intent.putExtra("KEY_WEB_TITLE", news.getTitle());
            // The article address is the news base URL followed by the item's id, with the title
            // passed for the page header.
            intent.putExtra("KEY_WEB_URL", NetConfig.NEWS_BASE_URL + news.getId());
            adapter.context.startActivity(intent);
        }
    }
}
