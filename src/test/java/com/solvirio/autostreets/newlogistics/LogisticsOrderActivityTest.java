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
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class LogisticsOrderActivityTest {

    @Test
    public void anOrderAwaitingItsQuoteIsCancelledWithTheChosenReason() {
        LogisticsOrderActivity activity = Robolectric.buildActivity(LogisticsOrderActivity.class).setup().get();
        Waits.click(tab(activity, 1));
        RecyclerView list = visibleList(activity);
        int quoted = stub("logistics/order/list?type=1&pageNo=1&pageSize=100").getAsJsonObject("data").getAsJsonArray("dataArray").size();
        until(() -> list.getAdapter().getItemCount() == Math.min(quoted, 10) + 2);
        View first = row(list, 0);
        String orderNo = ((TextView) first.findViewById(R.id.tv_order_stauts)).getText().toString();
        assertEquals("待报价", orderNo);

        click(first.findViewById(R.id.tv_cancel_order));
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("CancelOrderDialog") != null);
        CancelOrderDialog dialog = (CancelOrderDialog) activity.getSupportFragmentManager().findFragmentByTag("CancelOrderDialog");
        RecyclerView reasons = dialog.getView().findViewById(R.id.rv_reason);
        layout(reasons);
        click(reasons.findViewHolderForAdapterPosition(2).itemView);
        click(dialog.getView().findViewById(R.id.tv_confirm));
        until(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> list.getAdapter().getItemCount() == Math.min(quoted - 1, 10) + 2);
    }

    @Test
    public void anOrderPaidFromTheListIsReloadedWhenThePaymentFinishes() {
        LogisticsOrderActivity activity = Robolectric.buildActivity(LogisticsOrderActivity.class).setup().get();
        Waits.click(tab(activity, 2));
        RecyclerView list = visibleList(activity);
        until(() -> rowPriced(list, "800.00") != null);

        click(rowPriced(list, "800.00").findViewById(R.id.tv_to_pay));
        Intent pay = Waits.started(activity, PaymentCMBActivity.class);
        assertEquals("WL805", pay.getStringExtra("KEY_ORDER_NO"));
        Waits.post("logistics/order/validataPay", "orderId=805&voucherIds=R702&orderFlag=1");
        activity.sendBroadcast(new Intent("com.solvirio.autostreets.action.PAY_FINISH"));
        until(() -> rowPriced(list, "800.00") == null);
    }

    /** The row of the order whose freight shows the text, or null. */
    private static View rowPriced(RecyclerView list, String freight) {
        layout(list);
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && ((TextView) row.itemView.findViewById(R.id.tv_total_price)).getText().toString().contains(freight)) {
                return row.itemView;
            }
        }
        return null;
    }

    private static View tab(LogisticsOrderActivity activity, int i) {
        com.google.android.material.tabs.TabLayout tabs = activity.findViewById(R.id.tab_layout);
        return ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i);
    }

    private static RecyclerView visibleList(LogisticsOrderActivity activity) {
        androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.view_pager);
        Fragment page = ((LogisticsOrderPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.recyclerview);
    }

    private static View row(RecyclerView list, int i) {
        layout(list);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }
}
