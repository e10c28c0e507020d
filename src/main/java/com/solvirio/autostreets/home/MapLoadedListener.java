package com.solvirio.autostreets.home;

import com.baidu.mapapi.map.BaiduMap;

/** Once POIFragment's map is ready, it moves to the user's last known place. */
class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    private final POIFragment fragment;

    MapLoadedListener(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.showLocation(null, true);
    }
}
