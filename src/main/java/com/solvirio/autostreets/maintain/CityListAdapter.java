/*
 * Backs one column of the filter. setData swaps in a list and redraws it. Each row is a TextView
 * whose selected state follows the entry's selected flag. The adapter keeps the list it is given,
 * so flags changed on those entries show after notifyDataSetChanged.
 */
package com.solvirio.autostreets.maintain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.List;

/** A column of dictionary entries; the picked one is highlighted. */
public class CityListAdapter extends BaseAdapter {
    private final Context context;
    private List<CityItem> data = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CityItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<CityItem> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CityItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView, because both new and recycled views are cast
        // to one.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.maintain_city_item, parent, false));
        CityItem item = getItem(position);
        view.setText(item.name);
        // The entry's selected flag becomes the view's selected state, which state-based drawables
        // and colors in the row can show.
        view.setSelected(item.selected);
        return view;
    }
}
