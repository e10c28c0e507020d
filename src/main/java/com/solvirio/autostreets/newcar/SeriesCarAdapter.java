/*
 * Reads its rows straight from the fragment's carList on every call, so it holds no list of its
 * own and always shows whatever list the fragment has at that moment; a null list counts as zero
 * rows. Each row reuses the model-row layout with the picture hidden and shows selledName and
 * getModelPrice.
 */
package com.solvirio.autostreets.newcar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;

/** The rows of a series' model list: each model of the fragment's list with its name and price. */
class SeriesCarAdapter extends BaseAdapter {
    private final SeriesCarFragment fragment;
    private final Activity activity;

    SeriesCarAdapter(SeriesCarFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return fragment.carList == null ? 0 : fragment.carList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.carList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.selected_car_item, null);
            // The picture is hidden only when a view is inflated, and every view this adapter uses
            // is inflated here, so recycled views stay without a picture too.
            convertView.findViewById(R.id.selectd_car_image).setVisibility(View.GONE);
        }
        // getView is only asked for positions below getCount, which is 0 when carList is null.
        SelectedCar car = fragment.carList.get(position);
        ((TextView) convertView.findViewById(R.id.selected_car_brand)).setText(car.selledName);
        ((TextView) convertView.findViewById(R.id.selected_car_price)).setText(car.getModelPrice());
        return convertView;
    }
}
