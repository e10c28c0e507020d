package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The member registered (regist/regist_app): the wait and the resend countdown end, and the last step shows. */
class RegisterCallback implements ApiCallback {
    private final SignUpActivity activity;

    RegisterCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.dismiss();
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
        activity.step = 4;
        activity.refreshStep();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
