package com.solvirio.autostreets.user;

import android.app.Activity;
import android.content.Intent;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

/**
 * Where the bidder verification starts: the verified go to their personal info, the others to
 * the verification form; and the reload of the member's verification.
 */
public class VerifyUIEntry {

    /** Opens the personal info of a verified member, or the verification form. */
    public static void launchVerifyModel(Activity activity) {
        if (ProfileManager.getInstance().getVerifyInfo().isApplied()) {
            activity.startActivity(new Intent(activity, UserDetailActivity.class));
        } else {
            launchVerifyForm(activity);
        }
    }

    /** Opens the verification form. */
    public static void launchVerifyForm(Activity activity) {
        activity.startActivity(new Intent(activity, VerifyInfoActivity.class));
    }

    /** Reloads the member's verification into ProfileManager. */
    public static void loadDealerApplyInfo() {
        Proxyer.getInstance().loadDealerApplyInfo(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    ProfileManager.getInstance().parseVerifyInfo(data);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
            }
        }, ProfileManager.getInstance().getUserID());
    }
}
