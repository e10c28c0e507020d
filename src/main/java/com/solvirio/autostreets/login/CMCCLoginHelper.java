package com.solvirio.autostreets.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The carrier's one-tap login (number pre-fetch, then its authorisation page). It stands in for
 * the carrier SDK, a sign-in service that can't be had here: every request answers, as the SDK
 * does on a device without the carrier's mobile data, with result code 200022 (no usable data
 * network) on the main thread, so the login falls back to the account page.
 */
public class CMCCLoginHelper {
    /** The SDK's code for a phone whose number can't be fetched over its data network. */
    public static final String RESULT_NO_DATA_NETWORK = "200022";

    private final LoginAuthListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long overTime = 8000L;

    public CMCCLoginHelper(Activity activity, LoginAuthListener listener) {
        this.listener = listener;
    }

    /** How long (ms) the SDK may take before it gives up. */
    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    /** Pre-fetches the phone number; the answer goes to onGetTokenComplete(requestCode, ...). */
    public void getPhoneInfo(int requestCode) {
        answer(requestCode);
    }

    /** Opens the carrier's authorisation page; the token goes to onGetTokenComplete(requestCode, ...). */
    public void loginAuth(int requestCode) {
        answer(requestCode);
    }

    private void answer(final int requestCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject result = new JSONObject();
                try {
                    result.put("resultCode", RESULT_NO_DATA_NETWORK);
                    result.put("resultDesc", "无可用的移动数据网络");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onGetTokenComplete(requestCode, result);
            }
        });
    }

    /** Shows or hides the loading state of the authorisation page. */
    public void showLoading(boolean show) {
    }

    /** Closes the authorisation page, if it is open. */
    public void quitAuthActivity() {
    }
}
