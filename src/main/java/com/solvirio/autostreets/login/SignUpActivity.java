/*
 * Runs a sign-up wizard on one screen where step takes the values 5 (phone and optional invite
 * code), 1 (SMS code), 2 (password) and 4 (a final agreement panel). refreshStep shows the current
 * step's layout and sets the title and the shared next button's label. The update methods grey
 * that button and make it unclickable until the input passes a length or validity check. onClick
 * branches on step and sends invite, code and registration requests through ApiClient2 with
 * callback objects built around this activity. onBackPressed moves 2 to 1 and 1 to 5, and step,
 * phone and invite code survive recreation through saved state that onCreate reads.
 */
package com.solvirio.autostreets.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.Timer;

public class SignUpActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout layoutPhone;
    LinearLayout layoutCode;
    LinearLayout layoutPassword;

    LinearLayout layoutAgreement;
    TextView resendText;

    /**
     * Both constants are evaluated once, when the class is initialized, not once per activity.
     */
    public static final String DEFAULT_TEXT = AppUtils.getString(R.string.sign_up_default_text);
    public static final String DEFAULT_HINT = AppUtils.getString(R.string.sign_up_default_hint);
    /**
     * Starts at 5 for the phone step. refreshStep has branches only for 5, 1, 2 and 4, and no
     * value 3 is handled.
     */
    int step = 5;       //注册状态
    private String currentTitle = DEFAULT_TEXT;
    Timer countdownTimer;
    /**
     * Taken from getCountdownSeconds, not the password-reset value, and read again each time
     * startCountdown creates a timer.
     */
    int countdownSeconds = LoginManager2.getInstance().getCountdownSeconds();

    /**
     * Filled from the phone field on a step-5 click and overwritten by the resend button. The
     * verify and register requests send this value.
     */
    String phone;
    private String code;
    private String password;
    private String inviteCode;

    /**
     * These three are built once and reused, while onClick and requestInviteCode build the invite
     * callbacks fresh for each request.
     */
    ActionListener sendCodeCallback = new SignUpSendCodeCallback(this);
    ActionListener verifyCodeCallback = new SignUpVerifyCodeCallback(this);
    ActionListener registerCallback = new RegisterCallback(this);
    private EditText phoneInput;
    private EditText inviteInput;
    private EditText codeInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sign_up_title_phone);
        setContentView(R.layout.sign_up_wizard);

        Intent intent = getIntent();
        if (intent != null)
            step = intent.getIntExtra("KEY_STATUS_FIND_PWD", 5);
        // Saved state overrides the intent's step. The restored phone and invite code go only into
        // the member variables, not back into the text boxes.
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt("KEY_STATUS_FIND_PWD", step);
            phone = savedInstanceState.getString("KEY_SIGN_UP_PHONE");
            inviteCode = savedInstanceState.getString("KEY_SIGN_UP_INVITE");
        }

        CheckBox passwordToggle = (CheckBox) findViewById(R.id.chk_new_pwd_show);
        passwordToggle.setOnCheckedChangeListener(new SignUpPasswordToggleListener(this));


        layoutCode = (LinearLayout) findViewById(R.id.layout_register_code);
        layoutPassword = (LinearLayout) findViewById(R.id.layout_register_password);
        ((TextView) layoutPassword.findViewById(R.id.tv_set_pwd_label)).setText(R.string.sign_up_password_label);

        layoutAgreement = (LinearLayout) findViewById(R.id.layout_register_agreement);
        layoutPhone = (LinearLayout) findViewById(R.id.layout_register_phone);

        // Read from inside layoutCode, so it must come after layoutCode is found.
        resendText = (TextView) layoutCode.findViewById(R.id.btn_find_pwd_resend);


        // initViews must run before refreshStep. The step 5, 1 and 2 branches call methods on
        // input fields that initViews assigns, and would throw NullPointerException while those
        // fields are still unassigned.
        initViews();
        refreshStep();
    }

    final void refreshStep() {
        if (step == 5)//第一步需要发送短信验证码
        { updatePhoneButton();
            setTitle(R.string.sign_up_title_phone);

            layoutCode.setVisibility(View.GONE);
            layoutPassword.setVisibility(View.GONE);
            layoutAgreement.setVisibility(View.GONE);
            findViewById(R.id.btn_sign_up_protocol_prompt).setVisibility(View.VISIBLE);

            layoutPhone.setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.btn_register_next)).setText(R.string.wizard_next);

            EditText codeClear = (EditText) layoutCode.findViewById(R.id.et_find_pwd_verification_code);
            // Returning to the phone step clears the code field.
            codeClear.setText("");

            phoneInput.requestFocus();
        } else if (step == 1) //第二步验证短信验证码
        { updateCodeButton();
            setTitle(R.string.sign_up_title_code);

            String prompt = getString(R.string.wizard_sms_sent_prompt);
            // The prompt reads the phone text box here, not the stored phone, and puts it in place
            // of the PHONE placeholder.
            String phone = ((EditText) findViewById(R.id.et_find_pwd_phone)).getText().toString();
            TextView tv = (TextView) findViewById(R.id.tv_sms_has_send_prompt);
            tv.setText(prompt.replace("PHONE", phone));
            findViewById(R.id.btn_sign_up_protocol_prompt).setVisibility(View.GONE);
            layoutCode.setVisibility(View.VISIBLE);
            layoutPassword.setVisibility(View.GONE);
            layoutAgreement.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);
            codeInput.requestFocus();

            ((Button) findViewById(R.id.btn_register_next)).setText(R.string.wizard_next);
        } else if (step == 2) {
            updatePasswordButton();

            setTitle(R.string.sign_up_title_password);
            EditText codeClear = (EditText) layoutCode.findViewById(R.id.et_find_pwd_verification_code);
            codeClear.setText("");
            findViewById(R.id.btn_sign_up_protocol_prompt).setVisibility(View.GONE);
            layoutCode.setVisibility(View.GONE);
            layoutPassword.setVisibility(View.VISIBLE);
            layoutAgreement.setVisibility(View.GONE);
            layoutPhone.setVisibility(View.GONE);

            ((Button) findViewById(R.id.btn_register_next)).setText(R.string.sign_up_submit);

            passwordInput.requestFocus();
        } else if (step == 4) {
            EditText codeClear = (EditText) layoutCode.findViewById(R.id.et_find_pwd_verification_code);
            codeClear.setText("");
            findViewById(R.id.btn_sign_up_protocol_prompt).setVisibility(View.GONE);
            setTitle(R.string.sign_up_title_done);

            layoutCode.setVisibility(View.GONE);
            layoutPassword.setVisibility(View.GONE);
            layoutAgreement.setVisibility(View.VISIBLE);

            layoutPhone.setVisibility(View.GONE);

            // The final panel hides the keyboard and the shared next button.
            AppUtils.hideKeyboard(this);

            ((Button) findViewById(R.id.btn_register_next)).setVisibility(View.GONE);
        }

    }

    private void initViews() {
        resendText.setOnClickListener(this);

        layoutCode.findViewById(R.id.btn_find_pwd_resend).setOnClickListener(this);
        findViewById(R.id.btn_sign_up_protocol_prompt).setOnClickListener(this);
        layoutAgreement.findViewById(R.id.btn_request_invite).setOnClickListener(this);
        layoutAgreement.findViewById(R.id.tv_invite_desc).setOnClickListener(this);

        // One button serves steps 5, 1 and 2, and onClick branches on step to decide what it does.
        findViewById(R.id.btn_register_next).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.et_find_pwd_phone);

        inviteInput = (EditText) findViewById(R.id.et_register_invite_code);

        codeInput = (EditText) findViewById(R.id.et_find_pwd_verification_code);
        passwordInput = (EditText) findViewById(R.id.et_reset_pwd_new_pwd);

        phoneInput.addTextChangedListener(new SignUpPhoneWatcher(this));
        codeInput.addTextChangedListener(new SignUpCodeWatcher(this));
        passwordInput.addTextChangedListener(new SignUpPasswordWatcher(this));
    }

    final void updatePhoneButton() {
        String phone = phoneInput.getText().toString();
        String inviteCode = inviteInput.getText().toString();
        // Only AppUtils.isValid on the phone text decides the button state.
        if (AppUtils.isValid(phone)) {
            ((Button) findViewById(R.id.btn_register_next)).setClickable(true);
            ((Button) findViewById(R.id.btn_register_next)).setBackgroundResource(R.drawable.main_blue_btn);
        } else {
            ((Button) findViewById(R.id.btn_register_next)).setClickable(false);
            ((Button) findViewById(R.id.btn_register_next)).setBackgroundResource(R.drawable.main_grey_btn);
        }
    }

    final void updateCodeButton() {
        String code = codeInput.getText().toString();
        // Exactly six characters enable the shared button: "12345" keeps it grey, "123456" enables
        // it.
        if (code != null && code.length() == 6) {
            ((Button) findViewById(R.id.btn_register_next)).setClickable(true);
            ((Button) findViewById(R.id.btn_register_next)).setBackgroundResource(R.drawable.main_blue_btn);
        } else {
            ((Button) findViewById(R.id.btn_register_next)).setClickable(false);
            ((Button) findViewById(R.id.btn_register_next)).setBackgroundResource(R.drawable.main_grey_btn);
        }
    }

    final void updatePasswordButton() {
        String pass = passwordInput.getText().toString();
        // Fewer than six characters keep submit grey: "abcde" is blocked and "abcdef" enables it,
        // though the click handler itself rejects only an empty password.
        if (pass == null || pass.length() < 6) {
            (findViewById(R.id.btn_register_next)).setClickable(false);
            (findViewById(R.id.btn_register_next)).setBackgroundResource(R.drawable.main_grey_btn);
        } else {
            ((Button) findViewById(R.id.btn_register_next)).setClickable(true);
            ((Button) findViewById(R.id.btn_register_next)).setBackgroundResource(R.drawable.main_blue_btn);
        }
    }

    final void requestInviteCode() {
        // Sends the stored phone with the argument "2" through sendCode, with a new
        // InviteCodeCallback each time.
        ApiClient2.getInstance().sendCode(new InviteCodeCallback(this), phone, "2");
    }

    final void startCountdown() {
        if (countdownTimer == null) {
            // The timer is created at most once per activity; creating it resets countdownSeconds
            // and ticks SignUpCountdownTask every second, starting at once.
            countdownSeconds = LoginManager2.getInstance().getCountdownSeconds();

            countdownTimer = new Timer();
            countdownTimer.schedule(new SignUpCountdownTask(this), 0, 1000);
        }
    }

    final void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, a HomeActivity already in the task comes forward and the
        // activities above it are closed. This method itself does not call finish().
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // At the first and last steps, back leaves the screen normally; at steps 2 and 1 it goes
        // back one step instead.
        if (step == 4 || step == 5) {
            super.onBackPressed();
        } else {
            if (step == 1)
                step = 5;
            else if (step == 2)
                step = 1;

            refreshStep();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite_desc:
                AppUtils.showToast(getString(R.string.sign_up_invite_desc));
                break;

            case R.id.btn_register_next:
                if (step == 5) {
                    phone  =  phoneInput.getText().toString();
                    inviteCode = inviteInput.getText().toString();

                    // The phone is only checked for emptiness here, although the button is enabled
                    // only when AppUtils.isValid accepts it.
                    if(TextUtils.isEmpty(phone)) {
                        showMessage(getString(R.string.wizard_phone_invalid));
                        return;
                    }
                    // the invite code is optional
                    if(TextUtils.isEmpty(inviteCode) ) {
                        // An empty invite code skips verification: requestInviteCode is called and
                        // the click ends.
                        requestInviteCode();
                        return;
                    }

                    // A non-empty invite code is checked with the same AppUtils.isValid used for
                    // phones before verifyInviteCode is sent.
                    if( ! AppUtils.isValid(inviteCode)) {
                        showMessage(getString(R.string.sign_up_invite_invalid));
                        return;
                    }

                    ApiClient2.getInstance().verifyInviteCode(new InviteVerifyCallback(this), inviteCode);

                } else if (step == 1) {
                    code = ((EditText) layoutCode.findViewById(R.id.et_find_pwd_verification_code)).getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        showMessage(R.string.wizard_code_empty);
                        return;
                    }
                    // Sends the phone stored at step 5 or by the last resend, together with the
                    // typed code.
                    ApiClient2.getInstance().verifyCode(verifyCodeCallback, phone, code);
                } else if (step == 2) {
                    String passInput = ((EditText) layoutPassword.findViewById(R.id.et_reset_pwd_new_pwd)).getText().toString();
                    if (TextUtils.isEmpty(passInput)) {
                        showMessage(R.string.wizard_password_empty);
                        return;
                    }
                    //到了下一步需要记录下密码
                    password = passInput;

                    // A submitting message appears before register is called. inviteCode may be an
                    // empty string if the invite field was left blank at step 5.
                    showMessage(R.string.wizard_submitting, false);
                    ApiClient2.getInstance().register(registerCallback, phone, password, inviteCode);
                }

                break;

            case R.id.btn_find_pwd_resend:
                // Resend reads the text box again and overwrites phone, and sends only when
                // AppUtils.isValid accepts it.
                phone = ((EditText) layoutPhone.findViewById(R.id.et_find_pwd_phone)).getText().toString();
                if (!AppUtils.isValid(phone)) {
                    showMessage(R.string.wizard_phone_invalid);
                } else {
                    showMessage(R.string.wizard_submitting, false);
                    ApiClient2.getInstance().sendRegisterCode(sendCodeCallback, phone);
                }
                break;

            case R.id.btn_sign_up_protocol_prompt:
                //阅读协议
                Intent i = new Intent(this, WebViewActivity.class);
                // WebViewActivity gets its title and address through these two extras.
                i.putExtra("KEY_WEB_TITLE", getString(R.string.sign_up_agreement_title));
                i.putExtra("KEY_WEB_URL", getString(R.string.sign_up_agreement_url));
                startActivity(i);
                break;

            case R.id.btn_request_invite:
                // The request-invite button on the final panel goes straight to HomeActivity.
                goHome();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The code and password are not saved; the step key is the one onCreate reads from both
        // the intent and saved state.
        outState.putInt("KEY_STATUS_FIND_PWD", step);
        outState.putString("KEY_SIGN_UP_PHONE", phone);
        outState.putString("KEY_SIGN_UP_INVITE", inviteCode);
        super.onSaveInstanceState(outState);
    }

}
