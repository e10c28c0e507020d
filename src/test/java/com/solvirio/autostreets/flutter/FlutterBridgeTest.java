/*
 * Plays the Flutter side of the bridge. Each test either calls FlutterManager.openContainer on a
 * plain activity, as a page route would, or sends a named event through the FlutterBoostPlugin
 * singleton. It then reads the intent that was started, the event sent back or the login state.
 * Setup clears the login, initialises flutter_boost only when no platform is set yet and opens a
 * fresh host activity, so each test starts as a guest. Routes checked are the car page, the search
 * list and subscriptions, with login required for the last; events checked are the sync hall
 * hand-over, headers on ready and a logout that broadcasts its message.
 */
package com.solvirio.autostreets.flutter;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.subscribe.SeSettingsActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The Flutter pages' side of the app (FlutterManager, PageRouter): the native pages they open and
 * the events they exchange. The Flutter engine is a stand-in, so the test speaks for the Dart side.
 */
@RunWith(StubRunner.class)
public class FlutterBridgeTest {
    /**
     * Broadcasts are read from this application's shadow in the logout test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity page;

    @Before
    public void engine() {
        // Tests sign in by setting a user id and the login flag, so clearing here keeps one test's
        // session out of the next.
        LoginManager.clearLoginInfo();
        // The FlutterBoost instance is process-wide, so it is initialised only when it has no
        // platform yet.
        if (FlutterBoost.instance().platform() == null) {
            FlutterManager.getInstance().initFlutterBoost(app);
        }
        page = Robolectric.setupActivity(Activity.class);
        assertNotNull(FlutterBoost.instance().engineProvider());
    }

    /** What a Flutter page does to open a page of the app (flutter_boost's openPage). */
    private void open(String url, Map<String, Object> params) {
        FlutterManager.getInstance().openContainer(page, url, params, 0, null);
    }

    @Test
    public void aCarOfTheSearchOpensTheNativeCarPage() throws Exception {
        Map<String, Object> params = new HashMap<>();
        // The car data is a JSON string whose numeric sids reach the intent as strings and whose
        // smallRings of 1 becomes true. No field holds 2, so the expected page_type of 2 does not
        // come from this data.
        params.put("data", "{\"avSid\":8812,\"auctionType\":0,\"auctionSid\":301,\"smallRings\":1,\"needCheck\":0,\"avType\":1}");
        open("vehicleDetail", params);

        Intent car = shadowOf(page).getNextStartedActivity();
        assertEquals(RealtimeAuctionVehicleNewActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("8812", car.getStringExtra("auction_item_id"));
        assertEquals("301", car.getStringExtra("auction_room_id"));
        assertTrue(car.getBooleanExtra("small_rings", false));
        assertEquals(2, car.getIntExtra("page_type", 0));
        assertEquals(1, car.getIntExtra("auction_av_type", 0));
    }

    @Test
    public void theSearchListAndTheSyncHallAreNativePages() {
        Map<String, Object> params = new HashMap<>();
        params.put("brand", "宝马");
        open("searchList", params);
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(RealtimeActivity.class.getName(), list.getComponent().getClassName());
        // The brand is passed on inside the intent's data string, so only its presence is checked.
        assertTrue(list.getStringExtra("data").contains("宝马"));

        // The Flutter hall hands over to the native one, opened from the screen on top.
        com.solvirio.autostreets.AutoStApp.getInstance().setTopActivity(page);
        Map<Object, Object> hall = new HashMap<>();
        hall.put("auctionSid", "301");
        // The event is sent as if from Dart, through the same plugin singleton the app listens on.
        FlutterBoostPlugin.singleton().onEventFromFlutter("replaceToSyncAuctionMain", hall);
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("jumpType", -1));
        assertTrue(home.getStringExtra("data").contains("301"));
    }

    @Test
    public void theSubscriptionsAskAGuestToLogInFirst() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("data", "{\"brand\":\"奥迪\"}");
        open("vehicleSubscribe", params);
        // The guest path starts its activity asynchronously, so the test polls for a queued
        // intent, while the member path below is read at once.
        until(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A user id plus the login flag is what these tests use as signed in.
        ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);
        open("vehicleSubscribe", params);
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(SeSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getStringExtra("data").contains("奥迪"));
    }

    @Test
    public void aReadyFlutterSideGetsTheHeadersAndALogoutFromItEndsTheSession() throws Exception {
        // Headers are set before the ready event, so they are the values expected back under
        // requestHeader.
        FlutterManager.getInstance().setHeaders(new HashMap<>(java.util.Collections.singletonMap("app-version-name", "2.9.7")));
        FlutterBoostPlugin.singleton().onEventFromFlutter("initPluginFNKey", new HashMap<Object, Object>());
        shadowOf(Looper.getMainLooper()).idle();
        // The headers come back as a JSON string under the event's data key, which is why it is
        // parsed before the check.
        Map headers = FlutterBoostPlugin.singleton().lastSentEvent("requestHeader");
        assertNotNull(headers);
        assertTrue(new JSONObject(String.valueOf(headers.get("data"))).getString("app-version-name").equals("2.9.7"));

        ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);
        Map<Object, Object> conflict = new HashMap<>();
        conflict.put("code", 4005);
        conflict.put("msg", "您的账号已在其他设备登录");
        // The message sent with the event must reach the broadcast's content extra unchanged.
        FlutterBoostPlugin.singleton().onEventFromFlutter("logoutAndloginFNKey", conflict);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(LoginManager.getInstance().isLogined());
        Intent broadcast = null;
        // Every broadcast sent so far is scanned, and the last one with the loginConflict action
        // is kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("loginConflict".equals(sent.getAction())) {
                broadcast = sent;
            }
        }
        assertNotNull(broadcast);
        assertEquals("您的账号已在其他设备登录", broadcast.getStringExtra("content"));
    }
}
