/*
 * Feeds a list view from its own copy of the news list: setList swaps the content and tells the
 * view, and getView fills each row from the item at its position.
 */
package com.solvirio.autostreets.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.List;

/** The older news lists' rows: title, publish time and picture of each news item. */
public class NewsAdapter extends BaseAdapter {
    private final Context context;
    private final List<News> items = new ArrayList<>();

    public NewsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's list, so later changes to the caller's list show
     * only after another setList.
     */
    public void setList(List<News> news) {
        items.clear();
        items.addAll(news);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public News getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than the news item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; every field is set again below, so nothing from
        // the old item stays.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.news_item_layout, parent, false);
        News news = items.get(position);
        ((TextView) row.findViewById(R.id.news_item_title)).setText(news.getNewsTitle());
        ((TextView) row.findViewById(R.id.news_item_date)).setText(news.getDate());
        // The placeholder shows while the picture loads, and replaces a recycled row's old picture
        // at once.
        Glide.with(context).load(news.getIcon()).placeholder(R.drawable.ic_banner_empty)
                .into((ImageView) row.findViewById(R.id.news_item_image));
        return row;
    }
}
