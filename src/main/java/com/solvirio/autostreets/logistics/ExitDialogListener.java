/*
 * Closes the activity when a dialog button this listener is attached to is pressed.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.DialogInterface;

/** A dialog's button that leaves the screen. */
class ExitDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    ExitDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes whatever the which value is, so any button given this listener leaves.
        activity.finish();
    }
}
