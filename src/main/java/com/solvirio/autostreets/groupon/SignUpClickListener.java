package com.solvirio.autostreets.groupon;

import android.view.View;

/**
 * The sign-up button that the view binders of the group-buy screens wire: it calls the screen's
 * own sign-up handler (the three detail screens open the sign-up form, the form submits).
 */
class SignUpClickListener implements View.OnClickListener {
    private final Object target;

    SignUpClickListener(Object binder, Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof BrandDetailActivity) {
            ((BrandDetailActivity) target).onSignUpClick();
        } else if (target instanceof ModelDetailActivity) {
            ((ModelDetailActivity) target).onClick();
        } else if (target instanceof OrgDetailActivity) {
            ((OrgDetailActivity) target).onClick();
        } else if (target instanceof GroupOnSignupActivity) {
            ((GroupOnSignupActivity) target).onClick(v);
        }
    }
}
