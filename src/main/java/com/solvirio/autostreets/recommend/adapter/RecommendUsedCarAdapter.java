/*
 * Lists recommended used cars, one recommend_used_car_item row per UsedCarBean, showing the title,
 * detail text, price, suggestion text and first photo. Data enters through setList or addList and
 * is read by index in onBindViewHolder and getItem. Rows report clicks to the listener with an
 * index shifted down by one for the list's header row.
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

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.recommend.bean.UsedCarBean;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendUsedCarAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<UsedCarBean> mList = new ArrayList<>();

    /**
     * Swaps in the caller's list without copying, so a later addList also grows the caller's own
     * list. Neither method notifies the RecyclerView.
     */
    public void setList(List<UsedCarBean> mList) {
        this.mList = mList;
    }

    /**
     * Appends to whichever list is current at the time of the call.
     */
    public void addList(List<UsedCarBean> mList) {
        this.mList.addAll(mList);
    }

    public RecommendUsedCarAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A no-op default, so clicks before setItemClickListener reach an empty method instead of
     * null.
     */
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

    /**
     * Meant for the index delivered by onItemClick; List.get rejects any index outside the list.
     */
    public UsedCarBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_used_car_item, viewGroup, false);
        return new RecommendUsedCarViewHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecommendUsedCarViewHolder holder = (RecommendUsedCarViewHolder) viewHolder;

        UsedCarBean mUsedCarBean = mList.get(i);

        holder.auctionSellname.setText(mUsedCarBean.getVehicleTittle());
        holder.auctionDetailBar.setText(mUsedCarBean.getAuctionDetailBarText(mUsedCarBean));
        // A hidden price shows the face2face text. Otherwise the price is divided by 10000.0 in
        // floating point, passed to DataUtil.round1 and followed by the ten_thousand_yuan unit;
        // for example, a price of 125000 gives 12.5 before round1.
        holder.auctionPrice.setText(mUsedCarBean.isHidden() ? Util.getString(R.string.face2face)
                : DataUtil.round1(mUsedCarBean.getPrice() / 10000.0) + Util.getString(R.string.ten_thousand_yuan));
        holder.auctionItemTail.setText(mUsedCarBean.getSuggestionPriceDetail());
        // The image address is the server image base plus the bean's first photo path, and
        // auction_no_data is the drawable passed along with it.
        ImageLoaderUtil.download(Proxyer.serverImageURL + mUsedCarBean.getFirstPhotoUrl(), holder.auctionIcon, R.drawable.auction_no_data);

    }


    public class RecommendUsedCarViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.auction_icon)
        ImageView auctionIcon;
        @Bind(R.id.auction_active)
        ImageView auctionActive;
        @Bind(R.id.auction_sellname)
        TextView auctionSellname;
        @Bind(R.id.auction_flag_label)
        TextView auctionFlagLabel;
        @Bind(R.id.auction_detail_bar)
        TextView auctionDetailBar;
        @Bind(R.id.auction_price)
        TextView auctionPrice;
        @Bind(R.id.auction_item_tail)
        TextView auctionItemTail;

        private MyItemClickListener mListener;

        public RecommendUsedCarViewHolder(View itemView, MyItemClickListener myItemClickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.mListener = myItemClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // For example, a getPosition() of 1 reaches the listener as 0, which is the index
            // getItem and mList use.
            if (mListener != null) {
                // Row 0 of the XRecyclerView is its refresh header.
                mListener.onItemClick(v, getPosition() - 1);
            }
        }


    }


    @Override
    public int getItemCount() {
        // Returns 0 when setList was given null.
        return mList == null ? 0 : mList.size();
    }
}
