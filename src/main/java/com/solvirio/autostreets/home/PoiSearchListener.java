/*
 * Handles the map SDK's keyword search results for POIFragment. A general result clears the map
 * and adds a selected-style marker for each place. The first place then becomes the navigation
 * destination, fills the detail panel and ends the loading state. With no places, a "no result"
 * toast shows and the loading state is left as it was. Detail and indoor results are ignored.
 */
package com.solvirio.autostreets.home;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.solvirio.autostreets.R;

import java.util.List;

/**
 * The places found for POIFragment's keyword: each is marked on the map, the first is shown in the
 * detail panel and is where navigation goes.
 */
class PoiSearchListener implements OnGetPoiSearchResultListener {
    private final POIFragment fragment;

    PoiSearchListener(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A result that arrives after the fragment's view is gone is dropped before the map is
        // touched.
        if (fragment.getView() == null) {
            return;
        }
        // A null result and a result without places both end in the toast; the map is cleared
        // first, so earlier markers disappear either way.
        List<PoiInfo> pois = result == null ? null : result.getAllPoi();
        fragment.baiduMap.clear();
        if (pois == null || pois.isEmpty()) {
            fragment.showToast(R.string.poi_no_result, 0);
            return;
        }
        for (PoiInfo poi : pois) {
            fragment.baiduMap.addOverlay(new MarkerOptions().position(poi.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_snimor_selected)));
        }
        // Index 0 is the first place in the order the SDK returned; showPoi is also given that
        // index.
        fragment.destination = pois.get(0).location;
        fragment.showPoi(pois.get(0), 0);
        fragment.setLoadingState(false);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult result) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {
    }
}
