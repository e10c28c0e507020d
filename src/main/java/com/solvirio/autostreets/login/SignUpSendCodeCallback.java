/*
 * Handles the sign-up's resend reply. On success it closes the wait dialog, replaces any running
 * resend countdown with a new one, and on failure it shows the backend's message.
 */
package com.solvirio.autostreets.login;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/** The sign-up's code sent again: the wait ends and the resend countdown starts over. */
class SignUpSendCodeCallback implements ApiCallback {
    private final SignUpActivity activity;

    SignUpSendCodeCallback(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // The wait shown during the request goes first, before the timer work.
        activity.dismiss();
        // Any earlier timer is stopped and nulled before startCountdown, so the countdown starts
        // over instead of two running.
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
