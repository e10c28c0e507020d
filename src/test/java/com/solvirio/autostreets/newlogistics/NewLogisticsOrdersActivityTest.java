/*
 * Robolectric tests of the new logistics order form. Addresses come back as results from the
 * address book screen, the editor, or the transport chooser. Times are set through wheel dialogs,
 * and cars are handed over through the activity's static lists. The static car lists outlive each
 * activity, so the cars a test adds must go into them before a new intent is delivered, and they
 * are cleared after every test. Submissions are checked by reading the newest order back from the
 * stub server.
 */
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
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.wheelpicker.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

@RunWith(StubRunner.class)
public class NewLogisticsOrdersActivityTest {

    /** Addresses, auctioned cars and orders are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    /**
     * The lists are static, so a car left in them would enable submitting in the next test.
     */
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

        // The same first saved address is chosen for both the pick-up and the delivery row.
        AddressBean pick = chooseFirstAddress(activity, R.id.ll_pick);
        AddressBean take = chooseFirstAddress(activity, R.id.ll_take);
        // Confirms the pick-up time dialog with its default choice, which ends at 14:00.
        click(activity.findViewById(R.id.ll_pick_time));
        TextWheelViewDialog dialog = (TextWheelViewDialog) activity.getSupportFragmentManager().findFragmentByTag("PickUpCarTimeDialog");
        click(dialog.getView().findViewById(R.id.tv_confirm));
        assertTrue(((TextView) activity.findViewById(R.id.tv_pick_time)).getText().toString().endsWith("14:00"));
        // Both addresses and a time are set, but no car is, so submitting stays off.
        assertFalse("no car yet", commit.isEnabled());

        VehicleInfoBean car = new VehicleInfoBean();
        car.setCarInfo("大众 朗逸 2019款 1.5L 自动舒适版");
        car.setVin("LSVAM4187C2199999");
        car.setType(1);
        // The form reads the static list only when it gets an intent, so the car is added first
        // and a new intent is delivered next.
        NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.add(car);
        controller.newIntent(new Intent(activity, NewLogisticsOrdersActivity.class));
        assertTrue(commit.isEnabled());

