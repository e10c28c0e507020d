/*
 * Tests the custom vehicle form. The VIN and plate are entered through onInputComplete, the VIN is
 * looked up, a model is picked when the lookup returns several, and the car is committed into the
 * static CUSTOMED_CAR_LIST read by NewLogisticsOrdersActivity, which @After empties. A scanned VIN
 * arrives in the vinCode extra of the scanner's result with a label in front of the code. A single
 * match fills the model without the picker. Further tests cover a VIN reply that arrives after the
 * screen is destroyed, and two bad inputs that must end in a toast with nothing started or added.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.scan.ScanCameraActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(StubRunner.class)
public class CustomVehicleActivityTest {

    @After
    public void clearHandOff() {
        NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.clear();
    }

    @Test
    public void aVinWithSeveralModelsIsResolvedInThePickerAndTheCarHandedToTheOrder() {
        CustomVehicleActivity activity = Robolectric.buildActivity(CustomVehicleActivity.class).setup().get();
        // The commit below shows the field codes: the text given with 1 is the VIN, and the parts
        // given with 3 and 0 join into the plate 沪A12345.
        activity.onInputComplete("LSVAM4187C2100001", 1);
        activity.onInputComplete("沪", 3);
        activity.onInputComplete("A12345", 0);
        click(activity.findViewById(R.id.tv_vin_query));
        Intent pickerIntent = Waits.startedForResult(activity, BranSerialModelActivity.class).intent;
        @SuppressWarnings("unchecked")
        List<VehicleInfoBean> matches = (List<VehicleInfoBean>) pickerIntent.getSerializableExtra(BranSerialModelActivity.KEY_VEHICLE_LIST);
        // The stubbed lookup for this VIN returns two models, so the picker is started with both.
        assertEquals(2, matches.size());

        BranSerialModelActivity picker = Robolectric.buildActivity(BranSerialModelActivity.class, pickerIntent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_brand);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Position 1 is tapped; its model text is what the form must show next.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // The picker's result is delivered to the form by hand, under the intent the form started.
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("大众 朗逸 2019款 1.5L 手动风尚版", ((TextView) activity.findViewById(R.id.tv_brand_series)).getText().toString());

        // Committing adds the car to the shared list and starts the order screen.
        click(activity.findViewById(R.id.tv_commit));
        VehicleInfoBean car = NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.get(0);
        assertEquals("LSVAM4187C2100001", car.getVin());
        assertEquals("沪A12345", car.getLicenseCode());
        Waits.started(activity, NewLogisticsOrdersActivity.class);
    }

    @Test
    public void aScannedVinWithOneModelIsAppliedWithoutThePicker() {
        CustomVehicleActivity activity = Robolectric.buildActivity(CustomVehicleActivity.class).setup().get();
        click(activity.findViewById(R.id.iv_vin_scan));
        Intent scan = Waits.startedForResult(activity, ScanCameraActivity.class).intent;

        // The scanner reply carries a label before the 17-character VIN, and the form must show
        // only the VIN.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("vinCode", "VIN码:LFMAP22C0J0200777"));
        assertEquals("LFMAP22C0J0200777", ((TextView) activity.findViewById(R.id.tv_vin)).getText().toString());
        // The single-model lookup answers later, so the check waits until the model text appears.
        until(() -> "丰田 卡罗拉 2018款 1.2T 自动GL".equals(((TextView) activity.findViewById(R.id.tv_brand_series)).getText().toString()));
        // Drains every started-for-result intent and checks that none went to the model picker.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(new ComponentName(activity, BranSerialModelActivity.class), next.intent.getComponent());
        }
    }

    @Test
    public void aVinAnsweredAfterTheScreenClosedIsLeftAlone() throws Exception {
        org.robolectric.android.controller.ActivityController<CustomVehicleActivity> controller =
                Robolectric.buildActivity(CustomVehicleActivity.class).setup();
        CustomVehicleActivity activity = controller.get();
        click(activity.findViewById(R.id.iv_vin_scan));
        Intent scan = Waits.startedForResult(activity, ScanCameraActivity.class).intent;
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("vinCode", "VIN码:LFMAP22C0J0200777"));
        // The screen is torn down while the lookup started by the scan may still be outstanding.
        controller.pause().stop().destroy();
        // Idles the main looper 50 times, 20 ms apart, about a second in all, so a late reply is
        // handled against the destroyed screen. The test passes if nothing throws.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aVinOfTheWrongLengthIsNotLookedUp() {
        CustomVehicleActivity activity = Robolectric.buildActivity(CustomVehicleActivity.class).setup().get();
        // 12 characters, below the 15 to 17 that the toast asks for.
        activity.onInputComplete("LSVAM4187C21", 1);
        click(activity.findViewById(R.id.tv_vin_query));

        assertEquals("请输入15~17位VIN码", ShadowToast.getTextOfLatestToast());
        // Any intent started must have no component, so no screen was opened by class.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            assertNull(next.intent.getComponent());
        }
    }

    @Test
    public void aCarIsNotAddedWithoutItsModel() {
        CustomVehicleActivity activity = Robolectric.buildActivity(CustomVehicleActivity.class).setup().get();
        // Only a VIN is entered; no model is chosen.
        activity.onInputComplete("LSVAM4187C2100001", 1);
        click(activity.findViewById(R.id.tv_commit));

        assertEquals("请选择品牌车型车系", ShadowToast.getTextOfLatestToast());
        assertTrue(NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.isEmpty());
    }
}
