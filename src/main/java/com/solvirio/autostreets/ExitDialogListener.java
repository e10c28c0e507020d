/*
 * Confirming the exit dialog finishes HomeNavActivity. The pressed button (which) isn't checked,
 * so any button given this listener closes the screen.
 */
package com.solvirio.autostreets;

import android.content.DialogInterface;

/** The exit dialog's confirm: HomeNavActivity closes. */
class ExitDialogListener implements DialogInterface.OnClickListener {
    private final HomeNavActivity activity;

    ExitDialogListener(HomeNavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
