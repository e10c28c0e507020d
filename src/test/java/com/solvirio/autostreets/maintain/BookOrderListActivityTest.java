/*
 * Lists the logged-in member's maintenance orders and drives the row actions: the tabs filter the
 * fetched orders by status, an unpaid row's button opens payment by order number, a serviced row's
 * button confirms after a dialog, and a row body opens the detail. It also checks that a second
 * member sees only their own booking and cannot cancel another member's, and that a detail whose
 * load was refused leaves its store controls inert. The tests read the activity's orders and
 * filteredOrders fields directly, and rowView maps an order number to a row through its position
 * in filteredOrders and the views' tags.
 */
package com.solvirio.autostreets.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class BookOrderListActivityTest {

    /** Bookings are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    /** The laid-out view of the list row for that order whose id is given (its tag is the row's position). */
    private static View rowView(BookOrderListActivity activity, String orderNo, int id) {
        // The position stays -1 if the order is not under the current tab; then no tag matches and
        // the AssertionError below is thrown, and if the number appeared twice the last position
        // would be used.
        int position = -1;
        for (int i = 0; i < activity.filteredOrders.size(); i++) {
            if (orderNo.equals(activity.filteredOrders.get(i).getOrderNo())) {
                position = i;
            }
        }
        ListView list = activity.findViewById(R.id.maintenance_order_list);
        // Rows exist only after populateItems; comparing an Integer to the tag skips views whose
        // tag is null or of another type.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && Integer.valueOf(position).equals(view.getTag())) {
                return view;
            }
        }
        throw new AssertionError("no row " + orderNo);
    }

    /** The tabs sort the backend's orders by status; an unpaid one is paid by its number; a serviced one is confirmed done; a row opens its detail. */
    @Test
    public void theOrdersAreListedByTabAndAServicedOneConfirmed() throws Exception {
        // Counts the stub's orders before the test adds its own; pageSize=9999 fetches them all in
        // one page.
        JSONArray all = ((JSONObject) StubHttp.call("GET", "maintainOrder/list", "pageNo=1&pageSize=9999")).getJSONArray("dataArray");
        int unpaid = 0;
        for (int i = 0; i < all.length(); i++) {
            // Status "0" is unpaid; this count is what the confirming tab should hold once the new
            // order is added.
            unpaid += "0".equals(all.getJSONObject(i).getString("status")) ? 1 : 0;
        }
        String unpaidNo = BookOrderCancelActivityTest.newOrder();
        // The new order is unpaid, so it adds one here and one to the all tab's total.
        unpaid++;
        final BookOrderListActivity list = Robolectric.buildActivity(BookOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookOrderListActivity.class)).setup().get();
        // orders fills once the list request returns; filteredOrders is its subset under the
        // current tab, which starts as all.
        StubHttp.idleUntil(() -> !list.orders.isEmpty());
        assertEquals(all.length() + 1, list.filteredOrders.size());
        list.findViewById(R.id.tab_confirming).performClick();
        assertEquals(unpaid, list.filteredOrders.size());
        // On an unpaid row the submit button starts payment for that order number.
        rowView(list, unpaidNo, R.id.maintain_order_submit_btn).performClick();
        Intent pay = shadowOf(list).getNextStartedActivity();
        assertEquals(PaymentCMBActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaidNo, pay.getStringExtra(PaymentCMBActivity.KEY_ORDER_NO));
        assertEquals("101", pay.getStringExtra(PaymentCMBActivity.KEY_SUB_TYPE_BY_ORDER_NO));
        // Back to the all tab so that M9003, a serviced order, is among the rows rowView searches.
        list.findViewById(R.id.tab_all).performClick();

        rowView(list, "M9003", R.id.maintain_order_submit_btn).performClick();
        // Idling lets the dialog the click asked for show before getLatestDialog reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the list's own copy of M9003 reads status 11 and then checks that the stub
        // agrees, so both the request and the list refresh have happened.
        StubHttp.idleUntil(() -> list.orders.stream().anyMatch(o -> "M9003".equals(o.getOrderNo()) && "11".equals(o.getStatus())));
        assertEquals("11", BookOrderCancelActivityTest.status("M9003"));

        // list_item is the row's body; its click starts the detail, which is then built from that
        // Intent.
        rowView(list, "M9002", R.id.list_item).performClick();
        final BookOrderDetailActivity detail = Robolectric.buildActivity(BookOrderDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The shop name is filled only once the detail request has returned.
        StubHttp.idleUntil(() -> ((TextView) detail.findViewById(R.id.shop_name_txt)).length() > 0);
        assertEquals("浦东奥迪4S店", ((TextView) detail.findViewById(R.id.shop_name_txt)).getText().toString());
        assertEquals("奥迪A4L 2016款", ((TextView) detail.findViewById(R.id.order_caar)).getText().toString());
    }

    /** 王芳's list holds her own booking alone, and 张伟's bookings are not hers to cancel. */
    @Test
    public void eachMemberListsAndCancelsTheirOwnBookingsAlone() throws Exception {
        // Logs in a second member with a username and password; the order created next belongs to
        // them.
        UserLogin.as("wangfang", "wf8888");
        String hers = BookOrderCancelActivityTest.newOrder();
        BookOrderListActivity list = Robolectric.buildActivity(BookOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookOrderListActivity.class)).setup().get();
        StubHttp.idleUntil(() -> !list.orders.isEmpty());
        // Exactly one order, the one just created: none of member 1001's orders reach this list.
        assertEquals(1, list.filteredOrders.size());
        assertEquals(hers, list.filteredOrders.get(0).getOrderNo());

        // M9001 is one of member 1001's bookings, so cancelling it as the second member has to be
        // refused.
        Activity cancel = Robolectric.buildActivity(BookOrderCancelActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BookOrderCancelActivity.class).putExtra("orderNo", "M9001")).setup().get();
        ListView reasons = cancel.findViewById(R.id.cancel_reason_list);
        shadowOf(reasons).populateItems();
        shadowOf(reasons).performItemClick(1);
        cancel.findViewById(R.id.cancel_order_btn).performClick();
        // The stub's refusal shows up as a toast with its message, and the activity stays open.
        StubHttp.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
    }

    /** An order whose detail was refused: its store's page, map and call controls do nothing. */
    @Test
    public void theStoreControlsOfAnOrderNotLoadedDoNothing() throws Exception {
        final BookOrderDetailActivity detail = Robolectric.buildActivity(BookOrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookOrderDetailActivity.class).putExtra("orderNo", "M0000")).setup().get();
        StubHttp.idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The store block is the shop name's grandparent; clicking it, the address and its child
        // at index 2 covers all three store controls.
        ViewGroup store = (ViewGroup) detail.findViewById(R.id.shop_name_txt).getParent().getParent();
        store.performClick();
        detail.findViewById(R.id.shop_address_txt).performClick();
        store.getChildAt(2).performClick();
        // No click started anything, since the order detail never loaded.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
