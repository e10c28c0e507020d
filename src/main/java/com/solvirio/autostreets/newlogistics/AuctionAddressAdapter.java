/*
 * Shows AuctionAddressBean entries as rows of auction name and place, and reports a tapped row's
 * adapter position through MyItemClickListener. The constructor stores the caller's list itself,
 * and AuctionAddressActivity appends pages to that list and then calls notifyDataSetChanged.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AuctionAddressBean;

import java.util.List;

public class AuctionAddressAdapter extends RecyclerView.Adapter<AuctionAddressAdapter.MyViewHolder> {
    private Context                          mContext;
    private MyItemClickListener              mItemClickListener;
    private List<AuctionAddressBean> mList;

    public AuctionAddressAdapter(Context mContext, List<AuctionAddressBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convenView = LayoutInflater.from(mContext).inflate(R.layout.item_auction_addr, parent, false);
        // Row clicks are wired in onBindViewHolder, which reads mItemClickListener at click time,
        // so a listener set after holders exist still works.
        return new MyViewHolder(convenView, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        AuctionAddressBean itemData = mList.get(position);
        // A null entry is skipped without touching the row's views.
        if (itemData == null) {
            return;
        }
        holder.tvAuction.setText(itemData.getAuctionName());
        holder.tvAuctionAddr.setText(itemData.getAuctionPlace());
        // The click reports the position captured at bind time, and the activity uses it to index
        // mAddressList.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_auction) TextView tvAuction;
        @Bind(R.id.tv_auction_addr) TextView tvAuctionAddr;

        public MyViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int postion);
    }
}
