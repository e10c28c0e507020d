package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.stub;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.wheelpicker.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(StubRunner.class)
public class NewLogisticsOrdersActivityTest {

    @After
    public void clearHandOff() {
        NewLogisticsOrdersActivity.AUCTIONED_CAR_LIST.clear();
        NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.clear();
    }

    @Test
    public void aFilledInOrderIsSubmittedAndConfirmed() {
        ActivityController<NewLogisticsOrdersActivity> controller = Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup();
        NewLogisticsOrdersActivity activity = controller.get();
        TextView commit = activity.findViewById(R.id.tv_commit);

        AddressBean pick = chooseFirstAddress(activity, R.id.ll_pick);
        AddressBean take = chooseFirstAddress(activity, R.id.ll_take);
        click(activity.findViewById(R.id.ll_pick_time));
        TextWheelViewDialog dialog = (TextWheelViewDialog) activity.getSupportFragmentManager().findFragmentByTag("PickUpCarTimeDialog");
        click(dialog.getView().findViewById(R.id.tv_confirm));
        assertTrue(((TextView) activity.findViewById(R.id.tv_pick_time)).getText().toString().endsWith("14:00"));
        assertFalse("no car yet", commit.isEnabled());

        VehicleInfoBean car = new VehicleInfoBean();
        car.setCarInfo("大众 朗逸 2019款 1.5L 自动舒适版");
        car.setVin("LSVAM4187C2199999");
        car.setType(1);
        NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.add(car);
        controller.newIntent(new Intent(activity, NewLogisticsOrdersActivity.class));
        assertTrue(commit.isEnabled());

        click(commit);
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("OrderCommitSuccessDialog") != null);
        JsonObject order = stub("logistics/order/list?type=1&pageNo=1&pageSize=1")
                .getAsJsonObject("data").getAsJsonArray("dataArray").get(0).getAsJsonObject();
        assertEquals(pick.getContactName(), order.get("carryContactName").getAsString());
        assertEquals(take.getDetailAddress(), order.get("interchangeDetailAddress").getAsString());
        assertEquals("LSVAM4187C2199999", order.getAsJsonArray("logisticsTransportCars").get(0).getAsJsonObject().get("vin").getAsString());
        assertFalse("submitted once", commit.isEnabled());
    }

    @Test
    public void theChosenTransportToolIsShownAndAnUnchosenOneCleared() {
        NewLogisticsOrdersActivity activity = Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_expect_vehicle));
        Intent started = Waits.startedForResult(activity, ChooseTransportationActivity.class).intent;

        shadowOf(activity).receiveResult(started, ChooseTransportationActivity.RESULT_TRANSPORTATION,
                new Intent().putExtra(ChooseTransportationActivity.TRANSPORTATION, 1017));
        assertEquals("板车（大板）", ((TextView) activity.findViewById(R.id.tv_expect_vehicle)).getText().toString());
        shadowOf(activity).receiveResult(started, ChooseTransportationActivity.RESULT_TRANSPORTATION,
                new Intent().putExtra(ChooseTransportationActivity.TRANSPORTATION, -1));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_expect_vehicle)).getText().toString());
    }

    @Test
    public void aDeliveryDateWaitsForThePickUpDateAndStartsThreeDaysAfterIt() {
        NewLogisticsOrdersActivity activity = Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.switch_setting_take_time)).setChecked(true);
        click(activity.findViewById(R.id.ll_take_time));
        assertEquals(activity.getString(R.string.pick_date), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.ll_pick_time));
        click(wheelDialog(activity).getView().findViewById(R.id.tv_confirm));
        click(activity.findViewById(R.id.ll_take_time));
        TextWheelViewDialog take = wheelDialog(activity);
        assertEquals(3, ((WheelView) take.getView().findViewById(R.id.wv_first)).getCurrentItem());
        click(take.getView().findViewById(R.id.tv_confirm));
        assertFalse(((TextView) activity.findViewById(R.id.tv_take_time)).getText().toString().isEmpty());
    }

    /** The wheel dialog now showing (the last one added). */
    private static TextWheelViewDialog wheelDialog(NewLogisticsOrdersActivity activity) {
        List<androidx.fragment.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        return (TextWheelViewDialog) shown.get(shown.size() - 1);
    }

    /** Taps the pick-up or delivery row: the address book opens with the saved addresses; the first is chosen. */
    @SuppressWarnings("unchecked")
    private static AddressBean chooseFirstAddress(Activity activity, int row) {
        click(activity.findViewById(row));
        ShadowActivity.IntentForResult started = Waits.startedForResult(activity, AddressManagerActivity.class);
        List<AddressBean> saved = (List<AddressBean>) started.intent.getSerializableExtra(AddressManagerActivity.ADDR_BEAN_LIST);
        AddressBean chosen = saved.get(0);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(AddressManagerActivity.ADDR_BEAN, chosen));
        return chosen;
    }
}
