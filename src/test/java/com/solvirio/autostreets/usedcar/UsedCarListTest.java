/*
 * Opens UsedCarListActivity against the test server and waits for two listed cars of different
 * brands. It picks a brand from the brand segment's condition list, checks that the other brand's
 * car drops out while the chosen one stays, and opens that row's detail screen from the started
 * intent. The tall screen qualifier gives room to lay out both rows so texts() can find them.
 */
package com.solvirio.autostreets.usedcar;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** Used cars at a fixed price, as the push opens them: filtered by brand; a row opens the car. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class UsedCarListTest {

    @Test
    public void brandFilterThenACarOpens() throws Exception {
        UsedCarListActivity screen = Robolectric.buildActivity(UsedCarListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("大众 朗逸 2019款") && texts(root).contains("丰田 卡罗拉 2021款"));

        // The brand tap waits until VehicleManager holds its conditions.
        idleUntil(() -> VehicleManager.getInstance().getCondition() != null);
        root.findViewById(R.id.segment_brand).performClick();
        idleUntil(() -> texts(root.findViewById(R.id.condition_list)).contains("丰田"));
        clickRow(root.findViewById(R.id.condition_list), "丰田");
        // The other brand's car going away shows the filtered reply has replaced the list.
        idleUntil(() -> !texts(root).contains("大众 朗逸 2019款"));
        assertTrue(texts(root).contains("丰田 卡罗拉 2021款"));

        clickRow(root, "丰田 卡罗拉 2021款");
        // The row tap starts the detail screen; its intent is replayed into a new activity, which
        // must then show the same car.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        VehicleDetailActivity car = Robolectric.buildActivity(VehicleDetailActivity.class, detail).setup().get();
        View page = car.getWindow().getDecorView();
        idleUntil(() -> texts(page).contains("丰田 卡罗拉 2021款"));
    }
}
