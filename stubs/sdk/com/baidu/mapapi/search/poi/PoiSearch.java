package com.baidu.mapapi.search.poi;

import android.app.Application;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Baidu Map SDK's place search (Baidu's place service can't be had): the
 * keyword is looked up with Android's Geocoder (in the city, or in the box around the centre and
 * radius), on a worker thread; the places found reach the listener on the main thread, or
 * RESULT_NOT_FOUND.
 */
public class PoiSearch {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private volatile boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        // City and keyword are joined into one geocoder query, where the real SDK searches within
        // the city.
        search(option.city + option.keyword, option.pageCapacity, null, 0);
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        search(option.keyword, option.pageCapacity, option.location, option.radius);
        return true;
    }

    private void search(final String name, final int max, final LatLng centre, final int radius) {
        new Thread(() -> {
            final PoiResult result = new PoiResult();
            List<PoiInfo> pois = new ArrayList<>();
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                Geocoder geocoder = new Geocoder(app, Locale.CHINA);
                List<Address> found;
                if (centre == null) {
                    found = geocoder.getFromLocationName(name, Math.max(1, max));
                } else {
                    // The radius becomes a box, not a circle: 1000 m gives dLat ≈ 0.00898° and, at
                    // latitude 31.23, dLng ≈ 0.0105° each way.
                    double dLat = radius / 111320d;
                    double dLng = dLat / Math.max(0.01, Math.cos(Math.toRadians(centre.latitude)));
                    found = geocoder.getFromLocationName(name, Math.max(1, max), centre.latitude - dLat,
                            centre.longitude - dLng, centre.latitude + dLat, centre.longitude + dLng);
                }
                for (Address address : found == null ? new ArrayList<Address>() : found) {
                    // uid stays null here, unlike real results, which carry one.
                    PoiInfo poi = new PoiInfo();
                    poi.name = address.getFeatureName() != null ? address.getFeatureName() : name;
                    poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    poi.city = address.getLocality();
                    poi.phoneNum = address.getPhone();
                    poi.location = new LatLng(address.getLatitude(), address.getLongitude());
                    pois.add(poi);
                }
            } catch (Exception e) {
                // no geocoder, or it failed: nothing found
            }
            result.pois = pois;
            result.error = pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
            main.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            });
        }, "poi-search").start();
    }

    public void destroy() {
        destroyed = true;
    }
}
