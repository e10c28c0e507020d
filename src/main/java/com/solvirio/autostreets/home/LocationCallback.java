package com.solvirio.autostreets.home;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/** Shows a fix as POIFragment's "my location" dot, and moves the map there when asked to. */
class LocationCallback implements Runnable {
    private final POIFragment fragment;
    private final MyLocationData data;
    private final boolean animate;

    LocationCallback(POIFragment fragment, MyLocationData data, boolean animate) {
        this.fragment = fragment;
        this.data = data;
        this.animate = animate;
    }

    @Override
    public void run() {
        fragment.baiduMap.setMyLocationData(data);
        if (animate) {
            fragment.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(data.latitude, data.longitude)));
        }
    }
}
