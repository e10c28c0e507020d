/*
 * Starts HomeActivity, switches to the Me tab and checks what it draws for a member logged in
 * through the test helper, through a login screen that LoginUtil opens, or at the prompt from the
 * vouchers entry. startHome keeps the controller in a field so that the @After method can let
 * outstanding replies land. That method then takes the activity through pause, stop and destroy.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.view.View;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.voucher.VoucherActivity;
import com.solvirio.autostreets.widget.PrivacyRightsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Me tab of a logged-in member: name, masked phone; the vouchers entry opens his vouchers. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class UserTabTest {
    private ActivityController<HomeActivity> started;

    private HomeActivity startHome() {
        started = Robolectric.buildActivity(HomeActivity.class).setup();
        return started.get();
    }

    /**
     * The home's replies land while it is open (a new-vehicle answer after its end would reach its
     * cleared tabs in the next test); then it closes.
     */
    @After
    public void closeHome() throws Exception {
        if (started != null) {
            UserLogin.replied();
            // Taking the activity down releases it before the next test starts its own home.
            started.pause().stop().destroy();
        }
    }

    @Test
    public void meTabShowsTheMemberAndOpensHisVouchers() throws Exception {
        UserLogin.asZhangwei();
        HomeActivity home = startHome();
        home.onTabSelected(HomeActivity.INDEX_USER);
        View root = home.getWindow().getDecorView();
        showOnceVerifyStatusIs(home, 1);
        idleUntil(() -> texts(root).contains("张伟"));
        assertTrue(texts(root).toString(), texts(root).contains("138****0001"));
        // Status 1 hides the verify prompt; in the unverified test, status 5 shows it.
        assertFalse(root.findViewById(R.id.sm_verify).isShown());

        root.findViewById(R.id.my_coupon).performClick();
        assertEquals(VoucherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The header is drawn from the verify status the tab loads beside the member; when the member
     * comes first it stays on the status before. Once the status is in, coming back to the tab
     * draws it, as it does for the user.
     */
    private static void showOnceVerifyStatusIs(HomeActivity home, int status) throws Exception {
        // Waits on the shared ProfileManager rather than on the views, because the header only
        // redraws when the tab is selected again.
        idleUntil(() -> ProfileManager.getInstance().getVerifyInfo().status == status);
        home.onTabSelected(HomeActivity.INDEX_HOME);
        home.onTabSelected(HomeActivity.INDEX_USER);
    }

    /**
     * Builds the login screen from the given intent, so that the extras of the start that asked
     * for the login carry over. It then ticks the privacy box, fills in the account and password
     * and submits.
     */
    private static void logIn(Intent toLogin, String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void anUnverifiedMemberIsAskedToVerify() throws Exception {
        LoginManager.clearLoginInfo();
        Activity host = Robolectric.setupActivity(Activity.class);
        // enterLoign starts the login screen for a result with request code 1000; the test takes
        // that intent and completes the login on it.
        LoginUtil.getInstance().enterLoign(host, 1000);
        UserLogin.until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        logIn(shadowOf(host).getNextStartedActivityForResult().intent, "wangfang", "wf8888");
        // The login reply is asynchronous; the home starts only after it, so the Me tab loads this
        // member's data.
        UserLogin.until(LoginManager.getInstance()::isLogined);

        HomeActivity home = startHome();
        home.onTabSelected(HomeActivity.INDEX_USER);
        View root = home.getWindow().getDecorView();
        showOnceVerifyStatusIs(home, 5);
        idleUntil(() -> texts(root).contains("完成认证 享受更多精彩服务"));
        assertTrue(root.findViewById(R.id.sm_verify).isShown());
    }

    @Test
    public void aLoggedOutMemberLogsInFirstThenGetsHisVouchers() throws Exception {
        LoginManager.clearLoginInfo();
        HomeActivity home = startHome();
        home.onTabSelected(HomeActivity.INDEX_USER);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains the intents the home started during setup, so that the next one read is the one
        // the vouchers click produces.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens' own start-up permission requests
        }
        home.findViewById(R.id.my_coupon).performClick();
        UserLogin.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        logIn(toLogin, "zhangwei", "abc123");
        // After the login succeeds, the home itself goes on to the vouchers screen, so the request
        // made while logged out is carried through the login.
        UserLogin.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(VoucherActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
