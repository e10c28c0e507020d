/*
 * Walks maintenance booking through many activities on the stub: each screen is built from the
 * Intent the screen before it started, results are handed back with receiveResult, and what the
 * stub stored is checked through StubHttp. The open helper sets the Intent's component to the
 * class it builds, pick taps a list row by its title, started skips Intents of other screens until
 * the wanted one appears, and booked finds an order by customer name in the stub's full list.
 * CarManager, LoginManager and ProfileManager are singletons holding the member and the selected
 * car, so tests that depend on them set them first.
 */
package com.solvirio.autostreets.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class MaintainBookingTest {

    /** Cars and bookings are the member's own: 张伟's (1001). */
    @Before
    public void logIn() throws Exception {
        UserLogin.asZhangwei();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites the Intent's component in place, so an Intent captured from another
        // screen, or a bare new Intent(), is built as the requested type.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Waits for a list screen's rows and taps the first whose title has the text ("" for the first). */
    private static void pick(final MaintainListActivity<?> list, String text) throws Exception {
        // items fills once the list request returns; populateItems then creates the rows, so
        // getChildAt returns views.
        StubHttp.idleUntil(() -> !list.items.isEmpty());
        ListView rows = list.findViewById(R.id.maintain_list);
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getCount(); i++) {
            // contains("") is true for any title, so an empty text picks row 0.
            if (((TextView) rows.getChildAt(i).findViewById(R.id.maintain_item_title)).getText().toString().contains(text)) {
                shadowOf(rows).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * A store's booking by a member with no car set: 预约保养 asks for the car, the member picks
     * one of their cars; then the items due at its mileage, a package of the store, a consultant
     * and a free time; paying makes the order, listed in the member's orders.
     */
    @Test
    public void aCarIsBookedAtAStoreAndPaid() throws Exception {
        // Sets the login flag and user id directly and clears the selected car, so that the
        // store's book button meets the no-car path.
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        CarManager.getInstance().setSelectedCar(null);
        final StoreDetailActivity store = open(StoreDetailActivity.class, new Intent().putExtra(StoreListActivity.STORE_ID_KEY, "801"));
        StubHttp.idleUntil(() -> ((TextView) store.findViewById(R.id.store_name)).length() > 0);
        store.findViewById(R.id.store_book_btn).performClick();
        final DoCarMaintenanceActivity items = open(DoCarMaintenanceActivity.class, shadowOf(store).getNextStartedActivity());
        // With no car set, the items page shows no car, and its maintain button starts the car
        // screen for a result instead of going on.
        assertEquals("未设置车辆", ((TextView) items.findViewById(R.id.car_name_txt)).getText().toString());
        items.findViewById(R.id.maintain_button).performClick();
        // getNextStartedActivityForResult pops the Intent started with startActivityForResult; the
        // intent is both what builds the next screen and the key receiveResult needs later.
        Intent toCar = shadowOf(items).getNextStartedActivityForResult().intent;
        FavCarDetailActivity car = open(FavCarDetailActivity.class, toCar);
        car.findViewById(R.id.car_pick_mine).performClick();
        Intent toMine = shadowOf(car).getNextStartedActivityForResult().intent;
        FavCarListActivity cars = open(FavCarListActivity.class, toMine);
        pick(cars, "奥迪A4L 2016款 35 TFSI 舒适型");
        StubHttp.idleUntil(cars::isFinishing);
        // Results are delivered by hand from the innermost screen outwards: the car list's pick
        // goes to the car detail, which then finishes, and the car detail's result goes to the
        // items page.
        shadowOf(car).receiveResult(toMine, Activity.RESULT_OK, null);
        assertTrue(car.isFinishing());
        shadowOf(items).receiveResult(toCar, Activity.RESULT_OK, null);
        // Once the items page has the car, it loads the items due, and itemContainer gets children
        // when they arrive.
        StubHttp.idleUntil(() -> items.itemContainer.getChildCount() > 0);
        items.findViewById(R.id.maintain_button).performClick();
        // The second click on the same button now goes on to the confirm, since a car is set.
        final DoMaintainConfirmOrder confirm = open(DoMaintainConfirmOrder.class, started(items, DoMaintainConfirmOrder.class));
        final LinearLayout packages = confirm.findViewById(R.id.package_container);
        StubHttp.idleUntil(() -> packages.getChildCount() > 0);
        assertEquals("奥迪小保养套餐", ((TextView) packages.getChildAt(0).findViewById(R.id.package_name)).getText().toString());
        // The first package is ticked before submit, and the stored order later lists it first in
        // packageNames.
        packages.getChildAt(0).findViewById(R.id.order_filter_package_check).performClick();
        confirm.findViewById(R.id.submit_order_btn).performClick();

        OrderConfirmationActivity booking = open(OrderConfirmationActivity.class, shadowOf(confirm).getNextStartedActivity());
        EditText phone = booking.findViewById(R.id.et_order_phone);
        phone.setText("13600002222");
        // The customer name typed into the sibling just before the phone is the key booked() later
        // finds the order by.
        ViewGroup form = (ViewGroup) phone.getParent();
        ((EditText) form.getChildAt(form.indexOfChild(phone) - 1)).setText("周保养"); // the maintenance rows reuse its id
        // chooseConsole, choosePaymentType and pay are click handlers, called here with a null
        // view.
        booking.chooseConsole(null);
        Intent toConsultants = shadowOf(booking).getNextStartedActivityForResult().intent;
        ConsultChooserActivity consultants = open(ConsultChooserActivity.class, toConsultants);
        pick(consultants, "李顾问");
        // After the consultant is handed back, the booking starts the time chooser for a result at
        // once, as the next pop shows.
        shadowOf(booking).receiveResult(toConsultants, Activity.RESULT_OK, shadowOf(consultants).getResultIntent());
        Intent toTimes = shadowOf(booking).getNextStartedActivityForResult().intent;
        TimeChooserActivity times = open(TimeChooserActivity.class, toTimes);
        // An empty text takes the first time offered.
        pick(times, "");
        shadowOf(booking).receiveResult(toTimes, Activity.RESULT_OK, shadowOf(times).getResultIntent());
        booking.choosePaymentType(null);
        Intent toPayTypes = shadowOf(booking).getNextStartedActivityForResult().intent;
        PaymentTypeActivity payTypes = open(PaymentTypeActivity.class, toPayTypes);
        // onlineChecked sets the payment type screen's result, which is then handed back to the
        // booking.
        payTypes.onlineChecked(null);
        shadowOf(booking).receiveResult(toPayTypes, Activity.RESULT_OK, shadowOf(payTypes).getResultIntent());
        booking.pay(null);

        PaymentCMBActivity pay = open(PaymentCMBActivity.class, shadowOf(booking).getNextStartedActivity());
        // The pay button makes the order on the stub; the test polls the stub's full list until an
        // order with that customer name exists.
        pay.findViewById(R.id.pay_cmb).performClick();
        StubHttp.idleUntil(() -> booked("周保养") != null);
        JSONObject order = booked("周保养");
        assertEquals("李顾问", order.getString("consultantName"));
        assertEquals("奥迪小保养套餐", order.getJSONArray("packageNames").getString(0));
        assertEquals("奥迪A4L 2016款 35 TFSI 舒适型", order.getString("currentCar"));
        assertEquals("待付款", order.getString("statusDesc"));
        final BookOrderListActivity list = open(BookOrderListActivity.class, new Intent());
        // Waits until the list's fetched orders include the new order's number.
        StubHttp.idleUntil(() -> list.orders.stream().anyMatch(o -> order.optString("orderNo").equals(o.getOrderNo())));
        // The newest row reads back the time picked ("2026-12-18 09:00" as "2026/12/18 09:00").
        ListView rows = list.findViewById(R.id.maintenance_order_list);
        shadowOf(rows).populateItems();
        // replace('-', '/') turns every dash of the stub's appointment into a slash, the form the
        // row shows; getHeaderViewsCount skips any header rows.
        assertEquals(order.getString("appointment").replace('-', '/'),
                ((TextView) rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.maintain_order_time)).getText().toString());
    }

    /** A paid booking's result page: 查看我的订单 opens the member's maintenance orders and leaves the page. */
    @Test
    public void aPaidBookingsViewMyOrdersOpensTheMaintenanceOrders() {
        PayFinishActivity done = open(PayFinishActivity.class, new Intent()
                .putExtra(PayFinishActivity.KEY_PAY_TYPE, PayFinishActivity.TYPE_MAINTAIN)
                .putExtra(PayFinishActivity.KEY_PAY_STATUS, true));
        // On a maintenance result, btn_top starts the order list and finishes the page.
        done.findViewById(R.id.btn_top).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(BookOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    /** A car picked from the catalogue is the packages' car; the car kind picked narrows them; a package is booked at its store. */
    @Test
    public void aCatalogueCarAndACarKindNarrowThePackages() throws Exception {
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        // helper is set once the package list has loaded; its reference is kept later to tell a
        // reload apart.
        final DiscountPackageListActivity packages = open(DiscountPackageListActivity.class, new Intent());
        StubHttp.idleUntil(() -> packages.helper != null);
        packages.findViewById(R.id.change_car_btn).performClick();

        Intent toCars = started(packages, SelectCarActivity.class);
        SelectCarActivity cars = open(SelectCarActivity.class, toCars);
        final ExpandableListView brands = cars.findViewById(R.id.brand_group_list);
        StubHttp.idleUntil(() -> brands.getExpandableListAdapter().getGroupCount() > 0);
        brands.expandGroup(0);
        shadowOf(brands).populateItems();
        // With group 0 expanded, flat position 1 is that group's first child; the arguments are
        // the view, its position and the id.
        brands.performItemClick(brands.getChildAt(1), 1, 0);
        final ListView series = cars.findViewById(R.id.models);
        // More than one row, so index 1 exists to tap.
        StubHttp.idleUntil(() -> series.getAdapter().getCount() > 1);
        shadowOf(series).populateItems();
        shadowOf(series).performItemClick(1);

        Intent toModels = started(cars, SelectCarDetailListActivity.class);
        final SelectCarDetailListActivity models = open(SelectCarDetailListActivity.class, toModels);
        final ListView modelList = models.findViewById(R.id.car_list);
        // More than two rows, so index 2 exists to tap.
        StubHttp.idleUntil(() -> modelList.getAdapter().getCount() > 2);
        shadowOf(modelList).populateItems();
        shadowOf(modelList).performItemClick(2);
        Intent toCar = started(models, FavCarDetailActivity.class);
        final FavCarDetailActivity car = open(FavCarDetailActivity.class, toCar);
        ((EditText) car.findViewById(R.id.car_first_date)).setText("2018-03");
        ((EditText) car.findViewById(R.id.car_miles)).setText("21000");
        // Both first date and mileage are typed; aCarWithoutMileageIsNotSaved shows that the save
        // is refused without mileage.
        car.findViewById(R.id.car_save_btn).performClick();
        StubHttp.idleUntil(car::isFinishing);
        // Results are passed back along the chain, to the models, then the catalogue, then the
        // packages, each with the Intent it started.
        shadowOf(models).receiveResult(toCar, Activity.RESULT_OK, null);
        shadowOf(cars).receiveResult(toModels, Activity.RESULT_OK, null);
        // Compared by reference: a new helper object means the packages were loaded again.
        final PackageSource before = packages.helper;
        shadowOf(packages).receiveResult(toCars, Activity.RESULT_OK, null);
        StubHttp.idleUntil(() -> packages.helper != before); // the reload for the new car, before the kind's
        assertEquals("奥迪 Q5 2017款 40 TFSI", ((TextView) packages.findViewById(R.id.car_info_name_txt)).getText().toString());

        // With secondCheckBox checked, row 1 of leftListView narrows the packages until exactly
        // one is left.
        packages.secondCheckBox.setChecked(true);
        shadowOf(packages.leftListView).populateItems();
        shadowOf(packages.leftListView).performItemClick(1);
        StubHttp.idleUntil(() -> packages.helper.getPackages().size() == 1);
        assertEquals("奥迪Q5保养套餐", packages.helper.getPackages().get(0).getBagName());
        shadowOf(packages.refreshListView).populateItems();
        // The tap position skips the header rows, so it lands on the first package.
        shadowOf(packages.refreshListView).performItemClick(packages.refreshListView.getHeaderViewsCount());
        Intent booking = started(packages, OrderConfirmationActivity.class);
        // The booking starts with that package's id, p3, and its store, 801.
        assertEquals("p3", booking.getStringArrayExtra("package_ids")[0]);
        assertEquals("801", booking.getStringExtra("store_id"));
    }

    /** A pull-to-refresh that brings no models keeps the rows shown, and a tap on one still opens it. */
    @Test
    public void aRowStillOpensAfterARefreshWithNoModels() throws Exception {
        CarSeries series = new CarSeries();
        series.sid = "s1";
        series.brand = "奥迪";
        series.series = "A4L";
        final SelectCarDetailListActivity models = open(SelectCarDetailListActivity.class, new Intent().putExtra("KEY_SERIES_BEAN", series));
        final ListView modelList = models.findViewById(R.id.car_list);
        StubHttp.idleUntil(() -> modelList.getAdapter().getCount() > 2);
        // Setting pageNo to 1 makes the reply below count as the first page; the callback is
        // called directly with a success reply that holds no models, with no request made.
        models.pageNo = 1;
        new SelectCarDetailListActivity.CarListCallback(models).onSuccess(new JSONObject("{\"success\":true,\"data\":{\"dataArray\":[]}}"));
        shadowOf(modelList).populateItems();
        // Index 2 is the row loaded before the empty reply, and the model it opens is still that
        // row's.
        shadowOf(modelList).performItemClick(2);
        CarModel picked = (CarModel) started(models, FavCarDetailActivity.class).getSerializableExtra("KEY_CAR_INFO");
        assertEquals("2016款 35 TFSI 舒适型", picked.name);
    }

    /** The next screen of that type that the activity starts (the permission requests aside). */
    private static Intent started(Activity activity, Class<?> type) throws Exception {
        final Intent[] found = new Intent[1];
        StubHttp.idleUntil(() -> {
            // Each popped Intent that is not the wanted type is dropped, and so is one without a
            // component; the loop stops at a match or an empty queue, and idleUntil calls it again
            // until a match is found.
            for (Intent next; found[0] == null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The backend's order of the customer with that name (null when there is none). */
    private static JSONObject booked(String customer) {
        try {
            Object list = StubHttp.call("GET", "maintainOrder/list", "pageNo=1&pageSize=9999");
            // The list reply may be a bare array or an object holding dataArray, and both are
            // handled.
            JSONArray orders = list instanceof JSONArray ? (JSONArray) list : ((JSONObject) list).getJSONArray("dataArray");
            for (int i = 0; i < orders.length(); i++) {
                // optString gives "" for an order without userName, which never equals a name; the
                // first match is returned.
                if (customer.equals(orders.getJSONObject(i).optString("userName"))) {
                    return orders.getJSONObject(i);
                }
            }
            return null;
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so the method needs no throws clause and can
            // be called inside lambdas.
            throw new AssertionError(e);
        }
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

        StubHttp.idleUntil(activity::isFinishing);
        // The saved car is now the current car, and its selledName joins brand, series and model
        // name with spaces.
        UserCar car = CarManager.getInstance().getCurrentCar();
        assertEquals("大众 朗逸 2017款 1.6L 自动", car.selledName);
        JSONObject saved = (JSONObject) StubHttp.call("GET", "customerVehicle/detail", "id=" + car.id);
        assertEquals("2017-08", saved.getString("strFirstDate"));
        // defaultFlag 1 on the stub shows that the saved car became the member's default.
        assertEquals(1, saved.getInt("defaultFlag"));
    }

    /** With no car, the booking's car row enters one through the catalogue (its flag, 8), whose saved car ends it. */
    @Test
    public void withNoCarTheCarRowEntersOneThroughTheCatalogue() {
        CarManager.getInstance().setSelectedCar(null);
        // The flag 8 is passed on unchanged to the catalogue, as the assert below checks.
        FavCarDetailActivity car = open(FavCarDetailActivity.class, new Intent().putExtra("KEY_FLAG_FROM", 8));
        car.findViewById(R.id.car_model_name).performClick();
        Intent toCatalogue = shadowOf(car).getNextStartedActivityForResult().intent;
        assertEquals(SelectCarActivity.class.getName(), toCatalogue.getComponent().getClassName());
        assertEquals(8, toCatalogue.getIntExtra("KEY_FLAG_FROM", 0));
        // RESULT_OK from the catalogue makes the car screen finish at once with RESULT_OK too.
        shadowOf(car).receiveResult(toCatalogue, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(car).getResultCode());
        assertTrue(car.isFinishing());
    }

    @Test
    public void aCarWithoutMileageIsNotSaved() {
        // An empty CarModel, and no mileage typed below.
        FavCarDetailActivity activity = open(FavCarDetailActivity.class, new Intent().putExtra("KEY_CAR_INFO", new CarModel()));
        ((EditText) activity.findViewById(R.id.car_first_date)).setText("2017-08");
        activity.findViewById(R.id.car_save_btn).performClick();

        // The toast says the car is incomplete, and the screen neither saves nor finishes.
        assertEquals(activity.getString(R.string.maintain_car_incomplete), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /** The time chooser offers a store's free times: one booked there is no longer offered. */
    @Test
    public void aBookedTimeIsNotOffered() throws Exception {
        JSONArray free = (JSONArray) StubHttp.call("GET", "maintainOrder/timeSlots", "orgId=802");
        // The first free slot is booked by another order below, so it should disappear from the
        // chooser.
        String taken = free.getJSONObject(0).getString("time");
        // The space in the time is sent as %20 in the form body.
        StubHttp.call("POST", "maintainOrder/create", "customerName=Li&customerCellphone=13800138001&appointmentTime="
                + taken.replace(" ", "%20") + "&packages=p4&storeId=802&payType=2");

        final TimeChooserActivity activity = open(TimeChooserActivity.class, new Intent().putExtra("org_id", "802"));
        StubHttp.idleUntil(() -> !activity.items.isEmpty());
        // One slot fewer than before, and the new first item is not the taken time.
        assertEquals(free.length() - 1, activity.items.size());
        assertFalse(activity.items.get(0).time.equals(taken));

        ListView list = activity.findViewById(R.id.maintain_list);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        // Row 0 of the chooser is now the stub's second slot, since the first was taken; its time
        // comes back as result_time.
        assertEquals(free.getJSONObject(1).getString("time"), shadowOf(activity).getResultIntent().getStringExtra("result_time"));
    }

    /** A rating moves an order that waits for one to done; a refund is refused for an unpaid order. */
    @Test
    public void aRatingClosesTheOrderAndAnUnpaidOrderIsNotRefunded() throws Exception {
        // The detail reply's JSON text is turned into a MaintainOrder by Gson.
        MaintainOrder order = new com.google.gson.Gson().fromJson(
                StubHttp.call("GET", "maintainOrder/detail", "orderNo=M9004").toString(), MaintainOrder.class);
        final BookOrderCommentActivity comment = open(BookOrderCommentActivity.class, new Intent().putExtra("order", order));
        ((android.widget.RatingBar) comment.findViewById(R.id.maintain_rating_service)).setRating(5);
        ((android.widget.RatingBar) comment.findViewById(R.id.maintain_rating_environment)).setRating(4);
        comment.findViewById(R.id.maintain_btn_comment_submit).performClick();
        StubHttp.idleUntil(comment::isFinishing);
        // After ratings of 5 and 4 are submitted, the stub's status for M9004 reads 2.
        assertEquals("2", BookOrderCancelActivityTest.status("M9004"));

        String unpaid = BookOrderCancelActivityTest.newOrder();
        final BookOrderRefundActivity refund = open(BookOrderRefundActivity.class, new Intent().putExtra("orderNo", unpaid));
        ((EditText) refund.findViewById(R.id.refund_reason)).setText("不想保养了");
        refund.findViewById(R.id.refund_submit_btn).performClick();
        // Waits for any toast and then only checks that it mentions 状态; the order stays at 0.
        StubHttp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("状态"));
        assertEquals("0", BookOrderCancelActivityTest.status(unpaid));
    }

    /** A package picked with no car set opens its booking, the car row empty. */
    @Test
    public void aPackageIsBookedWithNoCarSet() throws Exception {
        CarManager.getInstance().setSelectedCar(null);
        final DiscountPackageListActivity packages = open(DiscountPackageListActivity.class, new Intent());
        // Waits for a loaded, non-empty package list so that the header-skipping tap below has a
        // row.
        StubHttp.idleUntil(() -> packages.helper != null && !packages.helper.getPackages().isEmpty());
        shadowOf(packages.refreshListView).populateItems();
        shadowOf(packages.refreshListView).performItemClick(packages.refreshListView.getHeaderViewsCount());
        OrderConfirmationActivity booking = open(OrderConfirmationActivity.class, started(packages, OrderConfirmationActivity.class));
        assertFalse(booking.isFinishing());
        // An empty car description shows that no car was carried into the booking.
        assertEquals("", ((TextView) booking.findViewById(R.id.tv_car_desc)).getText().toString());
    }
}
