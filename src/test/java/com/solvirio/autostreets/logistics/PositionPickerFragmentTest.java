/*
 * Loads the stub server's region tree over HTTP, hands it to a PositionPickerFragment, adds the
 * fragment hidden to a bare FragmentActivity and then shows it, turns the province and city wheels
 * to their second entries, and checks that confirm passes the matching province, city and district
 * names to the callback and hides the picker.
 */
package com.solvirio.autostreets.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.newlogistics.PositionBean;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.wheelpicker.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The province/city/district wheels over the stub's region tree. */
@RunWith(StubRunner.class)
public class PositionPickerFragmentTest {

    @Test
    public void anotherProvinceBringsItsCitiesAndConfirmTellsThePlace() throws Exception {
        String regions;
        // The URL is the autostreets.server system property with the path appended directly, so
        // the property has to end with the separator; try-with-resources closes both the stream
        // and the scanner.
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "provinceCityDistrict/getData").openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body would make next() throw NoSuchElementException.
            regions = scanner.useDelimiter("\\A").next();
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PositionPickerFragment picker = new PositionPickerFragment();
        picker.loadFromJson(new JSONObject(regions));
        // The lambda cannot assign captured locals, so it writes into this array instead: slot 0
        // the province, 1 the city, 2 the district.
        String[] chosen = new String[3];
        picker.setCallback((province, city, district) -> {
            chosen[0] = province.getName();
            chosen[1] = city.getName();
            chosen[2] = district.getName();
        });
        // Adding and hiding in one commitNow and then showing in a second puts the picker through
        // a hide-then-show, not just an add; commitNow runs each transaction at once, so getView()
        // is non-null afterwards.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).hide(picker).commitNow();
        host.getSupportFragmentManager().beginTransaction().show(picker).commitNow();

        ((WheelView) picker.getView().findViewById(R.id.province)).setCurrentItem(1);
        ((WheelView) picker.getView().findViewById(R.id.city)).setCurrentItem(1);
        picker.getView().findViewById(R.id.tv_confirm).performClick();
        // Runs whatever the click posted to the main thread before the asserts read chosen and
        // isHidden.
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1 on both wheels picks the stub's second province and that province's second city;
        // the district wheel is not turned, and its entry is what chosen[2] must hold.
        assertEquals("浙江省", chosen[0]);
        assertEquals("宁波市", chosen[1]);
        assertEquals("鄞州区", chosen[2]);
        assertTrue(picker.isHidden());
    }
}
