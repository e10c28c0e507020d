/*
 * Robolectric tests of the logistics order detail screen, which detail opens for a given order id,
 * status and freight total passed as extras. The tests tap the voucher dialog, the pay button, the
 * cancel button and the SMS row. They then check what the screen shows, what it starts or returns,
 * and what the stub server has recorded, which order reads back from the stub's order detail.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.stub;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class LogisticsOrderDetailActivityTest {

    /** Addresses, auctioned cars and orders are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    /** A voucher that takes 100 off leaves 1400 to pay at the bank; one that covers the freight pays the order. */
    @Test
    public void aVoucherPaysPartOrAllOfTheFreight() {
        // Order 802 is opened with status 1 and a freight of 1500.
        LogisticsOrderDetailActivity activity = detail(802, 1, 1500f);
        // The voucher label reports two usable vouchers once the screen's request has been
        // answered.
        until(() -> ((TextView) activity.findViewById(R.id.coupons_tv)).getText().toString().equals("2张可用"));
        RecyclerView vouchers = vouchers(activity);
        click(vouchers.findViewHolderForAdapterPosition(0).itemView); // R701, 100 off
        // Confirms the choice in the voucher dialog, found by its tag, coupons.
        click(activity.getFragmentManager().findFragmentByTag("coupons").getView().findViewById(R.id.coupons_sub));
        click(activity.findViewById(R.id.tv_to_pay));
        assertEquals("WL802", Waits.started(activity, PaymentCMBActivity.class).getStringExtra("KEY_ORDER_NO"));
        // The stub records 1500 − 100 = 1400 left to pay at the bank.
        assertEquals(1400, order(802).get("payAmount").getAsInt());
        assertEquals("R701", order(802).getAsJsonArray("voucherVos").get(0).getAsJsonObject().get("voucherReleaseId").getAsString());

        // Reopens the dialog, which leaves the first voucher still selected.
        vouchers = vouchers(activity);
        // Tapping the first voucher again unselects it; only the second is counted in the label
        // checked below.
        click(vouchers.findViewHolderForAdapterPosition(0).itemView);
        // the second voucher (R702, 2000 off) covers the whole 1500 freight
        click(vouchers.findViewHolderForAdapterPosition(1).itemView);
        click(activity.getFragmentManager().findFragmentByTag("coupons").getView().findViewById(R.id.coupons_sub));
        assertEquals("已选1张", ((TextView) activity.findViewById(R.id.selected_coupons)).getText().toString());

        // With the freight fully covered, the screen finishes with a result instead of starting
        // the bank screen.
        click(activity.findViewById(R.id.tv_to_pay));
        until(activity::isFinishing);
        // The stub sees status 2 and the screen returns status 2, with R702 recorded as the
        // voucher used.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("status", 0));
        assertEquals(2, order(802).get("orderStatus").getAsInt());
        assertEquals("R702", order(802).getAsJsonArray("voucherVos").get(0).getAsJsonObject().get("voucherReleaseId").getAsString());
    }

    @Test
    public void anOrderChangedMeanwhileAsksForAReloadInsteadOfPaying() {
        // Submits a new order, which has no quote yet.
        Waits.post("logistics/order/submit", "carryProvinces=上海市&carryCity=上海市&carryArea=嘉定区&carryContactName=甲&carryContactMobile=13800000001"
                + "&carryDetailAddress=一路1号&interchangeProvinces=浙江省&interchangeCity=杭州市&interchangeArea=西湖区&interchangeContactName=乙"
                + "&interchangeContactMobile=13800000002&interchangeDetailAddress=二路2号&expectCarryTime=1893456000000"
                + "&logisticsTransportCars=[{\"vin\":\"LFMAP22C0J0200009\"}]");
        // Takes the id of the first type 1 order the stub lists.
        int orderId = stub("logistics/order/list?type=1&pageNo=1&pageSize=1").getAsJsonObject("data")
                .getAsJsonArray("dataArray").get(0).getAsJsonObject().get("orderId").getAsInt();
        // Status 0 and a freight of 0 are passed as the extras; the status shown is then loaded
        // from the stub.
        LogisticsOrderDetailActivity activity = detail(orderId, 0, 0f);
        until(() -> "待报价".equals(((TextView) activity.findViewById(R.id.tv_order_status)).getText().toString()));
        // Cancels the order on the stub behind the screen's back, so what the screen has loaded is
        // out of date.
        Waits.post("logistics/order/cancle", "orderId=" + orderId + "&remark=其他原因");

        // The screen answers the cancel tap with an alert carrying the order_change message,
        // rather than cancelling.
        click(activity.findViewById(R.id.tv_cancel_order));
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.order_change), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void theDriverSmsIsSentForASideWithADriver() {
        // Order 803 is opened with status 3 and a freight of 900; the SMS row is shown only once
        // the loaded order allows it.
        LogisticsOrderDetailActivity activity = detail(803, 3, 900f);
        until(() -> activity.findViewById(R.id.ll_sms).getVisibility() == View.VISIBLE);

        click(activity.findViewById(R.id.tv_pick_sms));
        until(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the coupon row: the voucher dialog's list, laid out. */
    private static RecyclerView vouchers(LogisticsOrderDetailActivity activity) {
        // Tapping the coupon row adds the dialog under the tag coupons to the platform fragment
        // manager, not the support one.
        click(activity.findViewById(R.id.coupons_layout));
        CouponsListDialog dialog = (CouponsListDialog) activity.getFragmentManager().findFragmentByTag("coupons");
        RecyclerView vouchers = dialog.getView().findViewById(R.id.coupons_recycler);
        // Lays the dialog's list out at 480 × 800 so that view holders exist to tap.
        vouchers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        vouchers.layout(0, 0, 480, 800);
        return vouchers;
    }

    private static LogisticsOrderDetailActivity detail(int orderId, int status, float freight) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("orderStatus", status).putExtra("freightTotal", freight);
        return Robolectric.buildActivity(LogisticsOrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Fetches the order straight from the stub rather than from the screen, so assertions see what
     * the server stored.
     */
    private static com.google.gson.JsonObject order(int orderId) {
        return stub("logistics/order/detail?orderId=" + orderId).getAsJsonObject("data");
    }
}
