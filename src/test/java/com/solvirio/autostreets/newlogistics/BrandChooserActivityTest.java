/*
 * Walks the own-car chooser from brand to series to model on stubbed data and checks the hand-off
 * to the custom vehicle screen. A child click on the brand screen loads its series list. A series
 * click starts ModelChooserActivity for a result. A model click starts CustomVehicleActivity with
 * CLEAR_TOP and the built VehicleInfoBean, and the model screen then finishes.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubRunner.class)
public class BrandChooserActivityTest {

    @Test
    public void aBrandSeriesAndModelChosenMakeTheOwnCar() {
        BrandChooserActivity brands = Robolectric.buildActivity(BrandChooserActivity.class).setup().get();
        ExpandableListView brandList = brands.findViewById(R.id.brand_list);
        // Three letter groups in the stubbed brand list.
        until(() -> brandList.getExpandableListAdapter().getGroupCount() == 3);

        // 大众 is the one brand under D, the second letter
        brands.onChildClick(brandList, null, 1, 0, 0);
        ListView seriesList = brands.findViewById(R.id.series_list);
        until(() -> seriesList.getAdapter().getCount() == 2);
        seriesList.performItemClick(null, 0, 0);
        // The model screen is built from the intent that the brand screen started.
        Intent modelsIntent = Waits.startedForResult(brands, ModelChooserActivity.class).intent;

        ModelChooserActivity models = Robolectric.buildActivity(ModelChooserActivity.class, modelsIntent).setup().get();
        ListView modelList = models.findViewById(R.id.selected_car_list);
        until(() -> modelList.getAdapter() != null && modelList.getAdapter().getCount() >= 5);
        // row 0 is the list's header, row 1 the newest year, row 2 its first model
        models.onItemClick(modelList, null, 2, 0);

        Intent back = Waits.started(models, CustomVehicleActivity.class);
        // With CLEAR_TOP, an existing CustomVehicleActivity in the task is brought forward and the
        // chooser screens above it are closed.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        VehicleInfoBean car = (VehicleInfoBean) back.getSerializableExtra(CustomVehicleActivity.KEY_VEHICLE_INFO_BEAN);
        // Only the start of the car text is fixed; the rest comes from the chosen model row.
        assertTrue(car.getCarInfo().startsWith("大众 朗逸 2019款"));
        assertTrue(models.isFinishing());
    }
}
