/*
 * Runs the sign-in screen, offering either account-and-password login or phone-and-SMS-code login,
 * switched by one toggle control. Text watchers and the privacy checkbox re-run activeLoginBtn on
 * each change, so the login button is enabled only when the active mode's inputs pass their checks
 * and the privacy box is ticked. A login request goes out through LoginRequest or Proxyer. Its
 * callback switches to the UI thread and hands the response to login, which reads extras.status to
 * ask for a captcha, show a locked-account dialog, or store the token, user id and profile data in
 * ProfileManager. A recognised device then goes through loginSuccess, which loads member info and
 * closes the screen through loginSuccessed; an unrecognised one first detours through
 * DeviceVerifyActivity and comes back in onActivityResult. Typed account and phone values are
 * mirrored into LoginUtil statics, so getAccout can restore them when the screen is recreated or
 * receives a new intent.
 */
package com.solvirio.autostreets.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.basetype.NetworkListener2;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.VerificationData;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.util.CustomToast;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.SXEncryptionDecryption;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.CustomDialog;
import com.solvirio.autostreets.widget.PrivacyRightsView;
import com.solvirio.autostreets.widget.VerificationDialog;
import com.solvirio.libs.utils.DataUtil;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Status values that can come back in a login response's extras. login handles 1 as captcha
     * required, 2 as account locked and 3 as the SMS-code branch.
     */
    public static final int ERROR_CODE_LOCKED = 2;
    public static final int ERROR_CODE_SMS = 3;
    public static final int ERROR_CODE_VERIFY = 1;

    /**
     * Values for mLoginType. showVerifyDialog also receives them, along with a third value, 3,
     * that it treats as registration.
     */
    private final int TYPE_PSW = 1;
    private final int TYPE_SMS = 2;

    @Bind(R.id.tv_cmcc_login)
    TextView tvCmccLogin;
    @Bind(R.id.privacy_rights_view)
    PrivacyRightsView privacyRightsView;
    @Bind(R.id.tv_login_type)
    TextView tvLoginType;
    @Bind(R.id.psw_layout)
    LinearLayout mPswLayout;
    @Bind(R.id.sms_code_layout)
    LinearLayout mSmsCodeLayout;
    @Bind(R.id.login_btn)
    Button mLoginBtn;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;
    @Bind(R.id.tv_get_sms_code)
    TextView mTvGetSmsCode;
    @Bind(R.id.account)
    EditText mAccountEdit;
    @Bind(R.id.cellphone)
    EditText mCellphoneEdit;
    @Bind(R.id.password)
    EditText mPwdEdit;
    @Bind(R.id.sms_code)
    EditText mSmsCodeEdit;
    @Bind(R.id.on_off)
    CheckBox mCbShowPws;
    @Bind(R.id.tv_sign_up)
    TextView tvSignUp;

    /**
     * The countdown for resending an SMS code: 60 000 ms in total, ticking every 1 000 ms, so the
     * label counts down from 60 seconds.
     */
    private final long COUNTER = 60 * 1000;
    private final long INTERVAL = 1000;

    /**
     * Filled from the response's extras in login. mUserName later goes into the loginService
     * broadcast, and UID goes into the push-service request.
     */
    private String mLoginMark = null;
    private String mUserName = null;
    private String mToken = "";
    private String UID = "";

    /**
     * Decides which input layout is visible, which inputs activeLoginBtn checks and which request
     * loginBtnClick sends.
     */
    private int mLoginType = TYPE_PSW;// 1.密码登录，2.验证码登录

    private JSONObject mExtras;
    public static final int REQUEST_CODE_DEVICE_VERIFY = 1003;//设备授权

    /**
     * Sent as the captcha type with every password login request.
     */
    private String CAPTCHA_TYPE = "1";
    /**
     * Set once a password login response reports status 1. After that every password attempt opens
     * the captcha dialog first, and nothing in this class sets it back to false.
     */
    private boolean mIsNeedCaptcha = false;
    /**
     * Whether the typed phone already has an account. It is reset to true on each phone edit and
     * when device authorisation is cancelled, and checkPhoneNumber sets it from the server. While
     * it is false, the login button offers registration instead of SMS login.
     */
    private boolean mIsPhoneExit = true;

    /**
     * One shared countdown, started only after an SMS code has been sent. onTick keeps the request
     * link disabled and shows the whole seconds left; for example, 42 500 ms left shows 42 because
     * of integer division.
     */
    private CountDownTimer mTimer = new CountDownTimer(COUNTER, INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvGetSmsCode.setEnabled(false);
            mTvGetSmsCode.setText(getString(R.string.get_sms_code_2, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // At the end the link is re-enabled only if the current phone number is valid, so a
            // number edited into an invalid one stays blocked while the label still resets.
            String cellphone = mCellphoneEdit.getText().toString().trim();
            if (Util.isMobileNumber(cellphone)) {
                mTvGetSmsCode.setEnabled(true);
            }
            mTvGetSmsCode.setText(getString(R.string.get_sms_cod_1));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this comes
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Binding has to follow setContentView so the views exist. initView and getAccout both use
        // the bound fields.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the restored text fires the watchers, which refresh the button
        // state and the LoginUtil copies.
        getAccout();
    }

    /**
     * Hooks every input that affects the login button to activeLoginBtn, and shows one-tap carrier
     * login only when LoginUtil reports that the phone number was obtained.
     */
    private void initView() {
        //是否允许获取手机号
        tvCmccLogin.setVisibility(LoginUtil.getInstance().mIsGetPhoneSuccess ? View.VISIBLE : View.GONE);

        mAccountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activeLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the account also clears the password, so a half-filled pair never
                // carries over to a different account.
                if (s.length() == 0) {
                    mPwdEdit.setText("");
                }
                // Kept in a static so getAccout can put the typed account back if the activity is
                // recreated or receives a new intent.
                LoginUtil.mTempAccount = s.toString();
            }
        });
        mPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activeLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCellphoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates the earlier existence check. The check runs again when a
                // code is requested.
                mIsPhoneExit = true;
                activeLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here: exactly 11 characters enable the request link.
                // The full mobile-number check happens in activeLoginBtn and loginSms.
                if (s.length() == 11) {
                    mTvGetSmsCode.setEnabled(true);
                } else {
                    mTvGetSmsCode.setEnabled(false);
                }
                LoginUtil.mTempSmsPhone = s.toString();
            }
        });
        mSmsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                activeLoginBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCbShowPws.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both input types keep TYPE_CLASS_TEXT, so toggling changes only whether the
                // password is masked.
                mPwdEdit.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
                mPwdEdit.invalidate();
            }
        });
        // The privacy check is part of both login-button conditions, so toggling it re-evaluates
        // the button.
        privacyRightsView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activeLoginBtn();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getAccout();
    }

    @Override
    protected void onResume() {
        // Recomputes the button before the screen shows, because fields or the privacy check may
        // have changed while it was paused.
        activeLoginBtn();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer write to the views of a destroyed
        // activity.
        mTimer.cancel();
        super.onDestroy();
        showProgress(false);
    }

    @OnClick({R.id.forgot_password, R.id.iv_back, R.id.login_btn, R.id.tv_cmcc_login, R.id.tv_get_sms_code, R.id.tv_login_type, R.id.tv_sign_up})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                // onBackPressed makes the same LoginUtil call, so both ways of leaving notify it.
                LoginUtil.getInstance().loginBack();
                break;
            case R.id.forgot_password://忘记密码
                ForgotPwdActivity2.jumpToForgotPwdActivity2(this, "", 1);// 新的忘记密码页面
                break;
            case R.id.login_btn://登录
                loginBtnClick();
                break;
            case R.id.tv_login_type://登录类型切换
                changeLoginType();
                break;
            case R.id.tv_cmcc_login://中国移动一键登录
                LoginUtil.getInstance().enterLoign(LoginActivity.this, -1);
                break;
            case R.id.tv_get_sms_code://获取验证码
                // Requesting a code first asks the server whether this phone is registered. The
                // captcha dialog and the actual send happen in checkPhoneNumber's callback.
                String cellphone = mCellphoneEdit.getText().toString().trim();
                checkPhoneNumber(cellphone, "0");
                break;
            case R.id.tv_sign_up://注册
                RegisterActivity.jumpToRegisterActivity(this, "");
                break;
        }
    }

    /**
     * Flips between the two modes. It clears the field of the mode being left and unticks privacy;
     * the untick fires the privacy listener, so the button re-evaluates and the user must accept
     * again in the new mode.
     */
    private void changeLoginType() {
        if (mLoginType == TYPE_PSW) {//密码登录改为 验证码登录
            mLoginType = TYPE_SMS;
            mPswLayout.setVisibility(View.GONE);
            mSmsCodeLayout.setVisibility(View.VISIBLE);
            tvLoginType.setText(R.string.psw_login);
            tvSignUp.setVisibility(View.GONE);
            mPwdEdit.setText("");
        } else {//验证码登录改为 密码登录
            mLoginType = TYPE_PSW;
            mPswLayout.setVisibility(View.VISIBLE);
            mSmsCodeLayout.setVisibility(View.GONE);
            tvLoginType.setText(R.string.sms_code_login);
            tvSignUp.setVisibility(View.VISIBLE);
            mSmsCodeEdit.setText("");
        }
        privacyRightsView.setChecked(false);
    }

    /**
     * Password mode needs a non-empty account and a password of at least 6 characters; SMS mode
     * needs a valid mobile number and any non-empty code; both modes need privacy ticked. For
     * example, account "abc" with password "12345" keeps the button disabled until a sixth
     * character is typed. These checks use untrimmed text, while the login methods trim.
     */
    private void activeLoginBtn() {
        String account = mAccountEdit.getText().toString();
        String cellphone = mCellphoneEdit.getText().toString();
        String pwd = mPwdEdit.getText().toString();
        boolean isNonEmptyAccount = !TextUtils.isEmpty(account);
        boolean isRightPhone = Util.isMobileNumber(cellphone);
        boolean isRightPsw = (!TextUtils.isEmpty(pwd) && pwd.length() >= 6);
        boolean isChecked = privacyRightsView.isChecked();
        if (mLoginType == TYPE_PSW) {
            if (isChecked && isNonEmptyAccount && isRightPsw) {
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(false);
            }
        } else {
            String smsCode = mSmsCodeEdit.getText().toString();
            if (isChecked && isRightPhone && !TextUtils.isEmpty(smsCode)) {
                mLoginBtn.setEnabled(true);
            } else {
                mLoginBtn.setEnabled(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the device-authorisation result is handled. RESULT_OK completes login with the
        // token and id that login already stored.
        if (requestCode == REQUEST_CODE_DEVICE_VERIFY) {
            if (resultCode == RESULT_OK) {
                loginSuccess();
            } else {//设备验证取消
                // A cancelled authorisation resets the SMS form: the code is cleared, privacy is
                // unticked, the countdown is stopped and its end state applied by calling onFinish
                // directly, and then the label is replaced.
                mSmsCodeEdit.setText("");
                privacyRightsView.setChecked(false);
                mTimer.cancel();
                mTimer.onFinish();
                mTvGetSmsCode.setText(getString(R.string.get_sms_code));
                mIsPhoneExit = true;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * 清理保养-我的车辆默认车辆
     */
    private void setDefault(final String UID) {
        // Both outcomes end the same way, dismissing progress and finishing login, so a failed
        // default-vehicle call never blocks sign-in.
        NetworkListener listener = new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        loginSuccessed();
                    }
                });
            }

            @Override
            public void onFailed(String result, final String info) {
                ATLog.printError(info);
                LoginActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        loginSuccessed();
                    }
                });
            }
        };
        Proxyer.getInstance().setMaintainVehicleDefault(listener, UID);
    }

    /**
     * The final step of a completed login: LoginUtil is told first, then the activity closes.
     */
    private void loginSuccessed() {
        LoginUtil.getInstance().loginSuccess();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Notifies LoginUtil in the same way the back icon does before the normal back handling.
        LoginUtil.getInstance().loginBack();
        super.onBackPressed();
    }

    /**
     * 登录
     */
    private void loginBtnClick() {
        // Password mode goes straight to loginPsw unless an earlier response demanded a captcha.
        // SMS mode logs in when the phone is known to exist, and otherwise offers to register it
        // with the code already entered.
        if (mLoginType == TYPE_PSW) {
            if (mIsNeedCaptcha) {
                showVerifyDialog(TYPE_PSW);
            } else {
                loginPsw(null);
            }
        } else {
            if (mIsPhoneExit) {
                loginSms();
            } else {
                showRegisterDialog();
            }
        }
    }

    /**
     * data is null on a plain attempt and holds the captcha result when called from the
     * verification dialog. Inputs are trimmed, so a password made only of spaces counts as empty
     * here.
     */
    private void loginPsw(VerificationData data) {
        String account = mAccountEdit.getText().toString().trim();
        String password = mPwdEdit.getText().toString().trim();
        if (!Util.isNetworkAvalible()) {
            showError(getString(R.string.no_network));
        } else if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.invalid_account));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.invalid_password));
        } else {
            // The progress indicator is not cancellable; loginPswListener dismisses it on either
            // outcome.
            showProgress(R.string.logining, false);
            LoginRequest.userLogin(account, password, CAPTCHA_TYPE, data, loginPswListener);
            Util.hideKeySoftInput(this);
        }
    }

    private void loginSms() {
        String cellphone = mCellphoneEdit.getText().toString().trim();
        String smsCode = mSmsCodeEdit.getText().toString().trim();
        if (!Util.isNetworkAvalible()) {
            showError(getString(R.string.no_network));
        } else if (!Util.isMobileNumber(cellphone)) {
            showToast(getString(R.string.invalid_ptn));
        } else if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.input_verify_code));
        } else {
            showProgress(R.string.logining, false);
            // loginSmsListener is shared with registSms, so both responses are parsed by login.
            Proxyer.getInstance().loginSms(loginSmsListener, cellphone, smsCode);
            Util.hideKeySoftInput(this);
        }
    }

    /**
     * Confirming registers the phone with the code already entered. The show call is wrapped
     * because committing a fragment after the activity has saved its state throws.
     */
    private void showRegisterDialog() {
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
                registSms();
            }

            @Override
            public void onHtmlClick() {

            }
        });
        try {
            customDialog.show(getFragmentManager(), "registerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same checks as loginSms, except that the phone only has to be non-empty rather than a valid
     * mobile number.
     */
    private void registSms() {
        String cellphone = mCellphoneEdit.getText().toString().trim();
        String smsCode = mSmsCodeEdit.getText().toString().trim();
        if (!Util.isNetworkAvalible()) {
            showError(getString(R.string.no_network));
        } else if (TextUtils.isEmpty(cellphone)) {
            showToast(getString(R.string.invalid_account));
        } else if (TextUtils.isEmpty(smsCode)) {
            showToast(getString(R.string.input_verify_code));
        } else {
            showProgress(R.string.logining, false);
            Proxyer.getInstance().registSms(loginSmsListener, cellphone, smsCode);
            Util.hideKeySoftInput(this);
        }
    }

    /**
     * Used for locked accounts; the OK button dials the support number from resources.
     */
    private void showErrorDialog(String message) {
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(message,
                getString(R.string.contact_assist), getString(R.string.cancel));
        alertDialogFragment.show(getFragmentManager(), "tip");
        alertDialogFragment.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                Util.makePhoneCall(getString(R.string.assist_number));
            }
        });
    }

    /**
     * On success it parses the member profile into ProfileManager; on failure it only shows the
     * message. Either way progress is dismissed and login finishes, so missing member info never
     * blocks sign-in.
     */
    private NetworkListener loadMemInfoListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject item) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ProfileManager.getInstance().parseUserInfo(item);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            loginSuccessed();
                        }
                    });
                }
            });
        }

        @Override
        public void onFailed(String result, final String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(info, Toast.LENGTH_LONG);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                            loginSuccessed();
                        }
                    });
                }
            });
        }
    };
    /**
     * Both outcomes move to the UI thread before touching views. Success passes the raw response
     * to login, and failure shows the message and leaves the user on this screen.
     */
    private ILoginCallBack loginPswListener = new ILoginCallBack() {
        @Override
        public void success(final JSONObject item) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    login(item);
                }
            });
        }

        @Override
        public void failed(final String failedInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    showToast(failedInfo);
                }
            });
        }
    };
    /**
     * Unlike the password path, a successful SMS or registration response is also forwarded to
     * FlutterManager before login parses it.
     */
    private RequestManager.RequestListener loginSmsListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject item) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    //将登录数据同步给Flutter
                    FlutterManager.getInstance().sendLoginInfoToFlutter(item);
                    login(item);
                }
            });
        }

        @Override
        public void onFailed(String result, final String info) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    showToast(info);
                }
            });
        }
    };

    /**
     * parse login data
     *
     * @param item
     */
    private void login(JSONObject item) {
        // Any exception while parsing is printed and swallowed. Progress has already been
        // dismissed, so the user simply stays on this screen.
        try {
            // A response without an extras object is ignored entirely.
            mExtras = item.optJSONObject("extras");
            if (mExtras != null) {
                int status = mExtras.optInt("status", 0);
                String msg = item.optString("msg", "");
                // Status 1 makes every later password attempt go through the captcha dialog,
                // starting with this one.
                if (status == 1) {//需要图形验证
                    mIsNeedCaptcha = true;
                    showVerifyDialog(TYPE_PSW);
                } else if (status == 2) {//账号锁定
                    showErrorDialog(msg);
                } else if (status == 3) {//验证码登录
                    // Status 3 stores the token, decrypted user id and user name in the profile,
                    // but neither finishes login nor checks the device; the user stays here after
                    // the message.
                    mToken = JSONUtil.getString(mExtras, "token", "");
                    UID = SXEncryptionDecryption.decryptMemberSid(item.optString("data"));
                    // An empty decrypted id stops the process before anything is written to the
                    // profile.
                    if (DataUtil.isEmpty(UID)) {
                        ATLog.printError("login onSuccessed, but UID server give is null");
                        return;
                    }
                    mUserName = JSONUtil.getString(mExtras, "userName", "");
                    ProfileManager.getInstance().setToken(mToken);
                    ProfileManager.getInstance().setUserID(UID);
                    ProfileManager.getInstance().setName(mUserName);
                    if (mLoginType == TYPE_PSW) {
                        showToast(msg);
                    } else {
                        showToast(msg);
                    }
                } else {
                    // Any other status, including a missing one, which defaults to 0, is treated
                    // as a successful login.
                    mUserName = JSONUtil.getString(mExtras, "userName", "");
                    mLoginMark = JSONUtil.getString(mExtras, "loginMark", "");
                    mToken = JSONUtil.getString(mExtras, "token", "");
                    // validDevice defaults to true, so only an explicit false triggers device
                    // authorisation.
                    boolean isValidDevice = JSONUtil.getBoolean(mExtras, "validDevice", true);
                    UID = SXEncryptionDecryption.decryptMemberSid(item.optString("data"));
                    if (DataUtil.isEmpty(UID)) {
                        ATLog.printError("login onSuccessed, but UID server give is null");
                        return;
                    }
                    //注册推送ID
                    AutoStApp.getInstance().registerPushID();
                    ProfileManager.getInstance().setUserID(UID);
                    ProfileManager.getInstance().setToken(mToken);
                    if (!TextUtils.isEmpty(mLoginMark)) {
                        ProfileManager.getInstance().setLoginMark(mLoginMark);
                    }
                    // The stored account is whatever was typed in the active mode: the account
                    // field for password login, the phone field for SMS login.
                    if (mLoginType == TYPE_PSW) {
                        String account = mAccountEdit.getText().toString();
                        ProfileManager.getInstance().setAccount(account);
                    } else {
                        String account = mCellphoneEdit.getText().toString();
                        ProfileManager.getInstance().setAccount(account);
                    }
                    if (mExtras != null) {
                        ProfileManager.getInstance().setCerMerchant(mExtras.optBoolean("isCertMerchant"));
                        ProfileManager.getInstance().setSpCertMerchant(mExtras.optBoolean("isSpCertMerchant"));
                        String cellphone = JSONUtil.getString(mExtras, "cellphone", "");
                        String userName = JSONUtil.getString(mExtras, "name", "");
                        // The SMS phone is saved only if it passes the mobile-number check, while
                        // the name is saved even when empty.
                        if (Util.isMobileNumber(cellphone)) {
                            ProfileManager.getInstance().setSMSPhone(cellphone);
                        }
                        ProfileManager.getInstance().setName(userName);
                    }
                    if (!isValidDevice) {//不是合法设备，需要授权
                        showDeviceVerifyDialog(getString(R.string.alow_to_auth));
                    } else {
                        loginSuccess();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 图形验证
     */
    private void showVerifyDialog(int type) {
        // type decides what happens with the captcha result: 1 retries password login, 2 sends a
        // login SMS code of kind 0, and 3 sends a registration code of kind 2. Any other value
        // does nothing.
        VerificationDialog dialog = new VerificationDialog();
        dialog.show(getFragmentManager(), "VerificationDialog");
        dialog.setVerificationInterface(new VerificationDialog.VerificationInterface() {
            @Override
            public void getData(@NotNull VerificationData data) {
                if (type == TYPE_PSW) {//账号密码登录
                    loginPsw(data);
                } else if (type == TYPE_SMS) {//短信登录
                    getSmsCode(0, mCellphoneEdit.getText().toString().trim(), data);
                } else if (type == 3) {//注册
                    getSmsCode(2, mCellphoneEdit.getText().toString().trim(), data);
                }
            }
        });
    }

    /**
     * 设备授权弹窗
     */
    private void showDeviceVerifyDialog(String msg) {
        // The dialog is not cancellable, so the user has to choose, and it is shown on the app's
        // current top activity.
        final AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(msg, "授权", "不授权");
        alertDialog.setCancelable(false);
        alertDialog.show(AutoStApp.getInstance().getTopActivity().getFragmentManager(), "tip");
        alertDialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                // Authorising clears the login flag and opens DeviceVerifyActivity, whose result
                // arrives in onActivityResult.
                LoginManager.getInstance().setLoginFlag(false);
                Intent intent = new Intent(LoginActivity.this, DeviceVerifyActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DEVICE_VERIFY);
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnCancelButtonClick(new AlertDialogFragment.OnCancelButtonClickListener() {
            @Override
            public void onCancel() {
                // Refusing clears the stored login info and closes this screen.
                LoginManager.clearLoginInfo();
                finish();
            }
        });
    }

    /**
     * Reports the device's ANDROID_ID and the user id to the push service, sets the login flag,
     * then loads member info, whose listener finishes the activity. The loginService broadcast is
     * limited to this app's package and includes stopped packages, and it carries the user name
     * and login mark.
     */
    private void loginSuccess() {
        getPushService(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), UID);
        LoginManager.getInstance().setLoginFlag(true);
        showProgress();
        Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
        UserOperatorManager.operator("1");
        Intent intent = new Intent();
        intent.putExtra("userName", mUserName);
        intent.putExtra("loginMark", ProfileManager.getInstance().getLoginMark());
        intent.setAction("loginService");
        intent.setPackage(getPackageName());
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        this.sendBroadcast(intent);
    }

    /**
     * Both callbacks ignore the result, so login goes on whether or not this request succeeds.
     */
    private void getPushService(String imei, String uid) {
        NetworkListener getPushServiceListener = new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
            }

            @Override
            public void onFailed(String result, String info) {
            }
        };
        Proxyer.getInstance().getPushService(getPushServiceListener, uid, imei);
    }

    /**
     * Sends the captcha fields along with the code request. The countdown starts only once the
     * server confirms, so a failed send leaves the request link usable.
     */
    private void getSmsCode(final int smsType, String cellphone, VerificationData data) {
        String CaptchaAppId = data.getCaptchaAppId();
        String AppSecretKey = data.getAppSecretKey();
        String Ticket = data.getTicket();
        String Randstr = data.getRandstr();

        Proxyer.getInstance().sendSmsCode(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTimer.start();
                        CustomToast.showToast("验证码发送成功");
                    }
                });
            }

            @Override
            public void onFailed(String result, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(info);
                    }
                });
            }
        }, cellphone, "1", String.valueOf(smsType), CaptchaAppId, AppSecretKey, Ticket, Randstr);
    }

    /**
     * Success means the phone exists and opens the captcha dialog for a login code. On failure, a
     * response whose data is false means the phone is new, so the captcha leads to a registration
     * code. Data that is true, or no response at all, shows the error instead.
     */
    private void checkPhoneNumber(String cellphone, String email) {
        Proxyer.getInstance().accountValidCheck(new NetworkListener2() {
            @Override
            public void onSuccessed(JSONObject item) {
                mIsPhoneExit = true;
                showVerifyDialog(2);
            }

            @Override
            public void onFailed(JSONObject item, String faieldInfo) {
                if (item != null) {
                    mIsPhoneExit = item.optBoolean("data");
                    if (!mIsPhoneExit) {
                        showVerifyDialog(3);
                    } else {
                        showToast(faieldInfo);
                    }
                } else {
                    showToast(faieldInfo);
                }
            }
        }, cellphone, email);
    }

    /**
     * The values in LoginUtil win over the stored account. Without a typed phone, the stored
     * account fills the phone field only if it is a valid mobile number; for example, a stored
     * account name made of letters leaves the phone field empty.
     */
    private void getAccout() {
        String account = ProfileManager.getInstance().getAccount();
        if (LoginUtil.mTempAccount != null) {
            mAccountEdit.setText(LoginUtil.mTempAccount);
        } else {
            mAccountEdit.setText(account);
        }

        if (LoginUtil.mTempSmsPhone != null) {
            mCellphoneEdit.setText(LoginUtil.mTempSmsPhone);
        } else {
            if (Util.isMobileNumber(account)) {
                mCellphoneEdit.setText(account);
            } else {
                mCellphoneEdit.setText("");
            }
        }
    }

    /**
     * Shows or hides the progress UI.
     */
    private void showProgress(final boolean show) {
        // On newer platforms the bar fades over the system's short animation time and its
        // visibility is set again when the fade ends. Older platforms only toggle visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(final Animator animation) {
                            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                    });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
