/*
 * Stand-in for Tencent Cloud IM (com.tencent.imsdk), a chat service that can't be had here: the SDK'\''s entry. It keeps the init and login state
 * (a login needs the SDK initialised and a non-empty user signature, as the service requires),
 * and hands each message that arrives to the listeners while logged in. Messages arrive through
 * deliverC2CCustomMessage, the stand-in'\''s side of the service'\''s push.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    /** The service'\''s code for a refused signature. */
    public static final int ERR_USER_SIG_INVALID = 70001;
    /** The service'\''s code for a call before initSDK. */
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private final List<V2TIMSimpleMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean initialized;
    private int status = V2TIM_STATUS_LOGOUT;
    private String userID;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onConnectSuccess();
        }
        return true;
    }

    public void login(final String userID, String userSig, final V2TIMCallback callback) {
        if (!initialized) {
            post(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
        } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            post(callback, ERR_USER_SIG_INVALID, "userSig invalid");
        } else {
            this.userID = userID;
            status = V2TIM_STATUS_LOGINED;
            post(callback, 0, null);
        }
    }

    public void logout(V2TIMCallback callback) {
        status = V2TIM_STATUS_LOGOUT;
        userID = null;
        post(callback, 0, null);
    }

    public int getLoginStatus() {
        return status;
    }

    public String getLoginUser() {
        return userID;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        listeners.remove(listener);
    }

    /** A custom one-to-one message pushed by the service: each listener gets it while logged in. */
    public void deliverC2CCustomMessage(String msgID, String senderID, byte[] data) {
        if (status != V2TIM_STATUS_LOGINED) {
            return;
        }
        for (V2TIMSimpleMsgListener listener : listeners) {
            listener.onRecvC2CCustomMessage(msgID, new V2TIMUserInfo(senderID), data);
        }
    }

    private void post(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
