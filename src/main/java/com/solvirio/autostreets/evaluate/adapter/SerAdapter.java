/*
 * Feeds a sectioned SuperSLiM RecyclerView from a list of SerItem. Each item's type picks one of
 * four holders and layouts, and its header and section fields set the row's layout params on every
 * bind. A per-position check map, rebuilt by setList and reset by setItemChecked, drives the
 * checkbox and text color of normal rows. Clicks on series, brand and normal rows report the
 * item's brandId and position to one listener. Set the listener before rows are created and call
 * setList before binding, since holders copy the listener and the map only exists after setList.
 */
package com.solvirio.autostreets.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.evaluate.util.SerItem;
import com.tonicartos.superslim.GridSLM;
import com.tonicartos.superslim.LinearSLM;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapt models to list rows.
 */
public class SerAdapter extends RecyclerView.Adapter {

    /**
     * sectionManager value that selects LinearSLM; any other value selects GridSLM.
     */
    private final static int LINEAR = 0;
    /**
     * View type codes matched against SerItem.type in onCreateViewHolder; any type other than
     * head, series or brand gets the normal row.
     */
    public static int TYPE_HEAD = 101;
    public static int TYPE_SERIES = 102;
    public static int TYPE_BRAND = 103;
    public static int TYPE_NORMAL = 104;

    /**
     * Rows in adapter order; view types, binding and click handlers all index into it by position.
     */
    private ArrayList<SerItem> mList;
    /**
     * Maps position to checked flag; it is created in setList, so it is null until setList has
     * run.
     */
    private HashMap<Integer, Boolean> map;

    private Context mContext;

    /**
     * Handed to each holder at construction, so a listener set later does not reach holders
     * already built.
     */
    private MyItemClickListener mItemClickListener;

    /**
     * Provide a reference to views you need to display data in your item.
     */
    public class ItemViewHolderHead extends RecyclerView.ViewHolder {

        @Bind(R.id.guide_title)
        TextView guideTitle;

        public ItemViewHolderHead(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class ItemViewHolderSeries extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ser_item_top_img)
        ImageView serItemTopImg;
        @Bind(R.id.ser_item_top_text)
        TextView serItemTopText;

        /**
         * Copied from the adapter when the holder was made; if null, clicks on this row are
         * ignored.
         */
        private MyItemClickListener mListener;

