/*
 * Logs in, opens DepositPayActivity, waits for the amount loaded from the test server, and pays.
 * The pay button starts PaymentCMBActivity with key_type 9, and paying there leads to
 * PayFinishActivity with the verification type and a false status. The second test then taps the
 * failed result page's top button, which starts the payment screen again with TYPE_PAY_AGAIN and
 * ends at the same unpaid result. Each screen is built from the intent the screen before it
 * started.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The deposit step after the verification (VerifyInfoActivity starts it): amounts, then the bank. */
@RunWith(StubRunner.class)
public class DepositPayActivityTest {

    @Test
    public void theSmallestOfferedDepositIsPaidThroughTheBankWhichLeavesItUnpaid() throws Exception {
        UserLogin.asZhangwei();
        DepositPayActivity deposit = Robolectric.buildActivity(DepositPayActivity.class, new Intent()).setup().get();
        TextView amount = deposit.findViewById(R.id.deposit_amount);
        // The amount comes from a request; the looper runs until the text is set, so the assert
        // never reads an empty view.
        UserLogin.until(() -> amount.getText().length() > 0);
        assertEquals("5000.00", amount.getText().toString());

        UserLogin.click(deposit.findViewById(R.id.pay_now));
        Intent pay = shadowOf(deposit).getNextStartedActivity();
        assertEquals(PaymentCMBActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen is built from this same intent below, so key_type 9 is what it
        // receives.
        assertEquals(9, pay.getIntExtra("key_type", 0));

        PaymentCMBActivity bank = Robolectric.buildActivity(PaymentCMBActivity.class, pay).setup().get();
        UserLogin.click(bank.findViewById(R.id.pay_cmb));
        // Paying finishes the payment screen; the intent it started is the result page.
        UserLogin.until(bank::isFinishing);
        Intent result = shadowOf(bank).getNextStartedActivity();
        assertEquals(PayFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(PayFinishActivity.TYPE_AUCTION_VERIFY, result.getIntExtra(PayFinishActivity.KEY_PAY_TYPE, 0));
        // true is passed as the default, so a missing extra fails the assert and only an explicit
        // false passes.
        assertFalse(result.getBooleanExtra(PayFinishActivity.KEY_PAY_STATUS, true));
    }

    @Test
    public void aFailedDepositIsPaidAgainFromTheResultPage() throws Exception {
        UserLogin.asZhangwei();
        DepositPayActivity deposit = Robolectric.buildActivity(DepositPayActivity.class, new Intent()).setup().get();
        UserLogin.until(() -> ((TextView) deposit.findViewById(R.id.deposit_amount)).getText().length() > 0);
        UserLogin.click(deposit.findViewById(R.id.pay_now));
        PaymentCMBActivity bank = Robolectric.buildActivity(PaymentCMBActivity.class, shadowOf(deposit).getNextStartedActivity()).setup().get();
        UserLogin.click(bank.findViewById(R.id.pay_cmb));
        UserLogin.until(bank::isFinishing);
        PayFinishActivity failed = Robolectric.buildActivity(PayFinishActivity.class, shadowOf(bank).getNextStartedActivity()).setup().get();

        // On the failed result page btn_top starts payment again, checked through key_type below.
        UserLogin.click(failed.findViewById(R.id.btn_top));
        Intent again = shadowOf(failed).getNextStartedActivity();
        assertEquals(PaymentCMBActivity.TYPE_PAY_AGAIN, again.getIntExtra("key_type", 0));
        PaymentCMBActivity second = Robolectric.buildActivity(PaymentCMBActivity.class, again).setup().get();
        UserLogin.click(second.findViewById(R.id.pay_cmb));
        UserLogin.until(second::isFinishing);
        Intent result = shadowOf(second).getNextStartedActivity();
        assertEquals(PayFinishActivity.TYPE_AUCTION_VERIFY, result.getIntExtra(PayFinishActivity.KEY_PAY_TYPE, 0));
        assertFalse(result.getBooleanExtra(PayFinishActivity.KEY_PAY_STATUS, true));
    }
}
