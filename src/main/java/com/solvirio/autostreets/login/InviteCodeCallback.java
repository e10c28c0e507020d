package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The sign-up's first code (validCode/getPhoneCode): once it is sent the code step shows and its resend countdown starts. */
class InviteCodeCallback implements ApiCallback {
    private final SignUpActivity activity;

    InviteCodeCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.step = 1;
        activity.refreshStep();
        activity.startCountdown();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
