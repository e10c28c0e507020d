/*
 * Tests how MyReceiver turns JPush custom messages into notifications. Each test builds a
 * CustomMessage from a text and a JSON extra, hands it to onMessage, and reads the one
 * notification, if any, from the shadow NotificationManager. The intent each notification opens is
 * taken from its PendingIntent. Setup clears the top activity and records INDEX as the current
 * module, so by default no screen counts as visible. A test that resumes a screen and records a
 * module checks which pushes are held back.
 */
package com.solvirio.autostreets.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.auction.online.AuctionListActivity;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.usedcar.UsedCarListActivity;

import cn.jpush.android.api.CustomMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Pushes (JPush pass-through messages) and the notifications they post. */
@RunWith(StubRunner.class)
public class PushTest {

    /** A screen of the app; BaseActivity reports itself visible while resumed. */
    public static class Screen extends BaseActivity {
    }

    /**
     * Application context. The receiver gets it, and the notification service is looked up from
     * it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Fetched again in each setup. push cancels through it before every message, so the shadow
     * list only ever holds that message's notification.
     */
    private NotificationManager notifications;

    /**
     * Order of setup: with a null top activity no screen is visible, and recording INDEX means a
     * module push is never the open module. cancelAll starts each test with nothing posted.
     */
    @Before
    public void noScreen() {
        AutoStApp.getInstance().setTopActivity(null);
        MyReceiver.recordModel(MyReceiver.INDEX);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
    }

    /**
     * Pushes one message and returns the notification it posted, or null. (Notifications take
     * random ids, so each push is looked at alone.)
     */
    private Notification push(String message, String showType, String modelUrl) {
        // Without this, a second push in the same test would see two notifications, and the size
        // check below would fail.
        notifications.cancelAll();
        CustomMessage custom = new CustomMessage();
        custom.message = message;
        // Values are pasted in unescaped, so callers pass showType and modelUrl with no double
        // quotes or backslashes. pushLogId is fixed at 77.
        custom.extra = "{\"showType\":\"" + showType + "\",\"modelUrl\":\"" + modelUrl + "\",\"pushLogId\":\"77\"}";
        // onMessage is called directly and synchronously, so any notification is already posted
        // when the shadow is read on the next line.
        new MyReceiver().onMessage(app, custom);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // One push posts at most one notification. An empty list means the receiver chose not to
        // post, and push then returns null.
        assertTrue(posted.size() <= 1);
        return posted.isEmpty() ? null : posted.get(0);
    }

    /** The intent the notification opens. */
    private static Intent opens(Notification notification) {
        // getSavedIntent gives back the Intent the PendingIntent was built from, so its component
        // and extras can be checked without firing it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aTextPushInTheBackgroundIsPostedAndOpensTheHome() {
        // showType "1" is a text push. With no screen visible it is posted, with the message as
        // its content text.
        Notification notification = push("您关注的车辆即将开拍", "1", "");

        assertEquals("您关注的车辆即将开拍", shadowOf(notification).getContentText());
        Intent intent = opens(notification);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("您关注的车辆即将开拍", intent.getStringExtra(MyReceiver.CONTENT));
        assertTrue(intent.hasExtra(MyReceiver.SWITCH_FROM_PUSH));
    }

    @Test
    public void aPageOfTheAppIsReachedThroughTheHome() {
        // A showType "3" push still opens HomeActivity. The target screen travels as a Class in
        // the URL extra, and the intent carries FLAG_ACTIVITY_NEW_TASK.
        Intent online = opens(push("网上竞拍今日上新", "3", MyReceiver.ONLINE_AUCTION));
        assertEquals(HomeActivity.class.getName(), online.getComponent().getClassName());
        assertEquals(AuctionListActivity.class, online.getSerializableExtra(MyReceiver.URL));
        assertTrue((online.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // MY_AUCTION_VEHICLE leads to the same AuctionListActivity as ONLINE_AUCTION, but adds a
        // destination key and the list type "3".
        Intent mine = opens(push("您的拍品有新出价", "3", MyReceiver.MY_AUCTION_VEHICLE));
        assertEquals(AuctionListActivity.class, mine.getSerializableExtra(MyReceiver.URL));
        assertEquals("KEY_LIST_TYPE", mine.getStringExtra("KEY_DESTINATION_KEY"));
        assertEquals("3", mine.getStringExtra("KEY_DESTINATION_DATA"));

        // A CAR_NEWS push posts nothing, even in the background.
        assertNull(push("资讯", "3", MyReceiver.CAR_NEWS));
    }

    @Test
    public void withTheAppOnScreenTextPushesAndPushesOfTheOpenModuleAreNotPosted() {
        // setup() drives Screen through onResume, which makes BaseActivity register it as the top
        // activity, as the next line checks.
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        assertEquals(screen.get(), AutoStApp.getInstance().getTopActivity());
        MyReceiver.recordModel(MyReceiver.REAL_TIME_AUCTION);

        // Both the text push and the push for the recorded module are held back. A USED_CAR push,
        // for another module, is still posted.
        assertNull(push("文本消息", "1", ""));
        assertNull(push("同步拍卖开始了", "3", MyReceiver.REAL_TIME_AUCTION));
        assertEquals(UsedCarListActivity.class, opens(push("二手车上新", "3", MyReceiver.USED_CAR)).getSerializableExtra(MyReceiver.URL));

        // Same visible screen, other module recorded: the REAL_TIME_AUCTION push is now posted, so
        // holding back depends on the recorded module, not only on being in the foreground.
        MyReceiver.recordModel(MyReceiver.INDEX);
        assertEquals(RealtimeActivity.class, opens(push("同步拍卖开始了", "3", MyReceiver.REAL_TIME_AUCTION)).getSerializableExtra(MyReceiver.URL));
    }
}
