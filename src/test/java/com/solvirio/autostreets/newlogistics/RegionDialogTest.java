/*
 * Tests of RegionDialog. One test parses a region tree from JSON into PositionBean provinces, each
 * holding its cities and each city its districts, with the codes kept as ids. The others check the
 * wheels. The dialog is given the parsed tree and the saved names, shown in a bare
 * FragmentActivity, and the looper is idled so its view exists. The province wheel is then dragged
 * one item, and the tests read what the city and district wheels show or what the confirm listener
 * gets.
 */
package com.solvirio.autostreets.newlogistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.wheelpicker.WheelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;

@RunWith(StubRunner.class)
public class RegionDialogTest {
    /**
     * Three provinces. The second has two cities, and its second city has two districts. The third
     * province's first city has one district, so moving from the second province to the third
     * changes both the city and the district lists.
     */
    private static final String REGIONS = "{\"data\":["
            + "{\"province\":\"上海市\",\"provinceCode\":\"310000\",\"cities\":[{\"city\":\"上海市\",\"cityCode\":\"310100\","
            + "\"districts\":[{\"district\":\"嘉定区\",\"districtCode\":\"310114\"}]}]},"
            + "{\"province\":\"浙江省\",\"provinceCode\":\"330000\",\"cities\":["
            + "{\"city\":\"杭州市\",\"cityCode\":\"330100\",\"districts\":[{\"district\":\"西湖区\",\"districtCode\":\"330106\"}]},"
            + "{\"city\":\"宁波市\",\"cityCode\":\"330200\",\"districts\":[{\"district\":\"鄞州区\",\"districtCode\":\"330212\"},"
            + "{\"district\":\"海曙区\",\"districtCode\":\"330203\"}]}]},"
            + "{\"province\":\"江苏省\",\"provinceCode\":\"320000\",\"cities\":[{\"city\":\"苏州市\",\"cityCode\":\"320500\","
            + "\"districts\":[{\"district\":\"吴中区\",\"districtCode\":\"320506\"}]},"
            + "{\"city\":\"南京市\",\"cityCode\":\"320100\",\"districts\":[{\"district\":\"玄武区\",\"districtCode\":\"320102\"},"
            + "{\"district\":\"鼓楼区\",\"districtCode\":\"320106\"}]}]}]}";

    @Test
    public void theRegionTreeIsReadWithItsCodes() throws Exception {
        List<PositionBean> provinces = RegionDialog.fromJson(new JSONObject(REGIONS));

        assertEquals(3, provinces.size());
        // Province index 1 and city index 1: the second city of the second province. Its id is
        // taken from its cityCode.
        PositionBean ningbo = provinces.get(1).children.get(1);
        assertEquals("宁波市", ningbo.getName());
        assertEquals("330200", ningbo.id);
        assertEquals("海曙区", ningbo.children.get(1).getName());
    }

    @Test
    public void theWheelsOpenOnTheSavedRegionAndAnotherProvinceBringsItsOwnCities() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Each saved name sits at index 1 of its list, so all three wheels should open at item 1.
        RegionDialog dialog = RegionDialog.newInstance("浙江省", "宁波市", "海曙区");
        dialog.setProvinceList(RegionDialog.fromJson(new JSONObject(REGIONS)));
        String[] chosen = new String[3];
        // The listener turns each wheel's current item back into a name, through the province list
        // and the city and district lists the dialog holds at that moment.
        dialog.setOnConfirmListener((first, second, third) -> {
            chosen[0] = dialog.mProvinceList.get(first.getCurrentItem()).getName();
            chosen[1] = dialog.getCities().get(second.getCurrentItem()).getName();
            chosen[2] = dialog.getDistricts().get(third.getCurrentItem()).getName();
        });
        dialog.show(host.getSupportFragmentManager(), "RegionDialog");
        // Runs the looper so that show commits the fragment and its view is created.
        shadowOf(Looper.getMainLooper()).idle();
        WheelView province = dialog.getView().findViewById(R.id.wv_first);
        assertEquals(1, province.getCurrentItem());
        assertEquals(1, ((WheelView) dialog.getView().findViewById(R.id.wv_second)).getCurrentItem());
        assertEquals(1, ((WheelView) dialog.getView().findViewById(R.id.wv_third)).getCurrentItem());

        // Moving to the next province, index 2, resets the city and district wheels to that
        // province's first city and its first district. The confirm therefore reports index 0 of
        // each.
        dragOneUp(province);
        Waits.click(dialog.getView().findViewById(R.id.tv_confirm));

        assertEquals("江苏省", chosen[0]);
        assertEquals("苏州市", chosen[1]);
        assertEquals("吴中区", chosen[2]);
    }

    /** From a later city, another province shows its first city and that city's own districts. */
    @Test
    public void anotherProvinceShowsTheDistrictsOfItsFirstCity() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The saved district is at index 0, while the city is at index 1, the later of its
        // province's two cities.
        RegionDialog dialog = RegionDialog.newInstance("浙江省", "宁波市", "鄞州区");
        dialog.setProvinceList(RegionDialog.fromJson(new JSONObject(REGIONS)));
        dialog.show(host.getSupportFragmentManager(), "RegionDialog");
        shadowOf(Looper.getMainLooper()).idle();

        dragOneUp(dialog.getView().findViewById(R.id.wv_first));

        assertEquals(0, ((WheelView) dialog.getView().findViewById(R.id.wv_second)).getCurrentItem());
        WheelView district = dialog.getView().findViewById(R.id.wv_third);
        // The district wheel has been rebuilt for the new province's first city, which has one
        // district, not the two of the city shown before.
        assertEquals(1, district.getViewAdapter().getItemsCount());
        assertEquals("吴中区", ((TextView) district.getViewAdapter().getItem(0, null, district)).getText().toString());
    }

    /** A finger moves the wheel up by one item and lets go. */
    private static void dragOneUp(WheelView wheel) {
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 10, 190, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 10, 190, 0));
    }
}
