/*
 * Logs each action and its arguments under the tag "Override", then hands the call to the base
 * CordovaPlugin execute, whose default reports it unhandled by returning false.
 */
package com.solvirio.autostreets.plugin;

import android.util.Log;

import com.google.gson.Gson;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class InterfacePlugin extends CordovaPlugin {
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        Log.d("Override", "action = " + action + ", args = " + new Gson().toJson(args));

        return super.execute(action, args, callbackContext);
    }
}
