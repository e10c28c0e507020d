/*
 * Backs the right-hand list of FilterItem choices with the same row layout and drawing rules as
 * FilterAdapter, but carries no tab number. selectItem sets each item's selected flag from a key
 * match, or clears every flag when given null, and then asks the list to redraw. Items are marked
 * in place, so the caller's list objects carry the selection.
 */
package com.solvirio.autostreets.groupon.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;

import java.util.List;

public class FilterRightAdapter extends BaseFilterAdapter<FilterItem> {
    private FilterItem selectedItem;

    public FilterRightAdapter(Context context, List<FilterItem> items) {
        super(context, items);
    }

    /** Marks the item with the same key as selected; null clears the selection. */
    public void selectItem(FilterItem item) {
        if (item == null) {
            for (FilterItem fi : getItems()) {
                fi.setSelected(false);
            }
        } else {
            // The field is only updated here, so after a null call it still holds the item chosen
            // before.
            this.selectedItem = item;
            for (FilterItem fi : getItems()) {
                boolean selected;
                // Items whose key matches by == are selected and the rest cleared, so more than
                // one row can show as selected if keys repeat.
                if (fi.getKey() == this.selectedItem.getKey()) {
                    selected = true;
                } else {
                    selected = false;
                }
                fi.setSelected(selected);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterRightAdapter$ViewHolder vh;
        // A row is inflated only when nothing can be recycled; the holder is stored in the tag for
        // reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.filter_view_list_item, null);
            vh = new FilterRightAdapter$ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (FilterRightAdapter$ViewHolder) convertView.getTag();
        }
        FilterItem item = getItem(position);
        vh.tvTitle.setText(item.getValue());
        // getLogoUrl must not be null; visibility is set on both branches (0 visible, 8 gone) so a
        // recycled row loses the previous item's logo and mark.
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
