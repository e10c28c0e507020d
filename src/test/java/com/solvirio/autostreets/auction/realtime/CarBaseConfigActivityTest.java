/*
 * Checks that the car configuration screen lays out the car's feature list two cells to a table
 * row and, after the annex button is pressed, refills the same table with the accessory list and
 * its note. The test builds the launching intent from a detail bean parsed from the stub's reply,
 * starts the activity through Robolectric and reads single cells through the cell helper.
 */
package com.solvirio.autostreets.auction.realtime;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubRunner.class)
public class CarBaseConfigActivityTest {

    /**
     * Finds the TableRow at index row and returns the text of its TextView with the given id; a
     * child that is not a TableRow fails the cast, and an id missing from the row fails with a
     * NullPointerException.
     */
    private static String cell(TableLayout table, int row, int id) {
        return ((TextView) ((TableRow) table.getChildAt(row)).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCarsFeaturesTwoARowThenItsAccessories() throws Exception {
        // The vehicle page keeps the stub's detail and hands its lists over as toBaseConfig(1) does.
        RealtimeAuctionVehicleNewBean detail = RealtimeAuctionVehicleNewBean.fromJSON(
                RealtimeStub.call("GET", "auction/getVehicleDetailInfoByAvSidV4", "avSid=7001&memberSid=m1"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarBaseConfigActivity.class)
                .putExtra("status_config", 1)
                .putStringArrayListExtra("featureItem", detail.getFeatureItem())
                .putExtra("accessoryList", detail.getAccessoryList())
                .putExtra("accessoryDesc", detail.getAccessoryDesc());
        CarBaseConfigActivity activity = Robolectric.buildActivity(CarBaseConfigActivity.class, intent).setup().get();

        TableLayout table = activity.findViewById(R.id.tl_config);
        // Three features at two per row need two rows, since 3 / 2 rounds up to 2.
        assertEquals(2, table.getChildCount());
        assertEquals("倒车影像", cell(table, 0, R.id.tv_1));
        assertEquals("定速巡航", cell(table, 0, R.id.tv_2));
        assertEquals("无钥匙启动", cell(table, 1, R.id.tv_1));
        // With an odd count the last row keeps its second cell but hides it as INVISIBLE, which
        // still takes up its space, rather than GONE.
        assertEquals(View.INVISIBLE, table.getChildAt(1).findViewById(R.id.tv_2).getVisibility());

        activity.findViewById(R.id.bt_annex).performClick();
        // ButterKnife takes clicks again (app-wide) only once the main looper has run.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // Still two rows, not four, so the accessory rows replace the feature rows instead of
        // being added after them.
        assertEquals(2, table.getChildCount());
        assertEquals("备胎", cell(table, 0, R.id.tv_1));
        assertEquals("无", cell(table, 1, R.id.tv_2));
        assertEquals("随车附件以实车为准", ((TextView) activity.findViewById(R.id.tv_notice2)).getText().toString());
    }
}
