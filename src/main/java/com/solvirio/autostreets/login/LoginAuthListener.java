/*
 * Callback set for a login authorization flow, covering token completion, back press, success,
 * failure and account login.
 */
package com.solvirio.autostreets.login;

import org.json.JSONObject;

//登录授权后回调
public interface LoginAuthListener {
    void onGetTokenComplete(int i, JSONObject jsonObject);

    void onBackPressed();

    void authSuccess();

    void accountLogin();

    void authFail();

}
