package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The online-auction bid panel of the vehicle page (page_type 3) for online car OA1007 (bidding, steps of 500), as member 1001 (margin enough). */
@RunWith(StubRunner.class)
public class OnlineBidPanelTest {
    private static int price(String member) throws Exception {
        return RealtimeStub.call("GET", "online/loadCurrentPrice", "memberSid=" + member + "&avSid=OA1007").getInt("data");
    }

    @Test
    public void aBidOneStepUpRaisesThePriceShowsItAndIsHandedBack() throws Exception {
        ProfileManager.getInstance().setUserID("1001");
        ProfileManager.getInstance().setCerMerchant(true);
        LoginManager.getInstance().setLoginFlag(true);
        // As the subscription list and the voucher cars start it for an online car.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("auction_item_id", "OA1007").putExtra("page_type", 3);
        ActivityController<RealtimeAuctionVehicleNewActivity> controller =
                Robolectric.buildActivity(RealtimeAuctionVehicleNewActivity.class, intent).setup();
        RealtimeAuctionVehicleNewActivity page = controller.get();
        android.view.View panel = page.findViewById(R.id.bidding_view);
        TextView current = panel.findViewById(R.id.tv_current_price);
        TextView offer = panel.findViewById(R.id.tv_fire_price);
        int before = price("1001");
        TextView name = page.findViewById(R.id.sellname);
        // Also waits for the page's favourite check, whose result (1010) would replace the bid's.
        waitFor(() -> current.getText().toString().equals(String.valueOf(before)) && name.getText().length() > 0
                && shadowOf(page).getResultCode() == 1010);
        assertEquals("宝马 车型7 2017款", name.getText().toString());
        // The offer starts at the lowest price the stub takes; "+" adds the car's step to it.
        panel.findViewById(R.id.btn_plus).performClick();
        int offered = Integer.parseInt(offer.getText().toString());
        panel.findViewById(R.id.btn_fire_price).performClick();

        waitFor(() -> shadowOf(page).getResultCode() == 1011);
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(offered, shadowOf(page).getResultIntent().getDoubleExtra("key_online_bid_price", 0), 0.001);
        assertEquals(offered, price("1001"));
        assertTrue(offered >= before);
        // The next poll shows the stub's new price, and the member as the highest bidder.
        TextView mine = panel.findViewById(R.id.tv_your_bid_price);
        waitFor(() -> current.getText().toString().equals(String.valueOf(offered)) && mine.getText().toString().equals(String.valueOf(offered)));
        assertEquals(String.valueOf(offered), current.getText().toString());
        assertTrue(panel.findViewById(R.id.tv_status_highest).isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void theTopBidderAcceptsTheReserveOfferAndWinsTheCar() throws Exception {
        // OA1025 waits for its top bidder, member 1003 (55000), to accept the reserve offer (status 3).
        ProfileManager.getInstance().setUserID("1003");
        LoginManager.getInstance().setLoginFlag(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("auction_item_id", "OA1025").putExtra("page_type", 3);
        ActivityController<RealtimeAuctionVehicleNewActivity> controller =
                Robolectric.buildActivity(RealtimeAuctionVehicleNewActivity.class, intent).setup();
        RealtimeAuctionVehicleNewActivity page = controller.get();
        android.view.View confirm = page.findViewById(R.id.bid_confirm_view);
        waitFor(() -> confirm.getVisibility() == android.view.View.VISIBLE);

        confirm.findViewById(R.id.tv_agree_offer_price).performClick();

        waitFor(() -> "出价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, RealtimeStub.call("GET", "online/loadCurrentPrice", "memberSid=1003&avSid=OA1025").getJSONObject("extras").getInt("status"));
        // The next poll shows the result: the car is won.
        android.view.View finish = page.findViewById(R.id.bidd_finish_view);
        waitFor(() -> finish.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.VISIBLE, finish.findViewById(R.id.ll_competition).getVisibility());
        controller.pause().stop().destroy();
    }
}
