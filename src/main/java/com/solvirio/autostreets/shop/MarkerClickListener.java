package com.solvirio.autostreets.shop;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

/**
 * Tapping the shop's marker shows its name and address above it again.
 */
class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
    private final ShopMapActivity activity;

    MarkerClickListener(ShopMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        activity.baiduMap.showInfoWindow(activity.infoWindow);
        return true;
    }
}
