package com.solvirio.autostreets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.home.HomePageFragment;
import com.solvirio.autostreets.home.NoticeListActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home shell: its tabs, the first-start privacy notice, and a login taken over elsewhere. */
@RunWith(StubRunner.class)
public class HomeActivityTest {

    @Before
    public void loggedOut() {
        LoginManager.clearLoginInfo();
    }

    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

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
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", false);
        HomeActivity home = home();

        DialogFragment notice = (DialogFragment) home.getFragmentManager().findFragmentByTag("privacyDialog");
        assertNotNull(notice);
        assertEquals("隐私保护说明", text(notice.getView(), R.id.dialog_title));
        notice.getView().findViewById(R.id.dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SXSharePreferences.getInstance().getBool("isFirstOpenApp"));
        HomeActivity again = home();
        assertNull(again.getFragmentManager().findFragmentByTag("privacyDialog"));
    }

    @Test
    public void refusingThePolicyOnceAsksAgain() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", false);
        HomeActivity home = home();
        DialogFragment notice = (DialogFragment) home.getFragmentManager().findFragmentByTag("privacyDialog");

        notice.getView().findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment second = (DialogFragment) home.getFragmentManager().findFragmentByTag("privacyDialog");
        assertEquals("残忍拒绝", text(second.getView(), R.id.dialog_cancel));
        assertFalse(SXSharePreferences.getInstance().getBool("isFirstOpenApp"));
    }

    @Test
    public void aPushForAPageOpensThatPage() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("SWITCH_FROM_PUSH", "SWITCH_FROM_PUSH").putExtra("CONTENT", "您订阅的车辆有新车源")
                .putExtra("KEY_WEB_URL", "http://wap.vehicletrade.example/html/activity/spring.html");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, push).setup().get();

        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wap.vehicletrade.example/html/activity/spring.html", page.getStringExtra("KEY_WEB_URL"));
        assertEquals("您订阅的车辆有新车源", page.getStringExtra("CONTENT"));
    }

    @Test
    public void aPushForAScreenOpensItWithItsData() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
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

        android.app.AlertDialog ask = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(home.getString(R.string.exist), shadowOf(ask).getTitle().toString());
    }

    @Test
    public void aLoginTakenOverElsewhereEndsThisOneAndSaysSo() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        HomeActivity home = home();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("loginConflict").putExtra("content", "您的账号已在另一台设备登录"));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginManager.getInstance().isLogined());
        DialogFragment tip = (DialogFragment) home.getFragmentManager().findFragmentByTag("tip");
        assertNotNull(tip);
    }
}
