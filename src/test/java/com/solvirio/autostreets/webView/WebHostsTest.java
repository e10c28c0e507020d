/*
 * Robolectric tests for the remaining web hosts: DistributorActivity, SXValueServiceActivity and
 * the Cordova-based CordovaWebViewActivity. Each test builds a screen from the Intent its caller
 * sends, reads what was loaded through the WebView shadow, and drives the page either with WebPage
 * taps or by calling the WebViewClient, WebChromeClient or Cordova PluginManager directly. Member
 * logins go through logInFrom, which completes the LoginActivity the host started for a result,
 * and a @Before step clears login state so each test begins as a guest.
 */
package com.solvirio.autostreets.webView;

import static com.solvirio.autostreets.login.LoginTest.tap;
import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.PrivacyRightsView;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

/** The other web hosts: the distribution centre, the value-added services and the Cordova H5 container. */
@RunWith(StubRunner.class)
public class WebHostsTest {

    @Before
    public void loggedOut() {
        // Runs before every test, so any member id in a URL comes from a login made inside that
        // test, either through logInFrom or, in the payment test, by setting the flags directly.
        LoginManager.clearLoginInfo();
    }

    private static String loaded(Activity activity) {
        // Each host is expected to hold a WebView with id test_web_view; getLastLoadedUrl reports
        // the latest URL handed to it, including later reloads.
        return shadowOf((WebView) activity.findViewById(R.id.test_web_view)).getLastLoadedUrl();
    }

