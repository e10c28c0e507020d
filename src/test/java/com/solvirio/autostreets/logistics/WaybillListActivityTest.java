/*
 * Opens the user centre as the logged-in member, follows its waybill row to the waybill list, and
 * checks the list's first tab against the stub's order list fetched directly over HTTP, comparing
 * the number of rows and the status text of the first order.
 */
package com.solvirio.autostreets.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.newlogistics.LogisticsOrderPagerAdapter;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.UserInfoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(StubRunner.class)
public class WaybillListActivityTest {

    /** The user centre's waybill row opens the waybill list, under its own title row only, whose first tab lists every order of the member. */
    @Test
    public void theWaybillRowListsTheOrders() throws Exception {
        UserLogin.asZhangwei();
        UserInfoListActivity centre = Robolectric.buildActivity(UserInfoListActivity.class, new Intent()).setup().get();
        centre.findViewById(R.id.item_waybill_record).performClick();
        Intent started = shadowOf(centre).getNextStartedActivity();
        assertEquals(WaybillListActivity.class.getName(), started.getComponent().getClassName());

        WaybillListActivity waybills = Robolectric.buildActivity(WaybillListActivity.class, started).setup().get();
        assertNull("its own title row, no framework bar over it", waybills.getActionBar());
        ViewPager pager = waybills.findViewById(R.id.view_pager);
        // getItem(0) is the first tab's fragment; its view exists only once the pager has attached
        // it, which is why the wait checks getView() first.
        Fragment page = ((LogisticsOrderPagerAdapter) pager.getAdapter()).getItem(0);
        JsonArray orders = allOrders();
        UserLogin.until(() -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.recyclerview)).getAdapter().getItemCount() == Math.min(orders.size(), 10) + 2);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        // Measuring and laying out at 480 by 1600 makes the RecyclerView bind its view holders;
        // without it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals(orders.get(0).getAsJsonObject().get("orderStatusText").getAsString(),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_order_stauts)).getText().toString());
    }

    private static JsonArray allOrders() throws Exception {
        // pageSize=100 fetches member 1001's orders in one page, which is enough for the
        // comparison with ten as long as there are no more than 100.
        URL url = new URL(System.getProperty("autostreets.server") + "logistics/order/list?type=0&pageNo=1&pageSize=100&memberSid=1001");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return com.google.gson.JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("dataArray");
        }
    }
}
