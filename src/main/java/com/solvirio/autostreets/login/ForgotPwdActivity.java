/*
 * Runs a three-step password-reset wizard on one screen: step 0 takes a phone number, step 1 a
 * six-character SMS code, and step 2 a new password typed twice. The int field step chooses which
 * of three LinearLayouts refreshStep shows. The home arrow lowers step, and saved instance state
 * carries step and the phone across recreation. The update methods grey each step's button and
 * make it unclickable until its input passes a check, and onClick sends the matching ApiClient2
 * request with a callback object built around this activity. The phone stored at step 0 is the one
 * the resend, verify and reset requests send.
 */
package com.solvirio.autostreets.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.AppUtils;

import java.util.Timer;

public class ForgotPwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPwdInput;
    private EditText confirmPwdInput;

    LinearLayout layoutPhone ;
    LinearLayout layoutCode ;
    LinearLayout layoutReset ;

    TextView resendText;

    /**
     * Current wizard step: 0 phone, 1 code, 2 new password. Only these three values have branches
     * in refreshStep and the home handler, so any other value leaves the layouts unchanged.
     */
    int step = 0;
    /**
     * Set only by a step-0 click or on restore. The resend, verify and reset requests all send
     * this value, not the phone field's current text.
     */
    String phone;
    /**
     * Read once when the instance is built, and read again by startCountdown whenever it creates a
     * timer.
     */
    int countdownSeconds = LoginManager2.getInstance().getFindPwdCountdownSeconds();
    /**
     * Null until startCountdown runs; while it is non-null, later calls start no new timer.
     */
    Timer countdownTimer;

    /**
     * These three are built once per activity and reused for every request of their kind, while
     * onClick builds a new SendCodeCallback for each send.
     */
    ActionListener resendCodeCallback = new ResendCodeCallback(this);
    ActionListener verifyCodeCallback = new VerifyCodeCallback(this);
    ActionListener resetPwdCallback = new ResetPwdCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.forgot_wizard_title_phone);
        setContentView(R.layout.forgot_pwd_wizard);

        Intent intent = getIntent();
        // The starting step can come from the launching intent, under the same key that
        // onSaveInstanceState uses. onCreate itself does not call refreshStep.
        if (intent != null)
            step = intent.getIntExtra("KEY_STATUS_FIND_PWD", 0);

        layoutPhone = (LinearLayout) findViewById(R.id.layout_phone);
        layoutCode = (LinearLayout) findViewById(R.id.layout_code);
        layoutReset = (LinearLayout) findViewById(R.id.layout_reset_pwd);

        // Looked up inside layoutCode, so it must come after layoutCode is found and before
        // initViews attaches its listener.
        resendText = (TextView) layoutCode.findViewById(R.id.btn_find_pwd_resend);

        initViews();
    }

    private void initViews() {

        //发送验证码
        Button phoneNext = (Button) layoutPhone.findViewById(R.id.btn_find_pwd_next);
        phoneNext.setOnClickListener(this);

        //重发
        resendText.setOnClickListener(this);
        //验证
        Button codeNext = (Button) layoutCode.findViewById(R.id.btn_find_pwd_code_next);
        codeNext.setOnClickListener(this);
        //重置密码
        Button resetButton = (Button) layoutReset.findViewById(R.id.btn_reset_pwd_reset);
        resetButton.setOnClickListener(this);
        //show pwd
        CheckBox passwordToggle = (CheckBox) findViewById(R.id.chk_new_pwd_show);
        passwordToggle.setOnCheckedChangeListener(new PasswordToggleListener(this));
        //show pwd2
        CheckBox passwordToggle2 = (CheckBox) findViewById(R.id.chk_new_pwd_show2);
        passwordToggle2.setOnCheckedChangeListener(new ConfirmToggleListener(this));

        // phoneInput must be assigned before updatePhoneButton, which reads its text.
        phoneInput = (EditText) findViewById(R.id.et_find_pwd_phone);
        updatePhoneButton();

        codeInput = (EditText) findViewById(R.id.et_find_pwd_verification_code);
        newPwdInput = (EditText) findViewById(R.id.et_reset_pwd_new_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.et_reset_pwd_new_pwd2);

        phoneInput.addTextChangedListener(new PhoneWatcher(this));
        codeInput.addTextChangedListener(new CodeWatcher(this));

        // One PasswordWatcher instance is shared by both password fields.
        PasswordWatcher pwdWatcher = new PasswordWatcher(this);
        newPwdInput.addTextChangedListener(pwdWatcher);
        confirmPwdInput.addTextChangedListener(pwdWatcher);
    }

    final void refreshStep() {
        if (step == 0) {
            updatePhoneButton();
            // Going back to the phone step clears the code field.
            codeInput.setText("");
            setTitle(R.string.forgot_wizard_title_phone);
            layoutPhone.setVisibility(View.VISIBLE);
            layoutCode.setVisibility(View.GONE);
            layoutReset.setVisibility(View.GONE);
            phoneInput.requestFocus();
        } else if (step == 1) {
            updateCodeButton();
            String prompt = getString(R.string.wizard_sms_sent_prompt);
            String phone = phoneInput.getText().toString();
            TextView textPrompt = (TextView) findViewById(R.id.tv_sms_has_send_prompt);
            // The prompt's PHONE placeholder is replaced with the phone field's text; for example,
            // "sent to PHONE" with 5550100 typed shows "sent to 5550100".
            textPrompt.setText(prompt.replace("PHONE", phone));

            setTitle(R.string.forgot_wizard_title_code);
            layoutCode.setVisibility(View.VISIBLE);
            layoutPhone.setVisibility(View.GONE);
            layoutReset.setVisibility(View.GONE);
            codeInput.requestFocus();
            // Entering step 1 calls startCountdown, but that call does nothing while a timer
            // already exists, so coming back here from step 2 does not restart it.
            startCountdown();
        } else if (step == 2) {
            updateResetButton();
            EditText codeClear = (EditText) layoutCode.findViewById(R.id.et_find_pwd_verification_code);
            codeClear.setText("");
            layoutPhone.setVisibility(View.GONE);
            layoutCode.setVisibility(View.GONE);
            layoutReset.setVisibility(View.VISIBLE);
            setTitle(R.string.forgot_wizard_title_reset);
            newPwdInput.requestFocus();
        }
    }

    final void updatePhoneButton() {
        // The phone button is enabled only when AppUtils.isValid accepts the text. The button is
        // looked up again for each call.
        if (AppUtils.isValid(phoneInput.getText().toString())) {
            ((Button) findViewById(R.id.btn_find_pwd_next)).setClickable(true);
            ((Button) findViewById(R.id.btn_find_pwd_next)).setBackgroundResource(R.drawable.main_blue_btn);
        } else {
            ((Button) findViewById(R.id.btn_find_pwd_next)).setClickable(false);
            ((Button) findViewById(R.id.btn_find_pwd_next)).setBackgroundResource(R.drawable.main_grey_btn);
        }
    }

    final void updateCodeButton() {
        String code = codeInput.getText().toString();
        // Exactly six characters enable the code button: "12345" leaves it grey and unclickable,
        // "123456" makes it blue and clickable, and a seventh character greys it again.
        if (code != null && code.length() == 6) {
            ((Button) findViewById(R.id.btn_find_pwd_code_next)).setClickable(true);
            ((Button) findViewById(R.id.btn_find_pwd_code_next)).setBackgroundResource(R.drawable.main_blue_btn);
        } else {
            ((Button) findViewById(R.id.btn_find_pwd_code_next)).setClickable(false);
            ((Button) findViewById(R.id.btn_find_pwd_code_next)).setBackgroundResource(R.drawable.main_grey_btn);
        }
    }


    final void updateResetButton() {
        String newPwd = newPwdInput.getText().toString();
        String confirmPwd = confirmPwdInput.getText().toString();

        // Only emptiness is tested here; whether the two passwords match is checked on click.
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            (findViewById(R.id.btn_reset_pwd_reset)).setClickable(false);
            (findViewById(R.id.btn_reset_pwd_reset)).setBackgroundResource(R.drawable.main_grey_btn);
        } else {
            ((Button) findViewById(R.id.btn_reset_pwd_reset)).setClickable(true);
            ((Button) findViewById(R.id.btn_reset_pwd_reset)).setBackgroundResource(R.drawable.main_blue_btn);
        }
    }

    final void startCountdown() {
        // Each time a timer is created, countdownSeconds is reset and CountdownTask is scheduled
        // with no delay and a one-second period, on the Timer's own background thread.
        if (countdownTimer == null) {
            countdownSeconds = LoginManager2.getInstance().getFindPwdCountdownSeconds();

            countdownTimer = new Timer();
            countdownTimer.schedule(new CountdownTask(this), 0, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_find_pwd_next:
                // send phone
                phone = phoneInput.getText().toString();
                if (!AppUtils.isValid(phone)) {
                    showMessage(R.string.wizard_phone_invalid);
                    return;
                }

                ApiClient2.getInstance().sendCode(new SendCodeCallback(this), phone, "1");
                break;

            case R.id.btn_find_pwd_resend:
                // request resend code
                ApiClient2.getInstance().resendCode(resendCodeCallback, phone);
                break;

            case R.id.btn_find_pwd_code_next:
                // verify code
                EditText inputCode = (EditText) layoutCode.findViewById(R.id.et_find_pwd_verification_code);

                String code = inputCode.getText().toString();
                // Only emptiness is checked here; updateCodeButton enforces the six-character rule
                // by keeping the button unclickable.
                if (TextUtils.isEmpty(code)) {
                    showMessage(R.string.wizard_code_empty);
                    return;
                }

                ApiClient2.getInstance().verifyResetCode(verifyCodeCallback, phone, code);
                break;

            case R.id.btn_reset_pwd_reset:
                // reset password
                EditText newPwdText = (EditText) layoutReset.findViewById(R.id.et_reset_pwd_new_pwd);
                EditText confirmPwdText = (EditText) layoutReset.findViewById(R.id.et_reset_pwd_new_pwd2);

                String newPwd = newPwdText.getText().toString();
                String confirmPwd = confirmPwdText.getText().toString();

                // The mismatch check runs before the empty check. So "abc" with an empty confirm
                // field shows the mismatch message, while two empty fields are equal and reach the
                // empty message.
                if (newPwd != null && confirmPwd != null && !newPwd.equals(confirmPwd)) {
                    showMessage(R.string.wizard_password_mismatch);
                    return;
                }

                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
                    showMessage(R.string.wizard_password_empty);
                    return;
                }
                ApiClient2.getInstance().resetPassword(resetPwdCallback, phone, newPwd);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow moves one step back, or finishes the activity at step 0. refreshStep runs
        // in every case, even after finish().
        if (item.getItemId() == android.R.id.home) {
            if (step == 0)
                finish();
            else if (step == 1)
                step = 0;
            else if (step == 2)
                step = 1;
            refreshStep();
            return true;
        }

        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The key matches the intent extra that onCreate reads, so a saved step and a launched
        // step are stored the same way.
        outState.putInt("KEY_STATUS_FIND_PWD", step);
        outState.putString("KEY_FIND_PWD_PHONE", phone);
        super.onSaveInstanceState(outState);
    }

    /**
     * The saved step and phone come back once the fields have their text again (the code step's
     * prompt reads the phone field), and that step is shown.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        step = savedInstanceState.getInt("KEY_STATUS_FIND_PWD", step);
        phone = savedInstanceState.getString("KEY_FIND_PWD_PHONE");
        refreshStep();
    }

}
