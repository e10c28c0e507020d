package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/**
 * The forgotten password's first code (validCode/sendSucode_app): once it is sent the wizard moves
 * on to the code step, which starts the resend countdown.
 */
class SendCodeCallback implements ApiCallback {
    private final ForgotPwdActivity activity;

    SendCodeCallback(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.step = 1;
        activity.refreshStep();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
