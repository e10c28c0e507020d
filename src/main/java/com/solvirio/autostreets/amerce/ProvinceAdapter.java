/*
 * Shows each entry of the owning ProvinceFlagActivity's dataSource as a centred, padded text cell,
 * drawing the entry at selectedIndex with the highlighted background. The adapter keeps no data of
 * its own and reads both fields from the activity each time a cell is bound, so a new selection
 * only shows once the grid rebinds its views.
 */
package com.solvirio.autostreets.amerce;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/**
 * The province flags of a ProvinceFlagActivity's grid, with its selected one marked.
 */
public class ProvinceAdapter extends BaseAdapter {
    private final ProvinceFlagActivity mActivity;

    public ProvinceAdapter(Context context) {
        // The context must be a ProvinceFlagActivity, or this cast throws ClassCastException.
        mActivity = (ProvinceFlagActivity) context;
    }

    @Override
    public int getCount() {
        // A null dataSource counts as zero items, so the grid never calls getItem or getView.
        return mActivity.dataSource == null ? 0 : mActivity.dataSource.length;
    }

    @Override
    public Object getItem(int position) {
        return mActivity.dataSource[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView and creates one only when there is none to reuse.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mActivity);
        // Ten density-independent pixels in real pixels, e.g. density 2.0 gives 20 px on every
        // side.
        int padding = (int) (10 * mActivity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(mActivity.dataSource[position]);
        view.setBackgroundResource(position == mActivity.selectedIndex
                ? R.drawable.round_rectangle_bg : R.drawable.round_rectangle_bg_normal);
        return view;
    }
}
