package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The sign-up's code checked (validCode/validPhoneCode): a right one leads to the password; a wrong one is told. */
class SignUpVerifyCodeCallback implements ApiCallback {
    private final SignUpActivity activity;

    SignUpVerifyCodeCallback(SignUpActivity activity) {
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
