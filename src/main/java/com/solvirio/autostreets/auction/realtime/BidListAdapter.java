/*
 * Shows a list of bids as plain text rows, with the user's own bids in a different color from the
 * others. The caller supplies the list through the notifyDataSetChanged overload, and getView
 * reads each row's content and isMine fields.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

import java.util.List;

/**
 * 竞价列表适配器
 */

class BidListAdapter extends BaseAdapter {

    private List<RealtimeAuctionBidPriceInfoBean.Bid> items = null;

    Context mContext = null;

    public BidListAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list keeps the current items but still refreshes the view. The adapter keeps the
     * caller's list reference rather than a copy.
     */
    public void notifyDataSetChanged(List<RealtimeAuctionBidPriceInfoBean.Bid> list) {

        if (list != null) {
            this.items = list;
        }
        super.notifyDataSetChanged();
    }


    public int getCount() {
        // Before the first list arrives, the adapter reports zero rows.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = new TextView(mContext);
            // Adding 0.5 before the int cast rounds the returned value to the nearest whole pixel;
            // for example, 22.5 becomes 23.
            int padding = (int) (Util.getPXWithDIP(mContext, 15f) + 0.5f);
            int padding_TB = (int) (Util.getPXWithDIP(mContext, 10f) + 0.5f);
            ((TextView) convertView).setPadding(padding, padding_TB, padding, 0);
        }

        ((TextView) convertView).setText(items.get(position).content);

        // The color is set on every call, not just when the row is created, because a recycled row
        // may still carry the other color.
        if (items.get(position).isMine) {
            ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.blue_356fc4));
        } else {
            ((TextView) convertView).setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return convertView;

    }
}
