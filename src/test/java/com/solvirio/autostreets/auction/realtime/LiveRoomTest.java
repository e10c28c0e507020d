/*
 * Drives the live auction room against the stub server as member 1001, who is logged in before
 * each test, and covers socket pushes, the polling fallback, bids, the hammer countdown, the
 * favourites drawer, enter and leave notices and the report button. openRoom starts the room for a
 * session and blocks until the shown price matches the stub's currentPrice and the title holds a
 * slash. roomPrice reads the stub's view of a session as some member, so that expected prices come
 * from the stub rather than from fixed numbers. The controller field holds the open room so that
 * leaveRoom can tear it down after each test. Waits go through waitFor, which runs the main looper
 * and sleeps until its condition holds.
 */
package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The live room of session 9001, whose current car is 7001 (bidding, step 500), as member 1001. */
@RunWith(StubRunner.class)
public class LiveRoomTest {
    /**
     * Defaults to session 9001, the room most tests open.
     */
    private static JSONObject roomPrice(String member) throws Exception {
        return roomPrice("9001", member);
    }

    /**
     * Returns the data object of the stub's current-auction reply, whose fields currentPrice,
     * plusRange, avStatus and myBidPrice are what the tests read.
     */
    private static JSONObject roomPrice(String session, String member) throws Exception {
        return RealtimeStub.call("GET", "auction/showCurrentAuctionWithFixPrice_1", "auctionSid=" + session + "&memberSid=" + member).getJSONObject("data");
    }

