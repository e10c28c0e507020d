/*
 * Opens ShopListActivity, waits for the shops to load, then taps one row and checks that the
 * started ShopMapActivity intent carries its address and coordinates.
 */
package com.solvirio.autostreets.shop;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The service shops: listed; a shop opens its place on the map. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ShopListTest {

    @Test
    public void shopsListedAndOneOpensItsMap() throws Exception {
        ShopListActivity screen = Robolectric.buildActivity(ShopListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // Shows the list has loaded before a row is looked up.
        idleUntil(() -> texts(root).contains("北京丰台服务店"));

        clickRow(root, "杭州萧山服务店");
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("杭州市萧山区市心路200号", map.getStringExtra("KEY_SHOP_ADDRESS"));
        // Compared within 1e-6. The default of 0 makes a missing extra fail.
        assertEquals(30.1836, map.getDoubleExtra("KEY_LOCATION_LAT", 0), 1e-6);
        assertEquals(120.265, map.getDoubleExtra("KEY_LOCATION_LON", 0), 1e-6);
    }
}
