package com.solvirio.autostreets.login;

import com.solvirio.autostreets.R;

/** The "show password" box of the sign-up's password. */
class SignUpPasswordToggleListener extends PasswordToggleListener {
    SignUpPasswordToggleListener(SignUpActivity activity) {
        super(activity, R.id.et_reset_pwd_new_pwd);
    }
}
