package com.solvirio.autostreets.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.solvirio.autostreets.AutoStApp;

import java.util.List;
import java.util.Locale;

/**
 * Where the device is: the newest last-known fix of Android's GPS and network providers, with
 * its city and province from the geocoder. requestLocation takes a new reading; without
 * permission or without any fix, the location stays null.
 */
public class PositionProvider {
    private static final PositionProvider INSTANCE = new PositionProvider();
    private BDLocation currentLocation;

    public static PositionProvider getInstance() {
        return INSTANCE;
    }

    /** Takes the first reading. */
    public void init() {
        requestLocation();
    }

    @SuppressLint("MissingPermission")
    public synchronized BDLocation requestLocation() {
        Context context = AutoStApp.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                } catch (RuntimeException ignored) {
                    // no permission, or no such provider
                }
            }
        }
        if (best == null) {
            return currentLocation;
        }
        BDLocation location = new BDLocation();
        location.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.setLatitude(best.getLatitude());
        location.setLongitude(best.getLongitude());
        location.setRadius(best.getAccuracy());
        location.setSpeed(best.getSpeed());
        location.setDirection(best.getBearing());
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.setCity(address.getLocality());
                location.setProvince(address.getAdminArea());
                location.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
        } catch (Exception ignored) {
            // no geocoder: the place stays unnamed
        }
        currentLocation = location;
        return location;
    }

    /** The last reading, or null. */
    public synchronized BDLocation getCurrentLocation() {
        return currentLocation;
    }
}
