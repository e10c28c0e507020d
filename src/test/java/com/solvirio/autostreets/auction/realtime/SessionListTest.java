/*
 * Checks the realtime session list and the older session detail page against the stub. The list
 * must show four sessions, and a tap must open the detail page with the tapped session's id. A
 * pull to refresh made before the page's first reply has arrived must still end with the session's
 * title and its three cars. Row counts leave out the list's header and footer views throughout.
 */
package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(StubRunner.class)
public class SessionListTest {
    /** The realtime sessions of the stub, one a row; a tap opens that session's page. */
    @Test
    public void listsTheSessionsAndOpensTheTappedOne() throws Exception {
        // setup() brings the activity to resumed, but the rows come later from the stub, so the
        // wait below runs the main looper until all four are in.
        RealtimeAuctionListActivity activity = Robolectric.buildActivity(RealtimeAuctionListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.auction_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 4);
        // ListView positions count the header views first, so the first session row sits at the
        // number of headers.
        int first = list.getHeaderViewsCount();
        assertEquals("上海实时拍卖专场", ((RealtimeAuctionItemBean) list.getItemAtPosition(first)).title);

        // Taps the second session row, passing first + 1 as both its position and its id.
        list.performItemClick(list.getAdapter().getView(first + 1, null, list), first + 1, first + 1);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealtimeAuctionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The second session in the list is 9002.
        assertEquals("9002", next.getStringExtra("auction"));
    }

    /** A pull to refresh on a session's page before its session has arrived: the page still loads the session and its cars. */
    @Test
    public void aPullBeforeTheSessionArrivesStillLoadsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionDetailActivity.class).putExtra("auction", "9001");
        // Up to resumed without running the main looper, so the session's reply is not in yet.
        ActivityController<RealtimeAuctionDetailActivity> controller = Robolectric.buildActivity(RealtimeAuctionDetailActivity.class, intent)
                .create().start().postCreate(null).resume();
        try {
            RealtimeAuctionDetailActivity page = controller.get();
            ListView list = page.findViewById(R.id.auction_item_list);
            // A drag from the top straight down by 2000 pixels, made of down, move and up events,
            // works as a pull to refresh while the session's reply is still pending.
            list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 2000, 0));
            list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 2000, 0));
            // The page is made visible only after the gesture.
            controller.visible();

            // The detail page lists three cars for session 9001.
            waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
            assertEquals("上海实时拍卖专场", ((TextView) page.findViewById(R.id.title)).getText().toString());
        } finally {
            // In finally, so the page is destroyed even when a wait times out or an assertion
            // fails.
            controller.pause().stop().destroy();
        }
    }
}