    /** Logs in as zhangwei on the login page that the host started for its result. */
    private static void logInFrom(Activity host) throws Exception {
        // peek leaves the started Intent queued, and get then takes that same Intent for the
        // checks below.
        until(() -> shadowOf(host).peekNextStartedActivityForResult() != null);
        Intent toLogin = shadowOf(host).getNextStartedActivityForResult().intent;
        // The host must have started LoginActivity itself, not another screen.
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((PrivacyRightsView) login.findViewById(R.id.privacy_rights_view)).setChecked(true);
        ((EditText) login.findViewById(R.id.account)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.password)).setText("abc123");
        // The privacy box is ticked first; the helper returns only once the login screen is
        // finishing.
        tap(login.findViewById(R.id.login_btn));
        until(login::isFinishing);
    }

    @Test
    public void theDistributionCentreReloadsWithTheSidOfTheMemberWhoLoggedIn() throws Exception {
        // As the dealer list starts it for a dealer's page (its webUrl).
        String page = "http://wap.vehicletrade.example/html/distributor/detail.html?id=88";
        DistributorActivity activity = Robolectric.buildActivity(DistributorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributorActivity.class).putExtra("KEY_WEB_URL", page))
                .setup().get();
        // The first load is the given page passed through HttpUrlAddressUtils.redirect, not the
        // raw URL.
        assertEquals(HttpUrlAddressUtils.redirect(page), loaded(activity));

        WebPage.of(activity.findViewById(R.id.test_web_view)).tap("登录");
        logInFrom(activity);

        // LoginJump hands the result back to the page (request 1000), which reloads for the member.
        until(() -> loaded(activity).contains("&sid="));
        // Example: member 1001 gives the redirected page plus "&sid=1001"; the '&' joins onto the
        // ?id=88 query the page already has.
        assertEquals(HttpUrlAddressUtils.redirect(page) + "&sid=1001", loaded(activity));
    }

    @Test
    public void theDistributionCentreAndTheValueServicesFollowTheirOwnLinksAndOpenOutsideOnesOutsideThem() throws Exception {
        String page = "http://wap.vehicletrade.example/html/distributor/detail.html?id=88";
        DistributorActivity activity = Robolectric.buildActivity(DistributorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributorActivity.class).putExtra("KEY_WEB_URL", page))
                .setup().get();
        WebView web = activity.findViewById(R.id.test_web_view);
        String own = HttpUrlAddressUtils.redirect("http://wap.vehicletrade.example/html/distributor/detail.html?id=89");

        // Calling the client's shouldOverrideUrlLoading directly acts as the page following a
        // link; an address of the app's own pages is loaded in the same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, own);
        assertEquals(own, WebPage.of(web).address);
        // After following the link, the page's login control must still be bound to
        // androidLogin.login.
        assertTrue(WebPage.of(web).shown().contains("登录 androidLogin.login"));

        // A link out of the app's pages is handed to the browser: the page with the login and pay bridges stays.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://outside.example/pay.html");
        assertEquals(own, loaded(activity));
        // The outside URL leaves as an ACTION_VIEW Intent with the URL as its data.
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://outside.example/pay.html", outside.getDataString());

        // The value-service screen, with its own login and pay bridges, does the same.
        String service = Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?ServiceType=2");
        SXValueServiceActivity serviceActivity = Robolectric.buildActivity(SXValueServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SXValueServiceActivity.class).putExtra("KEY_WEB_URL", service))
                .setup().get();
        WebView serviceWeb = serviceActivity.findViewById(R.id.test_web_view);
        // False means the WebView loads the service URL itself; true means the screen took the
        // outside URL and started an Intent for it instead.
        assertFalse(shadowOf(serviceWeb).getWebViewClient().shouldOverrideUrlLoading(serviceWeb, service));
        assertTrue(shadowOf(serviceWeb).getWebViewClient().shouldOverrideUrlLoading(serviceWeb, "http://outside.example/pay.html"));
        assertEquals("http://outside.example/pay.html", shadowOf(serviceActivity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aGuestsServiceOrderAsksForALoginAndThePageIsToldWhoLoggedIn() throws Exception {
        // As the home page opens the family-bucket services for a guest.
        String page = Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?ServiceType=2");
        SXValueServiceActivity activity = Robolectric.buildActivity(SXValueServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SXValueServiceActivity.class).putExtra("KEY_WEB_URL", page))
                .setup().get();
        WebPage service = WebPage.of(activity.findViewById(R.id.test_web_view));
        // The screen loads the address built by advTypeVas unchanged, with no redirect applied.
        assertEquals(page, service.address);

        service.tap("登录");
        logInFrom(activity);
        until(() -> loaded(activity).contains("loginCallback"));
        // The page learns of the login through a loaded URL containing loginCallback('1001',
        // 'page'), member id first; the first assertTrue argument is the message, so a failure
        // prints the URL.
        assertTrue(loaded(activity), loaded(activity).contains("loginCallback('1001', 'page');"));

        service.tap("下单");
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(SXValueServiceActivity.class.getName(), order.getComponent().getClassName());
        // An order opens a new SXValueServiceActivity whose URL carries memberSid=1001 and
        // ServiceType=1; startsWith lets further parameters follow.
        assertTrue(order.getStringExtra("KEY_WEB_URL"), order.getStringExtra("KEY_WEB_URL")
                .startsWith(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?memberSid=1001&ServiceType=1"));
    }

    @Test
    public void theH5VenueSetsItsTitleOpensALinkAndClosesThroughItsPlugin() throws Exception {
        // As the home page opens an H5 venue.
        String venue = "https://m.vehicle-market.example/html/index.html#/pages/valuation/valuation";
        CordovaWebViewActivity activity = Robolectric.buildActivity(CordovaWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CordovaWebViewActivity.class).putExtra("url", venue))
                .setup().get();
        // The Cordova WebView has no id of its own, so it is reached as the first child of flWeb.
        WebView web = (WebView) ((FrameLayout) activity.findViewById(R.id.flWeb)).getChildAt(0);
        until(() -> HttpUrlAddressUtils.redirect(venue).equals(shadowOf(web).getLastLoadedUrl()));
        WebPage page = WebPage.of(web);

        // What cordova.exec(…, "FunctionPlugin", action, [args]) on the page reaches.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        // appView is a field of CordovaActivity read by reflection, so plugin actions can be run
        // through its PluginManager without page JavaScript.
        appView.setAccessible(true);
        PluginManager plugins = ((CordovaWebView) appView.get(activity)).getPluginManager();

        // Each control of the page calls cordova.exec(…, "FunctionPlugin", action, [args]).
        assertEquals(Arrays.asList("设置标题 _cordovaNative.exec", "分享设置 _cordovaNative.exec", "打开页面 _cordovaNative.exec",
                "返回 _cordovaNative.exec"), page.shown());
        // Item 1 of the control's arguments is passed as the action's arguments; after the looper
        // runs, the title reads html/index.html, the path of the venue address.
        plugins.exec("FunctionPlugin", "setNavgationBarContent", "cb1", page.arguments("设置标题").get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("html/index.html", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // The share button starts INVISIBLE, and only sendShareInfo, once the main looper runs,
        // makes it VISIBLE.
        assertEquals(android.view.View.INVISIBLE, activity.findViewById(R.id.share).getVisibility());
        plugins.exec("FunctionPlugin", "sendShareInfo", "cb4", page.arguments("分享设置").get(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.share).getVisibility());

        plugins.exec("FunctionPlugin", "openPage", "cb2", page.arguments("打开页面").get(1));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // replaceFirst("#.*", "") cuts the address from its first # on, so the
        // #/pages/valuation/valuation route is dropped before Util.advType builds the URL
        // WebViewActivity gets.
        assertEquals(Util.advType(page.address.replaceFirst("#.*", "")), link.getStringExtra("KEY_WEB_URL"));

        plugins.exec("FunctionPlugin", "closePage", "cb3", page.arguments("返回").get(1));
        // Checked with no looper idle, so closePage must finish the activity within the exec call.
        assertTrue(activity.isFinishing());
    }
    @Test
    public void anUnpaidServiceOrderEndsOnThePayFailPageOfThatOrder() throws Exception {
        // The member id and login flag are set directly instead of going through logInFrom, so the
        // payment page opens for member 1001 without the login screen.
        com.solvirio.autostreets.login.ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);
        // As the vehicle page opens the payment of its value-added order.
        String payment = Util.advTypeVas(com.solvirio.autostreets.network.Proxyer.URL_ONLINE_PAYMENT + "?id=O-88");
        SXValueServiceActivity activity = Robolectric.buildActivity(SXValueServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SXValueServiceActivity.class).putExtra("KEY_WEB_URL", payment))
                .setup().get();
        WebView web = activity.findViewById(R.id.test_web_view);
        // onPageStarted is called with the loaded URL so the screen has seen the payment page
        // start before the pay control is tapped.
        shadowOf(web).getWebViewClient().onPageStarted(web, loaded(activity), null);

        // The page pays with Alipay, whose stand-in answers unpaid.
        WebPage.of(web).tap("支付宝支付");
        until(() -> loaded(activity).contains("pay-"));
        // Example: order O-88 and member 1001 give html/pay-fail.html?id=O-88&memberSid=1001 under
        // VAS_WAP, passed through advTypeVas.
        assertEquals(Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/pay-fail.html?id=O-88&memberSid=1001"), loaded(activity));
    }

    @Test
    public void theDistributionCentreShowsItsPageAgainWhenTheScreenIsRecreated() {
        String page = "http://wap.vehicletrade.example/html/distributor/detail.html?id=88";
        ActivityController<DistributorActivity> screen = Robolectric.buildActivity(DistributorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DistributorActivity.class).putExtra("KEY_WEB_URL", page)).setup();

        screen.recreate(); // e.g. after a rotation

        // screen.get() is the new instance after recreate, and it must load the same redirected
        // page from its Intent.
        assertEquals(HttpUrlAddressUtils.redirect(page), loaded(screen.get()));
    }

    @Test
    public void aPhotoWithoutTheStoragePermissionGivesThePageNoFileSoItsInputWorksAgain() {
        // As the home page opens the family-bucket services.
        SXValueServiceActivity activity = Robolectric.buildActivity(SXValueServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SXValueServiceActivity.class)
                        .putExtra("KEY_WEB_URL", Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?ServiceType=2"))
                        .putExtra("startPage", 3)).setup().get();
        WebView web = activity.findViewById(R.id.test_web_view);
        // The page's file input asks for a picture; the member picks the camera.
        Uri[][] answer = {null};
        // The callback turns null into an empty array, so answer[0] stays null only if the chooser
        // never answers, and the assert below fails in that case.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> answer[0] = uris == null ? new Uri[0] : uris, null);
        // Item 0 of the latest dialog is clicked; no storage permission is granted here, yet the
        // chooser must still answer so the page's input can be used again.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        assertArrayEquals(new Uri[0], answer[0]);
    }
}
