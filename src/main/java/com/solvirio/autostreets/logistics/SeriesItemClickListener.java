package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.auction.BaseAuction;

import java.util.List;

/** A tap on a car of the chooser ticks it, or takes the tick away. */
class SeriesItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final List<BaseAuction> cars;

    SeriesItemClickListener(Activity activity, List<BaseAuction> cars) {
        this.activity = activity;
        this.cars = cars;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cars != null && position < cars.size()) {
            ((ChooserAdapter) parent.getAdapter()).toggle(position);
        }
    }
}
