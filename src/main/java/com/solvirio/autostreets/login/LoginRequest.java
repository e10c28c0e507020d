/*
 * Wraps the login and account-check network calls and translates their listener into an
 * ILoginCallBack. On login success, the raw result goes to Flutter first and then to success. Any
 * failure passes on only the message and drops the code.
 */
package com.solvirio.autostreets.login;

import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.VerificationData;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONObject;

public class LoginRequest {

    /**
     * 用户登录
     * @param account       账号
     * @param pwd           密码
     * @param capUuid
     * @param callBack  回调
     */
    public static void userLogin(String account, String pwd, String capUuid, final ILoginCallBack callBack) {
        // callBack is used in both branches, so it must be non-null.
        Proxyer.getInstance().login(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject result) {
                FlutterManager.getInstance().sendLoginInfoToFlutter(result);
                callBack.success(result);
            }

            @Override
            public void onFailed(String code, String failMsg) {
                callBack.failed(failMsg);
            }
        }, account, pwd, capUuid);
    }

    /**
     * 用户登录
     * @param account
     * @param pwd
     * @param capUuid
     * @param data
     * @param callBack
     */
    public static void userLogin(String account, String pwd, String capUuid,VerificationData data,final ILoginCallBack callBack) {
        // With data, its captcha app id, secret key, ticket and random string are sent along with
        // capUuid.
        if(data != null) {
            Proxyer.getInstance().login(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject result) {
                    FlutterManager.getInstance().sendLoginInfoToFlutter(result);
                    callBack.success(result);
                }

                @Override
                public void onFailed(String code, String failMsg) {
                    callBack.failed(failMsg);
                }
            }, account, pwd, capUuid,data.getCaptchaAppId(),data.getAppSecretKey(),data.getTicket(),data.getRandstr());
        } else {
            // Without data, the plain login is sent with an empty capUuid string, so the capUuid
            // argument is not used on this path.
            Proxyer.getInstance().login(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject result) {
                    FlutterManager.getInstance().sendLoginInfoToFlutter(result);
                    callBack.success(result);
                }

                @Override
                public void onFailed(String code, String failMsg) {
                    callBack.failed(failMsg);
                }
            }, account, pwd, "");
        }
    }

    /**
     * 忘记密码
     * @param phone
     * @param capUuid
     * @param callBack
     */
    public static void forgotPwdFor(String phone, String capUuid, final ILoginCallBack callBack){
        // Unlike login, the result goes only to the callback and is not sent to Flutter.
        Proxyer.getInstance().accountValidCheck(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject result) {
                callBack.success(result);
            }

            @Override
            public void onFailed(String code, String failMsg) {
                callBack.failed(failMsg);
            }
        }, phone, capUuid);
    }
}
