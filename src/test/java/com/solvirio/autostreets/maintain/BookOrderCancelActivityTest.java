/*
 * Creates unpaid maintenance orders on the stub through StubHttp, opens the cancel screen for one
 * by its orderNo extra, and then reads the order back from the stub. A picked reason must cancel
 * it to status 3 and store that reason's text, while no reason must leave it at 0 with a toast.
 * newOrder and status are package-visible so that other maintenance tests reuse them.
 */
package com.solvirio.autostreets.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class BookOrderCancelActivityTest {

    /** Bookings are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    /** A new order waiting for payment, booked at the first store. */
    static String newOrder() throws Exception {
        JSONObject order = (JSONObject) StubHttp.call("POST", "maintainOrder/create",
                "customerName=Zhang&customerCellphone=13800138000&appointmentTime=2027-01-05%2009:00&packages=p1&storeId=801&payType=1");
        return order.getString("orderNo");
    }

    static String status(String orderNo) throws Exception {
        // In these tests "0" is a new unpaid order and "3" a cancelled one.
        return ((JSONObject) StubHttp.call("GET", "maintainOrder/detail", "orderNo=" + orderNo)).getString("status");
    }

    private static Activity open(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookOrderCancelActivity.class).putExtra("orderNo", orderNo);
        return Robolectric.buildActivity(BookOrderCancelActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedReasonCancelsTheOrder() throws Exception {
        final String orderNo = newOrder();
        final Activity activity = open(orderNo);
        ListView reasons = activity.findViewById(R.id.cancel_reason_list);
        // populateItems makes the shadow ListView create its rows so performItemClick can target
        // one; index 1 is the second reason.
        shadowOf(reasons).populateItems();
        shadowOf(reasons).performItemClick(1);
        activity.findViewById(R.id.cancel_order_btn).performClick();

        // The activity finishes only after the cancel goes through, so the test waits on
        // isFinishing instead of asserting right after the click.
        StubHttp.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONObject order = (JSONObject) StubHttp.call("GET", "maintainOrder/detail", "orderNo=" + orderNo);
        assertEquals("3", order.getString("status"));
        // The stored reason is the text of the row picked, the second entry of
        // maintenance_cancel_reasons, matching performItemClick(1).
        assertEquals(activity.getResources().getStringArray(R.array.maintenance_cancel_reasons)[1], order.getString("reason"));
    }

    @Test
    public void cancellingWithoutAReasonAsksForOne() throws Exception {
        String orderNo = newOrder();
        Activity activity = open(orderNo);
        activity.findViewById(R.id.cancel_order_btn).performClick();

        assertEquals(activity.getString(R.string.cancel_reason_required), ShadowToast.getTextOfLatestToast());
        // Without a pick nothing changes on the stub: the order stays at 0 and the activity stays
        // open.
        assertEquals("0", status(orderNo));
        assertTrue(!activity.isFinishing());
    }
}
