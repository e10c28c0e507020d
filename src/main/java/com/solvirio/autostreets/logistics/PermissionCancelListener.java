package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.DialogInterface;

/** The permission prompt's "cancel": without the camera the scan page closes. */
class PermissionCancelListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    PermissionCancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
