package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.Intent;

import com.solvirio.autostreets.basetype.NetworkListener;

import org.json.JSONObject;

/**
 * The order's submit: once the backend took it, the success page opens and the booking screens
 * close (RESULT_OK down the chain); a refusal is told and the order stays to be changed.
 */
class ConfirmCallback extends NetworkListener {
    private final ClientInfoConfirmActivity activity;

    ConfirmCallback(ClientInfoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccessed(JSONObject obj) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismiss();
                activity.startActivity(new Intent(activity, SubmitSuccessActivity.class));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    @Override
    public void onFailed(String errCode, String errInfo) {
        activity.dismiss();
        activity.showToast(errInfo);
    }
}
