/*
 * Drives the vehicle page's bid bar under Robolectric against the auction stub. Each test signs a
 * member in, opens RealtimeAuctionVehicleNewActivity with the extras a list row would pass, and
 * waits for the bar's status text. It then taps the bar to open a dialog fragment by tag and
 * checks the dialog's fields and what the stub recorded. The controller field holds the one
 * activity a test built so the @After method can tear it down. sessionCar or openBar must run
 * before dialog, because dialog taps the bar on a page that is already started; every wait goes
 * through until, since the bar and its dialogs fill in after setup returns.
 */
package com.solvirio.autostreets.auction.allnetwork;

import static com.solvirio.autostreets.auction.AuctionStub.call;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bid bar of the vehicle page with its tender and flash-sale dialogs. */
@RunWith(StubRunner.class)
public class AllNetWorkBidViewTest {
    /**
     * Set by openBar; it stays null when a test fails before building a page, and close checks for
     * that.
     */
    private ActivityController<RealtimeAuctionVehicleNewActivity> controller;

    @After
    public void close() {
        // A test that threw before openBar leaves no activity, so there is nothing to take down.
        if (controller != null) {
            // Walks the activity down through pause, stop and destroy in lifecycle order, so
            // nothing it started outlives the test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * The vehicle page as a session's list row opens it; waits for the bar's first poll and for the
     * car's detail, which hands the bar its start price.
     */
    private RealtimeAuctionVehicleNewActivity sessionCar(String avId) throws Exception {
        // These extras open the car as a session car: "S1" is the session id and "auction_item_id"
        // is the car. They match what the session list passes in SpecialAuctionListActivityTest.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("AuctionType", "SpecialAuction").putExtra("auction_item_id", avId)
                .putExtra("page_type", 5).putExtra("vmAuctionId", "S1");
        // "立即投标" is the session bar's status text; openBar returns only once it shows.
        RealtimeAuctionVehicleNewActivity page = openBar(intent, "立即投标");
        // textView3 gains its "¥" prefix only after the detail reply lands, so the dialog opened
        // next has a start price to show.
        until(() -> text(page, R.id.textView3).startsWith("¥"));
        return page;
    }

    private RealtimeAuctionVehicleNewActivity openBar(Intent intent, String button) throws Exception {
        // setup runs create, start and resume; the controller is kept so that close can end it.
        controller = Robolectric.buildActivity(RealtimeAuctionVehicleNewActivity.class, intent).setup();
        RealtimeAuctionVehicleNewActivity page = controller.get();
        // The status text comes from the bar's first poll, not from setup itself, so the method
        // has to wait for it.
        until(() -> button.equals(text(page, R.id.tv_all_net_bid_status)));
        return page;
    }

    /**
     * Every id passed here must be a TextView, or the cast throws.
     */
    private static String text(RealtimeAuctionVehicleNewActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static View dialog(RealtimeAuctionVehicleNewActivity page, String tag) throws Exception {
        // The dialog opens only from a tap on the bar, so each call opens a fresh dialog.
        page.findViewById(R.id.ll_all_net_bid).performClick();
        // Both checks are needed: a fragment can be found by its tag before its view is inflated,
        // and the caller reads views from it at once.
        until(() -> page.getFragmentManager().findFragmentByTag(tag) != null
                && page.getFragmentManager().findFragmentByTag(tag).getView() != null);
        return page.getFragmentManager().findFragmentByTag(tag).getView();
    }

    /** A session's car: the tender is quoted with the stub's fees, placed, and shown on the bar. */
    @Test
    public void aTenderIsQuotedPlacedAndShownOnTheBar() throws Exception {
        // Member 1001 reaches the dialog, unlike member 1002 in tooLittleMarginOffersTheTopUp.
        signIn("1001");
        RealtimeAuctionVehicleNewActivity page = sessionCar("2008");
        View dialog = dialog(page, "bidDialogFragment");
        // 48,000.00元 is the start price from the detail reply, shown with a thousands separator
        // and two decimals.
        assertEquals("48,000.00元", ((TextView) dialog.findViewById(R.id.startPrice)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("50000");
        TextView total = dialog.findViewById(R.id.tv_total_price);
        // The total reads "-" or is empty until the fee quote for the typed amount comes back.
        until(() -> !"-".equals(total.getText().toString()) && total.getText().length() > 0);
        // 52,300.00 is the 50,000 bid plus 2,300 in stub fees.
        assertEquals("52,300.00", total.getText().toString());
        dialog.findViewById(R.id.tv_agree).performClick();

        // The price row shows only after the tender is accepted.
        until(() -> page.findViewById(R.id.ll_all_net_bid_price).isShown());
        // The bar shows the bid in units of 万 (10,000), so 50,000 shows as 5万.
        assertEquals("投标价：5万", text(page, R.id.tv_all_net_bid_price));
        // Reads the stored tender back from the stub, so the check covers the server side as well
        // as the bar.
        assertEquals(50000, call("GET", "nissan/loadMyPrice", "memberSid=1001&avId=2008&price=100")
                .getJSONObject("data").getInt("myBidPrice"));
    }

    /** An all-network car as its list opens it: the start price and fees come with the page; the bid shows on the bar. */
    @Test
    public void anAllNetworkBidIsPlacedAndShownOnTheBar() throws Exception {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("auction_item_id", "2003").putExtra("page_type", 5).putExtra("auction_av_type", 1);
        // The all-network bar reads "出价" where the session bar reads "立即投标".
        RealtimeAuctionVehicleNewActivity page = openBar(intent, "出价");
        // sellname fills from the page's own load, which also carries the start price and fees, so
        // the dialog is opened only after it.
        until(() -> ((TextView) page.findViewById(R.id.sellname)).getText().length() > 0);
        View dialog = dialog(page, "bidDialogFragment");
        assertEquals("43,000.00元", ((TextView) dialog.findViewById(R.id.startPrice)).getText().toString());

        ((EditText) dialog.findViewById(R.id.et_input)).setText("43500");
        TextView total = dialog.findViewById(R.id.tv_total_price);
        // 45,670.00 is the 43,500 bid plus 2,170 in fees.
        until(() -> total.getText().toString().equals("45,670.00"));
        dialog.findViewById(R.id.tv_agree).performClick();

        until(() -> page.findViewById(R.id.ll_all_net_bid_price).isShown());
        // 43,500 keeps two decimals and shows as 4.35万.
        assertEquals("我的出价：4.35万", text(page, R.id.tv_all_net_bid_price));
    }

    /** The dialog's checks: at least 100, not below the start price, whole hundreds; the button waits. */
    @Test
    public void theTenderDialogRefusesWhatItsRulesForbid() throws Exception {
        signIn("1001");
        RealtimeAuctionVehicleNewActivity page = sessionCar("2009");
        View dialog = dialog(page, "bidDialogFragment");
        EditText input = dialog.findViewById(R.id.et_input);
        TextView error = dialog.findViewById(R.id.tv_error_des);
        // 50 is below 100 and 49,050 is not a multiple of 100; 40,000 passes both of those checks,
        // so only the start-price rule can refuse it.
        String[][] cases = {{"50", "出价不能低于100元"}, {"40000", "出价不能低于起拍价"}, {"49050", "出价须为100元的整数倍"}};
        for (String[] c : cases) {
            input.setText(c[0]);
            // Each case waits for its own message, so the error left from the previous case cannot
            // satisfy the check.
            until(() -> c[1].equals(error.getText().toString()) && error.isShown());
            // The agree button stays disabled while any rule fails.
            assertFalse(dialog.findViewById(R.id.tv_agree).isEnabled());
        }
        // 49,100 is over 100 and a multiple of 100, and the dialog accepts it, so this car's start
        // price lies between 40,000 and 49,100.
        input.setText("49100");
        until(() -> !error.isShown() && dialog.findViewById(R.id.tv_agree).isEnabled());
    }

    /** Too little free margin: the bar asks for a top-up instead of opening the dialog. */
    @Test
    public void tooLittleMarginOffersTheTopUp() throws Exception {
        // Member 1002 does not have enough free margin in the stub for car 2010.
        signIn("1002");
        RealtimeAuctionVehicleNewActivity page = sessionCar("2010");
        // The bar is tapped directly, not through dialog, because dialog would wait forever for a
        // bid dialog that never comes.
        page.findViewById(R.id.ll_all_net_bid).performClick();
        until(() -> page.getFragmentManager().findFragmentByTag("tip") != null);
        // The tip takes the place of the bid dialog; it does not come before it.
        assertEquals(null, page.getFragmentManager().findFragmentByTag("bidDialogFragment"));
    }

    /** A flash-sale car as the all-network list opens it: the buy is at the reserve price; it is sold to me. */
    @Test
    public void aFlashSaleBuysAtTheReservePrice() throws Exception {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("auction_item_id", "2005").putExtra("page_type", 5).putExtra("auction_av_type", 2);
        RealtimeAuctionVehicleNewActivity page = openBar(intent, "我要秒杀");
        View dialog = dialog(page, "AllNetWorkKillBidDialog");
        // The cast is to TextView because only the text is read.
        TextView price = dialog.findViewById(R.id.et_input);
        // The reserve price fills in after the dialog opens.
        until(() -> price.getText().length() > 0);
        // 50000 is shown unformatted here, unlike the tender dialog's start price.
        assertEquals("50000", price.getText().toString());
        dialog.findViewById(R.id.tv_agree).performClick();

        // The bar's status changes to "秒杀成功" only once the buy goes through.
        until(() -> "秒杀成功".equals(text(page, R.id.tv_all_net_bid_status)));
        // Afterwards the stub's countdown status for this car and member must read 2, which checks
        // the buy on the server side.
        assertEquals(2, call("GET", "allNetAuction/countdown", "memberSid=1001&avSid=2005").getJSONObject("data").getInt("status"));
    }
}
