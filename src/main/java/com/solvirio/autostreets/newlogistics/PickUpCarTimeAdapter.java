package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * One wheel of the pick-up time dialog: shows the given texts (days, hours or minutes).
 */
public class PickUpCarTimeAdapter extends TextWheelAdapter {
    private final List<String> mItems;

    public PickUpCarTimeAdapter(Context context, List<String> items) {
        super(context);
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.size();
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        ((TextView) view).setText(mItems.get(index));
        return view;
    }
}
