package com.solvirio.autostreets.user;

import com.solvirio.autostreets.MeFragment;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.login.ProfileManager;

import org.json.JSONObject;

/**
 * The reply of the old user centre's user info request (api.ApiClient2.requestUserInfo): the
 * member's info is kept in ProfileManager, and UserInfoListActivity (or the older Me tab, MeFragment)
 * shows it again.
 */
public class UserInfoCallback implements ApiCallback {
    private final Object mOwner;

    public UserInfoCallback(Object owner) {
        mOwner = owner;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optJSONObject("data") != null) {
            UserInfo info = ProfileManager.getInstance().parseUserInfo(response);
            if (mOwner instanceof MeFragment && info != null && ((MeFragment) mOwner).isAdded()) {
                ((MeFragment) mOwner).showUserInfo(info);
            }
        }
        done();
    }

    @Override
    public void onFailure(String code, String message) {
        if (mOwner instanceof BaseActivity) {
            ((BaseActivity) mOwner).showErrorToast(code, message);
        }
        done();
    }

    private void done() {
        if (mOwner instanceof BaseActivity) {
            ((BaseActivity) mOwner).dismiss();
        }
        if (mOwner instanceof UserInfoListActivity) {
            ((UserInfoListActivity) mOwner).refreshLoginState();
        }
    }
}
