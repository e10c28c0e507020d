/*
 * On success, closes the wait, hands the reply's "data" array to the activity's adapter, and then
 * calls refreshAdapter, since setData rebuilds the rows without notifying the list. On failure,
 * only the message is shown as a toast.
 */
package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The model's specification (replacement/specification): its groups fill the list and the wait ends. */
class SpecificationListener implements ApiCallback {
    private final SpecificationActivity activity;

    SpecificationListener(SpecificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismiss();
        activity.adapter.setData(response.optJSONArray("data"));
        activity.refreshAdapter();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showToast(message);
    }
}
