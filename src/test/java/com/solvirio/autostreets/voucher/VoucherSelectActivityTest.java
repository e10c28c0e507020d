/*
 * Robolectric tests for VoucherSelectActivity, opened as the order screens open it: open parses
 * the VOUCHERS JSON with Gson and passes the beans together with a three-slot int array under
 * SELECT_ARRAY. Taps go through view holders at adapter position index + 1, and confirm presses
 * the button, requires RESULT_OK and reads the array back, one slot per voucher. Across the cases
 * here, a chosen voucher reads 1, a voucher shut out reads -1 and one left free reads 0.
 */
package com.solvirio.autostreets.voucher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The voucher choice as the order screens open it: per-order counts and the exclusive rule. */
@RunWith(StubRunner.class)
public class VoucherSelectActivityTest {
    /** Two copies of a combinable voucher (one allowed an order) and an exclusive one. */
    private static final String VOUCHERS = "["
            + "{\"id\":11,\"voucherReleaseId\":\"R11\",\"name\":\"佣金券\",\"preNum\":1,\"voucherPrice\":\"500\",\"feeType\":\"4\",\"supportOtherCoupon\":true},"
            + "{\"id\":11,\"voucherReleaseId\":\"R12\",\"name\":\"佣金券\",\"preNum\":1,\"voucherPrice\":\"500\",\"feeType\":\"4\",\"supportOtherCoupon\":true},"
            + "{\"id\":13,\"voucherReleaseId\":\"R13\",\"name\":\"车款券\",\"preNum\":1,\"voucherPrice\":\"2000\",\"feeType\":\"1\",\"supportOtherCoupon\":false}]";

    private VoucherSelectActivity open() {
        // The TypeToken keeps the ArrayList element type, so Gson builds VoucherVosBean objects
        // rather than maps.
        ArrayList<VoucherVosBean> list = new Gson().fromJson(VOUCHERS, new TypeToken<ArrayList<VoucherVosBean>>() {
        }.getType());
        // new int[3] starts all three vouchers at 0, and its length matches the three entries in
        // VOUCHERS.
        Intent intent = new Intent().putExtra(VoucherSelectActivity.SELECT_VOUCHER, list)
                .putExtra(VoucherSelectActivity.SELECT_ARRAY, new int[3]);
        VoucherSelectActivity activity = Robolectric.buildActivity(VoucherSelectActivity.class, intent).setup().get();
        // Runs work posted during setup so the list is populated before the first tap.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The list laid out tall enough for every row (the window is shorter than three vouchers). */
    private static RecyclerView rows(VoucherSelectActivity activity) {
        RecyclerView list = activity.findViewById(R.id.voucher_select_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // findViewHolderForAdapterPosition only finds bound rows, so the layout must happen before
        // any lookup.
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static void tapVoucher(VoucherSelectActivity activity, int index) {
        // Voucher index i maps to adapter position i + 1; for example voucher 2, the exclusive
        // one, is at position 3.
        rows(activity).findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int[] confirm(VoucherSelectActivity activity) {
        activity.findViewById(R.id.voucher_select_button).performClick();
        // Fails here if the button did not set RESULT_OK, before any slot is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntArrayExtra(VoucherSelectActivity.SELECT_ARRAY);
    }

    @Test
    public void aCombinableVoucherUsesUpItsPerOrderCountAndShutsOutTheExclusiveOne() {
        VoucherSelectActivity activity = open();
        tapVoucher(activity, 0);
        // Position 3 is voucher 2, whose supportOtherCoupon is false; choosing a combinable
        // voucher must disable its row.
        assertFalse(rows(activity).findViewHolderForAdapterPosition(3).itemView.isEnabled());
        // Voucher 1 is a second copy of id 11 and preNum is 1, so choosing one copy shuts out the
        // other as well as the exclusive voucher, giving {1, -1, -1}.
        assertArrayEquals(new int[]{1, -1, -1}, confirm(activity));
    }

    @Test
    public void anExclusiveVoucherShutsOutTheOthersUntilItIsDropped() {
        VoucherSelectActivity activity = open();
        tapVoucher(activity, 2);
        // Position 1 is voucher 0: while the exclusive voucher is chosen, the combinable rows are
        // disabled.
        assertFalse(rows(activity).findViewHolderForAdapterPosition(1).itemView.isEnabled());
        // Tapping the exclusive voucher again drops it, and every slot goes back to 0, not -1.
        tapVoucher(activity, 2);
        assertArrayEquals(new int[]{0, 0, 0}, confirm(activity));
    }

    /** Tapped twice before the list is laid out again: the second tap is let go. */
    @Test
    public void aSecondTapBeforeTheListIsRedrawnIsLetGo() {
        VoucherSelectActivity activity = open();
        View row = rows(activity).findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        // Both clicks reach the same view before the looper runs; the expected {1, -1, -1} shows
        // only the first counted, since a second tap taken as a drop would have given {0, 0, 0}.
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{1, -1, -1}, confirm(activity));
    }
}
