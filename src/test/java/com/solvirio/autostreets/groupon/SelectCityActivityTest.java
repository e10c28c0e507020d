/*
 * Opens the quick sign-up's city picker with Shanghai as the current city, picks the second
 * province and then its second city, and checks the activity's result: RESULT_OK and a City
 * carrying both its own name and its province's name.
 */
package com.solvirio.autostreets.groupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.common.City;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubRunner.class)
public class SelectCityActivityTest {

    /** The quick sign-up's city picker: a province shows its cities, a city comes back with its province. */
    @Test
    public void aCityPickedComesBackWithItsProvince() throws Exception {
        // currentCityKey names the city shown as current; the picker needs no other extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
                .putExtra(SelectCityActivity.currentCityKey, "上海市");
        Activity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        final ListView provinces = activity.findViewById(R.id.province_list);
        ListView cities = activity.findViewById(R.id.city_list);
        // The province list is filled from a reply, so its adapter is empty until this wait ends.
        StubHttp.idleUntil(() -> provinces.getAdapter().getCount() > 0);

        // Clicking the second province fills the city list; populateItems then creates its item
        // views so one can be clicked.
        shadowOf(provinces).performItemClick(1);
        shadowOf(cities).populateItems();
        // That province has two cities, so index 1 below is the last.
        assertEquals(2, cities.getAdapter().getCount());
        shadowOf(cities).performItemClick(1);

        // The result Intent carries the City as a Serializable under selectedCityKey.
        City city = (City) shadowOf(activity).getResultIntent().getSerializableExtra(SelectCityActivity.selectedCityKey);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("宁波市", city.name);
        assertEquals("浙江省", city.parentName);
    }
}
