/*
 * Reacts to the province wheel turning. The city wheel gets the new province's cities, the
 * district wheel is reloaded, and both are set back to their first item with matching highlights.
 */
package com.solvirio.autostreets.logistics;

import android.content.Context;

import com.solvirio.autostreets.newlogistics.PositionBean;
import com.solvirio.autostreets.newlogistics.RegionAdapter;
import com.solvirio.libs.wheelpicker.OnWheelChangedListener;
import com.solvirio.libs.wheelpicker.WheelView;

import java.util.List;

/** Another province: the city and district wheels take its cities, from the first. */
class ProvinceChangeListener implements OnWheelChangedListener {
    private final PositionPickerFragment fragment;
    private final List<PositionBean> provinces;
    private final RegionAdapter cities;
    private final RegionAdapter districts;

    ProvinceChangeListener(PositionPickerFragment fragment, Context context, List<PositionBean> provinces,
                           RegionAdapter cities, RegionAdapter districts) {
        this.fragment = fragment;
        this.provinces = provinces;
        this.cities = cities;
        this.districts = districts;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ((RegionAdapter) wheel.getViewAdapter()).setHighLightIndex(newValue);
        // newValue is the index into the same provinces list the wheel shows. Its children become
        // the city rows.
        cities.refresh(provinces.get(newValue).children);
        cities.setHighLightIndex(0);
        // The city wheel is reset before the districts are fetched, so any lookup through that
        // wheel sees the new first city.
        fragment.cityWheel.setCurrentItem(0);
        // The districts are refreshed after the cities, since they follow the city now shown
        // first.
        districts.refresh(fragment.getDistricts());
        districts.setHighLightIndex(0);
        fragment.districtWheel.setCurrentItem(0);
    }
}
