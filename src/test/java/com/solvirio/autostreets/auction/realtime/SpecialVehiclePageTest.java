/*
 * Drives RealtimeAuctionVehicleNewActivity through Robolectric for cars of a special session and
 * checks what the page shows once the backend's replies have filled it in. Each test logs member
 * 1003 in through the ProfileManager and LoginManager singletons, builds the activity from an
 * Intent, waits for the views it needs to have text, and then asserts on them by id. The
 * controller field holds the activity the current test built, so close can tear it down
 * afterwards; each test must assign it before close runs. The countdown test moves the main
 * looper's clock forward to watch the time left fall.
 */
package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The vehicle page of a special-session car (nissan/vehicleDetail; cars 3107 of session S1, 3111 of S2), as the special session's car list opens it. */
@RunWith(StubRunner.class)
public class SpecialVehiclePageTest {
    private ActivityController<RealtimeAuctionVehicleNewActivity> controller;

    @After
    public void close() {
        // Runs the activity through pause, stop and destroy, the reverse of setup, so each test
        // starts from a new activity.
        controller.pause().stop().destroy();
    }

    /**
     * Opens the page with the extras the special session's car list passes (AuctionType
     * SpecialAuction, page_type 5 and the session as vmAuctionId), and returns only once the
     * status text textView4 is non-empty, because the page fills its views from replies that can
     * arrive after setup returns.
     */
    private RealtimeAuctionVehicleNewActivity open(String car, String session) throws Exception {
        // The member and login flag are set before the activity is built, so they are already in
        // place when the page first loads.
        ProfileManager.getInstance().setUserID("1003");
        LoginManager.getInstance().setLoginFlag(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("AuctionType", "SpecialAuction").putExtra("auction_item_id", car)
                .putExtra("page_type", 5).putExtra("vmAuctionId", session);
        controller = Robolectric.buildActivity(RealtimeAuctionVehicleNewActivity.class, intent).setup();
        RealtimeAuctionVehicleNewActivity page = controller.get();
        TextView status = page.findViewById(R.id.textView4);
        waitFor(() -> status.getText().length() > 0);
        return page;
    }

    /** Session S1 runs for hours: the time left counts down each second as HH:MM:SS. */
    @Test
    public void aRunningSessionsCarShowsItsDetailAndCountsDown() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("3107", "S1");
        assertEquals("日产 轩逸 2019款 1.6L 自动", ((TextView) page.findViewById(R.id.sellname)).getText().toString());
        assertEquals("竞拍中", ((TextView) page.findViewById(R.id.textView4)).getText().toString());
        TextView left = page.findViewById(R.id.textView6);
        String first = left.getText().toString();
        // The pattern accepts 00:00:00 to 04:59:59, which fits a session that runs for a few hours
        // and is read within its first five.
        assertTrue(first, first.matches("0[0-4]:[0-5]\\d:[0-5]\\d"));
        // textView5 is visible next to a running countdown; the not-started test expects it to be
        // INVISIBLE.
        assertEquals(View.VISIBLE, page.findViewById(R.id.textView5).getVisibility());
        assertEquals("王经理 13900000011", ((TextView) page.findViewById(R.id.textView11)).getText().toString());

        // Advances the main looper's clock by three seconds, which runs the countdown ticks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        String later = left.getText().toString();
        assertNotEquals(first, later);
        // Zero-padded HH:MM:SS strings sort in time order, so a smaller later string means less
        // time left. For example, 03:59:57 read after 04:00:00 compares lower.
        assertTrue(later + " after " + first, later.compareTo(first) < 0);
    }

    /** Session S2 starts tomorrow: the notice stands where the countdown would be. */
    @Test
    public void aSessionNotStartedShowsItsNoticeInsteadOfACountdown() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("3111", "S2");
        assertEquals("未开始", ((TextView) page.findViewById(R.id.textView4)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.textView6)).getText().toString().startsWith("专场将于"));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.textView5).getVisibility());
    }

    /** The same car opened as an all-network car (page_type 5, as the subscriptions open it): the detail comes from auction/getVehicleDetailInfoByAvSidV4, the bid bar from the all-network state. */
    @Test
    public void asAnAllNetworkCarItShowsItsDetailAndTheBidBar() throws Exception {
        // The test builds its own Intent without AuctionType or vmAuctionId, because open would
        // add the special-session extras; with only the car and page_type 5, the page takes the
        // all-network path.
        ProfileManager.getInstance().setUserID("1003");
        LoginManager.getInstance().setLoginFlag(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("auction_item_id", "3107").putExtra("page_type", 5);
        controller = Robolectric.buildActivity(RealtimeAuctionVehicleNewActivity.class, intent).setup();
        RealtimeAuctionVehicleNewActivity page = controller.get();
        TextView name = page.findViewById(R.id.sellname);
        TextView bid = page.findViewById(R.id.tv_all_net_bid_status);
        // Waits for both texts, because the name and the bid status come from separate replies and
        // either one may fill first.
        waitFor(() -> name.getText().length() > 0 && bid.getText().length() > 0);
        assertEquals("日产 轩逸 2019款 1.6L 自动", name.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.all_net_work_bid_view).getVisibility());
        assertEquals("全网拍车源，成交后由平台统一办理过户", ((TextView) page.findViewById(R.id.tv_trade_info)).getText().toString());
    }
}
