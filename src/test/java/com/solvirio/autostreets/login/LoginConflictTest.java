/*
 * Drives a password login through LoginActivity on this phone, then logs the same account in again
 * with a direct HTTP call tagged as a different device, and checks that a freshly built
 * HomeActivity ends the local session and shows the conflict dialog. The stub server named by the
 * autostreets.server system property is the state both logins share. The second login must
 * therefore come only after every network call of the first has settled. Confirming the dialog
 * relaunches HomeActivity while the member stays logged out.
 */
package com.solvirio.autostreets.login;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.network.OkHttpClientProvider;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.PrivacyRightsView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The same account logged in on another phone: this phone's next request is refused and the home says so. */
@RunWith(StubRunner.class)
public class LoginConflictTest {

    /** The other phone's password login, straight to the stub server. */
    private static JSONObject loginOnAnotherPhone(String account, String password) throws Exception {
        // The path is appended straight to the property's value, so the base URL must end with a
        // slash. If the property is unset, the concatenation starts with "null" and new URL throws
        // MalformedURLException.
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("autostreets.server") + "login/login_app").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The device-number header marks this request as coming from a second device; the rest
        // mirrors a form-encoded password login.
        http.setRequestProperty("device-number", "another-phone");
        try (OutputStream out = http.getOutputStream()) {
            // Account and password are joined without URL encoding, so they must not contain &, =
            // or %.
            out.write(("username=" + account + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole body as one token, which is parsed as a
        // JSON object; an empty body makes next() throw NoSuchElementException.
        return new JSONObject(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    @Test
    public void aLoginOnAnotherPhoneEndsThisOneWithTheConflictNotice() throws Exception {
        LoginManager.clearLoginInfo();
        Activity host = Robolectric.setupActivity(Activity.class);
        // Passing a request code makes the login screen start for a result, so the test watches
        // the for-result queue rather than the plain one.
        LoginUtil.getInstance().enterLoign(host, 1000);
        until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        // The captured intent is replayed into a real LoginActivity so its extras reach the screen
        // as they would in the app.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        LoginTest.tap(login.findViewById(R.id.login_btn));
        until(login::isFinishing);
        assertTrue(LoginManager.getInstance().isLogined());
        // The login's own follow-ups (member info, app status, chat login) are done first.
        okhttp3.Dispatcher calls = OkHttpClientProvider.getInstance().getOkHttpClient().dispatcher();
        // All three conditions are awaited together so that no request of the first session can
        // reach the stub after the second login and blur which session is current.
        until(() -> "张伟".equals(ProfileManager.getInstance().getName())
                && V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
                && calls.runningCallsCount() + calls.queuedCallsCount() == 0);

        // getBoolean throws JSONException when success is missing, so a malformed reply fails the
        // test instead of passing.
        assertTrue(loginOnAnotherPhone("zhangwei", "abc123").getBoolean("success"));

        // Back on this phone, the home reloads the member with the old session.
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test waits for the fragment tagged tip instead of a fixed delay, because the refusal
        // arrives through a network round trip.
        until(() -> home.getFragmentManager().findFragmentByTag("tip") != null);
        // Besides the dialog appearing, the local login must already be cleared at this point.
        assertFalse(LoginManager.getInstance().isLogined());
        AlertDialog tip = (AlertDialog) ((DialogFragment) home.getFragmentManager().findFragmentByTag("tip")).getDialog();
        // The message is compared in full, so any change to the app's wording breaks this
        // assertion.
        assertEquals("您的账号已在另一台设备登录，如非本人操作，请及时修改密码", shadowOf(tip).getMessage().toString());

        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets work posted by the click run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent again = shadowOf(home).getNextStartedActivity();
        // Confirming relaunches HomeActivity itself rather than the login screen, and the member
        // remains logged out afterwards.
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
        assertFalse(LoginManager.getInstance().isLogined());
    }
}
