/*
 * Tests AuctionListActivity, which shows one car list chosen by the KEY_LIST_TYPE extra: the
 * online auction list, the member's won cars, or the followed cars. Each test starts the screen
 * and waits for the stub's reply on the list under the decor view. It then checks the row count
 * and the first row's sID against the stub. The waits match row content as well as counts, because
 * the list can still hold an earlier screen's rows.
 */
package com.solvirio.autostreets.auction.online;

import static com.solvirio.autostreets.auction.AuctionStub.call;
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

import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubRunner.class)
public class AuctionListActivityTest {

    @After
    public void close() {
        closeAll();
    }

    /** As the auction tab's "在线拍" opens it: a page of 10; a row opens its detail page. */
    @Test
    public void listsAPageOfTenAndARowOpensItsDetail() throws Exception {
        signIn("1001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionListActivity.class);
        // An int 0 selects the online auction list.
        intent.putExtra("KEY_LIST_TYPE", 0);
        AuctionListActivity activity = start(AuctionListActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // A page holds 10 rows.
        until(() -> rows(root) == 10);

        ListView list = shownList(root);
        int first = list.getHeaderViewsCount();
        // Read before the click, so the car in the Intent can be compared with it.
        OnlineAuction car = (OnlineAuction) list.getAdapter().getItem(first);
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent next = nextScreen(activity);
        assertEquals(AuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page gets the whole OnlineAuction row as a serializable extra under
        // KEY_INTENT_AUCTION, not just the id.
        assertEquals(car.sID, ((OnlineAuction) next.getSerializableExtra(AuctionDetailActivity.KEY_INTENT_AUCTION)).sID);
    }

    /** As a push opens it ("3" as text, "my auctioned"): the member's won cars, not the online list. */
    @Test
    public void aPushOpensTheWonCars() throws Exception {
        signIn("1001");
        // The won cars are fetched from the stub first, so the test knows the count and order to
        // expect.
        JSONArray won = call("GET", "memberVehicle/getAuctionVehicleByMember", "memberSid=1001&current=1&length=10").getJSONArray("data");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionListActivity.class);
        // The type arrives as the string "3", as a push sends it, not as an int, and the screen
        // still has to pick the won-cars list.
        intent.putExtra("KEY_LIST_TYPE", "3");
        AuctionListActivity activity = start(AuctionListActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        String first = won.getJSONObject(0).getString("sid");
        // The shared list may still hold an earlier screen's cars until this reply lands.
        until(() -> rows(root) == won.length() && first.equals(
                ((OnlineAuction) shownList(root).getAdapter().getItem(shownList(root).getHeaderViewsCount())).sID));
    }

    /** "My followed cars" with twelve followed: a page of ten, and pulling for more brings page 2's two. */
    @Test
    public void theFollowedCarsLoadTheirSecondPage() throws Exception {
        signIn("1010");
        // Follows OA1014 through OA1025, which is twelve cars.
        for (int i = 14; i <= 25; i++) {
            call("POST", "memberVehicle/saveFavorite", "memberSid=1010&avSid=OA10" + i + "&type=2");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionListActivity.class);
        intent.putExtra("KEY_LIST_TYPE", AuctionListActivity.TYPE_LIST_FAV);
        AuctionListActivity activity = start(AuctionListActivity.class, intent);
        View root = activity.getWindow().getDecorView();
        // The first page has ten rows and begins with OA1014, the first car followed.
        until(() -> rows(root) == 10 && "OA1014".equals(
                ((OnlineAuction) shownList(root).getAdapter().getItem(shownList(root).getHeaderViewsCount())).sID));

        // Called directly instead of pulling the list.
        activity.onLoadMore();
        // Page 2 adds two rows, for twelve in all.
        until(() -> rows(root) == 12);
        ListView list = shownList(root);
        // The twelfth row, at index 11 after the headers, is OA1025, the last car followed.
        assertEquals("OA1025", ((OnlineAuction) list.getAdapter().getItem(list.getHeaderViewsCount() + 11)).sID);
    }
}
