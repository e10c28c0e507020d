package com.solvirio.autostreets.login;

import static com.solvirio.autostreets.login.LoginTest.lastSms;
import static com.solvirio.autostreets.testing.Part7Login.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.PrivacyRightsView;
import com.solvirio.autostreets.widget.VerificationDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register (RegisterActivity, SetPassWordActivity) and forgotten password (ForgotPwdActivity2). */
@RunWith(StubRunner.class)
public class RegisterAndResetTest {

    private static void click(Activity activity, int id) {
        LoginTest.tap(activity.findViewById(id));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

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
        type(codeScreen, R.id.account, phone);
        click(codeScreen, R.id.tv_get_sms_code);
        passCaptcha(codeScreen);
        until(() -> !codeScreen.findViewById(R.id.tv_get_sms_code).isEnabled());
        type(codeScreen, R.id.sms_code, lastSms(phone));
        click(codeScreen, R.id.register_btn);
        until(() -> shadowOf(codeScreen).peekNextStartedActivity() != null);
        Intent next = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(SetPassWordActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static Intent setPassword(Intent intent, String password) throws Exception {
        SetPassWordActivity set = Robolectric.buildActivity(SetPassWordActivity.class, intent).setup().get();
        type(set, R.id.password, password);
        type(set, R.id.repeat_password, password);
        click(set, R.id.register_btn);
        until(() -> shadowOf(set).peekNextStartedActivity() != null);
        return shadowOf(set).getNextStartedActivity();
    }

    private static boolean login(String account, String password) throws Exception {
        LoginManager.clearLoginInfo();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        ShadowToast.reset();
        click(login, R.id.login_btn);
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

        Intent next = setPassword(verifyPhone(register, "13900000001"), "car2024go");

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login("13900000001", "car2024go"));
        assertNotEquals("1001", ProfileManager.getInstance().getUserID());
    }

    @Test
    public void aForgottenPasswordIsReplacedByTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forgot_password);
        ForgotPwdActivity2 forgot = Robolectric.buildActivity(ForgotPwdActivity2.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        Intent next = setPassword(verifyPhone(forgot, "13800000003"), "wf2025new");

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login("wangfang", "wf2025new"));
    }
}
