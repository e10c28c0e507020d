/*
 * Tests the member order centre end to end under StubRunner. Each test signs in through UserLogin
 * and opens OrderListActivity, waiting for at least five order rows. It then taps into a detail,
 * refund, rule or payment screen and checks what that screen shows or what the server recorded.
 * Robolectric only records the Intents of started screens, so each next screen is built by hand
 * from the Intent the shadow captured. statusOnServer reads the order list over HTTP to confirm
 * that an action changed an order's status, and the confirm, open and started helpers chain the
 * common tap, answer and Intent-check steps.
 */
package com.solvirio.autostreets.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.ShownTexts;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The order centre: the member's orders, a tapped one's detail, its cancel, refund and refusal. */
@RunWith(StubRunner.class)
public class OrderListActivityTest {

    /**
     * Fetches up to 50 orders of member 1001 in one request and returns the status of the order
     * whose orderNo matches; an unlisted number fails the test with that number as its message.
     */
    private static int statusOnServer(String orderNo) throws Exception {
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "order/list?memberSid=1001&length=50").openStream()) {
            // With "\\A" as the delimiter, Scanner returns the whole stream as one token, so the
            // full body is parsed as one JSON object; an empty body would make next() throw
            // NoSuchElementException.
            JSONArray orders = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data");
            for (int i = 0; i < orders.length(); i++) {
                if (orderNo.equals(orders.getJSONObject(i).getString("orderNo"))) {
                    return orders.getJSONObject(i).getInt("status");
                }
            }
        }
        throw new AssertionError(orderNo);
    }

    /** The order centre as 张伟 opens it, once its first page has come. */
    private static ListView listed() throws Exception {
        UserLogin.asZhangwei();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent()).setup().get();
        ListView list = orders.findViewById(R.id.list);
        // The adapter count includes header and footer views, so these are subtracted to count
        // order rows only.
        UserLogin.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= 5);
        return list;
    }

    /** The next screen started, which must be the one named: the one that the test's own tap opened. */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        // Consumes one Intent recorded by the shadow; if the tap started nothing, next is null and
        // getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the button and confirms the dialog that the tap opened, the one that asks the message. */
    private static void confirm(View button, int message) throws Exception {
        UserLogin.click(button);
        // The dialog may appear only after an asynchronous step, so it is awaited; the message
        // check then makes sure the right dialog is being confirmed.
        UserLogin.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(button.getContext().getString(message), shadowOf(dialog).getMessage().toString());
        // Pressing the positive button runs the action that the dialog guards.
        UserLogin.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the order in the list; answers the detail screen it starts, once its detail (whose reply closes a dialog) is in. */
    private static OrderDetailActivity open(ListView list, String orderNo) throws Exception {
        // Walks every adapter position, headers included; the instanceof check skips rows that are
        // not Order items.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Order && orderNo.equals(((Order) row).id)) {
                // A null view with position i fires the list's item-click listener as a tap on
                // that row would.
                list.performItemClick(null, i, 0);
                Intent detail = started((android.app.Activity) list.getContext(), OrderDetailActivity.class);
                // The detail screen is built from the captured Intent, and replied waits for its
                // detail reply so that fields are filled before the caller reads them.
                OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
                UserLogin.replied();
                return shown;
            }
        }
        throw new AssertionError(orderNo + " not listed");
    }

    @Test
    public void listsTheOrdersNewestFirstAndATapShowsTheServersDetail() throws Exception {
        ListView list = listed();
        // The row right after the headers must be the group-buy order, the newest in the list.
        assertEquals("GP202401080005", ((Order) list.getAdapter().getItem(list.getHeaderViewsCount())).id);

        OrderDetailActivity detail = open(list, "UC202401070003");
        assertEquals("车拍上海嘉定店", ((TextView) detail.findViewById(R.id.seller_store_name)).getText().toString());
        assertEquals("本田 雅阁 2017款", ((TextView) detail.findViewById(R.id.car_title)).getText().toString());
        assertEquals("2017年06月", ((TextView) detail.findViewById(R.id.licence_time)).getText().toString());
        assertEquals("8.20万公里", ((TextView) detail.findViewById(R.id.mileage_show)).getText().toString());
        String dealt = ((TextView) detail.findViewById(R.id.ordered_time)).getText().toString();
        // The formatted time is checked only for its year, month and day parts, so the exact date
        // pattern does not matter.
        assertTrue(dealt, dealt.contains("2024") && dealt.contains("01") && dealt.contains("07"));
    }

    @Test
    public void cancellingAnUnpaidOrderAfterTheConfirmClosesTheDetail() throws Exception {
        OrderDetailActivity detail = open(listed(), "NC202401060002");
        // On this unpaid order's detail, btn2 must open a dialog asking cancel_order_desc;
        // confirming it should cancel the order and close the screen.
        confirm(detail.findViewById(R.id.btn2), R.string.cancel_order_desc);
        UserLogin.until(detail::isFinishing);
        // After the cancel, the server must report status 7 for the order.
        assertEquals(7, statusOnServer("NC202401060002"));
    }

    @Test
    public void aRefundWithItsReasonIsAskedFromTheBarAndTheResultShows() throws Exception {
        OrderDetailActivity detail = open(listed(), "NC202401050001");
        UserLogin.click(detail.findViewById(R.id.btn2));
        ApplyRefundActivity refund = Robolectric.buildActivity(ApplyRefundActivity.class, started(detail, ApplyRefundActivity.class)).setup().get();
        ((EditText) refund.findViewById(R.id.refund_reason)).setText("计划有变");
        // The custom view's parent holds both the back arrow and the submit text, so the searches
        // start from that parent.
        View bar = (View) refund.getActionBar().getCustomView().getParent();
        assertTrue(bar.findViewById(R.id.left_back).isShown());
        UserLogin.click(ShownTexts.find(bar, "提交"));
        // Submitting must finish the refund screen before its next Intent, the result screen, is
        // taken.
        UserLogin.until(refund::isFinishing);

        ApplyRefundResultActivity shown = Robolectric.buildActivity(ApplyRefundResultActivity.class,
                started(refund, ApplyRefundResultActivity.class)).setup().get();
        assertTrue(shown.findViewById(R.id.check_my_order_list).isShown());
        // After the refund request, the server must report status 2 for the order.
        assertEquals(2, statusOnServer("NC202401050001"));
    }

    @Test
    public void aRefusedRefundShowsTheSellersReason() throws Exception {
        OrderDetailActivity detail = open(listed(), "NC202312200004");
        // On this order's detail, btn1 starts RefundRejectedReasonActivity, whose Intent is taken
        // directly from the shadow.
        UserLogin.click(detail.findViewById(R.id.btn1));
        RefundRejectedReasonActivity reason = Robolectric.buildActivity(RefundRejectedReasonActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView rejected = reason.findViewById(R.id.reject_reason);
        // The reason text arrives from the server after setup, so it is awaited before being
        // compared.
        UserLogin.until(() -> rejected.getText().length() > 0);

        assertEquals("车辆已调配，订金不予退还", rejected.getText().toString());
    }

    @Test
    public void aPaidOrderUsesItsDepositFromItsRowAfterTheConfirm() throws Exception {
        ListView list = listed();
        int row = list.getHeaderViewsCount();
        while (!"NC202401040007".equals(((Order) list.getAdapter().getItem(row)).id)) {
            row++;
        }
        // getView with a null convertView inflates a fresh row, so the row's own buttons are
        // checked regardless of what is on screen.
        android.widget.Button use = list.getAdapter().getView(row, null, list).findViewById(R.id.btn2);
        assertEquals(android.view.View.VISIBLE, use.getVisibility());
        assertEquals("确认抵用订金", use.getText().toString());
        confirm(use, R.string.comfirm_use_down_payment_desc);
        // The deposit use is applied after the confirm, so the server status is polled until it
        // reads 5.
        UserLogin.until(() -> statusOnServer("NC202401040007") == 5);
        assertEquals(5, statusOnServer("NC202401040007"));
    }

    @Test
    public void aGroupBuyOrderOpensItsOwnDetailWithThePayButton() throws Exception {
        ListView list = listed();
        int row = list.getHeaderViewsCount();
        while (!"GP202401080005".equals(((Order) list.getAdapter().getItem(row)).id)) {
            row++;
        }
        list.performItemClick(null, row, 0);
        GroupOrderDetailActivity group = Robolectric.buildActivity(GroupOrderDetailActivity.class,
                started((android.app.Activity) list.getContext(), GroupOrderDetailActivity.class)).setup().get();

        assertEquals("春季团购会", ((TextView) group.findViewById(R.id.activity_name)).getText().toString());
        UserLogin.click(group.findViewById(R.id.pay));
        Intent pay = shadowOf(group).getNextStartedActivity();
        // The pay Intent must carry type 7 and the group order's number under KEY_ORDER_NO.
        assertEquals(7, pay.getIntExtra("key_type", 0));
        assertEquals("GP202401080005", pay.getStringExtra("KEY_ORDER_NO"));

        // The group order's pay request goes to the bank, whose stand-in answers unpaid.
        com.solvirio.autostreets.payment.PaymentCMBActivity bank =
                Robolectric.buildActivity(com.solvirio.autostreets.payment.PaymentCMBActivity.class, pay).setup().get();
        UserLogin.click(bank.findViewById(R.id.pay_cmb));
        // The payment screen must finish itself and start PayFinishActivity; the default of true
        // for KEY_PAY_STATUS means that a missing extra also fails the check.
        UserLogin.until(bank::isFinishing);
        Intent result = shadowOf(bank).getNextStartedActivity();
        assertEquals(com.solvirio.autostreets.payment.PayFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(false, result.getBooleanExtra(com.solvirio.autostreets.payment.PayFinishActivity.KEY_PAY_STATUS, true));
    }

    @Test
    public void aPaidUsedCarOrdersRefundShowsTheRefundRules() throws Exception {
        OrderDetailActivity detail = open(listed(), "UC202312150006");
        UserLogin.click(detail.findViewById(R.id.btn2));
        RefundRuleActivity rules = Robolectric.buildActivity(RefundRuleActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();

        // The rules screen loads its protocol URL after HttpUrlAddressUtils.redirect, so the
        // expected value goes through the same mapping.
        assertEquals(com.solvirio.autostreets.okhttp.HttpUrlAddressUtils.redirect(rules.getString(R.string.refund_protocol_url)),
                shadowOf((WebView) rules.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
