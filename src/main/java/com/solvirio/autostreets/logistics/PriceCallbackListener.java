/*
 * Handles PriceActivity's price request. On success it stores the returned data and redraws the
 * prices on the UI thread; on failure it drops the wait and shows the error text.
 */
package com.solvirio.autostreets.logistics;

import com.solvirio.autostreets.basetype.NetworkListener;

import org.json.JSONObject;

/** PriceActivity's price request: the route's prices are shown; a refusal is told. */
class PriceCallbackListener extends NetworkListener {
    private final PriceActivity activity;

    PriceCallbackListener(PriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessed(final JSONObject obj) {
        // The reply may arrive off the main thread, and the work here touches views.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismiss();
                // The "data" object is read into priceData before refreshPrices, so the redraw
                // shows this response's prices.
                activity.priceData.read(obj.optJSONObject("data"));
                activity.refreshPrices();
            }
        });
    }

    @Override
    public void onFailed(String errCode, String errInfo) {
        activity.dismiss();
        activity.showToast(errInfo);
    }
}
