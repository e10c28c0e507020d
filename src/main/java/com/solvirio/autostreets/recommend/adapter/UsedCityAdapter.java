/*
 * Shows a sectioned list of SerItem entries, in which each item's type field decides whether it
 * renders as a title header or as an image-and-text row. getItemViewType hands that type to
 * onCreateViewHolder, which inflates the matching layout, and onBindViewHolder fills the holder
 * from the same list index. getHeadPosition maps a header index to where its section starts.
 */
package com.solvirio.autostreets.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.network.Proxyer;

import java.util.ArrayList;
import java.util.List;

public class UsedCityAdapter extends RecyclerView.Adapter {

    /**
     * Only TYPE_HEAD is tested. Any other type, including TYPE_NORMAL, becomes an image-and-text
     * row.
     */
    public static int TYPE_HEAD = 101;
    public static int TYPE_NORMAL = 102;
    private Context mContext;
    private List<SerItem> mList = new ArrayList<>();

    /**
     * Swaps the reference without copying and without notifying the RecyclerView.
     */
    public void setList(List<SerItem> list) {
        this.mList = list;
    }

    public UsedCityAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private MyItemClickListener mItemClickListener = new MyItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {

        }
    };

    public interface MyItemClickListener {
        public void onItemClick(View view, int postion);
    }

    public void setItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEAD) {//如果是headview，使用另一个布局
            View view = LayoutInflater.from(mContext).inflate(R.layout.ser_item_head_layout, viewGroup, false);
            return new ItemViewHolderHead(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.used_select_brand_item, viewGroup, false);
            return new UsedSelectBrandViewHolder(view, mItemClickListener);
        }
    }

    /**
     * Does a linear search for the first item whose headerIndex equals index and returns that
     * item's sectionFirstPosition; if that item has sectionFirstPosition 12, the result is 12.
     * With no match it returns 0, the same value as a section starting at the top.
     */
    public int getHeadPosition(int index) {
        for (SerItem entity : mList) {
            if (index == entity.headerIndex) {
                return entity.sectionFirstPosition;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SerItem mSerItem = mList.get(i);
        // Chooses the branch by holder class rather than by type. This matches onCreateViewHolder
        // because both follow the same item's type.
        if (viewHolder instanceof ItemViewHolderHead) {
            ((ItemViewHolderHead) viewHolder).guideTitle.setText(mSerItem.text);
        } else {
            UsedSelectBrandViewHolder mHolder = (UsedSelectBrandViewHolder) viewHolder;
            // The address is the server image base plus imageUrl. The placeholder shows while
            // Glide loads, and crossFade fades the loaded image in.
            Glide.with(mContext).load(Proxyer.serverImageURL + mSerItem.imageUrl).crossFade().placeholder(R.drawable.auction_no_data)
                    .into(mHolder.serItemImg);
            mHolder.serItemText.setText(mSerItem.text);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).type;
    }

    public class UsedSelectBrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ser_item_img)
        ImageView serItemImg;
        @Bind(R.id.ser_item_text)
        TextView serItemText;

        private MyItemClickListener mListener;

        public UsedSelectBrandViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.mListener = myItemClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // The position is passed as RecyclerView reports it, so it counts header rows too.
                mListener.onItemClick(v, getPosition());
            }
        }


    }

    /**
     * No click listener is set, so taps on header rows are not reported.
     */
    public class ItemViewHolderHead extends RecyclerView.ViewHolder {
        @Bind(R.id.guide_title)
        TextView guideTitle;

        public ItemViewHolderHead(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
