/*
 * Robolectric tests of the logistics order list screen, run against a stub server that the tests
 * also query and post to directly through Waits. Each test builds the activity, picks a tab, takes
 * the RecyclerView of the page the ViewPager is showing, and waits with Waits.until until the list
 * matches the stub's data. The helpers lay a RecyclerView out at a fixed size before asking it for
 * view holders. They treat adapter position 0 and the last position as extra items around the
 * orders. The signed-in member is set before each test, and a test may switch to another member.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.stub;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class LogisticsOrderActivityTest {

    /** Addresses, auctioned cars and orders are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    @Test
    public void anOrderAwaitingItsQuoteIsCancelledWithTheChosenReason() {
        LogisticsOrderActivity activity = Robolectric.buildActivity(LogisticsOrderActivity.class).setup().get();
        Waits.click(tab(activity, 1));
        RecyclerView list = visibleList(activity);
        // Asks the stub for type 1 orders with a page size of 100, so the count covers every such
        // order and not just the first page the screen loads.
        int quoted = stub("logistics/order/list?type=1&pageNo=1&pageSize=100").getAsJsonObject("data").getAsJsonArray("dataArray").size();
        // The adapter holds at most 10 orders plus two extra items, one before the orders (row
        // skips position 0) and one after (rowPriced stops short of the last). For example, 12
        // quoted orders give 10 + 2 = 12 items, and 3 give 3 + 2 = 5.
        until(() -> list.getAdapter().getItemCount() == Math.min(quoted, 10) + 2);
        View first = row(list, 0);
        String orderNo = ((TextView) first.findViewById(R.id.tv_order_stauts)).getText().toString();
        // The variable holds the status label, not an order number: the first row must be an order
        // that is still awaiting its quote.
        assertEquals("待报价", orderNo);

        click(first.findViewById(R.id.tv_cancel_order));
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("CancelOrderDialog") != null);
        CancelOrderDialog dialog = (CancelOrderDialog) activity.getSupportFragmentManager().findFragmentByTag("CancelOrderDialog");
        RecyclerView reasons = dialog.getView().findViewById(R.id.rv_reason);
        layout(reasons);
        // Chooses the third reason in the dialog's list, at adapter position 2.
        click(reasons.findViewHolderForAdapterPosition(2).itemView);
        click(dialog.getView().findViewById(R.id.tv_confirm));
        until(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reload after the cancel lists one order fewer. For example, 3 quoted orders go from
        // 3 + 2 = 5 items to 2 + 2 = 4.
        until(() -> list.getAdapter().getItemCount() == Math.min(quoted - 1, 10) + 2);
    }

    /** 张伟 cancels an order he has just placed and leaves before the server answers. */
    @Test
    public void aCancelAnsweredAfterTheScreenClosedIsLeftAlone() throws Exception {
        // Submits a fresh order through the stub, so the list has at least one order to cancel.
        Waits.post("logistics/order/submit", "carryProvinces=上海市&carryCity=上海市&carryArea=嘉定区&carryContactName=张伟"
                + "&carryContactMobile=13800000001&carryDetailAddress=曹安公路5555号&interchangeProvinces=江苏省&interchangeCity=苏州市"
                + "&interchangeArea=吴中区&interchangeContactName=张伟&interchangeContactMobile=13800000001"
                + "&interchangeDetailAddress=干将路1号&expectCarryTime=1893456000000&logisticsTransportCars=[{\"vin\":\"LSVAM4187C2100009\"}]");
        org.robolectric.android.controller.ActivityController<LogisticsOrderActivity> controller =
                Robolectric.buildActivity(LogisticsOrderActivity.class).setup();
        LogisticsOrderActivity activity = controller.get();
        Waits.click(tab(activity, 1));
        RecyclerView list = visibleList(activity);
        // More than the two extra items means at least one order row is present.
        until(() -> list.getAdapter().getItemCount() > 2);
        click(row(list, 0).findViewById(R.id.tv_cancel_order));
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("CancelOrderDialog") != null);
        CancelOrderDialog dialog = (CancelOrderDialog) activity.getSupportFragmentManager().findFragmentByTag("CancelOrderDialog");
        RecyclerView reasons = dialog.getView().findViewById(R.id.rv_reason);
        layout(reasons);
        click(reasons.findViewHolderForAdapterPosition(2).itemView);
        // Calls performClick directly instead of Waits.click, which runs the looper, so the
        // cancel's reply is not handled while the screen is still open.
        dialog.getView().findViewById(R.id.tv_confirm).performClick();   // its reply stays queued
        // Tears the screen down before the queued reply runs.
        controller.pause().stop().destroy();
        // Idles the main looper 50 times with 20 ms sleeps, about one second, so the late reply is
        // delivered to the destroyed screen. The test passes as long as nothing throws.
        for (int i = 0; i < 50; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** 陈强's order 805, paid whole by his own voucher (张伟's are the order detail's to spend). */
    @Test
    public void anOrderPaidFromTheListIsReloadedWhenThePaymentFinishes() throws Exception {
        // This member's own list is needed, because the order priced 800.00 belongs to him.
        UserLogin.as("chenqiang", "cq2025");
        LogisticsOrderActivity activity = Robolectric.buildActivity(LogisticsOrderActivity.class).setup().get();
        Waits.click(tab(activity, 2));
        RecyclerView list = visibleList(activity);
        // The row appears only once the tab's request has been answered and bound.
        until(() -> rowPriced(list, "800.00") != null);

        click(rowPriced(list, "800.00").findViewById(R.id.tv_to_pay));
        Intent pay = Waits.started(activity, PaymentCMBActivity.class);
        // The payment screen is handed the order number of order 805.
        assertEquals("WL805", pay.getStringExtra("KEY_ORDER_NO"));
        // Settles the order on the stub with voucher R704, standing in for the payment that the
        // bank screen would complete.
        Waits.post("logistics/order/validataPay", "orderId=805&voucherIds=R704&orderFlag=1");
        // The broadcast is what makes the list reload. Once the stub has the order settled, the
        // reload no longer shows the row.
        activity.sendBroadcast(new Intent("com.solvirio.autostreets.action.PAY_FINISH"));
        until(() -> rowPriced(list, "800.00") == null);
    }

    /** 王芳's list holds her one order alone. */
    @Test
    public void eachMemberListsTheirOwnOrdersAlone() throws Exception {
        // A member with no earlier orders, so the single order submitted below is the only one
        // listed.
        UserLogin.as("wangfang", "wf8888");
        Waits.post("logistics/order/submit", "carryProvinces=江苏省&carryCity=苏州市&carryArea=吴中区&carryContactName=王芳"
                + "&carryContactMobile=13800000003&carryDetailAddress=干将路1号&interchangeProvinces=上海市&interchangeCity=上海市"
                + "&interchangeArea=嘉定区&interchangeContactName=王芳&interchangeContactMobile=13800000003"
                + "&interchangeDetailAddress=曹安公路5555号&expectCarryTime=1893456000000&logisticsTransportCars=[{\"vin\":\"LSVAM4187C2100009\"}]");
        LogisticsOrderActivity activity = Robolectric.buildActivity(LogisticsOrderActivity.class).setup().get();
        RecyclerView list = visibleList(activity);
        // One order plus the two extra items.
        until(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals("待报价", ((TextView) row(list, 0).findViewById(R.id.tv_order_stauts)).getText().toString());
    }

    /** The row of the order whose freight shows the text, or null. */
    private static View rowPriced(RecyclerView list, String freight) {
        layout(list);
        // Starts at 1 and stops before the last position, which skips the two extra items.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // those rows are passed over.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && ((TextView) row.itemView.findViewById(R.id.tv_total_price)).getText().toString().contains(freight)) {
                return row.itemView;
            }
        }
        return null;
    }

    /**
     * Tab i is child i of the TabLayout's first child, the strip that holds the tab views.
     */
    private static View tab(LogisticsOrderActivity activity, int i) {
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        return ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }

    /**
     * Asks the pager's adapter for the fragment at the current item, then waits for that
     * fragment's view to exist before searching it for the list.
     */
    private static RecyclerView visibleList(LogisticsOrderActivity activity) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.view_pager);
        Fragment page = ((LogisticsOrderPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerview);
    }

    /**
     * Adds 1 because adapter position 0 is the extra item before the orders.
     */
    private static View row(RecyclerView list, int i) {
        layout(list);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /**
     * Without an explicit measure and layout there may be no bound view holders to fetch. The
     * fixed 480 × 1600 size gives the list room for its rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
