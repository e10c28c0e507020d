package com.baidu.location;

import android.content.Context;

/**
 * Stand-in for the Baidu location SDK's client. The app only holds one (HomePageFragment); its
 * locations come from gps.PositionProvider.
 */
public class LocationClient {
    private final Context context;

    public LocationClient(Context context) {
        this.context = context;
    }
}
