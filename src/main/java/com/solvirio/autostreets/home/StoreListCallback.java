/*
 * Shows the stores from a reply on POIFragment's map. PoiData parses the list, the map is cleared
 * and each store gets a marker. The first store then becomes the navigation destination, fills the
 * detail panel, and loading ends. An empty list leaves a cleared map and a "no result" toast with
 * loading still on. A failed request shows its code and message as a toast.
 */
package com.solvirio.autostreets.home;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * The brand's 4S stores near the user: each is marked on the map, the nearest is shown in the
 * detail panel and is where navigation goes.
 */
class StoreListCallback implements ApiCallback {
    private final POIFragment fragment;

    StoreListCallback(POIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (fragment.getView() == null) {
            return;
        }
        // The returned list is used without a null check.
        List<Poi> stores = PoiData.createPoiData(response).getDataList();
        fragment.baiduMap.clear();
        for (Poi store : stores) {
            fragment.baiduMap.addOverlay(new MarkerOptions().position(store.latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_snimor_selected)));
        }
        // This check comes after the marker loop, which simply adds nothing for an empty list.
        if (stores.isEmpty()) {
            fragment.showToast(R.string.poi_no_result, 0);
            return;
        }
        fragment.destination = stores.get(0).latLng;
        fragment.showStore(stores.get(0), 0);
        fragment.setLoadingState(false);
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.showErrorToast(code, message);
    }
}
