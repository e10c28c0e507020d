package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The referrer's phone checked (validCode/validRefPhone): a member's number lets the code be sent. */
class InviteVerifyCallback implements ApiCallback {
    private final SignUpActivity activity;

    InviteVerifyCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.requestInviteCode();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
