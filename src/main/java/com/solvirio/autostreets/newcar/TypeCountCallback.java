package com.solvirio.autostreets.newcar;

import android.content.Context;
import android.preference.PreferenceManager;

import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

/**
 * The search choices from the dictionary (common/dictionary 104, 901, 902): the reply is kept as
 * "condition_data", which the new-car search reads in place of its built-in choices.
 */
class TypeCountCallback implements ApiCallback {
    private final Context context;

    TypeCountCallback(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onSuccess(JSONObject response) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("condition_data", response.toString()).apply();
    }

    @Override
    public void onFailure(String code, String message) {
    }
}
