package com.solvirio.autostreets.login;

import android.content.Context;
import android.text.TextUtils;

import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.SXEncryptionDecryption;

import org.json.JSONObject;

/**
 * Logs in again, on start, with the account and password stored on the device, as the password
 * login does: the session (user id, token, login mark) is stored and the login flag set, or the
 * callback hears why not (captcha needed, account locked, device not authorised, refused).
 */
public class AutomaticLogin {
    private static final AutomaticLogin INSTANCE = new AutomaticLogin();

    /** Told how the automatic login ended. */
    public interface LoginCallBack {
        void loginResult(boolean success, String msg, String username, String loginMark);

        void errorCodeLocked(String msg);

        void errorCodeVerify();
    }

    public static AutomaticLogin getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in with the stored account and password; nothing happens without them. The flag
     * tells whether the request comes from the login page (no effect on the login itself).
     */
    public void login(final LoginCallBack callBack, Context context, boolean fromLoginPage) {
        final String account = ProfileManager.getInstance().getAccount();
        String password = ProfileManager.getInstance().getPassword();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        LoginRequest.userLogin(account, password, "1", null, new ILoginCallBack() {
            @Override
            public void success(JSONObject item) {
                String msg = item.optString("msg", "");
                JSONObject extras = item.optJSONObject("extras");
                int status = extras == null ? 0 : extras.optInt("status", 0);
                if (status == LoginActivity.ERROR_CODE_VERIFY) {
                    callBack.errorCodeVerify();
                    return;
                }
                if (status == LoginActivity.ERROR_CODE_LOCKED) {
                    callBack.errorCodeLocked(msg);
                    return;
                }
                String uid = SXEncryptionDecryption.decryptMemberSid(item.optString("data"));
                String userName = extras == null ? "" : JSONUtil.getString(extras, "userName", "");
                if (extras == null || TextUtils.isEmpty(uid) || !JSONUtil.getBoolean(extras, "validDevice", true)) {
                    LoginManager.getInstance().setLoginFlag(false);
                    callBack.loginResult(false, msg, userName, "");
                    return;
                }
                ProfileManager.getInstance().setUserID(uid);
                ProfileManager.getInstance().setToken(JSONUtil.getString(extras, "token", ""));
                String loginMark = JSONUtil.getString(extras, "loginMark", "");
                if (!TextUtils.isEmpty(loginMark)) {
                    ProfileManager.getInstance().setLoginMark(loginMark);
                }
                LoginManager.getInstance().setLoginFlag(true);
                UserOperatorManager.operator("1");
                callBack.loginResult(true, msg, userName, ProfileManager.getInstance().getLoginMark());
            }

            @Override
            public void failed(String failStr) {
                LoginManager.getInstance().setLoginFlag(false);
                callBack.loginResult(false, failStr, account, "");
            }
        });
    }
}