        // Submits the form, then waits for the success dialog before reading the newest order back
        // from the stub.
        click(commit);
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("OrderCommitSuccessDialog") != null);
        JsonObject order = stub("logistics/order/list?type=1&pageNo=1&pageSize=1")
                .getAsJsonObject("data").getAsJsonArray("dataArray").get(0).getAsJsonObject();
        assertEquals(pick.getContactName(), order.get("carryContactName").getAsString());
        assertEquals(take.getDetailAddress(), order.get("interchangeDetailAddress").getAsString());
        assertEquals("LSVAM4187C2199999", order.getAsJsonArray("logisticsTransportCars").get(0).getAsJsonObject().get("vin").getAsString());
        // Submitting stays off after the first submit.
        assertFalse("submitted once", commit.isEnabled());
    }

    @Test
    public void theChosenTransportToolIsShownAndAnUnchosenOneCleared() {
        NewLogisticsOrdersActivity activity = Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup().get();
        click(activity.findViewById(R.id.ll_expect_vehicle));
        // Tapping the expected vehicle row starts the transport chooser for a result; that request
        // is reused to deliver both replies below.
        Intent started = Waits.startedForResult(activity, ChooseTransportationActivity.class).intent;

        // A returned tool id fills the row with its label.
        shadowOf(activity).receiveResult(started, ChooseTransportationActivity.RESULT_TRANSPORTATION,
                new Intent().putExtra(ChooseTransportationActivity.TRANSPORTATION, 1017));
        assertEquals("板车（大板）", ((TextView) activity.findViewById(R.id.tv_expect_vehicle)).getText().toString());
        // A returned id of -1 empties the row again.
        shadowOf(activity).receiveResult(started, ChooseTransportationActivity.RESULT_TRANSPORTATION,
                new Intent().putExtra(ChooseTransportationActivity.TRANSPORTATION, -1));
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_expect_vehicle)).getText().toString());
    }

    @Test
    public void aDeliveryDateWaitsForThePickUpDateAndStartsThreeDaysAfterIt() {
        NewLogisticsOrdersActivity activity = Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.switch_setting_take_time)).setChecked(true);
        // Without a pick-up date, tapping delivery only shows the pick_date toast.
        click(activity.findViewById(R.id.ll_take_time));
        assertEquals(activity.getString(R.string.pick_date), ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.ll_pick_time));
        // Confirms the default pick-up date, so the delivery dialog has a date to start from.
        click(wheelDialog(activity).getView().findViewById(R.id.tv_confirm));
        click(activity.findViewById(R.id.ll_take_time));
        TextWheelViewDialog take = wheelDialog(activity);
        // The delivery dialog's first wheel opens at item 3, not at its start.
        assertEquals(3, ((WheelView) take.getView().findViewById(R.id.wv_first)).getCurrentItem());
        click(take.getView().findViewById(R.id.tv_confirm));
        assertFalse(((TextView) activity.findViewById(R.id.tv_take_time)).getText().toString().isEmpty());
    }

    /** 王芳 has no address: the pick-up row opens the editor, not 张伟's book; what she saves is listed for her alone. */
    @Test
    public void eachMemberPicksFromTheirOwnAddressBook() throws Exception {
        // This member has no saved address, so the pick-up row starts the address editor instead
        // of the address book.
        UserLogin.as("wangfang", "wf8888");
        NewLogisticsOrdersActivity form = Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup().get();
        click(form.findViewById(R.id.ll_pick));
        // Builds the editor from the very intent the form started it with.
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class,
                Waits.startedForResult(form, EditAddressActivity.class).intent).setup().get();
        ((TextView) editor.findViewById(R.id.et_contact)).setText("王芳");
        ((TextView) editor.findViewById(R.id.et_tel)).setText("13800000003");
        ((TextView) editor.findViewById(R.id.et_detail_addr)).setText("干将路1号");
        click(editor.findViewById(R.id.tv_select_region));
        until(() -> editor.getSupportFragmentManager().findFragmentByTag("RegionDialog") != null);
        // Confirms the region dialog's default region, so the address has a region to save with.
        click(((RegionDialog) editor.getSupportFragmentManager().findFragmentByTag("RegionDialog")).getView().findViewById(R.id.tv_confirm));
        click(editor.findViewById(R.id.actionbar_menu_text));
        // Saving from the action bar finishes the editor.
        until(editor::isFinishing);
        // With one address saved, the pick-up row now opens the address book, and the book lists
        // only the new contact.
        assertEquals(Collections.singletonList("王芳"), pickUpBook(form));

        // Switches back to the default member, whose fresh form must list his own contacts and not
        // the address just saved.
        UserLogin.asZhangwei();
        List<String> his = pickUpBook(Robolectric.buildActivity(NewLogisticsOrdersActivity.class).setup().get());
        assertTrue(his.contains("王师傅"));
        assertFalse(his.contains("王芳"));
    }

    /** The contacts of the address book that the pick-up row opens. */
    @SuppressWarnings("unchecked")
    private static List<String> pickUpBook(Activity form) {
        // Works only when the member has saved addresses. Otherwise the editor is started instead,
        // and startedForResult times out.
        click(form.findViewById(R.id.ll_pick));
        List<String> contacts = new java.util.ArrayList<>();
        for (AddressBean address : (List<AddressBean>) Waits.startedForResult(form, AddressManagerActivity.class)
                .intent.getSerializableExtra(AddressManagerActivity.ADDR_BEAN_LIST)) {
            contacts.add(address.getContactName());
        }
        return contacts;
    }

    /** The wheel dialog now showing (the last one added). */
    private static TextWheelViewDialog wheelDialog(NewLogisticsOrdersActivity activity) {
        // Takes the last fragment added to the support fragment manager as the dialog that was
        // just opened.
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
        // Returns the address as a RESULT_OK reply from the address book, as if it had been tapped
        // there.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(AddressManagerActivity.ADDR_BEAN, chosen));
        return chosen;
    }
}