        public ItemViewHolderSeries(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Looks the item up by the holder's position at click time and reports that item's
                // brandId with the position.
                mListener.onItemClick(v, mList.get(getPosition()).brandId, getPosition());
            }
        }
    }

    public class ItemViewHolderBrand extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ser_item_top_img)
        ImageView serItemTopImg;
        @Bind(R.id.ser_item_top_text)
        TextView serItemTopText;

        private MyItemClickListener mListener;

        public ItemViewHolderBrand(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, mList.get(getPosition()).brandId, getPosition());
            }
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.ser_item_img)
        ImageView serItemImg;
        @Bind(R.id.ser_item_text)
        TextView serItemText;
        @Bind(R.id.iv_selected_item)
        CheckBox ivSelectedItem;

        private MyItemClickListener mListener;

        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onItemClick(v, mList.get(getPosition()).brandId, getPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View v, int brandId, int pos);
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Single selection: every position is reset to false, then only the given one takes isChecked.
     * With five items, setItemChecked(2, true) leaves only position 2 true, and setItemChecked(2,
     * false) leaves none. It does not redraw, so the caller must notify the adapter.
     */
    public void setItemChecked(int position, boolean isChecked) {
        map.clear();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, false);
        }
        map.put(position, isChecked);
    }

    /**
     * Unboxes the stored flag, so the position must lie between 0 and the list size minus one as
     * last set by setList.
     */
    public boolean isItemChecked(int position){
        return map.get(position);
    }

    public SerAdapter(Context mContext) {
        mList = new ArrayList<>();
        this.mContext = mContext;
    }

    private int mBrandId;

    public void setBrandId(int brandId) {
        this.mBrandId = brandId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout and holder are chosen from viewType; every holder except the head attaches
        // the click listener.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ser_item_head_layout, parent, false);
            return new ItemViewHolderHead(view);
        } else if (viewType == TYPE_SERIES) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ser_item_series_layout, parent, false);
            return new ItemViewHolderSeries(view, mItemClickListener);
        } else if (viewType == TYPE_BRAND) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ser_item_brand_layout, parent, false);
            return new ItemViewHolderBrand(view, mItemClickListener);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.ser_item_layout, parent, false);
            return new ItemViewHolder(view, mItemClickListener);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by the view type, decides which views are filled from this
        // item.
        SerItem item = mList.get(position);
        View itemView = holder.itemView;

        if (holder instanceof ItemViewHolderHead) {
            ItemViewHolderHead headerHolder = (ItemViewHolderHead) holder;
            headerHolder.guideTitle.setText(item.text);
        } else if (holder instanceof ItemViewHolderSeries) {
            ItemViewHolderSeries singleHeildHolder = (ItemViewHolderSeries) holder;
            Glide.with(mContext)
                    .load(item.imageUrl)
                    .crossFade()
                    .placeholder(R.drawable.auction_no_data)
                    .into(singleHeildHolder.serItemTopImg);
            singleHeildHolder.serItemTopText.setText(item.text);
        } else if (holder instanceof ItemViewHolderBrand) {
            ItemViewHolderBrand mHeadHedilHolder = (ItemViewHolderBrand) holder;
            Glide.with(mContext)
                    .load(item.imageUrl)
                    .crossFade()
                    .placeholder(R.drawable.auction_no_data)
                    .into(mHeadHedilHolder.serItemTopImg);
            mHeadHedilHolder.serItemTopText.setText(item.text);
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder mNormalHeildHolder = (ItemViewHolder) holder;
            Glide.with(mContext)
                    .load(item.imageUrl)
                    .crossFade()
                    .placeholder(R.drawable.online_auction_logo)
                    .into(mNormalHeildHolder.serItemImg);
            mNormalHeildHolder.serItemText.setText(item.text);
            mNormalHeildHolder.ivSelectedItem.setChecked(isItemChecked(position));
            // Both branches set the checkbox and text color because recycled holders would
            // otherwise keep the previous row's state.
            if (isItemChecked(position)){
                mNormalHeildHolder.ivSelectedItem.setChecked(true);
                mNormalHeildHolder.serItemText.setTextColor(0xFFACB842);
            }else {
                mNormalHeildHolder.ivSelectedItem.setChecked(false);
                mNormalHeildHolder.serItemText.setTextColor(0xFF333333);
            }
            // The checkbox only displays state; disabling it leaves taps to the row's own click
            // listener.
            mNormalHeildHolder.ivSelectedItem.setClickable(false);
            mNormalHeildHolder.ivSelectedItem.setEnabled(false);
        }

        // Every row type, headers included, gets SuperSLiM grid params, so section fields are
        // always set.
        GridSLM.LayoutParams lp = GridSLM.LayoutParams.from(itemView.getLayoutParams());

        // Header rows span the full width with automatic start and end margins.
        if (item.isHeader) {
            lp.headerDisplay = 17;
            lp.width = GridSLM.LayoutParams.MATCH_PARENT;
            lp.headerEndMarginIsAuto = true;
            lp.headerStartMarginIsAuto = true;
        }

        // sectionManager 0 puts the section in a linear layout and anything else in a grid;
        // firstPosition ties the row to its section's header.
        lp.setSlm(item.sectionManager == LINEAR ? LinearSLM.ID : GridSLM.ID);
        lp.setColumnWidth(item.columnWidth);
        lp.setFirstPosition(item.sectionFirstPosition);

        itemView.setLayoutParams(lp);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type field becomes the viewType passed to onCreateViewHolder.
        return mList.get(position).type;
    }

    /**
     * Copies the given items into mList and rebuilds the map with false for each position, which
     * clears any selection. It does not notify the adapter.
     */
    public void setList(ArrayList<SerItem> list) {
        mList.clear();
        mList.addAll(list);
        map = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            map.put(i, false);
        }
    }

    /**
     * Scans in order and returns sectionFirstPosition of the first item whose headerIndex equals
     * section. If no item matches it returns 0, the same result as a section starting at position
     * 0.
     */
    public int getHeadPosition(int section) {
        for (SerItem item : mList) {
            if (section == item.headerIndex) {
                return item.sectionFirstPosition;
            }
        }
        return 0;
    }

}
