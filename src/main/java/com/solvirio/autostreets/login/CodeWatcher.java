package com.solvirio.autostreets.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Each edit of the SMS code turns the verify button on or off. */
class CodeWatcher implements TextWatcher {
    private final ForgotPwdActivity activity;

    CodeWatcher(ForgotPwdActivity activity) {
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
        activity.updateCodeButton();
    }
}
