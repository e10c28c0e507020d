/*
 * Handles the service-centre response for ServiceFragment. The loading dialog closes on both
 * outcomes. On success, the hotline from the data object is appended to the hotline label in the
 * tip view.
 */
package com.solvirio.autostreets;

import android.widget.TextView;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The service centre's info for the service tab: its hotline is shown in the tip line; loading ends. */
class ServiceLoadCallback implements ApiCallback {
    private final ServiceFragment fragment;

    ServiceLoadCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.dismissDialog();
        // A fragment without a view has nothing to update, so the response is dropped once the
        // dialog has closed.
        if (fragment.getView() == null) {
            return;
        }
        JSONObject info = response.optJSONObject("data");
        // A missing data object leaves the tip unchanged, and a missing hotline field leaves only
        // the label, since optString returns an empty string.
        if (info != null) {
            ((TextView) fragment.findView(R.id.service_nav_tip)).setText(
                    fragment.getString(R.string.service_hotline_label) + info.optString("hotline"));
        }
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.dismissDialog();
        fragment.showErrorToast(code, message);
    }
}
