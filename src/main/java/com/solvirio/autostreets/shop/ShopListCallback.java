/*
 * Both paths dismiss the loading first. Success replaces the activity's shops with the reply's
 * entries and refreshes the list; failure shows the message as a toast.
 */
package com.solvirio.autostreets.shop;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The shops (shop/list) for the shop list: fills it and ends the loading.
 */
class ShopListCallback implements ApiCallback {
    private final ShopListActivity activity;

    ShopListCallback(ShopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismiss();
        activity.shops.clear();
        JSONArray data = response.optJSONArray("data");
        // A missing data array leaves the list empty, and entries that are not objects are
        // skipped, so a partial reply still shows its shops.
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject shop = data.optJSONObject(i);
            if (shop != null) {
                activity.shops.add(ShopInfo.fromJson(shop));
            }
        }
        activity.refreshAdapter();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.dismiss();
        activity.showToast(message);
    }
}
