/*
 * Reports an app status code for the stored user to the server and mirrors it in the IM session:
 * "1" fetches the IM user signature and "2" logs out of IM.
 */
package com.solvirio.autostreets.login;

import android.text.TextUtils;
import android.util.Log;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

public class UserOperatorManager {
    public static void operator(String status) {
        String userId = ProfileManager.getInstance().getUserID();
        // The server call is skipped when no user ID is stored, and both callbacks ignore the
        // result.
        if(!TextUtils.isEmpty(userId)) {
            Log.d("UserOperatorManager", "setAppStatus " + status);
            Proxyer.setAppStatus(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject json) {

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {

                }
            },ProfileManager.getInstance().getUserID(), status);
        }
        //IM操作
        if (status.equals("1")) {
            // The IM steps run even when no user ID is stored; any other code does nothing here.
            IMManager.getInstance().getUserSig();
        } else if (status.equals("2")) {
            IMManager.getInstance().timLogout();
        }

    }
}
