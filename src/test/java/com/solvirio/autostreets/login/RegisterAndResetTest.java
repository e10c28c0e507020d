/*
 * Walks registration and password reset through their screens against the stub server, then proves
 * each outcome by logging in with the new password through LoginActivity. The newer flows split
 * into a code screen and SetPassWordActivity, which verifyPhone and setPassword share. The older
 * one-screen wizards are driven step by step by watching which layout becomes visible. Some tests
 * first call stub endpoints directly to create an account with a known old password. The recreate
 * tests check that a rebuilt wizard keeps its step and phone, and each test uses its own phone
 * number so the accounts it creates do not collide.
 */
package com.solvirio.autostreets.login;

import static com.solvirio.autostreets.login.LoginTest.lastSms;
import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.PrivacyRightsView;
import com.solvirio.autostreets.widget.VerificationDialog;

import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register (RegisterActivity, SetPassWordActivity) and forgotten password (ForgotPwdActivity2), and
 * the older wizards that do the same in one screen each (SignUpActivity, ForgotPwdActivity).
 */
@RunWith(StubRunner.class)
public class RegisterAndResetTest {

    /**
     * Delegates to LoginTest.tap, so the debounce guard is reset and the main looper idled on
     * every click.
     */
    private static void click(Activity activity, int id) {
        LoginTest.tap(activity.findViewById(id));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * This captcha dialog is tagged dialog, unlike the login screen's VerificationDialog tag, so
     * LoginTest.passCaptcha cannot be used here; the payload also omits captchaAppId.
     */
    private static void passCaptcha(Activity activity) throws Exception {
        until(() -> activity.getFragmentManager().findFragmentByTag("dialog") != null);
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("dialog");
        WebView page = dialog.getView().findViewById(R.id.webView);
        ((VerificationDialog.JsBridge) shadowOf(page).getJavascriptInterface("jsToNativeBridge"))
                .getData("{\"ret\":0,\"ticket\":\"t-ok\",\"randstr\":\"r-ok\"}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code screen: phone, captcha, the SMS code; then the new password, twice. */
    private static Intent verifyPhone(Activity codeScreen, String phone) throws Exception {
        // This assumes the code screen has the ids account, tv_get_sms_code, sms_code and
        // register_btn, as RegisterActivity and ForgotPwdActivity2 both do.
        type(codeScreen, R.id.account, phone);
        click(codeScreen, R.id.tv_get_sms_code);
        passCaptcha(codeScreen);
        // Waiting for the code button to be disabled makes sure the stub holds a code before
        // lastSms reads it.
        until(() -> !codeScreen.findViewById(R.id.tv_get_sms_code).isEnabled());
        type(codeScreen, R.id.sms_code, lastSms(phone));
        click(codeScreen, R.id.register_btn);
        until(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        // The intent is returned so SetPassWordActivity can be built with whatever extras the code
        // screen gave it.
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Both password fields get the same value; the intent started next is returned so the caller
     * can check its target.
     */
    private static Intent setPassword(Intent intent, String password) throws Exception {
        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, intent).setup().get();
        type(set, R.id.password, password);
        type(set, R.id.repeat_password, password);
        click(set, R.id.register_btn);
        until(() -> shadowOf(set).peekNextStartedActivity() != null);
        return shadowOf(set).getNextStartedActivity();
    }

    /**
     * Clears the stored session, opens a login screen directly without a host, and returns whether
     * the stub accepted the credentials.
     */
    private static boolean login(String account, String password) throws Exception {
        LoginManager.clearLoginInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        // Resetting before the tap lets the wait below tell a fresh refusal toast from an older
        // one.
        ShadowToast.reset();
        click(login, R.id.login_btn);
        // Either outcome ends the wait: finishing on success, a toast on refusal. The reset that
        // follows keeps this toast from satisfying a later wait.
        until(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        ShadowToast.reset();
        return LoginManager.getInstance().isLogined();
    }

    @Test
    public void aNewPhoneRegistersAndLogsInWithItsPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_sign_up);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((PrivacyRightsView) register.findViewById(R.id.privacy_rights_view)).setChecked(true);

        // 13900000001 is not used by any other test here, so registering it creates a fresh stub
        // member.
        Intent next = setPassword(verifyPhone(register, "13900000001"), "car2024go");

        // Setting the password returns to LoginActivity rather than logging in on its own.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login("13900000001", "car2024go"));
        // A user id other than the existing account's 1001 shows that a new member was created.
        assertNotEquals("1001", ProfileManager.getInstance().getUserID());
    }

    @Test
    public void aForgottenPasswordIsReplacedByTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password);
        ForgotPwdActivity2 forgot = Robolectric.buildActivity(ForgotPwdActivity2.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        // The login below uses the account's user name rather than this phone, so the test also
        // shows that phone and name reach the same member.
        Intent next = setPassword(verifyPhone(forgot, "13800000003"), "wf2025new");

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login("wangfang", "wf2025new"));
    }

    private static void stub(String pathAndQuery) throws Exception {
        // Opens and at once closes a GET to a stub path; only the request matters, and the body is
        // never read.
        new URL(System.getProperty("autostreets.server") + pathAndQuery).openStream().close();
    }

    /**
     * A step counts as reached only when its layout is VISIBLE; INVISIBLE and GONE both count as
     * not shown.
     */
    private static boolean shows(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** A wrong code (the right one with its first digit changed) is refused with the stub's message. */
    private static void wrongCodeRefused(Activity wizard, String phone, int next) throws Exception {
        // The real code is read first so that the wrong one differs from it in exactly one digit.
        String code = lastSms(phone);
        // A leading 1 becomes 2 and any other first digit becomes 1: 123456 becomes 223456, and
        // 523456 becomes 123456.
        type(wizard, R.id.et_find_pwd_verification_code, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(wizard, next);
        // The refusal comes as an alert dialog, and getLatestAlertDialog must be null before this
        // call or the wait passes at once.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("验证码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The right code is typed back so the caller's next click moves the wizard on.
        type(wizard, R.id.et_find_pwd_verification_code, code);
    }

    @Test
    public void theOlderSignUpWizardRegistersANewMemberWithAReferrer() throws Exception {
        // Each older-wizard test has its own 139000001xx number, so an account from another test
        // cannot interfere.
        String phone = "13900000162";
        SignUpActivity wizard = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)).setup().get();
        type(wizard, R.id.et_find_pwd_phone, phone);
        // The invite-code field gets an existing member's phone, which later comes back as the new
        // member's recmdPhone.
        type(wizard, R.id.et_register_invite_code, "13800000001");
        click(wizard, R.id.btn_register_next);
        // The first next-click sends the code and reveals the code step.
        until(() -> shows(wizard, R.id.layout_register_code));
        assertTrue(shows(wizard, R.id.layout_register_code));

        wrongCodeRefused(wizard, phone, R.id.btn_register_next);
        // wrongCodeRefused leaves the right code typed, so the same button now advances to the
        // password step.
        click(wizard, R.id.btn_register_next);
        until(() -> shows(wizard, R.id.layout_register_password));
        type(wizard, R.id.et_reset_pwd_new_pwd, "su2025ok");
        // A third click submits the password; the agreement layout becoming visible marks
        // registration as done.
        click(wizard, R.id.btn_register_next);
        until(() -> shows(wizard, R.id.layout_register_agreement));

        assertTrue(shows(wizard, R.id.layout_register_agreement));
        assertTrue(login(phone, "su2025ok"));
        // memberInfo is read through StubHttp right after logging in as the new phone, so the
        // referrer checked is the new member's.
        assertEquals("13800000001", ((JSONObject) StubHttp.call("GET", "service/memberInfo", "")).getString("recmdPhone"));
    }

    @Test
    public void theOlderForgotWizardResetsThePasswordWithTheSmsCode() throws Exception {
        String phone = "13900000161";
        // Seeds the account through the stub in order: ask for a code, validate it, then register
        // with old2024pw, so the wizard has a known password to replace.
        stub("validCode/getPhoneCode?cellphone=" + phone);
        // lastSms is read between the two calls, so validation uses the code just issued.
        stub("validCode/validPhoneCode?cellphone=" + phone + "&validCode=" + lastSms(phone));
        stub("regist/regist_app?cellphone=" + phone + "&password=old2024pw");

        ForgotPwdActivity wizard = Robolectric.buildActivity(ForgotPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotPwdActivity.class)).setup().get();
        type(wizard, R.id.et_find_pwd_phone, phone);
        click(wizard, R.id.btn_find_pwd_next);
        until(() -> shows(wizard, R.id.layout_code));
        // The prompt names the phone the code went to, which shows that the wizard kept the typed
        // number.
        assertEquals("验证码已发送至" + phone, ((TextView) wizard.findViewById(R.id.tv_sms_has_send_prompt)).getText().toString());

        wrongCodeRefused(wizard, phone, R.id.btn_find_pwd_code_next);
        click(wizard, R.id.btn_find_pwd_code_next);
        until(() -> shows(wizard, R.id.layout_reset_pwd));
        type(wizard, R.id.et_reset_pwd_new_pwd, "new2025pw");
        type(wizard, R.id.et_reset_pwd_new_pwd2, "new2025pw");
        click(wizard, R.id.btn_reset_pwd_reset);
        until(wizard::isFinishing);

        assertTrue(wizard.isFinishing());
        // The old password must now be refused and the new one accepted, and login clears the
        // session before each attempt.
        assertFalse(login(phone, "old2024pw"));
        assertTrue(login(phone, "new2025pw"));
    }

