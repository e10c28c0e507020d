package com.solvirio.autostreets.api;

import com.solvirio.autostreets.basetype.ActionListener;

import org.json.JSONObject;

/**
 * The callback of an {@link ApiClient2} request, on the main thread: onSuccess with the whole
 * reply ({"success", "code", "msg", "data"}) when the backend took the request, onFailure with its
 * code and message when it refused it, or code "0" when the call failed.
 */
public interface ApiCallback extends ActionListener {
    void onSuccess(JSONObject response);

    void onFailure(String code, String message);
}
