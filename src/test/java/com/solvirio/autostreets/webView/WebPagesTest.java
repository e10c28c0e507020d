/*
 * Drives the in-app web screen as a user would: each test opens WebViewActivity through an intent
 * and then acts on its WebView through Robolectric's shadow, on the JavaScript bridges by way of
 * WebPage, or on the WebViewClient and WebChromeClient directly. WebPage reads the HTML the screen
 * loaded and keeps only the buttons whose bridge object and annotated method the screen
 * registered, so the controls a test sees depend on what the activity set up. Login state is
 * shared and static, so it is cleared before every test, and the one test that needs a member sets
 * it itself before opening the screen.
 */
package com.solvirio.autostreets.webView;

import static com.solvirio.autostreets.login.LoginTest.tap;
import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.PrivacyRightsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The in-app web page (WebViewActivity) and its JavaScript bridges. */
@RunWith(StubRunner.class)
public class WebPagesTest {
    /**
     * The address already carries a query ("?from=banner"), so any parameter the screen adds to it
     * is joined with "&", as the sid test below expects.
     */
    private static final String PAGE = "http://wap.vendor.example/html/activity/spring.html?from=banner";

    @Before
    public void loggedOut() {
        // LoginManager state outlives a single test, so clearing it here keeps a member set by one
        // test from leaking into the next.
        LoginManager.clearLoginInfo();
    }

    private static WebViewActivity open(String url, String title) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_WEB_URL, url);
        intent.putExtra(WebViewActivity.KEY_WEB_TITLE, title);
        // setup() takes the activity through create, start and resume, so its WebView has loaded
        // the page before the test reads it.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static WebView page(Activity activity) {
        return activity.findViewById(R.id.test_web_view);
    }

    @Test
    public void aLoggedInMemberOpensThePageWithTheirSid() {
        ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);

        WebViewActivity activity = open(PAGE, "春季特卖");

        // The screen loads the redirected address with the member's id added as sid: the
        // redirected PAGE followed by "&sid=1001".
        assertEquals(HttpUrlAddressUtils.redirect(PAGE) + "&sid=1001", shadowOf(page(activity)).getLastLoadedUrl());
        assertEquals("春季特卖", ((TextView) activity.findViewById(R.id.tv_web_title)).getText().toString());
    }

    @Test
    public void aGuestOpensThePageFromTheStubWithTheControlsOfTheScreensBridges() throws Exception {
        WebViewActivity activity = open(PAGE, null);
        // WebPage reads the HTML from the exact address the WebView last loaded, and here that
        // address carries no sid because the test runs as a guest.
        WebPage page = WebPage.of(page(activity));
        assertEquals(HttpUrlAddressUtils.redirect(PAGE), page.address);
        // The labels come back in the order they appear in the HTML, and a button shows only if
        // its bridge name and annotated method are registered on this WebView.
        assertEquals(Arrays.asList("登录 androidLogin.login", "分享设置 app.getConfig", "返回 app.backToApp",
                "支付宝支付 androidpay.alipay", "微信支付 androidpay.jsWxPay", "招行支付 androidpay.jsCmbPay", "分享 shareApp.share"), page.shown());

        // tap calls shareApp.share with the arguments written in the button's onclick, then idles
        // the main looper so the dialog posted by the bridge has time to appear.
        page.tap("分享");
        assertTrue(ShareShowDialog.shareDialog.isShowing());
    }

    @Test
    public void thePageAsksForALoginAndGetsTheSidOfTheMemberWhoLoggedIn() throws Exception {
        WebViewActivity activity = open(PAGE, "活动");

        WebPage.of(page(activity)).tap("登录");
        // The login bridge starts LoginActivity for a result, which may happen after the tap
        // returns, so the test passes until the check that the request has appeared.
        until(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent toLogin = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // The login screen is built from the same intent the web screen sent. Its login button
        // works only once the privacy box is ticked, which is why setChecked(true) comes first.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        tap(login.findViewById(R.id.login_btn));
        until(login::isFinishing);

        // When login is done the screen pushes a javascript: URL into the same WebView that stores
        // the sid and calls the page's init(), instead of loading the page again.
        String js = shadowOf(page(activity)).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:"));
        assertTrue(js, js.contains("sessionStorage.memberSid = '1001';"));
        assertTrue(js, js.contains("init();"));
    }

    @Test
    public void thePageClosesItselfThroughItsBackBridge() throws Exception {
        WebViewActivity activity = open(PAGE, "活动");
        assertFalse(activity.isFinishing());
        // The back bridge finishes the hosting activity without starting any other screen.
        WebPage.of(page(activity)).tap("返回");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkToTheAppsOwnPageStaysInTheScreenAndAnOutsideLinkOpensOutsideIt() throws Exception {
        WebViewActivity activity = open(PAGE, "活动");
        WebView web = page(activity);
        String own = HttpUrlAddressUtils.redirect("http://wap.vendor.example/html/activity/rules.html");

        // A link to one of the app's own pages is loaded into this same WebView with
        // "?source=android" added, because the address has no query of its own yet.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own + "?source=android", WebPage.of(web).address);
        // The bridges belong to the WebView, not to a single page, so the new page's login button
        // still shows.
        assertTrue(WebPage.of(web).shown().contains("登录 androidLogin.login"));

        // A link out of the app's pages is handed to the browser: the page with the login and pay bridges stays.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/pay.html");
        assertEquals(own + "?source=android", shadowOf(web).getLastLoadedUrl());
        // The outside address goes to the system as an ACTION_VIEW intent carrying that address
        // unchanged.
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://outside.example/pay.html", outside.getDataString());
    }

    @Test
    public void backDuringAFullscreenVideoOnTheStartAdLeavesTheVideoNotTheAd() {
        // As the splash opens a tapped start ad (startPage 1).
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.KEY_WEB_URL, PAGE);
        // startPage 1 opens the screen as the start ad does, with no title extra.
        intent.putExtra("startPage", 1);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The screen's WebChromeClient must be a VideoEnabledWebChromeClient, or this cast fails
        // the test.
        VideoEnabledWebChromeClient chrome = (VideoEnabledWebChromeClient) shadowOf(page(activity)).getWebChromeClient();
        // A plain View and an empty callback are enough to put the client into fullscreen video
        // mode.
        chrome.onShowCustomView(new android.view.View(activity), () -> { });
        // Anything the screen started while opening is cleared, so the final null check sees only
        // what the back press starts.
        shadowOf(activity).clearNextStartedActivities();

        // This back press has to leave fullscreen video only: the activity keeps running and
        // nothing is started in its place.
        activity.onBackPressed();

        assertFalse(chrome.isVideoFullscreen());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
