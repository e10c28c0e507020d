/*
 * Handles responses the same way as NetworkListener, but onFailed receives the parsed JSON object
 * instead of a code string, so the subclass can read code, msg or other fields itself. The object
 * is null for transport failures, parse failures and other exceptions, and other exceptions report
 * the generic request_fail text instead of the exception message.
 */
package com.solvirio.autostreets.basetype;

import android.content.Intent;
import android.text.TextUtils;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NetworkListener2 implements RequestManager.RequestListener {

    public NetworkListener2() {
    }

    @Override
    public void requestFailed(final String url, final String errorInfo) {
        // A transport failure has no response body, so obj is null.
        ATLog.printServerError(errorInfo);
        onFailed(null, errorInfo);
    }

    /**
     * Synchronized on the listener instance, so one listener handles one response at a time.
     */
    @Override
    public synchronized void requestSuccessed(String returnResult) {
        JSONObject json;
        try {
            json = new JSONObject(returnResult);
            // A missing success field counts as false, so that response goes to onFailed.
            if (!json.optBoolean("success")) {
                String message = !TextUtils.isEmpty(json.optString("msg")) ? json.optString("msg") : Util.getString(R.string.request_fail);
                ATLog.printServerError(message);

                boolean needFinish = false;
                //登录信息失效
                int code = json.optInt("code");

                switch (code) {
                    case 4003: {
                        needFinish = true;
                        break;
                    }
                    // Along with clearing the login, sends the loginConflict broadcast with the
                    // message as content.
                    case 4005: {
                        needFinish = true;
                        Intent intent = new Intent();
                        intent.setAction("loginConflict");
                        intent.putExtra("content", message);
                        AutoStApp.getInstance().sendBroadcast(intent);
                        break;
                    }
                    case 4006: {
                        needFinish = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }

                if (needFinish) {
                    LoginManager.clearLoginInfo();
                }

                // The whole response is passed on, not only the code.
                onFailed(json, message);
            } else {
                onSuccessed(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ATLog.printRelease(returnResult);
            onFailed(null, Util.getString(R.string.parse_fail));
        } catch (Exception e) {
            e.printStackTrace();
            onFailed(null, Util.getString(R.string.request_fail));
        }
    }

    public abstract void onSuccessed(JSONObject obj);

    public abstract void onFailed(JSONObject obj, String errInfo);
}
