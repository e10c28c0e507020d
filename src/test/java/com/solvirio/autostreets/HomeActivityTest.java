/*
 * Robolectric tests of the home activity against a stub server. They cover the first-start privacy
 * dialog, push intents, the back prompt, a login-conflict broadcast, tab recreation and the
 * login-gated subscription tab, plus the banner, notice ticker and upgrade dialog fed by the stub.
 * Each test starts logged out, and most set isFirstOpenApp to true so the privacy dialog stays
 * away. Results that depend on HTTP answers are awaited by loops that sleep 25 ms and drain the
 * main looper, up to 400 rounds (about 10 seconds), because those answers arrive off the test
 * thread.
 */
package com.solvirio.autostreets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.home.HomePageFragment;
import com.solvirio.autostreets.home.NoticeListActivity;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.subscribe.SubscribeFragment;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.upgrade.UpgradeNotificationDialog;
import com.solvirio.autostreets.home.UserFragment;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

/** The home shell: its tabs (the subscriptions need a login), pushes, the first-start privacy notice, and a login taken over elsewhere. */
@RunWith(StubRunner.class)
public class HomeActivityTest {

    /**
     * Clears the saved login before each test so a session from one test cannot carry into the
     * next; tests that depend on isFirstOpenApp set it explicitly.
     */
    @Before
    public void loggedOut() {
        LoginManager.clearLoginInfo();
    }

