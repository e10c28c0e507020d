/*
 * Base RequestManager callback that turns a raw response string into a call to onSuccessed or
 * onFailed. A parsed JSON response counts as success only when its success field is true.
 * Otherwise the msg field, or a default string, goes to onFailed together with the integer code as
 * a string, and a few codes clear the stored login first.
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

public abstract class NetworkListener implements RequestManager.RequestListener {

    public NetworkListener() {
    }

    @Override
    public void requestFailed(final String url, final String errorInfo) {
        // Transport failures report code "0", the same code used for parse errors and for a
        // response with no code field.
        ATLog.printServerError(errorInfo);
        onFailed("0", errorInfo);
    }

    /**
     * Synchronized on the listener instance, so responses that reach the same listener object are
     * handled one at a time.
     */
    @Override
    public synchronized void requestSuccessed(String returnResult) {
        try {
            JSONObject json = new JSONObject(returnResult);
            // optBoolean gives false when the field is missing, so a response like {} is a failure
            // and reaches onFailed("0", request_fail text).
            if (!json.optBoolean("success")) {
                String message = !TextUtils.isEmpty(json.optString("msg")) ?
                        json.optString("msg") : Util.getString(R.string.request_fail);
                ATLog.printServerError(message);

                boolean needFinish = false;
                //登录信息失效
                int code = json.optInt("code");

                switch (code) {
                    case 4003: {
                        needFinish = true;
                        break;
                    }

                    // 4005 also sends a loginConflict broadcast with the message in the content
                    // extra, before the login is cleared.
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

                    default:break;
                }

                // The login is cleared for all three listed codes before onFailed runs, so the
                // subclass already sees the cleared state.
                if (needFinish) {
                    LoginManager.clearLoginInfo();
                }

                onFailed(String.valueOf(code), message);
            } else {
                onSuccessed(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ATLog.printRelease(returnResult);
            onFailed("0", Util.getString(R.string.parse_fail));
        } catch (Exception e) {
            e.printStackTrace();
            onFailed("0", e.getMessage());
        }
    }

    public abstract void onSuccessed(JSONObject obj);

    public abstract void onFailed(String errCode, String errInfo);
}
