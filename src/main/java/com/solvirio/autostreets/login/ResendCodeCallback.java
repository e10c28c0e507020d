/*
 * Handles the reply to a resend on the forgot-password code step. On success it replaces any
 * running countdown with a fresh one; on failure it shows the backend's message.
 */
package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** A code sent again on the code step: the resend countdown starts over. */
class ResendCodeCallback implements ApiCallback {
    private final ForgotPwdActivity activity;

    ResendCodeCallback(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The old timer is cancelled and cleared before startCountdown, so the earlier countdown
        // stops ticking.
        if (activity.countdownTimer != null) {
            activity.countdownTimer.cancel();
            activity.countdownTimer = null;
        }
        activity.startCountdown();
    }

    @Override
    public void onFailure(String code, String message) {
        activity.showMessage(message);
    }
}
