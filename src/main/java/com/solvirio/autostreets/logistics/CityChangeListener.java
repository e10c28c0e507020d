/*
 * Reacts to the city wheel turning. It highlights the new city and reloads the district wheel,
 * moving it back to the first district.
 */
package com.solvirio.autostreets.logistics;

import android.content.Context;

import com.solvirio.autostreets.newlogistics.PositionBean;
import com.solvirio.autostreets.newlogistics.RegionAdapter;
import com.solvirio.libs.wheelpicker.OnWheelChangedListener;
import com.solvirio.libs.wheelpicker.WheelView;

import java.util.List;

/** Another city: the district wheel takes its districts, from the first. */
class CityChangeListener implements OnWheelChangedListener {
    private final PositionPickerFragment fragment;
    private final RegionAdapter districts;

    CityChangeListener(PositionPickerFragment fragment, Context context, List<PositionBean> cities,
                       RegionAdapter districts) {
        this.fragment = fragment;
        this.districts = districts;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ((RegionAdapter) wheel.getViewAdapter()).setHighLightIndex(newValue);
        // The district list is rebuilt from fragment.getDistricts() once the city has changed.
        districts.refresh(fragment.getDistricts());
        districts.setHighLightIndex(0);
        // The wheel is put at index 0 to match the highlight just set on the refreshed list.
        fragment.districtWheel.setCurrentItem(0);
    }
}
