/*
 * Loads the logged-in stub member's won auctions into AuctionManager by opening MyAuctionActivity
 * with list type 3. It then checks that BiddenChooserActivity lists them, and that ticking the
 * first and confirming hands it to NewLogisticsOrdersActivity through that class's static
 * AUCTIONED_CAR_LIST. AuctionManager and that list live for the whole process, so both are cleared
 * after each test.
 */
package com.solvirio.autostreets.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.MyAuctionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

/** The bid-on cars chooser: 张伟's won cars (his list of won auctions fills AuctionManager), one ticked and handed to the order form. */
@RunWith(StubRunner.class)
public class BiddenChooserActivityTest {

    @After
    public void forgetTheSharedLists() {
        AuctionManager.getInstance().clearData();
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.clear();
    }

    @Test
    public void aTickedCarGoesToTheOrderForm() throws Exception {
        UserLogin.asZhangwei();
        // The activity is not used afterwards; what matters is the list it leaves in
        // AuctionManager.
        MyAuctionActivity mine = Robolectric.buildActivity(MyAuctionActivity.class,
                new Intent().putExtra(MyAuctionActivity.KEY_LIST_TYPE, 3)).setup().get();
        // Waiting for a non-empty list keeps the chooser from being built over an empty manager.
        UserLogin.until(() -> !AuctionManager.getInstance().getBiddenAuctionList().isEmpty());
        List<BaseAuction> bidden = AuctionManager.getInstance().getBiddenAuctionList();

        BiddenChooserActivity chooser = Robolectric.buildActivity(BiddenChooserActivity.class, new Intent()).setup().get();
        ListView list = chooser.findViewById(R.id.auction_bidden_list_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The adapter must have one row per auction held by the manager.
        assertEquals(bidden.size(), list.getAdapter().getCount());

        // performItemClick needs a row view, and a freshly inflated one from the adapter serves;
        // position and id are both 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        UserLogin.click(chooser.findViewById(R.id.return_btn));
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(NewLogisticsOrdersActivity.class.getName(), started.getComponent().getClassName());
        // One car was ticked, so exactly one order entry is expected, and it is matched to that
        // auction by id.
        assertEquals(1, NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.size());
        assertEquals(bidden.get(0).getID(), NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.get(0).getAvId());
        assertTrue(chooser.isFinishing());
    }
}
