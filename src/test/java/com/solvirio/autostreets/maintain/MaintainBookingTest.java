package com.solvirio.autostreets.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.Part8Stub;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class MaintainBookingTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** A car model picked and saved becomes the member's car and the car of the booking. */
    @Test
    public void aSavedCarBecomesTheBookingsCar() throws Exception {
        CarModel model = new CarModel();
        model.sid = "m7";
        model.brand = "大众";
        model.series = "朗逸";
        model.name = "2017款 1.6L 自动";
        final FavCarDetailActivity activity = open(FavCarDetailActivity.class, new Intent().putExtra("KEY_CAR_INFO", model));
        ((EditText) activity.findViewById(R.id.car_first_date)).setText("2017-08");
        ((EditText) activity.findViewById(R.id.car_miles)).setText("32000");
        activity.findViewById(R.id.car_save_btn).performClick();

        Part8Stub.idleUntil(activity::isFinishing);
        UserCar car = CarManager.getInstance().getCurrentCar();
        assertEquals("大众 朗逸 2017款 1.6L 自动", car.selledName);
        JSONObject saved = (JSONObject) Part8Stub.call("GET", "customerVehicle/detail", "id=" + car.id);
        assertEquals("2017-08", saved.getString("strFirstDate"));
        assertEquals(1, saved.getInt("defaultFlag"));
    }

    @Test
    public void aCarWithoutMileageIsNotSaved() {
        FavCarDetailActivity activity = open(FavCarDetailActivity.class, new Intent().putExtra("KEY_CAR_INFO", new CarModel()));
        ((EditText) activity.findViewById(R.id.car_first_date)).setText("2017-08");
        activity.findViewById(R.id.car_save_btn).performClick();

        assertEquals(activity.getString(R.string.maintain_car_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The time chooser offers a store's free times: one booked there is no longer offered. */
    @Test
    public void aBookedTimeIsNotOffered() throws Exception {
        JSONArray free = (JSONArray) Part8Stub.call("GET", "maintainOrder/timeSlots", "orgId=802");
        String taken = free.getJSONObject(0).getString("time");
        Part8Stub.call("POST", "maintainOrder/create", "customerName=Li&customerCellphone=13800138001&appointmentTime="
                + taken.replace(" ", "%20") + "&packages=p4&storeId=802&payType=2");

        final TimeChooserActivity activity = open(TimeChooserActivity.class, new Intent().putExtra("org_id", "802"));
        Part8Stub.idleUntil(() -> !activity.items.isEmpty());
        assertEquals(free.length() - 1, activity.items.size());
        assertFalse(activity.items.get(0).time.equals(taken));

        ListView list = activity.findViewById(R.id.maintain_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertEquals(free.getJSONObject(1).getString("time"), shadowOf(activity).getResultIntent().getStringExtra("result_time"));
    }

    /** A rating moves an order that waits for one to done; a refund is refused for an unpaid order. */
    @Test
    public void aRatingClosesTheOrderAndAnUnpaidOrderIsNotRefunded() throws Exception {
        MaintainOrder order = new com.google.gson.Gson().fromJson(
                Part8Stub.call("GET", "maintainOrder/detail", "orderNo=M9004").toString(), MaintainOrder.class);
        final BookOrderCommentActivity comment = open(BookOrderCommentActivity.class, new Intent().putExtra("order", order));
        ((android.widget.RatingBar) comment.findViewById(R.id.maintain_rating_service)).setRating(5);
        ((android.widget.RatingBar) comment.findViewById(R.id.maintain_rating_environment)).setRating(4);
        comment.findViewById(R.id.maintain_btn_comment_submit).performClick();
        Part8Stub.idleUntil(comment::isFinishing);
        assertEquals("2", BookOrderCancelActivityTest.status("M9004"));

        String unpaid = BookOrderCancelActivityTest.newOrder();
        final BookOrderRefundActivity refund = open(BookOrderRefundActivity.class, new Intent().putExtra("orderNo", unpaid));
        ((EditText) refund.findViewById(R.id.refund_reason)).setText("不想保养了");
        refund.findViewById(R.id.refund_submit_btn).performClick();
        Part8Stub.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("状态"));
        assertEquals("0", BookOrderCancelActivityTest.status(unpaid));
    }
}
