package com.baidu.mapapi.map;

/** Stand-in for the Baidu Map SDK's gesture and compass switches. */
public class UiSettings {
    boolean gestures = true;
    boolean compass;

    public void setAllGesturesEnabled(boolean enabled) {
        gestures = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
