/*
 * Exercises LoginActivity's password and SMS-code logins against the stub server. Each test starts
 * from a cleared login and a login screen that a plain host activity opened for a result. Shared
 * helpers read the SMS codes the stub recorded, answer the captcha dialog through its JavaScript
 * bridge, and tap views so that ButterKnife's debounce never swallows a click. Other tests in the
 * package call tap and lastSms, so a change to them affects those tests as well.
 */
package com.solvirio.autostreets.login;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.PrivacyRightsView;
import com.solvirio.autostreets.widget.VerificationDialog;

import butterknife.internal.DebouncingOnClickListener;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Scanner;

/** Password and SMS login, as a screen that needs a login starts it (LoginUtil.enterLoign). */
@RunWith(StubRunner.class)
public class LoginTest {
    /**
     * Both fields are rebuilt by openLogin before every test, so no test sees another's screens.
     */
    private Activity host;
    private LoginActivity login;

    /** The last code the stub server "sent" to the phone (its inbox). */
    public static String lastSms(String mobile) throws Exception {
        // The mobile number goes into the query string unencoded, so it must be digits only.
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "stub/smsCodes?mobile=" + mobile).openStream()) {
            JSONArray codes = new org.json.JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            // The last element of data is taken as the newest code; an empty array gives index -1
            // and getJSONObject throws, failing the test.
            return codes.getJSONObject(codes.length() - 1).getString("code");
        }
    }

    /** Passes the captcha page as the user would: its bridge reports a ticket. */
    public static void passCaptcha(Activity activity) {
        // Idling first lets the dialog fragment's pending transaction and view creation run, so
        // findFragmentByTag and getView do not return null.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getFragmentManager().findFragmentByTag("VerificationDialog");
        // The captcha page is a WebView; its registered jsToNativeBridge interface is fetched from
        // the shadow and called directly, as the page's script would call it.
        WebView page = dialog.getView().findViewById(R.id.webView);
        ((VerificationDialog.JsBridge) shadowOf(page).getJavascriptInterface("jsToNativeBridge"))
                .getData("{\"ret\":0,\"ticket\":\"t-ok\",\"randstr\":\"r-ok\",\"captchaAppId\":\"app\"}");
        // A second idle runs whatever the bridge call posted to the main looper before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openLogin() throws Exception {
        LoginManager.clearLoginInfo();
        host = Robolectric.setupActivity(Activity.class);
        // The request code 1000 makes the start go through startActivityForResult, so the test
        // reads its intent from the for-result queue.
        LoginUtil.getInstance().enterLoign(host, 1000);
        until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume, so the views exist when they are looked up below.
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
    }

    /**
     * A tap as a user makes it, one at a time: ButterKnife's guard against a quick second tap is
     * static (it outlives a test whose last tap never let the looper run), so it is opened first;
     * then the main looper runs.
     */
    public static void tap(View view) {
        try {
            // The static enabled flag is reached by reflection; if the field is renamed or
            // removed, the lookup throws and the test fails with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // Idling runs the listener's posted work, including the debounce re-enable and any UI
        // updates from the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        tap(login.findViewById(id));
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void aRightPasswordLogsInLoadsTheMemberAndBindsTheDeviceForItsPushes() throws Exception {
        // ANDROID_ID is set before the tap because the push alias asserted below must equal it.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
        type(R.id.account, "zhangwei");
        type(R.id.password, "abc123");
        click(R.id.login_btn);
        // The login screen finishing marks the end of the flow; the profile assertions rely on its
        // requests having completed.
        until(login::isFinishing);

        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals("1001", ProfileManager.getInstance().getUserID());
        assertEquals("张伟", ProfileManager.getInstance().getName());
        assertEquals("zhangwei", ProfileManager.getInstance().getAccount());
        // The push service's alias is the device id that the backend holds with the member.
        assertEquals("a1b2c3d4e5", login.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void aWrongPasswordIsRefusedAndThreeAskForTheCaptcha() throws Exception {
        type(R.id.account, "13800000001");
        // There are three failures, each with a different password, and each waits for the error
        // toast. The toast is reset after each try so the next wait cannot match the previous one.
        for (int i = 0; i < 3; i++) {
            type(R.id.password, "wrong" + i + "x");
            click(R.id.login_btn);
            until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        assertFalse(LoginManager.getInstance().isLogined());

        // After three failures, the right password first brings up the captcha dialog, and the
        // login finishes once the captcha is passed.
        type(R.id.password, "abc123");
        click(R.id.login_btn);
        until(() -> login.getFragmentManager().findFragmentByTag("VerificationDialog") != null);
        passCaptcha(login);
        until(login::isFinishing);
        assertEquals("1001", ProfileManager.getInstance().getUserID());
    }

    @Test
    public void anSmsCodeLogsInByPhone() throws Exception {
        // Switching the login type shows the phone and code fields; the privacy box is ticked
        // again after the switch.
        click(R.id.tv_login_type);
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        type(R.id.cellphone, "13800000001");
        // Asking for a code goes through the captcha first.
        click(R.id.tv_get_sms_code);
        until(() -> login.getFragmentManager().findFragmentByTag("VerificationDialog") != null);
        passCaptcha(login);
        // Waiting for the code button to be disabled keeps lastSms from being read before the stub
        // has recorded a code.
        until(() -> !login.findViewById(R.id.tv_get_sms_code).isEnabled());

        type(R.id.sms_code, lastSms("13800000001"));
        click(R.id.login_btn);
        until(login::isFinishing);
        assertEquals("1001", ProfileManager.getInstance().getUserID());
    }
}
