package com.solvirio.autostreets.groupon;

import android.view.View;

/** The protocol link that the sign-up screens' view binders wire: it opens the protocol page. */
class ProtocolClickListener implements View.OnClickListener {
    private final Object target;

    ProtocolClickListener(Object binder, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof SpeedSignUpActivity) {
            ((SpeedSignUpActivity) target).onProtocolClick();
        } else if (target instanceof GroupOnSignupActivity) {
            ((GroupOnSignupActivity) target).onClick(v);
        }
    }
}
