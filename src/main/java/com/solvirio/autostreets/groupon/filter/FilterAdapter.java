/*
 * Feeds a ListView with the choices of one filter tab: getView fills a recycled row with the
 * item's label, shows the logo only when the item has a logo URL, and gives the selected item
 * green text and a visible select mark. selectItem rewrites every item's selected flag and asks
 * the list to redraw. filterType records which tab the list belongs to, so FilterView knows which
 * label and stored selection to change.
 */
package com.solvirio.autostreets.groupon.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;

import java.util.List;

public class FilterAdapter extends BaseFilterAdapter<FilterItem> {
    private FilterItem selectedItem;
    /**
     * Tab number as FilterView reads it: 0 city, 1 brand, 2 other; the two-argument constructor
     * leaves it at 0.
     */
    private int filterType;

    public FilterAdapter(Context context, List<FilterItem> items) {
        super(context, items);
    }

    public FilterAdapter(Context context, List<FilterItem> items, int filterType) {
        super(context, items);
        this.filterType = filterType;
    }

    /**
     * The item must not be null, since its key is read for each comparison; every item whose key
     * matches by == is marked selected and all others are cleared.
     */
    public void selectItem(FilterItem item) {
        this.selectedItem = item;
        for (FilterItem fi : getItems()) {
            boolean selected;
            if (fi.getKey() == this.selectedItem.getKey()) {
                selected = true;
            } else {
                selected = false;
            }
            fi.setSelected(selected);
        }
        notifyDataSetChanged();
    }

    public int getFilterType() {
        return this.filterType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterAdapter$ViewHolder vh;
        // A row is inflated only when there is none to recycle; its holder travels in the view's
        // tag so later calls skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.filter_view_list_item, null);
            vh = new FilterAdapter$ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (FilterAdapter$ViewHolder) convertView.getTag();
        }
        FilterItem item = getItem(position);
        vh.tvTitle.setText(item.getValue());
        // getLogoUrl must not return null here; both branches set visibility (0 visible, 8 gone)
        // because a recycled row still shows the previous item's state.
        if (!item.getLogoUrl().isEmpty()) {
            vh.ivLogo.setVisibility(0);
        } else {
            vh.ivLogo.setVisibility(8);
        }
        if (item.isSelected()) {
            vh.tvTitle.setTextColor(this.context.getResources().getColor(R.color.btn_green_bg));
            vh.ivImage.setVisibility(0);
        } else {
            vh.tvTitle.setTextColor(this.context.getResources().getColor(R.color.text_grey));
            vh.ivImage.setVisibility(8);
        }
        return convertView;
    }
}
