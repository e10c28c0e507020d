/*
 * Shows brand group-buy rows and picks a row kind from each item's status string. An item whose
 * status equals the signing-state string gets a clickable row that opens BrandDetailActivity with
 * its activity code. Any other item gets a DisabledItemViewHolder, which is dimmed, with money and
 * count hidden. Both kinds inflate the same layout, so only the holder class tells them apart in
 * onBindViewHolder.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.bean.BrandIndexActivityMainVosBean;
import com.solvirio.libs.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    public BrandGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * setItems stores the caller's list reference itself, so later changes to that list show here
     * once the adapter is notified.
     */
    private List<BrandIndexActivityMainVosBean> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        String status = items.get(i).getStatusString();
        if (status.equals(context.getString(R.string.groupon_status_signing)))
            return 101;
        else
            return 102;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType==101){
            View view = LayoutInflater.from(context).inflate(R.layout.groupon_brand_list_item, parent, false);
            viewHolder = new BrandGroupAdapter$ItemViewHolder(this, view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.groupon_brand_list_item, parent, false);
            viewHolder = new DisabledItemViewHolder(this, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BrandIndexActivityMainVosBean item = items.get(i);
        // This cast works for both view types, because DisabledItemViewHolder extends the item
        // holder.
        BrandGroupAdapter$ItemViewHolder viewHolder = (BrandGroupAdapter$ItemViewHolder) holder;
        ImageLoader.display("http://images.site.example/" + item.getPhotoUrl(), viewHolder.ivImage, R.drawable.groupon_brand_default);
        viewHolder.tvName.setText(item.getActivityName());
        viewHolder.tvCity.setText(item.getCity());
        PriceTextHelper.setPrice(context, viewHolder.tvMoney, item.getTotalSaveMoney());
        // This uses the same coloring as the detail screen: from index 5 up to the last character
        // in the highlight color, and the last character in the suffix color.
        Spannable span = new SpannableString(context.getString(R.string.groupon_signed_count)+" "+item.getSignInNum()+context.getString(R.string.groupon_people_suffix));
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.groupon_highlight_color)), 5,
                span.length()-1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.groupon_suffix_color)),
                span.length()-1, span.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        viewHolder.tvNumber.setText(span);
        String statusString = item.getStatusString();
            // Items in other states are shown dimmed and are not clickable
            if (holder instanceof DisabledItemViewHolder){
                // Holders are reused only within their own view type, so these dimming changes
                // never reach a clickable row and never need undoing.
                viewHolder.tvMoney.setVisibility(View.INVISIBLE);
                viewHolder.tvNumber.setVisibility(View.INVISIBLE);
                viewHolder.layout.setAlpha(0.5f);
                viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.groupon_disabled_color));
            }else{
                // A new listener on each bind ties the tap to the item now bound to this row.
                viewHolder.layout.setOnClickListener(new BrandItemClickListener(this,item));
            }
        viewHolder.tvStatus.setText(statusString);
    }

    public void setItems(List<BrandIndexActivityMainVosBean> items) {
        // This does not notify the adapter; the caller has to do that.
        this.items = items;
    }

    /** A row of a group buy that can't be joined now: dimmed and not clickable. */
    static class DisabledItemViewHolder extends BrandGroupAdapter$ItemViewHolder {
        DisabledItemViewHolder(BrandGroupAdapter adapter, View itemView) {
            super(adapter, itemView);
        }
    }

    /** A row tap opens the brand group buy's detail. */
    static class BrandItemClickListener implements View.OnClickListener {
        private final BrandGroupAdapter adapter;
        private final BrandIndexActivityMainVosBean item;

        BrandItemClickListener(BrandGroupAdapter adapter, BrandIndexActivityMainVosBean item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(adapter.context, BrandDetailActivity.class);
            intent.putExtra("activityCode", item.getActivityCode());
            adapter.context.startActivity(intent);
        }
    }
}
