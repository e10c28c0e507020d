/*
 * Logs member 1001 into IM through IMManager, then feeds custom C2C messages through V2TIMManager
 * and watches the popup IMManager keeps in a private field. Notices that arrive while one is shown
 * wait their turn, and a type 7 message drops a waiting notice by its avId. After five seconds the
 * next waiting notice replaces the shown one, and tapping a notice opens the car's auction page.
 */
package com.solvirio.autostreets.imUtil;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.ui.AuctionNoticePopup;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The auction notices that come over IM: the IM login with the server's signature, the popup queue. */
@RunWith(StubRunner.class)
public class AuctionNoticesTest {

    /** A screen of the app. */
    public static class Screen extends BaseActivity {
    }

    /**
     * The message id comes from the JSON's hash, so identical notices share an id; idling the main
     * looper lets the delivery be handled before the popup is inspected.
     */
    private static void notice(String json) {
        V2TIMManager.getInstance().deliverC2CCustomMessage("m" + json.hashCode(), "admin", json.getBytes(StandardCharsets.UTF_8));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AuctionNoticePopup popup() throws Exception {
        Field field = IMManager.class.getDeclaredField("mAuctionNoticePopup");
        field.setAccessible(true);
        return (AuctionNoticePopup) field.get(IMManager.getInstance());
    }

    private static String shown() throws Exception {
        return ((TextView) popup().getContentView().findViewById(R.id.tv_msg_content)).getText().toString();
    }

    @Test
    public void aLoggedInMemberGetsTheNoticesOneAtATimeAndATapOpensTheCar() throws Exception {
        LoginManager.clearLoginInfo();
        ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);
        IMManager.getInstance().initIM();
        // Logged out first, so the login status reached below comes from checkLoginStatus and not
        // from a session left by an earlier test.
        IMManager.getInstance().timLogout();
        shadowOf(Looper.getMainLooper()).idle();

        IMManager.getInstance().checkLoginStatus();
        until(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
        assertEquals("1001", V2TIMManager.getInstance().getLoginUser());

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Notices are shown over this activity, which is also the one that starts the car screen
        // on a tap.
        IMManager.getInstance().setTopActivity(screen);

        notice("{\"type\":2,\"avId\":\"av-1\",\"content\":\"宝马 X3 2019款\"}");
        assertTrue(popup().isShowing());
        assertEquals("宝马 X3 2019款", shown());

        // Two more come while the first shows; the second's car is then withdrawn (type 7).
        notice("{\"type\":2,\"avId\":\"av-2\",\"content\":\"奥迪 A4L\"}");
        notice("{\"type\":6,\"avId\":\"av-3\",\"content\":\"大众 帕萨特\"}");
        notice("{\"type\":7,\"avId\":\"av-2\"}");
        // The first notice stays shown while the others queue behind it.
        assertEquals("宝马 X3 2019款", shown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(popup().isShowing());
        // Five seconds on, av-2 has been withdrawn, so av-3, queued after it, is shown next.
        assertEquals("大众 帕萨特", shown());

        popup().getContentView().findViewById(R.id.ll_msg).performClick();
        assertFalse(popup().isShowing());
        Intent car = shadowOf(screen).getNextStartedActivity();
        assertEquals(RealtimeAuctionVehicleNewActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("av-3", car.getStringExtra("auction_item_id"));
        // The notice's type 6 arrives here as page type 3, and IS_FROM_MSG marks the car page as
        // opened from a notice.
        assertEquals(3, car.getIntExtra("page_type", 0));
        assertTrue(car.getBooleanExtra(IMManager.IS_FROM_MSG, false));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Nothing is left queued after the tap, so no further notice appears.
        assertFalse(popup().isShowing());
    }
}
