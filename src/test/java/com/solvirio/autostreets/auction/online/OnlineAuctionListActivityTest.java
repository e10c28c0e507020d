package com.solvirio.autostreets.auction.online;

import static com.solvirio.autostreets.auction.AuctionStub.call;
import static com.solvirio.autostreets.auction.AuctionStub.rows;
import static com.solvirio.autostreets.auction.AuctionStub.shownList;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubRunner.class)
public class OnlineAuctionListActivityTest {

    /** As the home page opens it: a page of 20; a row's star follows the car; the followed tab lists it alone. */
    @Test
    public void listsAPageFollowsACarAndTheFollowedTabShowsIt() throws Exception {
        signIn("1004");
        OnlineAuctionListActivity activity = Robolectric.buildActivity(OnlineAuctionListActivity.class).setup().get();
        View content = activity.findViewById(R.id.content_layout);
        until(() -> rows(content) == 20);
        ListView list = shownList(content);

        int first = list.getHeaderViewsCount();
        String sid = ((OnlineAuction) list.getAdapter().getItem(first)).sID;
        list.getAdapter().getView(first, null, list).findViewById(R.id.auction_fav).performClick();
        until(() -> isFavorite(sid));

        activity.findViewById(R.id.tab_concerd).performClick();
        until(() -> shownList(content) != list && rows(content) == 1);
        ListView followed = shownList(content);
        assertEquals(sid, ((OnlineAuction) followed.getAdapter().getItem(followed.getHeaderViewsCount())).sID);
    }

    private static boolean isFavorite(String sid) {
        try {
            return call("GET", "memberVehicle/isFavorite", "memberSid=1004&type=2&avSid=" + sid).getBoolean("data");
        } catch (Exception e) {
            return false;
        }
    }
}
