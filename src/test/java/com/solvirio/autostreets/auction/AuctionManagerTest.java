package com.solvirio.autostreets.auction;

import static com.solvirio.autostreets.auction.AuctionStub.call;
import static com.solvirio.autostreets.auction.AuctionStub.closeAll;
import static com.solvirio.autostreets.auction.AuctionStub.nextScreen;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.start;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.online.AuctionDetailActivity;
import com.solvirio.autostreets.auction.online.OnlineAuction;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.MyAuctionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The shared auction list (AuctionManager, AuctionFactory, AuctionUtil) as the member centre's lists use it. */
@RunWith(StubRunner.class)
public class AuctionManagerTest {

    @After
    public void close() {
        closeAll();
    }

    /** "My followed cars" (list type 1): the followed car is parsed into the shared list; a row opens its detail. */
    @Test
    public void theFollowedCarsListOpensACarsDetail() throws Exception {
        signIn("1005");
        call("POST", "memberVehicle/saveFavorite", "memberSid=1005&avSid=OA1010&type=2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAuctionActivity.class).putExtra("KEY_LIST_TYPE", 1);
        MyAuctionActivity activity = start(MyAuctionActivity.class, intent);
        ListView list = activity.findViewById(R.id.auction_car_list);
        // The shared list may still hold an earlier screen's cars until this member's reply lands.
        until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1
                && "OA1010".equals(AuctionManager.getInstance().getAuctionList().get(0).sID));

        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        Intent next = nextScreen(activity);
        assertEquals(AuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OA1010", ((OnlineAuction) next.getSerializableExtra("KEY_INTENT_AUCTION")).sID);
        assertEquals(1, next.getIntExtra(MyAuctionActivity.KEY_LIST_TYPE, 0));
    }
}
