/*
 * Stores the parsed member profile on HomeNavActivity when the request succeeds. On failure it
 * only shows the error toast, leaving any earlier profile in place.
 */
package com.solvirio.autostreets;

import com.solvirio.autostreets.basetype.DataCallback;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.request.RequestListener;

import org.json.JSONObject;

/** The logged-in member's info for HomeNavActivity: kept as the screen's userProfile. */
class HomeDataCallback extends NetworkListener implements DataCallback, RequestListener {
    private final HomeNavActivity activity;

    HomeDataCallback(HomeNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessed(JSONObject json) {
        // Replaces the activity's profile with whatever parseUserInfo returns for this response.
        activity.userProfile = ProfileManager.getInstance().parseUserInfo(json);
    }

    @Override
    public void onFailed(String errCode, String errInfo) {
        activity.showErrorToast(errCode, errInfo);
    }
}
