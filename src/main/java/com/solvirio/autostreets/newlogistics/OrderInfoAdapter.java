/*
 * Shows a list of OrderInfoBean entries in a RecyclerView, one title and value pair per row. Each
 * row is inflated from item_order_info, and ButterKnife fills the holder's two TextViews in the
 * holder's constructor; onBindViewHolder then copies the bean at that position into them.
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
import com.solvirio.autostreets.entity.OrderInfoBean;

import java.util.List;

public class OrderInfoAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<OrderInfoBean> mOrderInfoList;

    public OrderInfoAdapter(Context context, List<OrderInfoBean> orderInfoList) {
        this.mContext = context;
        // The list is kept by reference, so the caller's later changes to it show up once the
        // adapter is notified.
        this.mOrderInfoList = orderInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_info, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        OrderInfoBean orderInfoBean = mOrderInfoList.get(position);
        itemViewHolder.bindHolder(orderInfoBean);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data is available.
        return mOrderInfoList == null ? 0 : mOrderInfoList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_title)
        TextView tvOrderTitle;
        @Bind(R.id.tv_order_value)
        TextView tvOrderValue;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Must run before bindHolder, since both TextView fields are null until ButterKnife
            // fills them.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The bean's title and value are shown exactly as given, with no formatting.
         */
        public void bindHolder(OrderInfoBean orderInfoBean) {
            tvOrderTitle.setText(orderInfoBean.getOrderTitle());
            tvOrderValue.setText(orderInfoBean.getOrderValue());
        }
    }

}
