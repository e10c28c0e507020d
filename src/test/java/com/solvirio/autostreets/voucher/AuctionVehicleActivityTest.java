/*
 * Follows a member's won vehicles from AuctionVehicleActivity into each follow-up screen. Each
 * next screen is built from the intent the previous one started, and results are fed back by hand.
 * The tests cover the late parking fee (shown as the stub server computes it, paid through
 * PaymentCMBActivity, then the paid-result page), applying a commission voucher, signing the deal
 * confirmation, and the order detail's fees. They also cover recreating the list while its request
 * is held, and paying after the fee failed to load offline. Server state is read back through the
 * stub server's HTTP endpoints to confirm each change.
 */
package com.solvirio.autostreets.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.payment.ParkingFeePayResultActivity;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.Scanner;

/** Won vehicles: a row's late parking fee, as the server reckons it, paid through the bank stand-in. */
@RunWith(StubRunner.class)
@SuppressWarnings("unchecked")
public class AuctionVehicleActivityTest {

    /** The won cars' list, once a row shows the view (the open order's row: 丰田 卡罗拉, order 7002). */
    private static View shown(RecyclerView list, int id) throws Exception {
        // found is a one-element array so the polling lambda can store the match, because a Java
        // lambda cannot assign a local variable.
        View[] found = new View[1];
        UserLogin.until(() -> {
            // Only attached children are scanned, so a row off screen is not found. The loop stops
            // at the first match that is shown.
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                View view = list.getChildAt(i).findViewById(id);
                // A view that exists but is hidden counts as missing, so the wait goes on until
                // some row shows it.
                found[0] = view != null && view.isShown() ? view : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theWonCarsParkingFeeIsShownAndItsOrderGoesToTheBank() throws Exception {
        UserLogin.asZhangwei();
        AuctionVehicleActivity won = Robolectric.buildActivity(AuctionVehicleActivity.class, new Intent()).setup().get();
        RecyclerView list = won.findViewById(R.id.auction_vehicle_list);
        // Waits until the parking-fee entry is shown, which marks the list as loaded. The title
        // and description below are taken from the first matching views, so they come from the
        // first row that has them.
        UserLogin.until(() -> list.findViewById(R.id.tv_retention) != null && list.findViewById(R.id.tv_retention).isShown());
        assertEquals("本田 雅阁 2017款 2.0L", ((TextView) list.findViewById(R.id.auction_item_title)).getText().toString());
        // The description joins city, registration month, mileage and plate with " | ".
        assertEquals("上海 | 2017/06 | 8.2万公里 | 沪C12345", ((TextView) list.findViewById(R.id.auction_item_description)).getText().toString());

        UserLogin.click(list.findViewById(R.id.tv_retention));
        // The click starts RetentionActivity for a result. Robolectric does not launch started
        // activities, so the test builds that screen itself from the same intent.
        Intent feeIntent = shadowOf(won).getNextStartedActivityForResult().intent;
        RetentionActivity fee = Robolectric.buildActivity(RetentionActivity.class, feeIntent).setup().get();
        TextView total = fee.findViewById(R.id.tv_total_value);
        UserLogin.until(() -> total.getText().length() > 0);
        double due;
        try (InputStream in = new URL(System.getProperty("autostreets.server")
                + "parkingFee/getParkingFeeDetail?vehicleStockId=3001").openStream()) {
            due = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getDouble("actualFee");
        }
        // The expected total is formatted as the screen formats it: the server's actualFee passed
        // through Util.formatCurrency into the format_yuan string. The check therefore does not
        // depend on the fee's exact value.
        assertEquals(fee.getString(R.string.format_yuan, Util.formatCurrency(due)), total.getText().toString());

        UserLogin.click(fee.findViewById(R.id.tv_pay));
        UserLogin.until(() -> shadowOf(fee).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(fee).getNextStartedActivityForResult();
        assertEquals(PaymentCMBActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(10, pay.intent.getIntExtra("key_type", 0));

        PaymentCMBActivity bank = Robolectric.buildActivity(PaymentCMBActivity.class, pay.intent).setup().get();
        // Setting the calling activity lets the payment screen's result be captured as if the fee
        // screen had started it.
        shadowOf(bank).setCallingActivity(fee.getComponentName());
        UserLogin.click(bank.findViewById(R.id.pay_cmb));
        UserLogin.until(bank::isFinishing);
        Intent answer = shadowOf(bank).getResultIntent();
        // The default is true, so a missing extra fails the check. The payment screen reports
        // false here, yet the fee screen still starts PayFinishActivity below.
        assertFalse(answer.getBooleanExtra("pay_result", true));
        // The reply is delivered to the fee screen by hand, matched to the original payment
        // intent.
        shadowOf(fee).receiveResult(pay.intent, Activity.RESULT_OK, answer);
        Intent finish = shadowOf(fee).getNextStartedActivity();
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        // PayFinishActivity must get pay type 1000 from the fee screen for this payment.
        assertEquals(1000, finish.getIntExtra(PayFinishActivity.KEY_PAY_TYPE, 0));
    }

    @Test
    public void aChosenVoucherTakesItsFeeDownAndTheConfirmUsesItUp() throws Exception {
        UserLogin.asZhangwei();
        AuctionVehicleActivity won = Robolectric.buildActivity(AuctionVehicleActivity.class, new Intent()).setup().get();
        RecyclerView list = won.findViewById(R.id.auction_vehicle_list);
        UserLogin.click(shown(list, R.id.auction_discounts_order_item));
        VoucherOrderDiscountsActivity discounts = Robolectric.buildActivity(VoucherOrderDiscountsActivity.class,
                shadowOf(won).getNextStartedActivityForResult().intent).setup().get();
        UserLogin.until(() -> discounts.findViewById(R.id.voucher_order_bottom).isShown());

        UserLogin.click(discounts.findViewById(R.id.coupons_layout));
        Intent choose = shadowOf(discounts).getNextStartedActivityForResult().intent;
        // The select screen receives the offered vouchers as a serialised list. The loop finds the
        // index of the one with release id R11. If none matches, it throws
        // IndexOutOfBoundsException and the test fails.
        List<VoucherVosBean> offered = (List<VoucherVosBean>) choose.getSerializableExtra(VoucherSelectActivity.SELECT_VOUCHER);
        int commission = 0;
        while (!"R11".equals(offered.get(commission).getVoucherReleaseId())) {
            commission++;
        }
        VoucherSelectActivity select = Robolectric.buildActivity(VoucherSelectActivity.class, choose).setup().get();
        RecyclerView rows = select.findViewById(R.id.voucher_select_list);
        // The list is measured and laid out at a fixed size by hand, so its view holders are
        // created and findViewHolderForAdapterPosition can return them.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        // Each voucher sits one adapter position after its index in the offered list, so position
        // 0 is a row that is not a voucher.
        UserLogin.click(rows.findViewHolderForAdapterPosition(commission + 1).itemView);
        UserLogin.click(select.findViewById(R.id.voucher_select_button));
        // The select screen's result intent is passed back to the discounts screen, which then
        // shows the deduction checked below.
        shadowOf(discounts).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // the commission voucher (500)
        assertEquals("-500元", ((TextView) discounts.findViewById(R.id.voucher_cash_used_content)).getText().toString());

        UserLogin.click(discounts.findViewById(R.id.voucher_confirm_button_id));
        // The confirm press brings up a support-library dialog tagged "dialog". Pressing its
        // confirm button must leave the discounts screen with RESULT_OK.
        UserLogin.until(() -> discounts.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment done = (DialogFragment) discounts.getSupportFragmentManager().findFragmentByTag("dialog");
        UserLogin.click(done.getDialog().findViewById(R.id.voucher_dialog_confirm_button));
        assertEquals(Activity.RESULT_OK, shadowOf(discounts).getResultCode());
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "voucher/getVoucherList?memberSid=1001").openStream()) {
            // The server's used vouchers must now include V0011.
            assertTrue(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data")
                    .getJSONArray("usedArray").toString().contains("V0011"));
        }
    }

    @Test
    public void aSignedDealConfirmationIsSavedForTheOrder() throws Exception {
        UserLogin.asZhangwei();
        AuctionVehicleActivity won = Robolectric.buildActivity(AuctionVehicleActivity.class, new Intent()).setup().get();
        RecyclerView list = won.findViewById(R.id.auction_vehicle_list);
        UserLogin.click(shown(list, R.id.auction_confirm_order_item));
        VoucherConfirmOrderActivity confirm = Robolectric.buildActivity(VoucherConfirmOrderActivity.class,
                shadowOf(won).getNextStartedActivityForResult().intent).setup().get();
        UserLogin.until(() -> confirm.findViewById(R.id.voucher_order_bottom).isShown());

        UserLogin.click(confirm.findViewById(R.id.voucher_confirm_button_id));
        UserLogin.until(() -> confirm.getSupportFragmentManager().findFragmentByTag("dialogSig") != null);
        // The signature dialog is a support DialogFragment tagged dialogSig, and its framework
        // Dialog is taken to reach the pad and commit views.
        android.app.Dialog sign = ((DialogFragment) confirm.getSupportFragmentManager().findFragmentByTag("dialogSig")).getDialog();
        View pad = sign.findViewById(R.id.signature_layout);
        // A down, move and up sequence draws one stroke across the pad before the signature is
        // committed.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 60, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 60, 30, 0));
        UserLogin.click(sign.findViewById(R.id.signature_commit));
        UserLogin.until(() -> shadowOf(confirm).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult page = shadowOf(confirm).getNextStartedActivityForResult();
        assertEquals(VoucherWebViewActivity.class.getName(), page.intent.getComponent().getClassName());

        VoucherWebViewActivity web = Robolectric.buildActivity(VoucherWebViewActivity.class, page.intent).setup().get();
        UserLogin.click(web.findViewById(R.id.confirm_button));
        UserLogin.until(web::isFinishing);
        // The web screen's own result code is forwarded, with no data, to the confirm screen,
        // which must then hold RESULT_OK.
        shadowOf(confirm).receiveResult(page.intent, shadowOf(web).getResultCode(), null);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "voucher/getOrderDetailsByVoucher?orderId=7002").openStream()) {
            // dealConfirmStatus "2" on order 7002 is what the test takes as the saved
            // confirmation.
            assertEquals("2", new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data")
                    .getString("dealConfirmStatus"));
        }
    }

    @Test
    public void theOrderDetailShowsTheServersFeesAndTotal() throws Exception {
        UserLogin.asZhangwei();
        AuctionVehicleActivity won = Robolectric.buildActivity(AuctionVehicleActivity.class, new Intent()).setup().get();
        RecyclerView list = won.findViewById(R.id.auction_vehicle_list);
        UserLogin.click(shown(list, R.id.auction_item_type));
        VoucherOrderDetailActivity detail = Robolectric.buildActivity(VoucherOrderDetailActivity.class,
                shadowOf(won).getNextStartedActivityForResult().intent).setup().get();
        TextView total = detail.findViewById(R.id.voucher_cash_total_content);
        UserLogin.until(() -> total.getText().length() > 0);

        JSONObject order;
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "voucher/getOrderDetailsByVoucher?orderId=7002").openStream()) {
            order = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
        // The order number is compared with a fixed value from the stub server. The fees use the
        // server's own formatted strings plus the 元 suffix.
        assertEquals("UC202401110002", ((TextView) detail.findViewById(R.id.voucher_order_number_content)).getText().toString());
        assertEquals(order.getString("commissionFinanceString") + "元",
                ((TextView) detail.findViewById(R.id.voucher_cash_charge_content)).getText().toString());
        assertEquals(order.getString("totalPriceFinanceString") + "元", total.getText().toString());
    }

    @Test
    public void aPaidParkingFeeShowsTheFreeDaysAndBackReturnsToTheWonCars() throws Exception {
        UserLogin.asZhangwei();
        // The fee screen is built straight from an intent carrying vehicleStockId 3001, without
        // going through the won list.
        RetentionActivity fee = Robolectric.buildActivity(RetentionActivity.class,
                new Intent().putExtra("vehicleStockId", 3001)).setup().get();
        UserLogin.until(() -> ((TextView) fee.findViewById(R.id.tv_total_value)).getText().length() > 0);
        UserLogin.click(fee.findViewById(R.id.tv_pay));
        UserLogin.until(() -> shadowOf(fee).peekNextStartedActivityForResult() != null);
        Intent pay = shadowOf(fee).getNextStartedActivityForResult().intent;
        // the bank's answer when the member did pay (the stand-in itself never pays)
        shadowOf(fee).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", true));

        // With pay_result true, the fee screen starts ParkingFeePayResultActivity with a duration
        // of 3, which the tip below shows as three free days.
        Intent paid = shadowOf(fee).getNextStartedActivity();
        assertEquals(3, paid.getIntExtra(ParkingFeePayResultActivity.KEY_DURATION, 0));
        ParkingFeePayResultActivity result = Robolectric.buildActivity(ParkingFeePayResultActivity.class, paid).setup().get();
        assertEquals("缴费后3天内免收停车费", ((TextView) result.findViewById(R.id.tv_tip)).getText().toString());
        UserLogin.click(result.findViewById(R.id.actionbar_back));
        // Back on the result page must start AuctionVehicleActivity.
        assertEquals(AuctionVehicleActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    /** Turned while the won cars load (the screen is made again): the new screen lists them. */
    @Test
    public void turnedWhileTheWonCarsLoadTheNewScreenListsThem() throws Exception {
        UserLogin.asZhangwei();
        // The returned latch holds replies until countDown is called after recreate().
        CountDownLatch held = UserLogin.holdRequests();    // the first screen's reply comes after the turn
        ActivityController<AuctionVehicleActivity> controller = Robolectric.buildActivity(AuctionVehicleActivity.class, new Intent()).setup();
        // recreate destroys the activity and builds a new instance, as a rotation does;
        // controller.get() then returns the new instance.
        controller.recreate();
        held.countDown();
        // The list is looked up on the new instance, so the wait fails if only the destroyed
        // screen received the data.
        RecyclerView list = controller.get().findViewById(R.id.auction_vehicle_list);
        UserLogin.until(() -> list.findViewById(R.id.auction_item_title) != null);
        UserLogin.replied();
        assertTrue(list.isShown());
    }

    @Test
    public void payAfterTheFeeFailedToLoadAsksToConfirmTheFeeReadNow() throws Exception {
        UserLogin.asZhangwei();
        // The active network is removed only while the fee screen is built and is put back in
        // finally. The first load happens offline, while later requests still go through.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        RetentionActivity fee;
        try {
            fee = Robolectric.buildActivity(RetentionActivity.class, new Intent().putExtra("vehicleStockId", 3001)).setup().get();
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
        TextView total = fee.findViewById(R.id.tv_total_value);
        // An empty total confirms that the fee did not load.
        assertEquals(0, total.getText().length());

        UserLogin.click(fee.findViewById(R.id.tv_pay));
        // Pay with no fee shown opens a confirm dialog tagged "tip" in the framework fragment
        // manager. Accepting it must load the fee, so the total is no longer empty.
        UserLogin.until(() -> fee.getFragmentManager().findFragmentByTag("tip") != null);
        UserLogin.click(((AlertDialog) ((android.app.DialogFragment) fee.getFragmentManager().findFragmentByTag("tip"))
                .getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(total.getText().length() > 0);
    }
}
