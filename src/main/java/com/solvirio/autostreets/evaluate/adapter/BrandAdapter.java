/*
 * Supplies a RecyclerView with a flat list of BrandItem entries, where each entry's own type field
 * picks between a header row and a clickable brand row. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder writes the entry's
 * subBrand text into whichever TextView ButterKnife bound for that row. Taps on brand rows reach
 * the listener passed to setOnItemClickListener, along with the row's position.
 */
package com.solvirio.autostreets.evaluate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.evaluate.util.BrandItem;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder, so one list index maps to one
     * row both for its layout choice and for its text.
     */
    private List<BrandItem> mList;
    /**
     * Compared against BrandItem.type; only TYPE_HEAD is tested, so TYPE_ITEM or any other value
     * produces a brand row.
     */
    public static int TYPE_HEAD = 101;
    public static int TYPE_ITEM = 102;
    private MyItemClickListener mItemClickListener;

    public BrandAdapter(Context context, List<BrandItem> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Call this before rows are created: each ItemViewHolder copies the listener in its
     * constructor, so holders built earlier keep the old one (or null).
     */
    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 各个Item创建各自的ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            // Header rows inflate with the parent's context while brand rows use mContext; both
            // pass false so the RecyclerView attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.series_list_item_head, parent, false);
            return new ItemViewHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.series_list_items, parent, false);
            return new ItemViewHolder(view, mItemClickListener);
        }

    }

    /**
     * 各个ViewHolder绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        View item = holder.itemView;
        // Both holder kinds display subBrand, so a header entry carries its section title in that
        // same field.
        BrandItem brandItem = mList.get(position);
        if (holder instanceof ItemViewHeaderHolder) {
            ItemViewHeaderHolder itemHeaderViewHolder = (ItemViewHeaderHolder) holder;
            itemHeaderViewHolder.brandHead.setText(brandItem.subBrand);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.brandItems.setText(brandItem.subBrand);
        }
    }

    /**
     * 数据的条目个数
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * item 的 type
     */
    @Override
    public int getItemViewType(int position) {
        BrandItem item = mList.get(position);
        return item.type;
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Item的 ViewHolder (一行数据)
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.brand_items)
        TextView brandItems;
        private final MyItemClickListener mItemClickListener;

        public ItemViewHolder(View itemView, MyItemClickListener itemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            mItemClickListener = itemClickListener;
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // Reports the layout position, which indexes mList directly because the adapter
                // adds no offset rows of its own.
                mItemClickListener.onItemClick(itemView, getLayoutPosition());
            }
        }
    }

    /**
     * Head 的 ViewHolder (一行数据)
     */
    public class ItemViewHeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.brand_head)
        TextView brandHead;

        public ItemViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
