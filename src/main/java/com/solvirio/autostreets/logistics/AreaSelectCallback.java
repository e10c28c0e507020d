package com.solvirio.autostreets.logistics;

import com.solvirio.autostreets.newlogistics.PositionBean;

/** Told the place chosen on PositionPickerFragment's wheels. */
public interface AreaSelectCallback {
    void onAreaSelected(PositionBean province, PositionBean city, PositionBean district);
}
