/*
 * Robolectric tests of SplashActivity, started either as the launcher starts it or from an
 * ACTION_VIEW link of the autostreets scheme. allow() runs before each test: it grants four
 * permissions and resets the stored intro and network flags, so every test begins as a first
 * start. Launcher tests wait with runUntil for the ad page, then skip or tap the ad and read which
 * screen was started. Link tests call pause() after setup() and then read the started screen or
 * the toast. No link test waits with runUntil except the sign-in one, whose answer arrives on
 * another thread.
 */
package com.solvirio.autostreets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.ScanCodeResultActivity;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The start: the splash from the launcher, its config and version calls, its ad page and its deep links. */
@RunWith(StubRunner.class)
public class SplashActivityTest {
    /**
     * Set again by allow() before each test, then used by launch() and for the permission grants.
     */
    private Application app;

    @Before
    public void allow() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so the splash finds these four permissions already allowed when it
        // checks them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        // The root store is a singleton that outlives a test: each test starts as a first start.
        ProfileManager.getInstance().setIntroShowed(false);
        // The first test waits for this key to be written as "1", so removing it here keeps a
        // value left by an earlier test from satisfying that wait.
        DataManager.getInstance().delete("KEY_IS_SHOW_NETWORK");
    }

    /**
     * Runs up to 800 rounds. Each round moves the main looper's clock 100 ms, so delayed messages
     * come due, then sleeps 20 ms so replies on other threads can post back. That is at most 80 s
     * of looper time and about 16 s of real sleep before the AssertionError.
     */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Builds the intent the way the launcher would and adds data, which is null for a plain start.
     * setup() then runs the activity through create, start and resume.
     */
    private SplashActivity launch(Uri data) {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        intent.setData(data);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void theStartKeepsTheConfigShowsTheAdAndSkipsToTheIntroduction() throws Exception {
        SplashActivity splash = launch(null);
        View ads = splash.findViewById(R.id.ads_page);
        runUntil(() -> ads.getVisibility() == View.VISIBLE);

        // Waiting for the stored "1" before the skip makes sure the start's config answer has been
        // handled before the screen leaves.
        runUntil(() -> "1".equals(DataManager.getInstance().getString("KEY_IS_SHOW_NETWORK")));
        splash.findViewById(R.id.click_jump).performClick();

        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onceTheIntroductionIsSeenTheStartGoesHome() throws Exception {
        // With the intro marked as seen, the same skip goes to HomeActivity instead of
        // IntroductionActivity.
        ProfileManager.getInstance().setIntroShowed(true);
        SplashActivity splash = launch(null);
        runUntil(() -> splash.findViewById(R.id.ads_page).getVisibility() == View.VISIBLE);
        splash.findViewById(R.id.click_jump).performClick();

        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A skip or an ad tap before the ads' answer: the splash leaves once, and the late answer does not crash it. */
    @Test
    public void aSkipOrAnAdTapBeforeTheAdsAnswerLeavesOnce() throws Exception {
        ProfileManager.getInstance().setIntroShowed(true);
        SplashActivity skipped = launch(null);
        runUntil(() -> skipped.findViewById(R.id.ads_page).getVisibility() == View.VISIBLE);
        skipped.findViewById(R.id.click_jump).performClick();
        // Runs about 6 s of looper time after the skip, so the ad reply arrives after the splash
        // has already left.
        theAdsAnswer();
        assertEquals(HomeActivity.class.getName(), shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());
        // A second start, for example from the late reply, would show up here as a non-null
        // intent.
        assertNull(shadowOf(skipped).getNextStartedActivity());

        SplashActivity tapped = launch(null);
        runUntil(() -> tapped.findViewById(R.id.ads_page).getVisibility() == View.VISIBLE);
        WebView ad = (WebView) tapped.findViewById(R.id.adv_webview);
        // The ad tap is simulated through the WebView's client, the same path a link followed
        // inside the ad page takes.
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://wap.vehicletrade.example/html/activity/spring.html");
        theAdsAnswer();
        assertEquals(WebViewActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(tapped).getNextStartedActivity());
    }

    /**
     * Unlike runUntil it waits for no condition: 20 rounds of 300 ms looper time plus 50 ms sleep,
     * about 6 s of app time and 1 s of real time, then it returns.
     */
    private static void theAdsAnswer() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(50);
        }
    }

    @Test
    public void aTapOnTheAdOpensItsPage() throws Exception {
        SplashActivity splash = launch(null);
        runUntil(() -> splash.findViewById(R.id.ads_page).getVisibility() == View.VISIBLE);
        WebView ad = (WebView) splash.findViewById(R.id.adv_webview);

        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "http://wap.vehicletrade.example/html/activity/spring.html");

        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The tapped address comes back with "?source=android" appended, in the KEY_WEB_URL extra.
        assertEquals("http://wap.vehicletrade.example/html/activity/spring.html?source=android", page.getStringExtra("KEY_WEB_URL"));
        assertEquals(1, page.getIntExtra("startPage", 0));
        // allow() set the intro flag to false, so this true shows that the ad tap itself marked
        // the introduction as seen.
        assertTrue(ProfileManager.getInstance().isIntroShowed());
    }

    @Test
    public void aSessionLinkOpensTheSession() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autostreets://open?pageType=sessionList&version=4&auctionId=88"))).setup();
        // The started screen is read only after pause().
        splash.pause();

        Intent session = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(RealtimeAuctionDetailNewActivity.class.getName(), session.getComponent().getClassName());
        // The link's auctionId value, 88, is passed on as the string extra "auction".
        assertEquals("88", session.getStringExtra("auction"));
    }

    @Test
    public void aCarLinkOfVersion4OpensTheCarWithItsSmallRingsFlag() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autostreets://open?pageType=carDetails&version=4&id=5&smallRings=true&acutionEndorsed=x"))).setup();
        splash.pause();

        Intent car = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull(car);
        assertEquals(RealtimeAuctionVehicleNewActivity.class.getName(), car.getComponent().getClassName());
        // id=5 is passed on as the string "5", and smallRings=true becomes a boolean extra. The
        // acutionEndorsed=x parameter is not asserted.
        assertEquals("5", car.getStringExtra("auction_item_id"));
        assertTrue(car.getBooleanExtra("small_rings", false));
    }

    /** The letters id or version in a link without that parameter: no crash, the splash stays for its start. */
    @Test
    public void aLinkWithoutItsIdOrVersionParameterLeavesTheSplashOpen() {
        // The first link has bid but no id and no version. The second has appversion instead of
        // version. Each link gets a fresh controller.
        for (String link : new String[]{"autostreets://open?pageType=session&bid=3", "autostreets://open?pageType=carDetails&id=5&appversion=4"}) {
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
            splash.pause();

            assertNull(shadowOf(splash.get()).getNextStartedActivity());
            assertFalse(splash.get().isFinishing());
        }
    }

    /** An unrecognised link: the pause does not wait on the main thread; the failure shows 3 s later. */
    @Test
    public void anUnrecognisedLinkSaysSoLaterWithoutHoldingThePause() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autostreets://open?code=7"))).setup();
        // Real elapsed time around pause() is measured in nanoseconds and checked against 2 s.
        long start = System.nanoTime();
        splash.pause();

        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        // No toast right after the pause. Moving the looper on 3 s then brings the delayed failure
        // toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("扫码失败，请重新尝试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCameraSaysTheCameraIsNeeded() {
        SplashActivity splash = launch(null);
        // Calls the permission callback directly with the camera denied, so no real permission
        // request is needed.
        splash.onRequestPermissionsResult(PermissionUtil.PERMISSION_CAMERA_REQ, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});

        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.permission_camera_warning), shadowOf(warning).getMessage().toString());
    }

    @Test
    public void aSignInCodeSignsTheMemberInAndAnUnknownSaleIsRefused() throws Exception {
        // A member id is set so the auctionId link has a member to sign in.
        ProfileManager.getInstance().setUserID("1001");
        ActivityController<SplashActivity> signIn = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autostreets://open?auctionId=9001"))).setup();
        signIn.pause();
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity on the
        // next line still finds it.
        runUntil(() -> shadowOf(signIn.get()).peekNextStartedActivity() != null);
        assertEquals(ScanCodeResultActivity.class.getName(), shadowOf(signIn.get()).getNextStartedActivity().getComponent().getClassName());

        ActivityController<SplashActivity> unknown = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("autostreets://open?auctionId=404404"))).setup();
        unknown.pause();
        // The sale id 404404 ends in the failure toast, and no screen is started.
        runUntil(() -> "扫码失败，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(unknown.get()).getNextStartedActivity());
    }
}
