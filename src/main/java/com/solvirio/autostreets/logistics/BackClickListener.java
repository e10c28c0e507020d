package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.view.View;

/** The custom title's back arrow: the same as the back key. */
class BackClickListener implements View.OnClickListener {
    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
