/*
 * Feeds a car chooser's list. setItems replaces the cars and clears all ticks, and toggle flips
 * one row's tick and redraws. getCheckedItems collects the ticked cars in list order for the
 * caller. Ticks are kept by row position, so they belong to the list they were made on.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.BaseAuction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a car chooser: each car's title, its plate (with showPlate) and, with checkable, a
 * tick that a tap on the row turns on or off.
 */
public class ChooserAdapter extends BaseAdapter {
    private final Activity activity;
    private final Context context;
    private final boolean showPlate;
    private final boolean checkable;
    /**
     * Never null: setItems swaps null for an empty list.
     */
    private List<BaseAuction> items = new ArrayList<>();
    /**
     * Row positions that are ticked, not the cars themselves.
     */
    private final Set<Integer> checked = new HashSet<>();

    public ChooserAdapter(Activity activity, Context context, boolean showPlate, boolean checkable) {
        this.activity = activity;
        this.context = context;
        this.showPlate = showPlate;
        this.checkable = checkable;
    }

    /** Shows these cars, none ticked; null shows none. */
    public void setItems(List<BaseAuction> items) {
        this.items = items == null ? new ArrayList<BaseAuction>() : items;
        // Positions from the old list would point at other cars, so the ticks are dropped.
        checked.clear();
        notifyDataSetChanged();
    }

    void toggle(int position) {
        // A failed remove means the row was unticked, so it gets added. For example, with {1},
        // toggle(1) gives {} and toggle(3) gives {1, 3}. Without checkable nothing changes, but
        // the list still redraws.
        if (checkable && !checked.remove(position)) {
            checked.add(position);
        }
        notifyDataSetChanged();
    }

    /** The ticked cars, in list order. */
    List<BaseAuction> getCheckedItems() {
        // Walks positions 0 to size−1, so the order follows the list, not the order of tapping.
        List<BaseAuction> cars = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checked.contains(i)) {
                cars.add(items.get(i));
            }
        }
        return cars;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BaseAuction getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position is the id, as the list has no stable key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old state, so the plate visibility, text and tick are set on
        // every call.
        View view = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.logistics_chooser_item, parent, false);
        BaseAuction car = items.get(position);
        ((TextView) view.findViewById(R.id.car_name)).setText(car.getAuctionName());
        TextView plate = (TextView) view.findViewById(R.id.car_license);
        plate.setVisibility(showPlate ? View.VISIBLE : View.GONE);
        // A missing plate is formatted as an empty string rather than null.
        plate.setText(context.getString(R.string.chooser_plate, car.getLicenseCode() == null ? "" : car.getLicenseCode()));
        CheckBox tick = (CheckBox) view.findViewById(R.id.cb_check);
        tick.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The box reflects the set; taps reach the set only through toggle.
        tick.setChecked(checked.contains(position));
        return view;
    }
}
