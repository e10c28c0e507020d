/*
 * Keeps the district wheel's highlight on the district now centred. No other wheel depends on the
 * district.
 */
package com.solvirio.autostreets.logistics;

import android.content.Context;

import com.solvirio.autostreets.newlogistics.PositionBean;
import com.solvirio.autostreets.newlogistics.RegionAdapter;
import com.solvirio.libs.wheelpicker.OnWheelChangedListener;
import com.solvirio.libs.wheelpicker.WheelView;

import java.util.List;

/** Another district: it is the one shown as chosen. */
class DistrictChangeListener implements OnWheelChangedListener {

    DistrictChangeListener(Context context, List<PositionBean> districts) {
    }

    /**
     * Only the highlight moves; the chosen district is read from the wheel later.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        ((RegionAdapter) wheel.getViewAdapter()).setHighLightIndex(newValue);
    }
}
