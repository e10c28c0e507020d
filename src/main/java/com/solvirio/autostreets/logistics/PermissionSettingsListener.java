package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.DialogInterface;

import com.solvirio.autostreets.util.PermissionUtil;

/** The permission prompt's "settings": opens the app's settings page to grant the camera. */
class PermissionSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionUtil.goSetting(activity);
    }
}