    /** Turned at the code step, the older forgot wizard stays at it and checks the code of that phone. */
    @Test
    public void theOlderForgotWizardKeepsItsStepWhenRecreated() throws Exception {
        String phone = "13900000163";
        // The seeding is the same as in the previous test, with a separate number.
        stub("validCode/getPhoneCode?cellphone=" + phone);
        stub("validCode/validPhoneCode?cellphone=" + phone + "&validCode=" + lastSms(phone));
        stub("regist/regist_app?cellphone=" + phone + "&password=old2024pw");

        // The controller is kept so that the same activity can be recreated, as a configuration
        // change would.
        ActivityController<ForgotPwdActivity> started = Robolectric.buildActivity(ForgotPwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgotPwdActivity.class)).setup();
        type(started.get(), R.id.et_find_pwd_phone, phone);
        click(started.get(), R.id.btn_find_pwd_next);
        until(() -> shows(started.get(), R.id.layout_code));
        // recreate returns a new instance restored from saved state; the previous instance's views
        // are no longer the ones on screen.
        ForgotPwdActivity wizard = started.recreate().get();

        assertTrue(shows(wizard, R.id.layout_code));
        assertEquals("验证码已发送至" + phone, ((TextView) wizard.findViewById(R.id.tv_sms_has_send_prompt)).getText().toString());
        // No phone is typed here, so the code check passes only if the recreated wizard kept the
        // phone from before.
        type(wizard, R.id.et_find_pwd_verification_code, lastSms(phone));
        click(wizard, R.id.btn_find_pwd_code_next);
        until(() -> shows(wizard, R.id.layout_reset_pwd));
    }

    /** Turned at the code step, the older sign-up wizard stays at it and checks the code of that phone. */
    @Test
    public void theOlderSignUpWizardKeepsItsStepWhenRecreated() throws Exception {
        // This number is new to the stub and needs no seeding, because the sign-up wizard
        // registers it.
        String phone = "13900000164";
        ActivityController<SignUpActivity> started = Robolectric.buildActivity(SignUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)).setup();
        type(started.get(), R.id.et_find_pwd_phone, phone);
        click(started.get(), R.id.btn_register_next);
        until(() -> shows(started.get(), R.id.layout_register_code));
        SignUpActivity wizard = started.recreate().get();

        assertTrue(shows(wizard, R.id.layout_register_code));
        // The code is read for the phone typed before recreation; advancing shows the rebuilt
        // wizard still checks that number.
        type(wizard, R.id.et_find_pwd_verification_code, lastSms(phone));
        click(wizard, R.id.btn_register_next);
        until(() -> shows(wizard, R.id.layout_register_password));
    }
}
