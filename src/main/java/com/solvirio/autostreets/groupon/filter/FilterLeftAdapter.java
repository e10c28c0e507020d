/*
 * Supplies a RecyclerView menu of CityFilter entries, each row labelled with the entry's type. The
 * selected entry gets green text on a white background and the rest get default colors. selectItem
 * marks every entry whose type equals the chosen one and redraws all rows, and row taps go to the
 * listener that each holder receives when it is created.
 */
package com.solvirio.autostreets.groupon.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.List;

public class FilterLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    private List<CityFilter> items;
    private OnItemClickListener onItemClickListener;
    private CityFilter selectedItem;

    public FilterLeftAdapter(Context context, List<CityFilter> items) {
        this.items = new ArrayList<>();
        this.context = context;
        // The caller's list is kept by reference, so changes made outside show up after the next
        // notify; a null list fails in getItemCount.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // setOnItemClickListener has to be called before rows are created, because each holder
        // copies the listener at this point.
        return new FilterLeftAdapter$ItemViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.filter_menu_item, parent, false), this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterLeftAdapter$ItemViewHolder vh = (FilterLeftAdapter$ItemViewHolder) holder;
        CityFilter item = this.items.get(position);
        vh.tvTitle.setText(item.getType());
        // Both paths set the text and background color, because a recycled holder keeps whatever
        // colors the entry last bound to it left.
        if (item.isSelected()) {
            vh.tvTitle.setTextColor(this.context.getResources().getColor(R.color.btn_green_bg));
            vh.llRootView.setBackgroundColor(this.context.getResources().getColor(R.color.white_bg));
            return;
        }
        vh.tvTitle.setTextColor(this.context.getResources().getColor(R.color.text_default));
        vh.llRootView.setBackgroundColor(this.context.getResources().getColor(R.color.bg_default));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void selectItem(CityFilter item) {
        this.selectedItem = item;
        for (CityFilter fi : getItems()) {
            // Matching is by type string: a null selection or an entry with a null type throws,
            // and entries that share a type all end up selected.
            fi.setSelected(fi.getType().equals(this.selectedItem.getType()));
        }
        notifyDataSetChanged();
    }

    public List<CityFilter> getItems() {
        return this.items;
    }
}
