package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubRunner.class)
public class SessionListTest {
    /** The realtime sessions of the stub, one a row; a tap opens that session's page. */
    @Test
    public void listsTheSessionsAndOpensTheTappedOne() throws Exception {
        RealtimeAuctionListActivity activity = Robolectric.buildActivity(RealtimeAuctionListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.auction_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        int first = list.getHeaderViewsCount();
        assertEquals("上海实时拍卖专场", ((RealtimeAuctionItemBean) list.getItemAtPosition(first)).title);

        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, first + 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealtimeAuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9002", next.getStringExtra("auction"));
    }
}
