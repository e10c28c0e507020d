/*
 * Robolectric tests for the coupon screen: each logs a member in, builds VoucherActivity and waits
 * until its server data has reached the tab lists read through getList(0), getList(1) and
 * getList(2). They then drive rows in the ViewPager with clicks and check the Intent the screen
 * starts, feeding that Intent into the next activity so each screen is tested with exactly what
 * its caller sent. The row helper forces a tall layout on each attached page's coupon_list so rows
 * below the window become child views before a title is matched. The last test recreates the
 * screen while the first reply is still held back, to check that the new instance ends up with the
 * lists and hides its progress view.
 */
package com.solvirio.autostreets.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.voucher.bean.VoucherBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/** My coupons: the server's split into available, used and expired; a used one shows its order. */
@RunWith(StubRunner.class)
public class VoucherActivityTest {

    /**
     * Matches through code.equals on each voucher's getVoucherCode, so a voucher whose code is
     * null simply does not match.
     */
    private static boolean holds(List<VoucherBean> tab, String code) {
        return tab.stream().anyMatch(v -> code.equals(v.getVoucherCode()));
    }

    /** The row (in any page of the pager) whose title is the given one. */
    private static View row(ViewGroup pager, String title) {
        // Only pages the pager currently has as children are searched, which is why the first test
        // selects page 1 and idles the looper before calling this.
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView list = pager.getChildAt(p).findViewById(R.id.coupon_list);
            if (list != null) {
                // laid out tall enough for every row (the window is shorter than a tab's vouchers)
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                // Laying out at 5000 pixels binds every voucher into a child view, so
                // list.getChildCount covers the whole tab and not only what fits the window.
                list.layout(0, 0, 1080, 5000);
            }
            // Pages with no coupon_list are skipped by the list != null guard rather than failing.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.coupon_item_title);
                if (title.contentEquals(name.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        // Reached when no attached page has a row with that title; the message carries the title.
        throw new AssertionError(title + " not shown");
    }

    @Test
    public void tabsFollowTheServerAndAUsedVoucherOpensItsOrder() throws Exception {
        UserLogin.asZhangwei();
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, new Intent()).setup().get();
        // A non-empty used tab (index 1) is taken as the sign the reply has been applied; the next
        // three asserts then check one known code per tab, in the order 0, 1, 2.
        UserLogin.until(() -> !vouchers.getList(1).isEmpty());
        assertTrue(holds(vouchers.getList(0), "V0012"));
        assertTrue(holds(vouchers.getList(1), "V0014"));
        assertTrue(holds(vouchers.getList(2), "V0015"));

        ViewPager pager = vouchers.findViewById(R.id.viewpager);
        // Selecting page 1 and idling the main looper lets the pager attach that page before row
        // searches it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        UserLogin.click(row(pager, "上牌费抵扣券"));
        // Clicking the used voucher must start VoucherUsedDetailActivity with that row's code,
        // V0014, under VOUCHER_CODE.
        Intent used = shadowOf(vouchers).getNextStartedActivity();
        assertEquals("V0014", used.getStringExtra(VoucherUsedDetailActivity.VOUCHER_CODE));

        VoucherUsedDetailActivity detail = Robolectric.buildActivity(VoucherUsedDetailActivity.class, used).setup().get();
        RecyclerView rows = detail.findViewById(R.id.order_detail_list);
        // Needs all 6 adapter items and at least two laid-out children, because the next two lines
        // read children 0 and 1.
        UserLogin.until(() -> rows.getAdapter().getItemCount() == 6 && rows.getChildCount() > 1);
        assertEquals("UC202401010001", ((TextView) rows.getChildAt(0).findViewById(R.id.voucher_used_item_content)).getText().toString());
        assertEquals("本田 雅阁 2017款 2.0L", ((TextView) rows.getChildAt(1).findViewById(R.id.voucher_used_item_content)).getText().toString());
    }

    @Test
    public void aVouchersRuleButtonShowsItsRules() throws Exception {
        UserLogin.asZhangwei();
        VoucherActivity vouchers = Robolectric.buildActivity(VoucherActivity.class, new Intent()).setup().get();
        ViewPager pager = vouchers.findViewById(R.id.viewpager);
        // Waits for a specific code in list 0 rather than a non-empty list, since the row searched
        // for below sits in the first tab.
        UserLogin.until(() -> holds(vouchers.getList(0), "V0013"));
        shadowOf(Looper.getMainLooper()).idle();
        // The click goes to the row's rule button, not the row itself, so the captured Intent is
        // the one for RuleActivity.
        UserLogin.click(row(pager, "车款立减券").findViewById(R.id.coupon_item_rule));
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class, shadowOf(vouchers).getNextStartedActivity()).setup().get();

        assertEquals("不可叠加", ((TextView) rule.findViewById(R.id.rule_text)).getText().toString());
    }

    /** Turned while the coupons load (the screen is made again): the new screen lists them. */
    @Test
    public void turnedWhileTheCouponsLoadTheNewScreenListsThem() throws Exception {
        UserLogin.asZhangwei();
        CountDownLatch held = UserLogin.holdRequests();    // the first screen's reply comes after the turn
        ActivityController<VoucherActivity> controller = Robolectric.buildActivity(VoucherActivity.class, new Intent()).setup();
        // recreate destroys the first instance while its request is still held; only then is the
        // latch released so replies can arrive.
        controller.recreate();
        held.countDown();
        UserLogin.until(() -> !controller.get().getList(1).isEmpty());
        UserLogin.replied();
        // Asserted on controller.get(), the recreated instance, whose list was filled above, so
        // the progress view must be hidden on the screen the member now sees.
        assertFalse(controller.get().findViewById(R.id.preview_progress).isShown());
    }
}
