/*
 * Serves the device location through one shared instance. requestLocation asks PositionProvider
 * for a reading and passes it to every registered Observer. The getters read PositionProvider's
 * current location on each call, so they return whatever it last holds. City and province names
 * come back null when no location is known.
 */
package com.solvirio.autostreets.location;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.gps.PositionProvider;

import java.util.Observable;

/**
 * The device's location for the older screens: requestLocation takes a reading (PositionProvider)
 * and hands it to the observers.
 */
public class LocationManager extends Observable {
    private static final LocationManager INSTANCE = new LocationManager();

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void requestLocation() {
        BDLocation location = PositionProvider.getInstance().requestLocation();
        // notifyObservers does nothing unless setChanged comes first, so observers hear every
        // request, even when the reading is null or unchanged.
        setChanged();
        notifyObservers(location);
    }

    public BDLocation getLocation() {
        return PositionProvider.getInstance().getCurrentLocation();
    }

    public BDLocation getLastLocation() {
        return getLocation();
    }

    public String getCityName() {
        BDLocation location = getLocation();
        return location == null ? null : location.getCity();
    }

    public String getProvinceName() {
        BDLocation location = getLocation();
        return location == null ? null : location.getProvince();
    }
}
