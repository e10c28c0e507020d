package com.solvirio.autostreets.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Each edit of the SMS code turns the sign-up's next button on or off. */
class SignUpCodeWatcher implements TextWatcher {
    private final SignUpActivity activity;

    SignUpCodeWatcher(SignUpActivity activity) {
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
