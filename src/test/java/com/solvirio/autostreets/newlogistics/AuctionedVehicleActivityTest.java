/*
 * Tests the auctioned-car picker against the static AUCTIONED_CAR_LIST, which it shares with
 * NewLogisticsOrdersActivity. Each test seeds the list with a car already in the order, opens the
 * picker, ticks or unticks rows, saves with the action bar text, and then reads the list back. The
 * list is static and outlives each test, so @After empties it. Rows are toggled through tap(),
 * which sends touch events. The next page is requested by calling the XRecyclerView's loading
 * listener directly. The last test holds the stubbed requests back so that the save comes before
 * any row has loaded.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

@RunWith(StubRunner.class)
public class AuctionedVehicleActivityTest {

    /** Addresses, auctioned cars and orders are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    @After
    public void clearHandOff() {
        // Without this, the cars left by one test would start ticked in the next.
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.clear();
    }

    @Test
    public void theTickedCarsReplaceTheOrdersAuctionedCars() {
        VehicleInfoBean earlier = new VehicleInfoBean();
        // The seeded car is the one shown at row 2, which the first assertion expects to be
        // ticked.
        earlier.setAvId("9003");
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.add(earlier);
        AuctionedVehicleActivity activity = Robolectric.buildActivity(AuctionedVehicleActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Three cars plus two extra adapter positions; row() skips the first of these, the header.
        until(() -> list.getAdapter().getItemCount() == 3 + 2);
        assertTrue("a car already in the order starts ticked", ((CheckBox) row(list, 2).findViewById(R.id.cb_selected)).isChecked());

        // Ticking row 0 and unticking row 2 leaves only the first car ticked. That is the single
        // car, 9001 with type 2, that the asserts expect.
        tap(list, row(list, 0));
        tap(list, row(list, 2));
        // Saving replaces the shared list with the ticked cars and starts the order screen.
        click(activity.findViewById(R.id.actionbar_menu_text));

        assertEquals(1, NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.size());
        VehicleInfoBean car = NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.get(0);
        assertEquals("9001", car.getAvId());
        assertEquals(2, car.getType());
        Waits.started(activity, NewLogisticsOrdersActivity.class);
    }

    /** A car the order had, unticked, stays unticked when the list loads its next page. */
    @Test
    public void anUntickedCarStaysUntickedWhenMoreCarsLoad() throws Exception {
        VehicleInfoBean earlier = new VehicleInfoBean();
        earlier.setAvId("9003");
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.add(earlier);
        AuctionedVehicleActivity activity = Robolectric.buildActivity(AuctionedVehicleActivity.class).setup().get();
        XRecyclerView list = activity.findViewById(R.id.rv_list);
        until(() -> list.getAdapter().getItemCount() == 3 + 2);
        tap(list, row(list, 2));

        // XRecyclerView keeps its loading listener in the private field mListener. Reflection lets
        // the test ask for the next page without scrolling.
        Field listener = XRecyclerView.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((XRecyclerView.LoadingListener) listener.get(list)).onLoadMore();
        UserLogin.replied();
        click(activity.findViewById(R.id.actionbar_menu_text));

        // The car unticked before the load must not be ticked again when the new page arrives, so
        // the shared list ends up empty.
        assertTrue(NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.isEmpty());
    }

    /** A car the order had keeps its place when the save comes before its row has loaded. */
    @Test
    public void aCarNotYetLoadedStaysInTheOrderOnSave() throws Exception {
        VehicleInfoBean earlier = new VehicleInfoBean();
        earlier.setAvId("9003");
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.add(earlier);
        // The latch is counted down only after the click, so the save is made while the held
        // requests have not yet been let go.
        CountDownLatch held = UserLogin.holdRequests();
        AuctionedVehicleActivity activity = Robolectric.buildActivity(AuctionedVehicleActivity.class).setup().get();
        click(activity.findViewById(R.id.actionbar_menu_text));
        held.countDown();
        UserLogin.replied();

        // The car the order had must survive a save that saw none of its rows.
        assertEquals(1, NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.size());
        assertEquals("9003", NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.get(0).getAvId());
    }

    private static View row(RecyclerView list, int i) {
        // A height of 1600, twice the 800 used elsewhere, gives room for more rows to be bound at
        // once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** A finger's tap on a row: the list's touch listener turns it into the row's click. */
    private static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        // Points 20 pixels in from the row's top-left corner. The row's left and top are in the
        // list's coordinates, so the touch lands inside that row.
        float x = row.getLeft() + 20;
        float y = row.getTop() + 20;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, make a tap rather than a move or a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The condition always holds, so this call serves only for whatever Waits.until runs
        // before checking it.
        Waits.until(() -> true);
    }
}
