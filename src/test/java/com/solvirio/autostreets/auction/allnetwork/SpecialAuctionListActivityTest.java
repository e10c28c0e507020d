/*
 * Exercises the special-auction lists under Robolectric against the auction stub.
 * SpecialAuctionListActivity lists the sessions and shows an agreement dialog before a member can
 * enter one. SpecialAuctionSecondaryListActivity lists a session's cars and filters them through
 * its DropDownMenu sheet. Screens are started through start and closed by closeAll after each
 * test. Navigation is checked by reading the next started Intent with nextScreen, and the first
 * test then starts the next screen by hand from that Intent; server-side effects such as the
 * stored agreement or the tender are read back with call.
 */
package com.solvirio.autostreets.auction.allnetwork;

import static com.solvirio.autostreets.auction.AuctionStub.call;
import static com.solvirio.autostreets.auction.AuctionStub.closeAll;
import static com.solvirio.autostreets.auction.AuctionStub.nextScreen;
import static com.solvirio.autostreets.auction.AuctionStub.rows;
import static com.solvirio.autostreets.auction.AuctionStub.shownList;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.start;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.widget.DropDownMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubRunner.class)
public class SpecialAuctionListActivityTest {

    @After
    public void close() {
        // Closes every screen that start opened, including the session list the first test starts
        // from the captured Intent.
        closeAll();
    }

    /**
     * As the home page opens it: the sessions; a session whose rules the member has not agreed to
     * asks first, and agreeing records it and opens the session's vehicles; a car opens its
     * vehicle page.
     */
    @Test
    public void agreeingToASessionsRulesOpensItsVehicles() throws Exception {
        signIn("1001");
        // A null intent opens the screen as the home page does, with no extras.
        SpecialAuctionListActivity activity = start(SpecialAuctionListActivity.class, null);
        View content = activity.findViewById(R.id.content_layout);
        // Waits for the two sessions the stub returns.
        until(() -> rows(content) == 2);
        ListView list = shownList(content);
        // Row positions include the header views, so the first data row comes after them.
        int first = list.getHeaderViewsCount();
        // performItemClick needs a row view, and the adapter's getView builds one for that
        // position.
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        // Member 1001 has not yet agreed to session S1's rules, so the tap opens the agreement
        // dialog and not the session.
        until(() -> activity.getFragmentManager().findFragmentByTag("AgreementDialog") != null);

        Fragment dialog = activity.getFragmentManager().findFragmentByTag("AgreementDialog");
        // Confirming both stores the agreement and starts the session's list.
        dialog.getView().findViewById(R.id.dialog_confirm).performClick();
        Intent next = nextScreen(activity);
        assertEquals(SpecialAuctionSecondaryListActivity.class.getName(), next.getComponent().getClassName());
        // The session id travels as vmAuctionId, the same extra the vehicle page receives.
        assertEquals("S1", next.getStringExtra("vmAuctionId"));
        // Asks the stub whether the agreement for S1 was stored for this member.
        assertTrue(call("GET", "nissan/checkAgreementRule", "memberSid=1001&vmAuctionId=S1&ruleId=8&agreementId=8")
                .getJSONObject("data").getBoolean("isConfirmed"));

        SpecialAuctionSecondaryListActivity session = start(SpecialAuctionSecondaryListActivity.class, next);
        View vehicles = session.findViewById(R.id.content_layout);
        // The expected row count comes from the stub itself, so the session's car count is not
        // hard-coded here.
        org.json.JSONArray listed = call("GET", "nissan/avList", "memberSid=1001&vmAuctionId=S1")
                .getJSONObject("data").getJSONObject("pagination").getJSONArray("dataList");
        until(() -> rows(vehicles) == listed.length());
        ListView cars = shownList(vehicles);
        int row = cars.getHeaderViewsCount();
        // Opens the first car; its id is compared below with the first entry from the stub.
        cars.performItemClick(cars.getAdapter().getView(row, null, cars), row, 0);
        Intent page = nextScreen(session);
        assertEquals(RealtimeAuctionVehicleNewActivity.class.getName(), page.getComponent().getClassName());
        // These are the same extras that sessionCar in AllNetWorkBidViewTest builds by hand.
        assertEquals("SpecialAuction", page.getStringExtra("AuctionType"));
        assertEquals(listed.getJSONObject(0).getString("avId"), page.getStringExtra("auction_item_id"));
    }

    /**
     * The session's "more" sheet: "已出价" leaves only the cars the member has tendered for; through
     * the later replies the running session's banner keeps counting down, not ended.
     */
    @Test
    public void theBidStateFilterLeavesTheTenderedCarsAndTheSessionRunsOn() throws Exception {
        signIn("1006");
        // The tender is placed on the stub before the screen opens, so the filter has exactly one
        // tendered car to find.
        call("POST", "nissan/bid", "memberSid=1006&avId=2010&price=50000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialAuctionSecondaryListActivity.class).putExtra("vmAuctionId", "S1");
        SpecialAuctionSecondaryListActivity session = start(SpecialAuctionSecondaryListActivity.class, intent);
        View vehicles = session.findViewById(R.id.content_layout);
        // The list must first show more than one row, so the later drop to one row shows that the
        // filter acted.
        until(() -> rows(vehicles) > 1);
        View menu = shownList(vehicles);
        // Walks up from the list to the enclosing DropDownMenu, where the sheet's views are looked
        // up. If no DropDownMenu lies above the list, the walk reaches a null parent and throws a
        // NullPointerException.
        while (!(menu instanceof DropDownMenu)) {
            menu = (View) menu.getParent();
        }
        ViewGroup states = menu.findViewById(R.id.labels_state);
        // Taps every label that reads "已出价"; the loop does not stop at the first match.
        for (int i = 0; i < states.getChildCount(); i++) {
            if ("已出价".equals(((TextView) states.getChildAt(i)).getText().toString())) {
                states.getChildAt(i).performClick();
            }
        }
        // The choice takes effect only when the sheet is saved.
        menu.findViewById(R.id.subscribe_save).performClick();

        until(() -> rows(vehicles) == 1);
        ListView cars = shownList(vehicles);
        // The adapter's items are the session list's bean rows; 2010 is the car tendered above.
        assertEquals("2010", ((SpecialAuctionSecondaryBean.Data.Pagination.DataList) cars.getAdapter().getItem(cars.getHeaderViewsCount())).getAvId());
        // The banner's views are looked up from the decor view, which covers the whole window.
        View banner = session.getWindow().getDecorView();
        // The "ended" marker stays gone while the session runs.
        assertEquals(View.GONE, banner.findViewById(R.id.end_status_special).getVisibility());
        // The remaining-time text ends in "后结束", its counting-down form.
        assertTrue(((TextView) banner.findViewById(R.id.remain_time)).getText().toString().endsWith("后结束"));
    }
}
