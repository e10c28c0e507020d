/*
 * Shows the coupon dialog over a bare Activity with two vouchers and a freight of 1500. It then
 * clicks rows and reads the hint text to check how selections combine. Selecting the combinable
 * voucher shuts the one that does not combine. Choosing the lone voucher still reports a single
 * selection, and its 2000 is capped at the freight of 1500 in the hint. The confirm button hands
 * the selected list to the listener, which collects each commit.
 */
package com.solvirio.autostreets.newlogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.CouponsBean;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(StubRunner.class)
public class CouponsListDialogTest {

    @Test
    public void aVoucherNotToBeCombinedIsShutAndTheDiscountStopsAtTheFreight() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CouponsBean combinable = voucher(1, "R1", 100, true);
        CouponsBean alone = voucher(2, "R2", 2000, false);
        CouponsListDialog dialog = new CouponsListDialog();
        // 1500 is the freight, the cap the discount cannot exceed.
        dialog.setData(new ArrayList<>(Arrays.asList(combinable, alone)), 1500);
        dialog.show(host.getFragmentManager(), "coupons");
        dialog.setSelectedCoupons(null);
        List<List<CouponsBean>> committed = new ArrayList<>();
        dialog.setOnClickListener(committed::add);
        // Runs main-looper tasks due within 600 ms, so the dialog's view is created and its list
        // filled before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView rows = dialog.getView().findViewById(R.id.coupons_recycler);

        Waits.click(row(rows, 0));
        assertTrue(hint(dialog).contains("您已选中1张优惠券") && hint(dialog).contains("100"));
        assertEquals("the voucher that goes alone is shut", View.VISIBLE, row(rows, 1).findViewById(R.id.coupons_hint).getVisibility());
        // Clicking the lone voucher while the other is selected still reports one voucher, not
        // two.
        Waits.click(row(rows, 1));
        assertTrue(hint(dialog).contains("您已选中1张优惠券"));
        // Unticks the first voucher, then ticks the lone one. Its price of 2000 is above the
        // freight, so the hint must show 1500.
        Waits.click(row(rows, 0));
        Waits.click(row(rows, 1));
        assertTrue("the discount stops at the freight", hint(dialog).contains("1500"));

        Waits.click(dialog.getView().findViewById(R.id.coupons_sub));
        // Only the lone voucher is committed, in a list of one.
        assertEquals(Arrays.asList(alone), committed.get(0));
    }

    private static CouponsBean voucher(int id, String releaseId, double price, boolean combinable) {
        CouponsBean bean = new CouponsBean();
        bean.setId(id);
        bean.setVoucherReleaseId(releaseId);
        bean.setVoucherPrice(price);
        bean.setVoucherTotalPrice(0d);
        bean.setSupportOtherCoupon(combinable);
        return bean;
    }

    private static View row(RecyclerView rows, int i) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        // This list has no header, so position i is row i.
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String hint(CouponsListDialog dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.coupons_hint)).getText().toString();
    }
}
