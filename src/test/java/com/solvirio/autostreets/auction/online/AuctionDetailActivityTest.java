/*
 * Tests AuctionDetailActivity, the online auction's car page, under Robolectric against the stub.
 * It covers opening by car id, stepping and firing bids, the margin top-up tip, the fee breakdown
 * through FeeDetailActivity, and the favourite menu. It also covers the page surviving recreation
 * and a late first load. Most tests open the page through open, which waits until both the current
 * price and the stepper have filled. Bid outcomes are checked once on screen and once by asking
 * the stub through call. Three tests build their own ActivityController so they can recreate or
 * destroy the activity partway through.
 */
package com.solvirio.autostreets.auction.online;

import static com.solvirio.autostreets.auction.AuctionStub.call;
import static com.solvirio.autostreets.auction.AuctionStub.closeAll;
import static com.solvirio.autostreets.auction.AuctionStub.nextScreen;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.start;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class AuctionDetailActivityTest {

    @After
    public void close() {
        // Closes the screens that start opened; tests that build their own controller take it down
        // in a finally block.
        closeAll();
    }

    private static AuctionDetailActivity open(String avSid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class);
        // The car is passed by id alone, as a deep link passes it, not as a serialized
        // OnlineAuction row.
        intent.putExtra(AuctionDetailActivity.KEY_INTENT_AUCTION_ID, avSid);
        AuctionDetailActivity activity = start(AuctionDetailActivity.class, intent);
        // Both texts fill from the car's load, and the bid tests need the stepper set before they
        // fire.
        until(() -> !text(activity, R.id.current_price).isEmpty() && !text(activity, R.id.car_bid_number).isEmpty());
        return activity;
    }

    private static String text(AuctionDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seeded bidder logs in and bids (deep link by id): the stepper starts at the price; bidding there raises it to him. */
    @Test
    public void aBidAtTheStepperRaisesThePriceAndLeads() throws Exception {
        // Logs in through UserLogin with a seeded account instead of signIn; loadCurrentPrice
        // below identifies this member as 1009.
        UserLogin.as("chenqiang", "cq2025");
        AuctionDetailActivity activity = open("OA1003");
        // The stepper and the current price both start at 33000.
        assertEquals("33000", text(activity, R.id.current_price));
        android.widget.GridLayout info = activity.findViewById(R.id.vehicle_info_layout);
        // The info grid holds label and value TextViews in pairs, so child 0 is a label and child
        // 1 is its value.
        until(() -> info.getChildCount() > 1);
        assertEquals("首次上牌：", ((TextView) info.getChildAt(0)).getText().toString());
        assertEquals("2017年07月17日", ((TextView) info.getChildAt(1)).getText().toString());
        activity.findViewById(R.id.bid_up).performClick();
        // One tap on bid_up adds a step: 33,000 becomes 33,500.
        assertEquals("33500", text(activity, R.id.car_bid_number));

        activity.findViewById(R.id.fire_price_btn).performClick();
        // my_price shows the member's accepted bid.
        until(() -> "33500".equals(text(activity, R.id.my_price)));
        JSONObject price = call("GET", "online/loadCurrentPrice", "memberSid=1009&avSid=OA1003");
        assertEquals(33500, price.getInt("data"));
        // isBidder 1 marks this member as the leading bidder on the stub.
        assertEquals(1, price.getJSONObject("extras").getInt("isBidder"));
    }

    /** Too little margin: the refusal offers the top-up screen. */
    @Test
    public void tooLittleMarginLeadsToTheTopUp() throws Exception {
        // Member 1002 lacks the margin, as in AllNetWorkBidViewTest.
        signIn("1002");
        AuctionDetailActivity activity = open("OA1005");
        activity.findViewById(R.id.fire_price_btn).performClick();
        // The refusal arrives as a dialog fragment tagged "tip".
        until(() -> activity.getFragmentManager().findFragmentByTag("tip") != null);
        android.app.DialogFragment tip = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("tip");
        ((android.app.AlertDialog) tip.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's pending work, so the click's startActivity has happened before
        // nextScreen reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = nextScreen(activity);
        assertEquals(ChargeMarginActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The top-up offer is kept when the device turns; its button then closes it without a crash. */
    @Test
    public void theTopUpOfferTappedAfterATurnOfTheDeviceOnlyCloses() throws Exception {
        signIn("1002");
        // Built by hand rather than with start, so that recreate can be called on the controller.
        ActivityController<AuctionDetailActivity> screen = Robolectric.buildActivity(AuctionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class)
                        .putExtra(AuctionDetailActivity.KEY_INTENT_AUCTION_ID, "OA1005")).setup();
        try {
            until(() -> !text(screen.get(), R.id.current_price).isEmpty());
            screen.get().findViewById(R.id.fire_price_btn).performClick();
            until(() -> screen.get().getFragmentManager().findFragmentByTag("tip") != null);
            // recreate destroys the activity and builds a new one, as a configuration change does;
            // the tip fragment is restored onto the new activity from saved state.
            screen.recreate();
            // From here on, screen.get() returns the new instance.
            AuctionDetailActivity turned = screen.get();
            // The turned screen loads the car again; its reply lands before the screen is closed.
            until(() -> !text(turned, R.id.current_price).isEmpty());
            // Looked up on the turned screen's fragment manager, so this is the restored tip.
            android.app.DialogFragment tip = (android.app.DialogFragment) turned.getFragmentManager().findFragmentByTag("tip");
            ((android.app.AlertDialog) tip.getDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // After the tap, the dialog must be either gone or no longer showing.
            assertFalse(tip.getDialog() != null && tip.getDialog().isShowing());
            // Only the tip closes; the turned screen itself stays open.
            assertFalse(turned.isFinishing());
        } finally {
            // Runs even when an assertion fails, so the hand-built screen does not outlive the
            // test.
            screen.pause().stop().destroy();
        }
    }

    /** Bidding again while leading asks first; the fee breakdown lists what the stub charges. */
    @Test
    public void aSecondBidWhileLeadingAsksFirstAndTheFeesOpenTheirList() throws Exception {
        signIn("1001");
        AuctionDetailActivity activity = open("OA1006");
        activity.findViewById(R.id.fire_price_btn).performClick();
        // 36,000 is the price the first bid was accepted at.
        until(() -> "36000".equals(text(activity, R.id.my_price)));
        activity.findViewById(R.id.fire_price_btn).performClick();
        // The second tap, made while leading, asks first instead of bidding.
        until(() -> activity.getFragmentManager().findFragmentByTag("tip") != null);
        // The stub still reads 36,000, so the second tap placed nothing.
        assertEquals(36000, call("GET", "online/loadCurrentPrice", "memberSid=1001&avSid=OA1006").getInt("data"));

        activity.findViewById(R.id.current_totall_price).performClick();
        Intent fees = nextScreen(activity);
        assertEquals(FeeDetailActivity.class.getName(), fees.getComponent().getClassName());
        // Fee values travel as preformatted strings in KEY_FEE_VALUE, matched by index to
        // KEY_FEE_TITLE.
        assertEquals("720元", fees.getStringArrayExtra("KEY_FEE_VALUE")[0]);
        assertEquals("500元", fees.getStringArrayExtra("KEY_FEE_VALUE")[1]);
        FeeDetailActivity list = start(FeeDetailActivity.class, fees);
        ListView rows = list.findViewById(R.id.fee_list);
        // The list has one row per fee title.
        assertEquals(fees.getStringArrayExtra("KEY_FEE_TITLE").length, rows.getAdapter().getCount());
        assertEquals("720元", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_value)).getText().toString());
    }

    /** Outbid meanwhile: a bid at the old price is refused with the server's reason; the button comes back, the member stays logged in. */
    @Test
    public void aBidBelowTheNextStepIsRefusedWithTheReason() throws Exception {
        signIn("1001");
        AuctionDetailActivity activity = open("OA1009");
        // Member 1006 bids 39,500 directly on the stub, so the open screen's stepper is now out of
        // date.
        call("POST", "online/bid", "memberSid=1006&avSid=OA1009&price=39500");
        activity.findViewById(R.id.fire_price_btn).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The dialog shows the message the server returned.
        assertEquals("出价不能低于40000元", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the refusal the button can be tapped again.
        assertTrue(activity.findViewById(R.id.fire_price_btn).isClickable());
        // The refusal does not sign the member out.
        assertTrue(LoginManager.getInstance().isLogined());
        // The stub keeps 39,500, so the refused bid changed nothing.
        assertEquals(39500, call("GET", "online/loadCurrentPrice", "memberSid=1001&avSid=OA1009").getInt("data"));
    }

    /** The star of the menu follows the car on the server, and a second tap unfollows it. */
    @Test
    public void theFavouriteMenuFollowsAndUnfollows() throws Exception {
        signIn("1008");
        AuctionDetailActivity activity = open("OA1011");
        // clickMenuItem runs the activity's menu handling for menu_fav.
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        // Waits for both the stub's favourite state and the toast.
        until(() -> favourite("OA1011") && "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(activity).clickMenuItem(R.id.menu_fav);
        // A second tap removes the favourite on the stub.
        until(() -> !favourite("OA1011"));
    }

    /**
     * Always asks for member 1008, the member signed in by the favourite test.
     */
    private static boolean favourite(String avSid) {
        try {
            return call("GET", "memberVehicle/isFavorite", "memberSid=1008&type=2&avSid=" + avSid).getBoolean("data");
        } catch (Exception e) {
            // Rethrown unchecked, so a failing call ends the wait with its cause instead of
            // reading as "not a favourite yet".
            throw new IllegalStateException(e);
        }
    }

    /** Left before the car's first load came back: the late reply fills nothing and starts no price poll on the closed screen. */
    @Test
    public void aLoadThatComesBackAfterTheScreenIsLeftIsDroppedAndStartsNoPoll() throws Exception {
        signIn("1001");
        // The app's network pool is busy, so the load waits until the member has left.
        java.util.concurrent.CountDownLatch busy = UserLogin.holdRequests();
        AuctionDetailActivity activity;
        try {
            ActivityController<AuctionDetailActivity> screen = Robolectric.buildActivity(AuctionDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class)
                            .putExtra(AuctionDetailActivity.KEY_INTENT_AUCTION_ID, "OA1003")).setup();
            activity = screen.get();
            // The screen is destroyed while its first load is still held.
            screen.pause().stop().destroy();
        } finally {
            // Released in the finally block, so the held requests are let go even if the code
            // above fails.
            busy.countDown();
        }
        // mAuction being set shows that the late reply did arrive and was handled.
        until(() -> activity.mAuction != null);
        // The sleep and the looper idle give any timer started by the reply time to appear before
        // mTimer is read.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // mTimer is the price poll, and it must still be null.
        java.util.Timer poll = activity.mTimer;
        if (poll != null) {
            // Cancelled before the assertion, so a poll that did start does not keep running after
            // the test fails.
            poll.cancel();
        }
        assertNull(poll);
    }
}
