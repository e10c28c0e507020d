package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The code checked (validCode/checkSucode_app): a right one leads to the new password; a wrong one is told. */
class VerifyCodeCallback implements ApiCallback {
    private final ForgotPwdActivity activity;

    VerifyCodeCallback(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.step = 2;
        activity.refreshStep();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
