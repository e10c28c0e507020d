package com.solvirio.autostreets.logistics;

import com.solvirio.autostreets.basetype.NetworkListener;

import org.json.JSONObject;

/**
 * TransferAddrActivity's price request: the route's prices are shown, with the option chosen on
 * the price page checked; a refusal is told.
 */
class TransferCallbackListener extends NetworkListener {
    private final TransferAddrActivity activity;

    TransferCallbackListener(TransferAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessed(final JSONObject obj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismiss();
                activity.priceData.read(obj.optJSONObject("data"));
                activity.updatePrices(activity.transferTool);
            }
        });
    }

    @Override
    public void onFailed(String errCode, String errInfo) {
        activity.dismiss();
        activity.showToast(errInfo);
    }
}
