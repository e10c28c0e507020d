package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/** A touch outside the text fields puts the keyboard away; the touch goes on as usual. */
class HideKeyboardTouchListener implements View.OnTouchListener {
    private final Activity activity;

    HideKeyboardTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.getCurrentFocus() != null) {
            QrScanActivity.hideKeyboard(activity);
        }
        return false;
    }
}
