package com.solvirio.autostreets.logistics;

import android.app.Activity;

import com.solvirio.autostreets.basetype.NetworkListener;

import org.json.JSONObject;

/**
 * The driver's code check (scanned or typed): a code the backend takes signs the car over, marks
 * the waybills for a reload and closes the scan page with RESULT_OK; a refused one is told and
 * the next scan is taken.
 */
class QrCallbackListener extends NetworkListener {
    private final QrScanActivity activity;

    QrCallbackListener(QrScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessed(JSONObject obj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismiss();
                activity.saveRefreshFlag();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    @Override
    public void onFailed(String errCode, final String errInfo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismiss();
                activity.showToast(errInfo);
                activity.resultPending = true;
            }
        });
    }
}
