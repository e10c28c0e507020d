package com.solvirio.autostreets.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Each edit of either new-password field turns the reset button on or off. */
class PasswordWatcher implements TextWatcher {
    private final ForgotPwdActivity activity;

    PasswordWatcher(ForgotPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateResetButton();
    }
}
