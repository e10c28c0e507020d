package com.solvirio.autostreets.login;

import com.solvirio.autostreets.R;

/** The "show password" box of the repeated new password. */
class ConfirmToggleListener extends PasswordToggleListener {
    ConfirmToggleListener(ForgotPwdActivity activity) {
        super(activity, R.id.et_reset_pwd_new_pwd2);
    }
}
