/*
 * Shows a mixed RecyclerView list of SeriesBrandItem entries, where each entry's type field picks
 * either a header row or an item row. Both kinds display the entry's subBrand text. Item rows also
 * show a tick when the entry matches the series id set by setSeriesId. Only item rows forward
 * clicks, with their current position, to the listener present when their holder was created.
 */
package com.solvirio.autostreets.subscribe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.subscribe.util.SeriesBrandItem;

import java.util.List;

/**
 * 品牌适配器
 */

public class SeriesBrandAdapter extends RecyclerView.Adapter {

    public static int TYPE_HEAD = 101;
    public static int TYPE_ITEM = 102;
    private Context mContext;
    private List<SeriesBrandItem> mList;
    private String mSeriesId;
    private MyItemClickListener mItemClickListener;

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }

    public SeriesBrandAdapter(Context mContext, List<SeriesBrandItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * The id is stored without a redraw, so rows already bound change only on their next bind.
     */
    public void setSeriesId(String seriesId) {
        this.mSeriesId = seriesId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only TYPE_HEAD gets a header row; any other type value, not only TYPE_ITEM, gets an item
        // row.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_list_item_head, parent, false);
            return new ItemViewHeaderHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.series_list_items, parent, false);
        return new ItemViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final View itemView = holder.itemView;
        // The entry is fetched before the holder type is checked because both row kinds show its
        // subBrand.
        final SeriesBrandItem brandItem = mList.get(position);
        if (holder instanceof ItemViewHeaderHolder) {
            ItemViewHeaderHolder h = (ItemViewHeaderHolder) holder;
            h.brandHead.setText(brandItem.subBrand);
        } else {
            ItemViewHolder h = (ItemViewHolder) holder;
            h.brandItems.setText(brandItem.subBrand);
            // The tick shows in two cases: both ids are non-null and equal, or no series id is set
            // (null or empty) and the entry's serieId is "0". Because && binds tighter than ||,
            // the middle branch hides it whenever a non-empty series id is set, the entry id is
            // null, or it differs from "0". For example, series id "12" with entry "12" shows the
            // tick and with entry "0" hides it, while series id null with entry "0" shows it.
            if (brandItem.serieId != null && mSeriesId != null && mSeriesId.equals(brandItem.serieId)) {
                h.ivSelectedItem.setVisibility(View.VISIBLE);
            } else if (mSeriesId != null && !mSeriesId.equals("") || brandItem.serieId == null || !brandItem.serieId.equals("0")) {
                h.ivSelectedItem.setVisibility(View.GONE);
            } else {
                h.ivSelectedItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The type comes straight from the entry, so it must be TYPE_HEAD for a header row to be
     * created.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    public class ItemViewHeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.brand_head)
        TextView brandHead;

        /**
         * Header rows set no click listener, so clicks on them never reach MyItemClickListener.
         */
        public ItemViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.brand_items)
        TextView brandItems;
        @Bind(R.id.iv_selected_item)
        ImageView ivSelectedItem;
        private final MyItemClickListener mItemClickListener;

        public ItemViewHolder(View v, MyItemClickListener itemClickListener) {
            super(v);
            v.setOnClickListener(this);
            this.mItemClickListener = itemClickListener;
            ButterKnife.bind(this, v);
        }

        /**
         * Reports the row's current layout position, which is also the index of its entry in
         * mList.
         */
        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }
}
