/*
 * Feeds a filter-option list from one of two sources: an array of key/value options or a list of
 * brand logos, whichever was last passed to a notifyDataSetChanged overload. Setting one source
 * clears the other, so getCount and getView only ever read a single source. Each row gets a label,
 * an optional logo and a selection flag, and the row at mSelectIndex is highlighted. getItem and
 * getItemId return fixed placeholders, so callers track rows by position themselves.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.usedcar.Logo;
import com.solvirio.libs.utils.ImageLoaderUtil;

import java.util.List;

class RealtimeAuctionConditionAdapter extends BaseAdapter {
    private KeyValueBean[] items = null;

    private List<Logo> brands = null;
    Context mContext = null;

    int mSelectIndex = 0;

    public RealtimeAuctionConditionAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null array leaves the previous data and selection untouched but still triggers a redraw.
     */
    public void notifyDataSetChanged(KeyValueBean[] items, int selectIndex) {

        if (items != null) {
            this.items = items;
            brands = null;
            this.mSelectIndex = selectIndex;
        }
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(List<Logo> brands, int selectIndex) {
        if (brands != null) {
            this.brands = brands;
            items = null;
            this.mSelectIndex = selectIndex;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Only stores the index and does not redraw; a notifyDataSetChanged call is needed before the
     * highlight moves.
     */
    public void setSelectionIndex(int index) {
        this.mSelectIndex = index;
    }

    @Override
    public int getCount() {
        // Brands are checked first; after either overload runs, at most one source is non-null.
        if (items == null && brands == null) {
            return 0;
        } else if (brands != null) {
            return brands.size();
        }
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows keep whatever the previous row set, so every branch below resets the logo
        // visibility, text and colour.
        if (view == null) {
            view = View.inflate(mContext, R.layout.condition_item, null);
        }
        TextView title = (TextView) view.findViewById(R.id.condition_label);
        ImageView logo = (ImageView) view.findViewById(R.id.condition_icon);
        View flag = view.findViewById(R.id.condition_flag);
        if (brands != null) {
            Logo data = brands.get(position);
            // Brands without a logo URL hide the icon, so a recycled row never shows another
            // brand's image.
            if (data.logoUrl != null) {
                logo.setVisibility(View.VISIBLE);
                ImageLoaderUtil.download(
                        data.logoUrl,
                        logo,
                        0);
            } else
                logo.setVisibility(View.GONE);
            title.setText(data.name);
        } else {
            logo.setVisibility(View.GONE);
            title.setText(items[position].value);
        }

        // With lists built by RealtimeAuctionConditionBean.creatCondition, index 0 is the leading
        // catch-all entry, so the default selection of 0 highlights it.
        if (position == mSelectIndex) {
            title.setTextColor(mContext.getResources().getColor(R.color.green_346EC4));
            flag.setVisibility(View.VISIBLE);
        } else {
            title.setTextColor(mContext.getResources().getColor(R.color.black));
            flag.setVisibility(View.GONE);
        }
        return view;
    }
}
