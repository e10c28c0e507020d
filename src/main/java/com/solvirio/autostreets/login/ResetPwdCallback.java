package com.solvirio.autostreets.login;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The new password saved (forgot/savePwd_app): the wizard says so and closes, back to the login. */
class ResetPwdCallback implements ApiCallback {
    private final ForgotPwdActivity activity;

    ResetPwdCallback(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.showToast(R.string.forgot_wizard_reset_done);
        activity.finish();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
