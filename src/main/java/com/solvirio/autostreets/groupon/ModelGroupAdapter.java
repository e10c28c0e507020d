/*
 * Lists model group-buy activities in a RecyclerView from a list given through setItems. Each
 * row's status string decides its view type: the localized begin status gives IS_BEGIN and a plain
 * item holder, and any other status gives IS_FREE and an ItemFreeViewHolder. Both types inflate
 * the same row layout and are filled the same way. onBindViewHolder then dims free rows and hides
 * their count, and makes begin rows open ModelDetailActivity with the row's activityCode.
 */
package com.solvirio.autostreets.groupon;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.groupon.bean.ModelIndexActivityMainVosBean;
import com.solvirio.libs.image.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ModelGroupAdapter extends RecyclerView.Adapter {
    private static final int IS_BEGIN = 101;
    private static final int IS_FREE = 102;
    private List<ModelIndexActivityMainVosBean> items = new ArrayList<>();
    Context mContext;

    public ModelGroupAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The status must match the begin string resource exactly, so the comparison follows
        // whichever localized text that resource has.
        return items.get(position).getStatusString().equals(mContext.getString(R.string.begin)) ? IS_BEGIN : IS_FREE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.model_home_group_list, parent, false);
        // RecyclerView reuses holders only within one view type, so a dimmed free holder is never
        // rebound to a begin row. That is why alpha, visibility and the listener are never reset
        // in onBindViewHolder.
        return viewType == IS_BEGIN ? new ModelGroupAdapter$ItemViewHolder(this, v) : new ItemFreeViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ModelIndexActivityMainVosBean item = items.get(position);
        // The cast holds for both view types because ItemFreeViewHolder is a subclass of this
        // holder.
        ModelGroupAdapter$ItemViewHolder viewHolder = (ModelGroupAdapter$ItemViewHolder) holder;
        ImageLoader.displayImage("http://images.example/" + item.getPhotoUrl(),
                viewHolder.ivImage, R.drawable.model_group_default);
        viewHolder.tvName.setText(item.getActivityName());
        viewHolder.tvCity.setText(item.getCity());
        // The end date is given in epoch milliseconds and formatted as yyyy-MM-dd in the device's
        // default time zone; for example, 0 shows 1970-01-01 when that zone is UTC.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setTimeInMillis(item.getEndDate());
        Date date = calendar.getTime();
        String dateString = sdf.format(date);
        viewHolder.tvDate.setText(dateString);
        // Unlike the detail screen, the missing count comes straight from getNeedNum and the
        // sign-up count from getSignInNum. The spans use the same fixed positions as there: 6 for
        // the count, then 4 characters of labels.
        int need = item.getNeedNum();
        SpannableString str;
        if (need > 0) {
            String sNeed = Integer.toString(need);
            String sNum = Integer.toString(item.getSignInNum());
            str = new SpannableString(mContext.getString(R.string.groupon_attention) + " " + sNum +
                    mContext.getString(R.string.number) + mContext.getString(R.string.still_need) +
                    sNeed + mContext.getString(R.string.group_people));
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), 6, 6 + sNum.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 6 + sNum.length(), 6 + sNum.length() + 4,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), 6 + sNum.length() + 4, 6 + sNum.length() + 4 + sNeed.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), str.length() - 4, str.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            String sNum = Integer.toString(item.getSignInNum());
            str = new SpannableString(mContext.getString(R.string.groupon_attention) + " " + sNum +
                    mContext.getString(R.string.number));
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.green)), 6, 6 + sNum.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            str.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue)), 6 + sNum.length(), str.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        viewHolder.tvNumber.setText(str);
        // Free rows keep the count text set above but make it invisible, so the row still reserves
        // its space.
        if (holder instanceof ItemFreeViewHolder) {
            viewHolder.layout.setAlpha(0.5f);
            viewHolder.tvNumber.setVisibility(View.INVISIBLE);
        } else {
            // The listener captures this position's item, so each rebind of a begin holder
            // replaces it with one for the new item.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ModelDetailActivity.class);
                    intent.putExtra("activityCode", item.getActivityCode());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Stores the given list reference as is and sends no change notification.
     */
    public void setItems(List<ModelIndexActivityMainVosBean> items) {
        this.items = items;
    }

    /** A row of a group buy that can't be joined now: dimmed and not clickable. */
    static class ItemFreeViewHolder extends ModelGroupAdapter$ItemViewHolder {
        ItemFreeViewHolder(ModelGroupAdapter adapter, View itemView) {
            super(adapter, itemView);
        }
    }
}
