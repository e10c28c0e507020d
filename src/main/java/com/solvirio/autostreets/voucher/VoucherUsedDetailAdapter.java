/*
 * Feeds a RecyclerView from a list of VoucherUsedDetailItem rows with a single view type, each row
 * inflated from voucher_used_detail_items and filled by ItemViewHolder.bindHolder. The list starts
 * empty, so nothing shows until setList is called.
 */
package com.solvirio.autostreets.voucher;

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

import java.util.ArrayList;
import java.util.List;

public class VoucherUsedDetailAdapter extends RecyclerView.Adapter {


    private List<VoucherUsedDetailItem> mList = new ArrayList<>();

    public VoucherUsedDetailAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Keeps the caller's list itself, not a copy, and asks the RecyclerView to redraw every row.
     */
    public void setList(List<VoucherUsedDetailItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.voucher_used_detail_items, parent, false);
        return new VoucherUsedDetailAdapter.ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VoucherUsedDetailAdapter.ItemViewHolder) holder).bindHolder(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.voucher_used_item_icon)
        ImageView voucherUsedItemIcon;
        @Bind(R.id.voucher_used_item_title)
        TextView voucherUsedItemTitle;
        @Bind(R.id.voucher_used_item_content)
        TextView voucherUsedItemContent;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the three fields through the generated binder, and bindHolder needs them set.
            ButterKnife.bind(this, itemView);
        }

        public void bindHolder(final VoucherUsedDetailItem item) {
            voucherUsedItemTitle.setText(item.getTitle());
            voucherUsedItemContent.setText(item.getContent());
            // getIcon is used as a drawable resource id, like the ones showOrder in the activity
            // sets.
            voucherUsedItemIcon.setImageResource(item.getIcon());
        }
    }
}
