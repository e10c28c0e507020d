/*
 * Tests AllNetWorkAuctionListActivity with the AuctionStub helpers: signIn sets the member, start
 * builds the screen, and until waits on the data-row count of the list shown under content_layout.
 * The first test filters the list and follows a row to its vehicle page. The second recreates the
 * screen and counts the list fragments placed in content_layout. Screens built by start are closed
 * in close().
 */
package com.solvirio.autostreets.auction.allnetwork;

import static com.solvirio.autostreets.auction.AuctionStub.closeAll;
import static com.solvirio.autostreets.auction.AuctionStub.nextScreen;
import static com.solvirio.autostreets.auction.AuctionStub.rows;
import static com.solvirio.autostreets.auction.AuctionStub.shownList;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.start;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(StubRunner.class)
public class AllNetWorkAuctionListActivityTest {

    @After
    public void close() {
        // Ends only the screens built with start(). The recreate test builds its own controller,
        // so it destroys that one itself.
        closeAll();
    }

    /** As the home page opens it: the all-network cars; "只看秒杀车" leaves the flash-sale ones; a row opens its
     * vehicle page. */
    @Test
    public void listsTheCarsFiltersTheFlashSalesAndARowOpensItsPage() throws Exception {
        signIn("1001");
        AllNetWorkAuctionListActivity activity = start(AllNetWorkAuctionListActivity.class, null);
        View content = activity.findViewById(R.id.content_layout);
        // Six data rows, not counting headers and footers, before any filter.
        until(() -> rows(content) == 6);

        activity.findViewById(R.id.kill_screen).performClick();
        // After the kill_screen click, two rows remain, and each has avType 2.
        until(() -> rows(content) == 2);
        ListView list = shownList(content);
        for (int i = 0; i < 2; i++) {
            // Adapter positions include the header views, so the header count is added to the data
            // index.
            BaseAuction car = (BaseAuction) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
            assertEquals(2, ((AllNetWorkAuction) car).avType);
        }
        int row = list.getHeaderViewsCount();
        // The clicked position is the first data row, counted after the headers.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent page = nextScreen(activity);
        assertEquals(RealtimeAuctionVehicleNewActivity.class.getName(), page.getComponent().getClassName());
        // The vehicle page gets page_type 5, the car's av type 2, and its sID as auction_item_id.
        assertEquals(5, page.getIntExtra("page_type", 0));
        assertEquals(2, page.getIntExtra("auction_av_type", 0));
        assertEquals(((BaseAuction) list.getAdapter().getItem(row)).sID, page.getStringExtra("auction_item_id"));
    }

    /** Recreated (a rotation): the screen holds one list, the restored one, not a second beside it. */
    @Test
    public void aRecreatedScreenHoldsOneList() throws Exception {
        signIn("1001");
        // Built directly instead of with start(), so closeAll() does not reach it.
        ActivityController<AllNetWorkAuctionListActivity> controller = Robolectric.buildActivity(AllNetWorkAuctionListActivity.class).setup();
        until(() -> rows(controller.get().findViewById(R.id.content_layout)) == 6);

        controller.recreate();
        // The row count is read from the new activity that recreate() made.
        until(() -> rows(controller.get().findViewById(R.id.content_layout)) == 6);
        int lists = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the content_layout container are counted, whatever other
            // fragments the screen holds.
            if (fragment.getId() == R.id.content_layout) {
                lists++;
            }
        }
        // The screen is destroyed before the assert, so a failed count does not leave it running.
        controller.pause().stop().destroy();
        assertEquals(1, lists);
    }
}
