/*
 * Wires a "show password" checkbox to one password field of an activity. The field is looked up by
 * id on each change. A checked box shows the typed characters, and an unchecked one masks them
 * again.
 */
package com.solvirio.autostreets.login;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solvirio.autostreets.R;

/** The "show password" box of the wizards: shows the password field's text while it is checked. */
class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The screen that holds the field, and the id of that field. The id is resolved on each toggle
     * rather than held as a view.
     */
    private final Activity activity;
    private final int fieldId;

    /**
     * ForgotPwdActivity's box always drives the new-password field, so this constructor fills in
     * that id.
     */
    PasswordToggleListener(ForgotPwdActivity activity) {
        this(activity, R.id.et_reset_pwd_new_pwd);
    }

    PasswordToggleListener(Activity activity, int fieldId) {
        this.activity = activity;
        this.fieldId = fieldId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The cast assumes the id names an EditText in the activity's current layout.
        EditText field = (EditText) activity.findViewById(fieldId);
        field.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character, so typing goes on at the end after the switch.
        field.setSelection(field.length());
    }
}
