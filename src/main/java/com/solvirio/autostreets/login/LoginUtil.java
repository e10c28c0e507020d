/*
 * Runs a one-tap phone-number login through CMCCLoginHelper and falls back to the in-app account
 * login screen when that path fails. A caller starts an attempt with one of the enterLoign
 * methods: it stores a request code, flag or callback, keeps the calling activity in a weak
 * reference, pre-fetches the phone number and creates a UIHandler. SDK and network callbacks post
 * msg.what codes to that handler, so each step runs on its thread. The steps run in order:
 * pre-fetch, then authorization, then the server quick-login call with the token, then parsing the
 * reply into ProfileManager, then loading member info, and finally loginSuccess. All of this state
 * lives in the shared singleton, and releaseResource clears it at the end of an attempt.
 */
package com.solvirio.autostreets.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.SXEncryptionDecryption;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.CustomDialog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class LoginUtil {

    public static final int LOGIN_SUCCESS_RESULT_CODE = 1111;

    /**
     * Request codes handed to the helper and returned in onGetTokenComplete, so that one callback
     * can tell the pre-fetch reply from the authorization reply.
     */
    private final int REQUEST_GET_PHONE = 1000;
    private final int REQUEST_LOGIN_AUTH = 2000;
    private final int RESULT_SUCCESS = 103000; // 成功
    /**
     * These values are the msg.what codes that UIHandler switches on, and they only need to differ
     * from each other.
     */
    private final int SDK_GET_PHONE_SUCCESS = 1;  // 请求取号成功
    private final int SDK_GET_PHONE_FAIL = 2;     // 请求取号失败
    private final int SDK_LOGIN_SUCCESS = 3;      // 登录认证成功
    private final int SDK_LOGIN_FAIL = 4;         // 登录认证失败
    private final int QUICK_LOGIN_SUCCESS = 7;    // 一键登录成功
    private final int QUICK_LOGIN_STATUS_2 = 8;   // 状态为2，用户登录状态异常，弹出错误提示
    private final int QUICK_LOGIN_FAIL = 9;       // 一键登录失败，接口调取失败
    private final int SHOW_QUICK_REGISTER_DIALOG = 10; // 一键登录返回1001，提示注册
    private final int LOAD_MEMBER_INFO_SUCCESS = 11;
    private final int LOAD_MEMBER_INFO_FAIL = 12;

    private boolean mIsFromLogin; // true：此次操作为登录页发起，false：为登录页之外发起，在取号失败后需要跳转登录页登录
    /**
     * Lazily built by getInstance, and every listener in this class refers to this shared object's
     * fields.
     */
    private static LoginUtil shareInstance;

    /**
     * Passed to startActivityForResult, LoginJump and the callback. It is only updated when the
     * caller is not LoginActivity, so a restart from LoginActivity keeps the first caller's code.
     */
    private int mRequestCode;
    /**
     * Read by LoginJump.handleWithFlag, but only when mIsLoginWithFlag is true.
     */
    private int mFlag;
    /**
     * Chooses between the flag route and the request-code route in loginSuccess and
     * loginByAccount.
     */
    private boolean mIsLoginWithFlag;
    /**
     * Keeps the SDK token so that the register dialog can pass it to registerQuick after a 1001
     * reply.
     */
    private String mToken;

    /**
     * Created for each attempt in getPhoneInfo and set to null in releaseResource. Several handler
     * branches call it without a null check, so they depend on it still being set when their
     * message arrives.
     */
    private CMCCLoginHelper mCmccLoginHelper;

    public LoginUtil() {
    }

    public static LoginUtil getInstance() {
        if (shareInstance == null) {
            synchronized (LoginUtil.class) {
                if (shareInstance == null) {
                    shareInstance = new LoginUtil();
                }
            }
        }
        return shareInstance;
    }

    /**
     * When this is set, loginSuccess and loginBack report through it instead of through LoginJump.
     * enterLoign and enterLoignWithFlag clear it.
     */
    private LoginCallback mLoginCallback;

    /**
     * The activity that started the attempt from outside LoginActivity. It drives the pre-fetch,
     * the handler, the account fallback and the delivery of the result.
     */
    private WeakReference<Activity> mWeakReference;
    /**
     * Set only when the attempt starts from LoginActivity, so that the login page can be closed
     * once a number is pre-fetched.
     */
    private WeakReference<Activity> mWeakLoginActivity;

    /**
     * 判断手机号是否可用
     * true:可用
     * false:不可用
     */
    public boolean mIsGetPhoneSuccess;

    /**
     * Null before enterLogin and after releaseResource. Every sender checks for null, so callbacks
     * that arrive late are dropped.
     */
    private UIHandler mHandler;

    /**
     * Built without an explicit Looper, so it handles messages on the looper of the thread that
     * called enterLogin.
     */
    private class UIHandler extends Handler {

        private final WeakReference<Activity> weakReference;

        private UIHandler(WeakReference<Activity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case SDK_GET_PHONE_SUCCESS: // 预取号成功
                    // Closes the login page first (only when the attempt came from it), then
                    // starts authorization with the second request code.
                    finishLoginActivity();
                    if (mCmccLoginHelper != null) {
                        mCmccLoginHelper.loginAuth(REQUEST_LOGIN_AUTH);
                    }
                    break;
                case SDK_GET_PHONE_FAIL:      // 预取号失败
                    // When the attempt came from LoginActivity, nothing happens, because the user
                    // is already on the account login page.
                    if (weakReference != null && !mIsFromLogin) { // 如果不是从登录页面发出获取token直接跳转应用内登录
                        loginByAccount(weakReference.get());
                    }
                    break;
                case SDK_LOGIN_SUCCESS:       // 登录认证成功
                    if (bundle != null) {
                        // Stored in mToken as well, because the register dialog needs the token
                        // again if the server answers 1001.
                        mToken = bundle.getString("token", "");
                        Proxyer.getInstance().loginQuick(loginQuickListener, mToken);
                    }
                    break;
                case SDK_LOGIN_FAIL:          // 登录认证失败
                    mCmccLoginHelper.showLoading(false);
                    if (bundle != null) {
                        String desc = bundle.getString("resultDesc", "");
                        ToastUtils.showToast(AutoStApp.getInstance(), desc);
                    }
                    break;
                case QUICK_LOGIN_STATUS_2:    // 状态为2，用户登录状态异常，弹出错误提示
                    mCmccLoginHelper.showLoading(false);
                    if (bundle != null) {
                        String errorInfo = bundle.getString("errorInfo", "");
                        showErrorDialog(errorInfo);
                    }
                    break;
                case QUICK_LOGIN_FAIL:        // 一键登录失败，接口调取失败
                    mCmccLoginHelper.showLoading(false);
                    if (bundle != null) {
                        String errorInfo = bundle.getString("errorInfo", "");
                        ToastUtils.showToast(AutoStApp.getInstance(), errorInfo);
                    }
                    break;
                case SHOW_QUICK_REGISTER_DIALOG:
                    mCmccLoginHelper.showLoading(false);
                    // Loading is hidden before the dialog appears, and the dialog's confirm button
                    // turns it back on.
                    showRegisterDialog(mToken);
                    break;
                case LOAD_MEMBER_INFO_SUCCESS:
                case LOAD_MEMBER_INFO_FAIL:
                    mCmccLoginHelper.showLoading(false);
                    // Both member-info outcomes end the login the same way.
                    loginSuccess();
                    break;

            }
        }
    }

    /**
     * Wraps the bundle in a Message. If no handler exists, the message is silently dropped.
     */
    private void sendMessage(int what, Bundle bundle) {
        Message message = new Message();
        message.what = what;
        message.setData(bundle);
        if (mHandler != null) {
            mHandler.sendMessage(message);
        }
    }

    private final LoginAuthListener loginAuthListener = new LoginAuthListener() {
        @Override
        public void onGetTokenComplete(int requestCode, JSONObject jsonObject) {
            // A missing resultCode becomes -1, which never equals RESULT_SUCCESS, so it is treated
            // as a failure.
            int resultCode = jsonObject.optInt("resultCode", -1);
            switch (requestCode) {
                case REQUEST_GET_PHONE:
                    if (resultCode == RESULT_SUCCESS) {
                        mIsGetPhoneSuccess = true;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SDK_GET_PHONE_SUCCESS);
                        }
                    } else {
                        mIsGetPhoneSuccess = false;
                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(SDK_GET_PHONE_FAIL);
                        }
                    }
                    break;
                case REQUEST_LOGIN_AUTH:
                    if (resultCode == RESULT_SUCCESS) {
                        JSONObject dataJson = jsonObject;
                        Bundle bundle = new Bundle();
                        bundle.putString("token", dataJson.optString("token", ""));
                        sendMessage(SDK_LOGIN_SUCCESS, bundle);
                    } else if (resultCode != 200020) {
                        JSONObject dataJson = jsonObject;
                        Bundle bundle = new Bundle();
                        bundle.putString("resultDesc", dataJson.optString("resultDesc", ""));
                        sendMessage(SDK_LOGIN_FAIL, bundle);
                    }
                    break;
            }
        }

        @Override
        public void authFail() {
            // Falls back to account login only for attempts started outside LoginActivity and
            // while the caller's reference exists.
            if (!mIsFromLogin && mWeakReference != null) {
                loginByAccount(mWeakReference.get());
            }
        }

        @Override
        public void authSuccess() {

        }

        @Override
        public void accountLogin() {
            if (mWeakReference != null) {
                loginByAccount(mWeakReference.get());
                // Opens the account login page first, then closes the authorization screen.
                mCmccLoginHelper.quitAuthActivity();
            }
        }

        @Override
        public void onBackPressed() {
            // Goes through the singleton, so a back press reports false to any callback and
            // releases all state.
            LoginUtil.getInstance().loginBack();
        }
    };


    private NetworkListener loadMemInfoListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            // Stores the profile before posting, so loginSuccess sees the fresh data.
            ProfileManager.getInstance().parseUserInfo(jsonObject);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(LOAD_MEMBER_INFO_SUCCESS);
            }
        }

        @Override
        public void onFailed(String code, String errorMsg) {
            if (mHandler != null) {
                // Failure also posts LOAD_MEMBER_INFO_SUCCESS, so the login still finishes with
                // whatever profile data was already stored.
                mHandler.sendEmptyMessage(LOAD_MEMBER_INFO_SUCCESS);
            }
        }
    };

    private RequestManager.RequestListener registerQuickListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            // A registration reply is handled exactly like a quick-login reply, so a successful
            // registration also logs the user in.
            parseData(jsonObject);
        }

        @Override
        public void onFailed(String code, String errorMsg) {
            Bundle bundle = new Bundle();
            bundle.putString("errorInfo", errorMsg);
            sendMessage(QUICK_LOGIN_FAIL, bundle);
        }
    };


    private RequestManager.RequestListener loginQuickListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject jsonObject) {
            parseData(jsonObject);
        }

        @Override
        public void onFailed(String errorCode, String errorMsg) {
            // Error code 1001 opens the register prompt, while any other code shows its message as
            // a toast.
            if ("1001".equals(errorCode)) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(SHOW_QUICK_REGISTER_DIALOG);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("errorInfo", errorMsg);
                sendMessage(QUICK_LOGIN_FAIL, bundle);
            }
        }
    };

    /**
     * Forwards the raw reply to Flutter before any checks. If the reply has no extras object,
     * nothing else happens and no handler message is sent.
     */
    private void parseData(JSONObject jsonObject) {
        FlutterManager.getInstance().sendLoginInfoToFlutter(jsonObject);
        JSONObject extras = jsonObject.optJSONObject("extras");
        String msg = jsonObject.optString("msg", "");
        if (extras != null) {
            int status = extras.optInt("status", 0);
            // Status 2 shows an error dialog with the top-level msg text, and no credentials are
            // stored.
            if (status == 2) {
                Bundle bundle = new Bundle();
                bundle.putString("errorInfo", msg);
                sendMessage(QUICK_LOGIN_STATUS_2, bundle);
            } else {
                String data = JSONUtil.getString(jsonObject, "data", "");
                // The user id comes from decrypting the top-level data field, while the other
                // values come from extras.
                String userId = SXEncryptionDecryption.decryptMemberSid(data);
                String userName = JSONUtil.getString(extras, "userName", "");
                String cellphone = JSONUtil.getString(extras, "cellphone", "");
                String token = JSONUtil.getString(extras, "token", "");
                String loginMark = JSONUtil.getString(extras, "loginMark", "");
                AutoStApp.getInstance().registerPushID();
                // The id, token and mark are stored before loadMemberInfo is called, because
                // loadMemberInfo reads getUserID.
                ProfileManager.getInstance().setUserID(userId);
                ProfileManager.getInstance()
                        .setToken(token);
                ProfileManager.getInstance().setLoginMark(loginMark);
                LoginManager.getInstance().setLoginFlag(true);
                UserOperatorManager.operator("1"); // 登录成功操作
                loadMemberInfo();
                Intent intent = new Intent();
                intent.putExtra("loginMark", ProfileManager.getInstance().getLoginMark());
                intent.setAction("loginService");
                // Setting the package limits the broadcast to this app, and the extra carries the
                // stored loginMark.
                intent.setPackage(AutoStApp.getInstance().getPackageName());
                intent.setFlags(32);
                AutoStApp.getInstance().sendBroadcast(intent);
            }
        }
    }


    /**
     * Registers for push only while the caller activity is alive, since ANDROID_ID needs its
     * content resolver. The member-info request is sent in every case.
     */
    private void loadMemberInfo() {
        if (mWeakReference != null && mWeakReference.get() != null) {
            String androidId = android.provider.Settings.Secure.getString(mWeakReference.get().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            getPushService(androidId, ProfileManager.getInstance().getUserID());
        }
        Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
    }

    private void getPushService(String androidId, String userID) {
        // Both outcomes are ignored, so a push-registration failure does not affect the login.
        Proxyer.getInstance().getPushService(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject result) {

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

            }
        }, userID, androidId);
    }

    /**
     * Shown on the app's current top activity. Confirming dials the assist number from resources.
     */
    private void showErrorDialog(String errorInfo) {
        AlertDialogFragment tDialog = AlertDialogFragment.newInstance(errorInfo,
                Util.getString(R.string.contact_assist),
                Util.getString(R.string.cancel));
        tDialog.show(AutoStApp.getInstance().mTopActivityReference.get().getFragmentManager(), "tip");

        tDialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {

                Util.makePhoneCall(Util.getString(R.string.assist_number));
            }
        });
    }

    /**
     * Shown on the top activity. Confirming turns loading back on and calls registerQuick with the
     * saved token, and the reply goes through registerQuickListener into parseData.
     */
    private void showRegisterDialog(final String token) {
        final CustomDialog customDialog = new CustomDialog();
        customDialog.setTitle(AutoStApp.getInstance().getString(R.string.dlg_register_title));
        customDialog.setContent(AutoStApp.getInstance().getString(R.string.dlg_register_content));
        customDialog.setContentGravity(Gravity.CENTER);
        customDialog.setCancel(AutoStApp.getInstance().getString(R.string.cancel));
        customDialog.setConfirm(AutoStApp.getInstance().getString(R.string.ok));
        customDialog.setDialogClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                customDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                customDialog.dismiss();
                mCmccLoginHelper.showLoading(true);
                Proxyer.getInstance().registerQuick(registerQuickListener, token);
            }

            @Override
            public void onHtmlClick() {

            }
        });
        try {
            // Any exception while showing the dialog is only printed, so the attempt stays open
            // with loading hidden.
            customDialog.show(AutoStApp.getInstance().mTopActivityReference.get().getFragmentManager(), "registerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request-code route: it clears any earlier callback and turns off flag mode before starting.
     */
    public void enterLoign(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        if (!(activity instanceof LoginActivity)) {
            mRequestCode = requestCode;
        }
        mLoginCallback = null;
        mIsLoginWithFlag = false;
        enterLogin(activity);
    }

    /**
     * Flag route: the result is later delivered through LoginJump.handleWithFlag, and account
     * login opens without a result.
     */
    public void enterLoignWithFlag(Activity activity, int flag) {
        if (activity == null) {
            return;
        }
        if (!(activity instanceof LoginActivity)) {
            mFlag = flag;
        }
        mLoginCallback = null;
        mIsLoginWithFlag = true;
        enterLogin(activity);
    }


    /**
     * Leaves mIsLoginWithFlag unchanged, and replaces the callback only when the caller is not
     * LoginActivity.
     */
    public void enterLoignWithCallback(Activity activity, int requestCode, LoginCallback callback) {
        if (activity == null) {
            return;
        }
        if (!(activity instanceof LoginActivity)) {
            mRequestCode = requestCode;
            mLoginCallback = callback;
        }
        enterLogin(activity);
    }


    /**
     * From LoginActivity, mWeakReference keeps the earlier caller. For example, page A calls
     * enterLoign, the pre-fetch fails and LoginActivity opens. LoginActivity then calls
     * enterLoign, which sets mIsFromLogin, reuses A for the pre-fetch and builds a new handler
     * bound to A.
     */
    private void enterLogin(Activity activity) {
        if (activity instanceof LoginActivity) { // 如果从登录页面发出获取token如果失败直接返回登录页登录
            mIsFromLogin = true;
            mWeakLoginActivity = new WeakReference<>(activity);
        } else {
            mIsFromLogin = false;
            mWeakReference = new WeakReference<>(activity);
        }
        if (mWeakReference != null) {
            // The pre-fetch starts before the handler below is created, so any reply posted before
            // then finds mHandler as it was.
            getPhoneInfo(mWeakReference.get());
        }
        if (mWeakReference != null) {
            mHandler = new UIHandler(mWeakReference);
        }
    }


    /**
     * A callback takes priority. Otherwise the flag or the request code picks the LoginJump route,
     * and state is always released afterwards.
     */
    public void loginSuccess() {
        if (mLoginCallback != null) {
            mLoginCallback.loginCallback(mRequestCode, true);
        } else {
            if (mWeakReference != null) {
                if (mIsLoginWithFlag) {
                    LoginJump.handleWithFlag(mWeakReference.get(), mFlag);
                } else {
                    LoginJump.callOnActivityResult(mWeakReference.get(), mRequestCode);
                }
            }
        }
        releaseResource();
    }

    public void loginBack() {
        if (mLoginCallback != null) {
            mLoginCallback.loginCallback(mRequestCode, false);
        }
        releaseResource();
    }

    /**
     * Closes the authorization screen, drops every per-attempt reference and clears both static
     * temporary fields, so the next attempt starts empty.
     */
    public void releaseResource() {
        if (mCmccLoginHelper != null) {
            mCmccLoginHelper.quitAuthActivity();
            mCmccLoginHelper = null;
        }
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
        if (mWeakLoginActivity != null) {
            mWeakLoginActivity.clear();
            mWeakLoginActivity = null;
        }
        if (mLoginCallback != null) {
            mLoginCallback = null;
        }
        if (mHandler != null) {
            mHandler = null;
        }

        mTempAccount = null;
        mTempSmsPhone = null;

    }

    // 跳转账号登录页
    private void loginByAccount(Activity activity) {
        // Flag mode starts the page without a result. Otherwise mRequestCode is used, so the
        // caller's onActivityResult receives the outcome.
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            if (mIsLoginWithFlag) {
                activity.startActivity(intent);
            } else {
                activity.startActivityForResult(intent, mRequestCode);
            }
        }
    }


    /*
     * 先获取手机信息
     *
     */
    private void getPhoneInfo(Activity activity) {
        if (activity != null) {
            mCmccLoginHelper = new CMCCLoginHelper(activity, loginAuthListener);
            // Gives the helper a 5000 ms limit for the pre-fetch.
            mCmccLoginHelper.setOverTime(5000L);
            mCmccLoginHelper.getPhoneInfo(REQUEST_GET_PHONE);
        }
    }

    // 关闭登录界面activity
    private void finishLoginActivity() {
        // Runs only once per attempt, because the reference is dropped after finish.
        if (mIsFromLogin && mWeakLoginActivity != null && mWeakLoginActivity.get() != null) {
            mWeakLoginActivity.get().finish();
            mWeakLoginActivity = null;
        }
    }

    /**
     * Receives the request code and whether the login succeeded (true) or was backed out of
     * (false).
     */
    public interface LoginCallback {
        void loginCallback(int requestCode, boolean isSuccess);
    }

    /**
     * Static, so they outlive the instance. The only place in this class that touches them is
     * releaseResource, which sets them to null.
     */
    public static String mTempAccount;
    public static String mTempSmsPhone;


}
