package com.solvirio.autostreets;

import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.login.ProfileManager;

import org.json.JSONObject;

/**
 * The member's info for the service tab: kept in ProfileManager, from which the service forms
 * take the contact's number.
 */
class ServiceUserCallback implements ApiCallback {
    private final ServiceFragment fragment;

    ServiceUserCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optJSONObject("data") != null) {
            ProfileManager.getInstance().parseUserInfo(response);
        }
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.showErrorToast(code, message);
    }
}
