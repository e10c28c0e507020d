package com.solvirio.libs.wheelpicker;

/** Told each time a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