    /**
     * Runs the activity through its create-start-resume setup, then advances the paused main
     * looper by one second so work posted with a delay during startup has run before the caller
     * looks.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /**
     * Casts the found view to TextView, so a wrong id type throws ClassCastException and a missing
     * id throws NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theHomeOpensOnTheHomeTab() {
        HomeActivity home = home();

        assertEquals(HomeActivity.INDEX_HOME, home.getCurrentTabIndex());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.panel) instanceof HomePageFragment);
        assertFalse(home.isShowUser());
    }

    @Test
    public void theFirstStartAsksToAcceptThePrivacyPolicyOnce() {
        // false marks the policy as not yet accepted, which is the state in which the home shows
        // the dialog.
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", false);
        HomeActivity home = home();

        DialogFragment notice = (DialogFragment) home.getFragmentManager().findFragmentByTag("privacyDialog");
        assertNotNull(notice);
        assertEquals("隐私保护说明", text(notice.getView(), R.id.dialog_title));
        // Confirming must store the flag as true; idle runs the click's posted work before the
        // check.
        notice.getView().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SXSharePreferences.getInstance().getBool("isFirstOpenApp"));
        // A second activity in the same test reads the stored flag and must show no dialog.
        HomeActivity again = home();
        assertNull(again.getFragmentManager().findFragmentByTag("privacyDialog"));
    }

    @Test
    public void refusingThePolicyOnceAsksAgain() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", false);
        HomeActivity home = home();
        DialogFragment notice = (DialogFragment) home.getFragmentManager().findFragmentByTag("privacyDialog");

        // A first refusal brings up a second dialog under the same tag, recognised by its
        // different cancel text, and leaves the flag false.
        notice.getView().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment second = (DialogFragment) home.getFragmentManager().findFragmentByTag("privacyDialog");
        assertEquals("残忍拒绝", text(second.getView(), R.id.dialog_cancel));
        assertFalse(SXSharePreferences.getInstance().getBool("isFirstOpenApp"));
    }

    @Test
    public void aPushForAPageOpensThatPage() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        // A push intent carries SWITCH_FROM_PUSH; with KEY_WEB_URL present, the home forwards that
        // URL and CONTENT to the web page activity.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("SWITCH_FROM_PUSH", "SWITCH_FROM_PUSH").putExtra("CONTENT", "您订阅的车辆有新车源")
                .putExtra("KEY_WEB_URL", "http://wap.vehicletrade.example/html/activity/spring.html");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();

        // Read right after setup with no idling, so the forward must happen during creation
        // itself.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wap.vehicletrade.example/html/activity/spring.html", page.getStringExtra("KEY_WEB_URL"));
        assertEquals("您订阅的车辆有新车源", page.getStringExtra("CONTENT"));
    }

    @Test
    public void aPushForAScreenOpensItWithItsData() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        // Here URL holds a Class object; KEY_DESTINATION_KEY names the extra under which
        // KEY_DESTINATION_DATA is passed on, so the screen receives noticeId set to 701.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("SWITCH_FROM_PUSH", "SWITCH_FROM_PUSH").putExtra("CONTENT", "拍卖公告")
                .putExtra("URL", NoticeListActivity.class)
                .putExtra("KEY_DESTINATION_KEY", "noticeId").putExtra("KEY_DESTINATION_DATA", "701");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();

        Intent screen = shadowOf(home).getNextStartedActivity();
        assertEquals(NoticeListActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("701", screen.getStringExtra("noticeId"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        HomeActivity home = home();

        home.onBackPressed();

        // The prompt is a platform AlertDialog, fetched from Robolectric's record of the latest
        // one shown.
        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(home.getString(R.string.exist), shadowOf(ask).getTitle().toString());
    }

    @Test
    public void aLoginTakenOverElsewhereEndsThisOneAndSaysSo() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        // The session is marked logged in with a user ID before start; the conflict broadcast must
        // clear it.
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        HomeActivity home = home();

        // The action is the literal string loginConflict; idle delivers it to receivers registered
        // on the main looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("loginConflict").putExtra("content", "您的账号已在另一台设备登录"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginManager.getInstance().isLogined());
        DialogFragment tip = (DialogFragment) home.getFragmentManager().findFragmentByTag("tip");
        assertNotNull(tip);
    }

    @Test
    public void aRecreatedHomeShowsTheTabThatWasSelectedAndOnlyIt() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        // The controller is kept so this same activity can be recreated after the user tab is
        // chosen.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BottomNavigationBar) controller.get().findViewById(R.id.bottom_navigation_bar)).selectTab(HomeActivity.INDEX_USER);
        shadowOf(Looper.getMainLooper()).idle();

        // recreate saves instance state and builds a new activity whose fragment manager restores
        // the old fragments; the count below checks that exactly one fragment sits in the panel
        // and that it is the user one.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        HomeActivity home = controller.get();
        assertEquals(HomeActivity.INDEX_USER, home.getCurrentTabIndex());
        int inPanel = 0;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.panel) {
                inPanel++;
                assertTrue(fragment instanceof UserFragment);
            }
        }
        assertEquals(1, inPanel);
    }

    @Test
    public void theSubscriptionTabAsksForALoginFirstAndOpensAfterIt() throws Exception {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        HomeActivity home = home();
        BottomNavigationBar tabs = home.findViewById(R.id.bottom_navigation_bar);

        // The login request does not follow the tab selection immediately, so the loop polls until
        // a started-for-result intent appears.
        tabs.selectTab(HomeActivity.INDEX_FIND);
        for (int i = 0; i < 400 && shadowOf(home).peekNextStartedActivityForResult() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // While the login is pending, the panel keeps the home fragment.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.panel) instanceof HomePageFragment);

        LoginManager.getInstance().setLoginFlag(true);      // what the login page does on success
        ProfileManager.getInstance().setUserID("1001");
        // loginSuccess notifies whatever waited for the login; the home must then switch to the
        // find tab and show SubscribeFragment, tagged with the tab index as a string.
        LoginUtil.getInstance().loginSuccess();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(HomeActivity.INDEX_FIND, home.getCurrentTabIndex());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("" + HomeActivity.INDEX_FIND) instanceof SubscribeFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("" + HomeActivity.INDEX_FIND).isVisible());
    }

    @Test
    public void aPushOfNewCarsOpensTheSubscriptionsAndMarksThePushRead() throws Exception {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        // pushLogStatus returns -1 when the id is absent, so this also fails if the stub has no
        // log 7001.
        assertEquals(0, pushLogStatus("7001"));
        // URL set to HomeActivity itself plus a PUSHLOGID makes this a push for the subscription
        // tab; the home must mark that log read on the stub.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("SWITCH_FROM_PUSH", "SWITCH_FROM_PUSH").putExtra("CONTENT", "您订阅的车辆有新车源")
                .putExtra("URL", HomeActivity.class).putExtra(HomeActivity.PUSHLOGID, "7001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();
        // The loop leaves as soon as the status is no longer 0, so -1 ends it early and the next
        // assertion fails.
        for (int i = 0; i < 400 && pushLogStatus("7001") == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, pushLogStatus("7001"));
        assertEquals(HomeActivity.INDEX_FIND, home.getCurrentTabIndex());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.panel) instanceof SubscribeFragment);
    }

    @Test
    public void theSubscriptionTabIsMarkedOnlyWhileTheMembersSubscriptionsHaveNewCars() throws Exception {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        HomeActivity home = home();
        // Waits for isHaveMsg to be false while nobody is signed in; if it starts false, the loop
        // body never runs.
        for (int i = 0; i < 400 && home.isHaveMsg; i++) {     // nobody signed in: the stub has nothing new
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(home.isHaveMsg);

        UserLogin.asZhangwei();                             // 张伟 (1001) has a new car; the login page announces it
        // After UserLogin.asZhangwei, waits for the flag to turn true.
        for (int i = 0; i < 400 && !home.isHaveMsg; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(home.isHaveMsg);
    }

    @Test
    public void theHomeBannerTurnsTheStubsAdsAndATapOpensTheAdsPage() throws Exception {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        HomeActivity home = home();
        // The pager sits inside the first banner view, so the lookup goes through that view.
        ViewPager pager = home.findViewById(R.id.banner_view_1).findViewById(R.id.id_viewpager);
        // Waits for an adapter with at least two pages, matching the two ad URLs expected.
        for (int i = 0; i < 400 && (pager.getAdapter() == null || pager.getAdapter().getCount() < 2); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Set<String> opened = new TreeSet<>();
        // Clicks each child attached to the pager; the TreeSet drops repeated URLs, so children
        // that show the same ad still compare equal to the two expected URLs.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            opened.add(shadowOf(home).getNextStartedActivity().getStringExtra("KEY_WEB_URL"));
        }
        assertEquals(new TreeSet<>(Arrays.asList(
                "http://wap.vehicle-market.example/html/act/newuser.html?source=android",
                "http://wap.vehicle-market.example/html/act/spring.html?source=android")), opened);
    }

    @Test
    public void theNoticeTickerShowsTheStubsFirstNoticeAndATapOpensAllNotices() throws Exception {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        HomeActivity home = home();
        ViewGroup ticker = home.findViewById(R.id.vmv_notice);
        // The wait is on the first child's title text rather than on the child count, so an early
        // child with other text does not end the loop.
        for (int i = 0; i < 400 && (ticker.getChildCount() == 0
                || !"上海中心周一同步拍".equals(text(ticker.getChildAt(0), R.id.tv_notice_title))); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View first = ticker.getChildAt(0);
        assertEquals("上海中心周一同步拍", text(first, R.id.tv_notice_title));
        assertEquals("上海", text(first, R.id.address_tv));
        first.performClick();
        assertEquals(NoticeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeOffersTheServersNewerVersionOnceItIsInFront() throws Exception {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        // Clears Robolectric's dialog record so a dialog left from an earlier test cannot satisfy
        // the check.
        ShadowDialog.reset();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The loop stops only when the newest dialog is an UpgradeNotificationDialog; other
        // dialogs shown in the meantime do not end it.
        for (int i = 0; i < 400 && !(ShadowDialog.getLatestDialog() instanceof UpgradeNotificationDialog); i++) {
            Thread.sleep(25);
            home.pause().resume();        // the answer waits for a screen to come to the front
            shadowOf(Looper.getMainLooper()).idle();
        }

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeNotificationDialog);
        assertEquals("全新拍卖大厅；出价更快", ((TextView) offer.findViewById(R.id.message)).getText().toString());
    }

    /** The read mark of a push log on the stub server (0 unread, 1 read). */
    private static int pushLogStatus(String id) throws Exception {
        // Paths are appended to the autostreets.server property as they are, so that base is
        // expected to end in a slash.
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "stub/pushLogs").openStream()) {
            // The \A delimiter makes Scanner return the whole body as one token, and next throws
            // on an empty body; the body is a JSON object holding a data array.
            JSONArray logs = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            for (int i = 0; i < logs.length(); i++) {
                if (id.equals(logs.getJSONObject(i).getString("id"))) {
                    return logs.getJSONObject(i).getInt("status");
                }
            }
        }
        // -1 means the stub lists no log with that id.
        return -1;
    }
}
