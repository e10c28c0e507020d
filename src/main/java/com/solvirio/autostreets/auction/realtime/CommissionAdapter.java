/*
 * Feeds commission prices to a list view, either collapsed to the first entry or showing all of
 * them. getCount decides how many rows exist from the isShowAll flag and the list size. getView
 * fills a recycled row with the price at that position. Neither setList nor setShowAll calls
 * notifyDataSetChanged, so the caller has to call it for the list to refresh.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.List;

class CommissionAdapter extends BaseAdapter {
    private List<CommissionBean> items = null;
    Context mContext = null;
    /**
     * A single holder shared by all getView calls; it is reassigned on each call and points at the
     * row being filled.
     */
    ViewHolder holder = null;
    public boolean isShowAll = false;

    public boolean isShowAll() {
        return isShowAll;
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    public CommissionAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CommissionBean> commissionBeans) {
        items = commissionBeans;
    }


    @Override
    public int getCount() {
        if (isShowAll) {
            return items == null ? 0 : items.size();
        } else {
            if (items == null) {
                return 0;
            }
            // When collapsed, the count is capped at one: 3 items give 1 row, 1 item gives 1, and
            // an empty list gives 0.
            return items.size() > 1 ? 1 : items.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // There is no null or range check here, so only positions below getCount are valid.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and tagged with its holder; a recycled row gets its holder back
        // from the tag, which skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commsion, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_commsion);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).getPrice());
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
