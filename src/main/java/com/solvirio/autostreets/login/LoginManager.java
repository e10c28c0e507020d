/*
 * Process-wide holder of the logged-in flag and a recent-accounts list, both persisted through
 * DataManager. clearLoginInfo resets the flag, blanks the stored credentials and sends empty login
 * and user maps to Flutter, so both sides see a logged-out state.
 */
package com.solvirio.autostreets.login;

import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.flutter.FlutterManager;

import java.util.HashMap;
import java.util.Vector;

public class LoginManager {
    private static LoginManager instance = new LoginManager();


    public static LoginManager getInstance() {
        return instance;
    }

    protected final static String TAG = "com.solvirio.autostreets.login.teamchat.talk.LoginManager";

    public interface Listener {
        void onSuccessed();
        void onFail(String errMsg);
    }

    Vector<String> accounts = new Vector<>();

    private LoginManager() {
        // The history is restored when the eagerly created singleton is built; a missing entry
        // starts an empty list.
        accounts = (Vector<String>) DataManager.getInstance().get("KEY_LOGIN_ACCOUNT_HISTORY");
        if (null == accounts)
            accounts = new Vector<>();
    }

    final public String KEY_LOGINED = "KEY_LOGINED";

    public static void clearLoginInfo() {
        LoginManager.getInstance().setLoginFlag(false);
        ProfileManager.getInstance().setPassword("");
        ProfileManager.getInstance().setLoginMark("");
        ProfileManager.getInstance().setToken("");
        ProfileManager.getInstance().setUserID("");
        FlutterManager.getInstance().sendEventToFlutter( "loginInfoFNKey", new HashMap());
        FlutterManager.getInstance().sendEventToFlutter( "userInfoFNKey", new HashMap());
    }

    public void setLoginFlag(boolean isLogined) {
        DataManager.getInstance().put(KEY_LOGINED, isLogined);
    }

    public boolean isLogined() {
        Object obj = DataManager.getInstance().get(KEY_LOGINED);
        // A flag that was never stored reads as logged out.
        if (null == obj)
            return false;
        else
            return (boolean) obj;
    }

    public void saveLoginHistory(String account) {
        {
            // Matching is exact; an account already present is neither moved nor saved again.
            for (String s : accounts) {
                if (s.contentEquals(account))
                    return;
            }
        }

        accounts.add(account);
        // Capped at 10: adding an 11th account drops the oldest one, at index 0, before saving.
        if (accounts.size() > 10)
            accounts.remove(0);
        DataManager.getInstance().put("KEY_LOGIN_ACCOUNT_HISTORY", accounts);
    }

    public Vector<String> getAccount()
    {
        // Returns the live list, so a caller's changes affect later saves.
        return accounts;
    }
}
