package com.solvirio.autostreets;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.request.RequestListener;

import org.json.JSONObject;

/**
 * The session check of HomeNavActivity: a login that the backend no longer takes has been cleared
 * by the network layer (NetworkListener), and the screen then holds no member.
 */
class SessionListener extends NetworkListener implements RequestListener {
    private final HomeNavActivity activity;

    SessionListener(HomeNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessed(JSONObject json) {
    }

    @Override
    public void onFailed(String errCode, String errInfo) {
        if (!LoginManager.getInstance().isLogined()) {
            activity.userProfile = null;
        }
    }
}