    /**
     * Runs before each test; a test may still switch the user id afterwards, as the drawer test
     * does with 1007.
     */
    @Before
    public void logIn() {
        ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);
    }

    /**
     * Set by openRoom and read by leaveRoom; it is null when no room was opened or when a test has
     * already destroyed its room.
     */
    private ActivityController<SXLiveRoomActivity> controller;

    @After
    public void leaveRoom() throws InterruptedException {
        // Leaving the room closes its socket, as the app does.
        if (controller != null) {
            // Lets the socket check's answer land while the room is open, so that the room it
            // starts the socket for is the one that closes it.
            waitFor(() -> logged("进入直播室 : socket连接"));
            controller.pause().stop().destroy();
        }
    }

    /** Whether the app has logged a line that starts so. */
    private static boolean logged(String start) {
        // Scans every log line captured so far, not only new ones, so a line logged during an
        // earlier step still matches.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith(start));
    }

    private SXLiveRoomActivity openRoom() throws Exception {
        return openRoom("9001");
    }

    private SXLiveRoomActivity openRoom(String session) throws Exception {
        // As SXLiveRoomCenter.enterLiveRoom starts it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SXLiveRoomActivity.class).putExtra("AUCTION_SID", session);
        // setup() runs the lifecycle through resume, but the replies from the network threads come
        // later, hence the wait at the end of this method.
        controller = Robolectric.buildActivity(SXLiveRoomActivity.class, intent).setup();
        SXLiveRoomActivity room = controller.get();
        // The expected text is the stub's price plus the 元 suffix: for example, a currentPrice of
        // 30000 must read "30000元".
        int now = roomPrice(session, "1001").getInt("currentPrice");
        TextView price = room.findViewById(R.id.tv_current_price);
        TextView title = room.findViewById(R.id.tv_title);
        // The price and the car's info (title "city order/count"): the room bids only once both have come.
        waitFor(() -> price.getText().toString().equals(now + "元") && title.getText().toString().contains("/"));
        return room;
    }

    @Test
    public void anotherMembersBidIsPushedToTheRoomThroughTheSocket() throws Exception {
        SXLiveRoomActivity room = openRoom();
        // The other member bids only after the room has logged its socket connection, so the push
        // has a connection to arrive on.
        waitFor(() -> logged("socket连接成功"));
        // The car's photos and its reports' damage photos (car 7001).
        assertEquals("车辆(3)", ((TextView) room.findViewById(R.id.tv_basic_photo)).getText().toString());
        assertEquals("车况(4)", ((TextView) room.findViewById(R.id.tv_damage_photo)).getText().toString());
        // Its first registration as the session list shows it, its mileage and plate.
        assertEquals(AuctionUtil.getRegisterStr(1640995200000L) + " | 4.5万公里 | 沪A", ((TextView) room.findViewById(R.id.tv_basic_info)).getText().toString());
        // Takes the price as member 1002 sees it and adds the session's step of 500, which gives
        // the next bid the stub accepts.
        int raised = roomPrice("1002").getInt("currentPrice") + 500;

        // The bid goes straight to the stub, not through the room, so the room can learn of it
        // only from the socket push.
        RealtimeStub.call("POST", "auction/member/bid", "avSid=7001&memberSid=1002&price=" + raised);

        TextView price = room.findViewById(R.id.tv_current_price);
        waitFor(() -> price.getText().toString().equals(raised + "元"));
        assertEquals(raised + "元", price.getText().toString());
    }

    @Test
    public void withoutTheSocketTheRoomPollsThePrice() throws Exception {
        // Session 9003: auction/wsIsopen answers 0.
        SXLiveRoomActivity room = openRoom("9003");
        // Reads the price as 1005, the member who bids next, and uses the stub's own plusRange
        // rather than a fixed step.
        JSONObject now = roomPrice("9003", "1005");
        int raised = now.getInt("currentPrice") + now.getInt("plusRange");

        // This session has no socket, so the room can learn of this price only by polling.
        RealtimeStub.call("POST", "auction/member/bid", "avSid=7005&memberSid=1005&price=" + raised);

        TextView price = room.findViewById(R.id.tv_current_price);
        waitFor(() -> price.getText().toString().equals(raised + "元"));
        assertEquals(raised + "元", price.getText().toString());
    }

    @Test
    public void aBidStartsTheHammerCountdownAndTheDealIsShownWhenItEnds() throws Exception {
        // Session 9004: its car 7006 closes 5 s after the last bid; one step reaches its reserve.
        SXLiveRoomActivity room = openRoom("9004");
        View countdown = room.findViewById(R.id.live_progress_view);
        View deal = room.findViewById(R.id.ll_auction_deal);
        // Both panels start hidden, so their later VISIBLE states come from the bid below.
        assertEquals(View.GONE, deal.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());

        // The room's own offer button bids as 1001, and one step reaches the car's reserve.
        room.findViewById(R.id.tv_offer_button).performClick();

        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        waitFor(() -> deal.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, deal.getVisibility());
        // Once the deal panel shows, the stub reports avStatus 2 for the car.
        assertEquals(2, roomPrice("9004", "1001").getInt("avStatus"));
    }

    @Test
    public void theMyAuctionDrawerListsMyFavouritesAndSwitchesToTheirRoom() throws Exception {
        // Overrides the user set in logIn, so this room opens as member 1007.
        ProfileManager.getInstance().setUserID("1007");
        // Before the room opens, 1007 marks car 7004 as a favourite and confirms session 9002's
        // agreement; the drawer then lists that session's row.
        RealtimeStub.call("POST", "memberVehicle/saveFavorite", "memberSid=1007&avSid=7004&type=2");
        RealtimeStub.call("POST", "mcSpecialRule/confirmAuctionAgreement", "memberSid=1007&auctionId=9002");
        SXLiveRoomActivity room = openRoom();

        room.findViewById(R.id.iv_auction).performClick();
        androidx.recyclerview.widget.RecyclerView drawer = room.findViewById(R.id.rv_auction);
        // The drawer's rows stand between its refresh header and its load-more footer.
        waitFor(() -> drawer.getAdapter().getItemCount() - 2 == 1);
        assertEquals(1, drawer.getAdapter().getItemCount() - 2);
        @SuppressWarnings("unchecked")
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> rows =
                (androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>) drawer.getAdapter();
        // Builds and binds a fresh holder for position 1, the only data row after the header at
        // position 0, so that its texts can be read.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.onCreateViewHolder(drawer, rows.getItemViewType(1));
        rows.onBindViewHolder(row, 1);
        assertEquals("[杭州] 别克 英朗 2020款 1.5L 自动", ((TextView) row.itemView.findViewById(R.id.auction_title)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_auction_detail)).getText().toString().contains("万公里"));

        row.itemView.findViewById(R.id.tv_enter_live_room).performClick();

        // Waits with peek, which leaves the intent queued so that getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(SXLiveRoomActivity.class.getName(), next.getComponent().getClassName());
        // The switch goes to session 9002, the session of the favourite car whose agreement 1007
        // confirmed.
        assertEquals("9002", next.getStringExtra("AUCTION_SID"));
    }

    /** Who the stub counts in a session's room, as another member (1099) enters and leaves it again. */
    private static int inRoom(String session) throws Exception {
        RealtimeStub.call("GET", "smsSubscribe/operation/noticeDeed", "memberSid=1099&type=0&auctionId=" + session);
        // The count is read from the leave reply, after 1099 has entered and left, so with only
        // 1001 in the room the test expects 1.
        return RealtimeStub.call("GET", "smsSubscribe/operation/noticeDeed", "memberSid=1099&type=1&auctionId=" + session).getInt("data");
    }

    @Test
    public void enteringAndLeavingTheRoomAreNoticed() throws Exception {
        // Member 1001 in the room of session 9003.
        openRoom("9003");
        // The enter notice goes out 1.5 s after the room opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // inRoom throws checked exceptions, which a BooleanSupplier cannot throw, so a failed call
        // counts as not done yet and the loop tries again.
        waitFor(() -> {
            try {
                return inRoom("9003") == 1;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(1, inRoom("9003"));

        controller.pause().stop().destroy();
        // Cleared after destroying the room here, so leaveRoom does not run the lifecycle down a
        // second time.
        controller = null;
        waitFor(() -> {
            try {
                return inRoom("9003") == 0;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(0, inRoom("9003"));
    }

    @Test
    public void aBidFromTheRoomRaisesThePrice() throws Exception {
        SXLiveRoomActivity room = openRoom();
        // The socket's connection reloads the price; the bid waits until that reload is in and the
        // room has entered the socket's auction (500 ms after connecting), so no earlier reply
        // lands after the bid's.
        waitFor(() -> logged("socket连接成功"));
        // Waits one second of wall-clock time, twice the 500 ms mentioned above, while waitFor
        // keeps running the main looper.
        long entered = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > entered);
        TextView offer = room.findViewById(R.id.tv_offer_price);
        // The offer field holds the bare number with no suffix; text with a suffix would make
        // parseInt throw NumberFormatException.
        int offered = Integer.parseInt(offer.getText().toString());
        // The starting offer is the current price plus the step of 500.
        assertEquals(roomPrice("1001").getInt("currentPrice") + 500, offered);

        room.findViewById(R.id.tv_offer_button).performClick();

        TextView price = room.findViewById(R.id.tv_current_price);
        waitFor(() -> price.getText().toString().equals(offered + "元"));
        assertEquals(offered + "元", price.getText().toString());
        // myBidPrice shows that the stub recorded the bid under member 1001.
        assertEquals(offered, roomPrice("1001").getInt("myBidPrice"));
    }

    @Test
    public void theAssessButtonOpensTheInspectionViewOfTheCurrentCar() throws Exception {
        SXLiveRoomActivity room = openRoom();
        room.findViewById(R.id.btn_check_assessment).performClick();

        // Read without waiting, so the click must start the report activity at once.
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(ViewReportActivity.class.getName(), next.getComponent().getClassName());
        // Car 7001 needs a check: page_type 1.
        assertEquals(1, next.getIntExtra("page_type", 0));
        // Replays the captured intent into a real ViewReportActivity to check what it loads for
        // car 7001.
        ActivityController<ViewReportActivity> report = Robolectric.buildActivity(ViewReportActivity.class, next).setup();
        ViewReportActivity view = report.get();
        TextView name = view.findViewById(R.id.sellname);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("大众 朗逸 2021款 1.5L 自动", name.getText().toString());
        TextView title = view.getActionBar().getCustomView().findViewById(R.id.actionbar_custom_title);
        assertEquals("车辆检测", title.getText().toString());
        assertEquals(android.view.View.GONE, view.findViewById(R.id.ll_bottom).getVisibility());
        // The report page is destroyed here, because leaveRoom tears down only the room.
        report.pause().stop().destroy();
    }

    @Test
    public void aBidFromTheRoomBelowAPriceRaisedMeanwhileIsRefused() throws Exception {
        // Session 9003 polls the price: another member's bid lands before the room has heard of it.
        SXLiveRoomActivity room = openRoom("9003");
        JSONObject now = roomPrice("9003", "1005");
        int raised = now.getInt("currentPrice") + now.getInt("plusRange");
        // The bid lands at the stub between polls, so the room still shows the older price when
        // its own bid goes out.
        RealtimeStub.call("POST", "auction/member/bid", "avSid=7005&memberSid=1005&price=" + raised);

        // The room offers its known price plus one step, which now only equals the raised price,
        // so the stub refuses the bid.
        room.findViewById(R.id.tv_offer_button).performClick();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The refusal names the new minimum, the raised price plus one step: with a current price
        // of 10000 and a plusRange of 500, the other bid makes it 10500 and the dialog asks for at
        // least 11000.
        assertEquals("出价不能低于" + (raised + now.getInt("plusRange")) + "元",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The price the stub holds stays at the other member's bid, since 1001's bid was refused.
        assertEquals(raised, roomPrice("9003", "1001").getInt("currentPrice"));
    }
}
