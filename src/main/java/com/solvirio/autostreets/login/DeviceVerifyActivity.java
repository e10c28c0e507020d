/*
 * Verifies a device by SMS code. On open it requests an SMS, shows the masked phone, and starts a
 * 60-second resend countdown once the send succeeds. When the code input reports completion, the
 * code goes to the device-auth call. Success stores the returned mark, flips the verification
 * preferences and either jumps home or returns RESULT_OK; failure clears the input. The
 * isSuccessed flag is read by every exit path: leaving before success clears the stored login
 * info, so a half-finished login is not kept.
 */
package com.solvirio.autostreets.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.AuthDeviceBean;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.ui.PwdEditText2;
import com.solvirio.autostreets.util.Util;

import org.json.JSONObject;

public class DeviceVerifyActivity extends BaseActivity {

    /**
     * Intent extra key; any non-empty value makes a successful verification set the login flag and
     * open the home page instead of returning RESULT_OK.
     */
    public static final String FROME = "from";
    public static final String REGISTER = "register";


    private String mFrom;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.et_code)
    PwdEditText2 etCode;
    @Bind(R.id.tv_send_again)
    TextView tvSendAgain;
    private final long COUNTER = 60 * 1000;
    private final long INTERVAL = 1000;
    /**
     * Started only from the SMS-send success callback; each tick keeps the resend link disabled
     * until the countdown ends.
     */
    CountDownTimer mTimer = new CountDownTimer(COUNTER, INTERVAL) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendAgain.setEnabled(false);
            // Shows whole seconds left, truncated: 59 400 ms remaining gives 59.
            tvSendAgain.setText(getString(R.string.send_again_count, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enabling the link lets the user reach confirm() again.
            tvSendAgain.setEnabled(true);
            tvSendAgain.setText(getString(R.string.send_again));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_verify);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mFrom = getIntent().getStringExtra(FROME);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showKeySoftInput(DeviceVerifyActivity.this);
            }
        }, 500);
        // Sends the SMS on every creation; the countdown starts only in the listener's success
        // branch, so a failed send shows the error and leaves the timer idle.
        Proxyer.getInstance().sendDeviceAuthSms(sendDeviceAuthSmsListener);
        String phone = ProfileManager.getInstance().getSMSPhone();
        // With no stored phone, the generic tip is shown instead of the masked number.
        if (!TextUtils.isEmpty(phone)) {
            String showPhone = Util.getShowPhone(phone);
            tvTip.setText(getString(R.string.input_msg_code_tips_format, showPhone));
        } else {
            tvTip.setText(getString(R.string.input_msg_code_tips));
        }
        etCode.setOnInputFinishListener(new PwdEditText2.OnInputFinishListener() {
            @Override
            public void onInputFinish(String pwd) {
                // Empty input is ignored; a non-empty code shows progress, which both auth
                // callbacks dismiss.
                if (!TextUtils.isEmpty(pwd)) {
                    showProgress();
                    Proxyer.getInstance().authDevice(authDeviceListener, pwd);
                }
            }
        });
    }

    NetworkListener sendDeviceAuthSmsListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            mTimer.start();
        }

        @Override
        public void onFailed(String code, String failMsg) {
            showError(failMsg);
        }
    };

    /**
     * Set true only by a successful auth; the back key, back arrow and home button all read it to
     * decide whether to clear login info.
     */
    private boolean isSuccessed = false;
    NetworkListener authDeviceListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject object) {
            // Auth results are applied on the UI thread because they update views and finish the
            // activity.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    isSuccessed = true;
                    // The response's data field becomes the login mark and is also handed to
                    // Flutter below.
                    String data = JSON.parseObject(object.toString(), AuthDeviceBean.class).getData();
                    ProfileManager.getInstance().setLoginMark(data);
                    SXSharePreferences.getInstance().saveBool("isShowUntyingGuider", false);
                    SXSharePreferences.getInstance().saveBool("isDeviceVerify", true);
                    if (!TextUtils.isEmpty(mFrom)) {
                        LoginManager.getInstance().setLoginFlag(true);
                        jump2HomePage();
                    } else {
                        // Without the from extra, the caller receives RESULT_OK and continues on
                        // its own.
                        setResult(RESULT_OK);
                    }
                    // Runs in both branches, before finish().
                    FlutterManager.getInstance().saveDeviceVerify(data);
                    finish();
                }
            });

        }

        @Override
        public void onFailed(String code, final String failMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                    isSuccessed = false;
                    showToast(failMsg);
                    // Clearing lets the user type a fresh code, which triggers onInputFinish
                    // again.
                    etCode.clear();
                }
            });
        }
    };

    private void jump2HomePage() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity forward and removes the activities above it in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void confirm() {
        // OK clears the input and resends, restarting the countdown on success. Cancel abandons
        // verification by clearing login info and closing the screen.
        final AlertDialogFragment fragment = AlertDialogFragment.newInstance("是否需要重新发送一条验证码给该账号手机号？", "重新发送", "放弃");
        fragment.show(getFragmentManager(), "tip");
        fragment.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                etCode.clear();
                Proxyer.getInstance().sendDeviceAuthSms(sendDeviceAuthSmsListener);
            }
        });
        fragment.setOnCancelButtonClick(new AlertDialogFragment.OnCancelButtonClickListener() {
            @Override
            public void onCancel() {
                LoginManager.clearLoginInfo();
                etCode.clear();
                finish();
            }
        });
    }

    /**
     * Both ids arrive here through the view binder's debounced listeners.
     */
    @OnClick({R.id.tv_send_again, R.id.iv_back})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // The back arrow mirrors onBackPressed: login info is dropped unless verification
                // already succeeded.
                if (!isSuccessed) {
                    LoginManager.clearLoginInfo();
                }
                finish();
                break;
            case R.id.tv_send_again:
                confirm();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating tvSendAgain after the activity is gone.
        mTimer.cancel();
        super.onDestroy();
        Util.hideKeySoftInput(this);
    }

    @Override
    public void onBackPressed() {
        if (!isSuccessed) {
            LoginManager.clearLoginInfo();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button follows the same rule as the back key.
        if (item.getItemId() == android.R.id.home) {
            if (!isSuccessed) {
                LoginManager.clearLoginInfo();
            }
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

}
