package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One wheel of the region dialog: shows the names of the places, and takes a new list when the
 * wheel above it moves.
 */
public class RegionAdapter extends TextWheelAdapter {
    private List<PositionBean> mItems;

    public RegionAdapter(Context context, List<PositionBean> items) {
        super(context);
        mItems = items;
    }

    /** Shows another list, e.g. the cities of the province now chosen. */
    public void refresh(List<PositionBean> items) {
        mItems = items;
        notifyDataInvalidatedEvent();
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        ((TextView) view).setText(mItems.get(index).getName());
        return view;
    }
}
