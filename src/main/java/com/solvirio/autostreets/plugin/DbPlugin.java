/*
 * Logs each incoming action with its arguments, then defers to the base CordovaPlugin execute,
 * whose default handles nothing and returns false, so every call is reported as unhandled.
 */
package com.solvirio.autostreets.plugin;

import android.util.Log;

import com.google.gson.Gson;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

/**
 * @describe db相关操作类
 */
public class DbPlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        Log.d("DbPlugin", "action = " + action + ", args = " + new Gson().toJson(args));

        return super.execute(action, args, callbackContext);
    }
}
