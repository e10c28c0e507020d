package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** My bids (user centre row, list type 2): the cars 张伟 bid on, each with his own last bid. */
@RunWith(StubRunner.class)
public class MyAuctionActivityTest {

    private static BaseAuction row(ListView list, String sid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BaseAuction && sid.equals(((BaseAuction) item).sID)) {
                return (BaseAuction) item;
            }
        }
        return null;
    }

    /** The list is the app's shared one (AuctionManager): another list screen's test starts from empty. */
    @After
    public void forgetTheSharedList() {
        AuctionManager.getInstance().clearData();
    }

    @Test
    public void theBiddingListShowsTheMembersOwnLastBid() throws Exception {
        UserLogin.asZhangwei();
        Intent bidding = new Intent().putExtra(MyAuctionActivity.KEY_LIST_TYPE, 2);
        MyAuctionActivity mine = Robolectric.buildActivity(MyAuctionActivity.class, bidding).setup().get();
        ListView list = mine.findViewById(R.id.auction_car_list);
        UserLogin.until(() -> row(list, "OA1001") != null);

        assertEquals("31500", row(list, "OA1001").myLastPrice);
    }
}
