/*
 * Drives the transport order through real activity instances, one per step, where each helper
 * builds its screen from the Intent the helper before it captured: priceIntent feeds
 * PriceActivity, transferIntent feeds TransferAddrActivity, inputIntent feeds
 * ClientInfoInputActivity and confirmIntent feeds ClientInfoConfirmActivity. Expected prices are
 * read straight from the stub's queryAutosTransPrice reply, the same service the screens query, so
 * the tests follow the stub's data instead of fixed numbers. Waits go through UserLogin.until with
 * a condition and taps through UserLogin.click. Each helper call rebuilds the chain from the price
 * page, so a later step always repeats the earlier ones.
 */
package com.solvirio.autostreets.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.model.TransferAddrInfo;
import com.solvirio.autostreets.testing.ShownTexts;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * The older transport order, screen by screen, each started by the Intent that the screen before
 * it builds: the price page, the transfer addresses, the client's input, the confirm and submit,
 * the success page. The route is 上海市嘉定区 -> 杭州市西湖区, two cars.
 */
@RunWith(StubRunner.class)
public class TransportOrderFlowTest {

    /** The stub's prices of the route for one car (its reply's data). */
    private static JsonObject stubPrices() throws Exception {
        // Uses the same start and target ids as priceIntent; the tests treat the first carPrices
        // entry as the price of one car and double it for the route's two cars.
        URL url = new URL(System.getProperty("autostreets.server")
                + "autostransport/queryAutosTransPrice?startCity=310114&targetCity=330106&transportedAutos=c1");
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The whole body is parsed with Gson and only its data member is returned; if data is
            // absent, getAsJsonObject gives null and the callers fail on their next access.
            return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject()
                    .getAsJsonObject("data");
        }
    }

    private static Intent priceIntent() {
        // cars_id and cars_sell_name are parallel arrays of two, and the doubled prices, the two
        // car blocks filled by fillCars and cars[1] further on all depend on that count.
        TransferAddrInfo route = new TransferAddrInfo();
        route.mStartId = "310114";
        route.mStartAddr = "上海市嘉定区";
        route.mEndId = "330106";
        route.mEndAddr = "杭州市西湖区";
        return new Intent().putExtra("KEY_TRANSFER_ADDR", route)
                .putExtra("cars_id", new String[]{"9001", "9002"})
                .putExtra("cars_sell_name", new String[]{"大众 朗逸", "丰田 卡罗拉"});
    }

    private static String text(Activity activity, int id) {
        // Fails with ClassCastException if the view is not a TextView, and with
        // NullPointerException if the activity has no view with that id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The Intent of the next screen started, once there is one: it must be the screen. */
    private static Intent nextStarted(Activity activity, Class<?> screen) throws Exception {
        // A one-slot array lets the lambda keep the Intent it polled, since a lambda cannot assign
        // a captured local.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns from the shadow's queue, so each
        // poll looks at a new one and a screen that has started is seen once.
        UserLogin.until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Fails if the first Intent started is for another screen; an implicit Intent has no
        // component, and getComponent() would then throw here.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the activity returned is
        // resumed and laid out.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The price page with the third-party option chosen: the Intent it starts. */
    private static Intent transferIntent() throws Exception {
        PriceActivity price = start(PriceActivity.class, priceIntent());
        // Waiting for a non-empty price text keeps the radio change from happening before the page
        // has shown a price.
        UserLogin.until(() -> !text(price, R.id.price_tv).isEmpty());
        ((RadioButton) price.findViewById(R.id.third_party_btn)).setChecked(true);
        // With third party checked, the Intent started carries that option, which the first test
        // checks as KEY_TRANSFER_TOOL 1.
        UserLogin.click(price.findViewById(R.id.ok_btn));
        return nextStarted(price, TransferAddrActivity.class);
    }

    /** The transfer page with both detail addresses: the Intent it starts. */
    private static Intent inputIntent() throws Exception {
        // Builds the chain again from the price page on every call; nothing is cached between
        // calls.
        return inputIntent(start(TransferAddrActivity.class, transferIntent()));
    }

    /**
     * This overload takes a transfer page that is already built, so a test can keep the page whose
     * result it drives later.
     */
    private static Intent inputIntent(TransferAddrActivity transfer) throws Exception {
        UserLogin.until(() -> !text(transfer, R.id.price_tv).isEmpty());
        // Both detail addresses have to be non-empty; with them missing the page shows a toast and
        // starts nothing, as the transfer test checks.
        type(transfer.getWindow().getDecorView(), R.id.start_detail_et, "曹安公路5555号");
        type(transfer.getWindow().getDecorView(), R.id.end_detail_et, "文三路100号");
        UserLogin.click(transfer.findViewById(R.id.ok_btn));
        return nextStarted(transfer, ClientInfoInputActivity.class);
    }

    /** The client's input, filled for both cars: the Intent it starts. */
    private static Intent confirmIntent() throws Exception {
        ClientInfoInputActivity input = start(ClientInfoInputActivity.class, inputIntent());
        fillCars(input);
        View client = clientBlock(input);
        type(client, R.id.et_input_client, "张伟");
        type(client, R.id.et_input_client_phone, "13800000001");
        pickArrival(input);
        // Agreeing is the last step before submit; the input test shows that a submit with a
        // required field empty shows a toast and starts nothing.
        UserLogin.click(client.findViewById(R.id.iv_agree));
        UserLogin.click(input.findViewById(R.id.tv_submit_order));
        return nextStarted(input, ClientInfoConfirmActivity.class);
    }

    private static View clientBlock(ClientInfoInputActivity input) {
        LinearLayout cars = input.findViewById(R.id.ll_cars_container);
        // The container holds one block per car and then the client block, so the last child is
        // the client's; with two cars that is index 2.
        return cars.getChildAt(cars.getChildCount() - 1);
    }

    private static void fillCars(ClientInfoInputActivity input) {
        LinearLayout cars = input.findViewById(R.id.ll_cars_container);
        // The VINs and the plates differ per car ("沪A1234" + 1 gives 沪A12341 for the second car),
        // so the confirm test can tell the second car's row from the first.
        String[] vins = {"LSVAM4187C2100001", "LFV3A23C5J3000009"};
        for (int i = 0; i < 2; i++) {
            View car = cars.getChildAt(i);
            type(car, R.id.et_car_license, "沪A1234" + i);
            type(car, R.id.et_vin_number, vins[i]);
            type(car, R.id.et_mileage, "30000");
        }
    }

    /** Opens the date picker and takes the earliest date it offers. */
    private static void pickArrival(ClientInfoInputActivity input) {
        UserLogin.click(clientBlock(input).findViewById(R.id.rl_arrival_time));
        // getLatestDialog gives the dialog shown most recently; the cast fails if the arrival row
        // opened anything other than a DatePickerDialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the positive button runs the date callback and anything it posted before
        // the caller reads tv_arrival_time.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void thePricePageShowsTheStubsPriceForEachOptionAndHandsOnTheChosenOne() throws Exception {
        JsonObject car = stubPrices().getAsJsonArray("carPrices").get(0).getAsJsonObject();
        PriceActivity price = start(PriceActivity.class, priceIntent());
        UserLogin.until(() -> !text(price, R.id.price_tv).isEmpty());
        // Two cars at one car's carrierPrice each: if the stub gave 1200.0, the expected text is
        // the price label followed by formatPrice(2400.0).
        assertEquals(price.getString(R.string.price) + AppUtils.formatPrice(2 * car.get("carrierPrice").getAsDouble()),
                text(price, R.id.price_tv));
        assertEquals("上海市嘉定区" + price.getString(R.string.pick_up_goods), text(price, R.id.place_from_tv));

        ((RadioButton) price.findViewById(R.id.third_party_btn)).setChecked(true);
        assertEquals(price.getString(R.string.price) + AppUtils.formatPrice(2 * car.get("thirdPartyPrice").getAsDouble()),
                text(price, R.id.price_tv));

        UserLogin.click(price.findViewById(R.id.ok_btn));
        Intent next = nextStarted(price, TransferAddrActivity.class);
        // The third-party choice is passed on as the int 1.
        assertEquals(1, next.getIntExtra("KEY_TRANSFER_TOOL", -1));

        // The order submitted further on closes the transfer page, and it the price page.
        TransferAddrActivity transfer = start(TransferAddrActivity.class, next);
        // The transfer page gets RESULT_OK for the Intent it started to the input page, and its
        // own result code is then handed to the price page for the Intent the price page started,
        // after which the price page must be finishing.
        shadowOf(transfer).receiveResult(inputIntent(transfer), Activity.RESULT_OK, null);
        shadowOf(price).receiveResult(next, shadowOf(transfer).getResultCode(), null);
        assertTrue(price.isFinishing());
    }

    @Test
    public void theTransferPageNeedsBothDetailAddressesAndPricesEachCarUnderTheChosenOption() throws Exception {
        double thirdParty = stubPrices().getAsJsonArray("carPrices").get(0).getAsJsonObject().get("thirdPartyPrice").getAsDouble();
        TransferAddrActivity transfer = start(TransferAddrActivity.class, transferIntent());
        UserLogin.until(() -> !text(transfer, R.id.price_tv).isEmpty());
        assertTrue(((RadioButton) transfer.findViewById(R.id.third_party_btn)).isChecked());
        // Here the total is cast to int, not formatted: a third-party price of 650.25 gives 1300.5
        // for two cars and the expected text is the label followed by 1300.
        assertEquals(transfer.getString(R.string.price) + (int) (2 * thirdParty), text(transfer, R.id.price_tv));

        UserLogin.click(transfer.findViewById(R.id.ok_btn));
        // Confirming with both detail addresses empty shows please_input_pick_addr, and no screen
        // is started.
        assertEquals(transfer.getString(R.string.please_input_pick_addr), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(transfer).getNextStartedActivity());

        type(transfer.getWindow().getDecorView(), R.id.start_detail_et, "曹安公路5555号");
        type(transfer.getWindow().getDecorView(), R.id.end_detail_et, "文三路100号");
        UserLogin.click(transfer.findViewById(R.id.ok_btn));
        Intent next = nextStarted(transfer, ClientInfoInputActivity.class);
        // The same option travels on as the string "1", where the price page passed the int 1.
        assertEquals("1", next.getStringExtra("key_transport_way"));
        // Each CarInfo2 holds one car's id and price; index 1 is the second car, 9002, priced at
        // one car's third-party rate rather than the doubled total.
        CarInfo2[] cars = (CarInfo2[]) next.getSerializableExtra("key_cars_info");
        assertEquals("9002", cars[1].carId);
        assertEquals(thirdParty, cars[1].price, 0.001);
    }

    @Test
    public void theClientInputRefusesAnEmptyPhoneThenGoesOnToTheConfirm() throws Exception {
        ClientInfoInputActivity input = start(ClientInfoInputActivity.class, inputIntent());
        fillCars(input);
        type(clientBlock(input), R.id.et_input_client, "张伟");
        pickArrival(input);
        String arrival = ((TextView) clientBlock(input).findViewById(R.id.tv_arrival_time)).getText().toString();
        // The arrival must read as a four-digit year, then month and day of one or two digits,
        // with 年, 月 and 日 after them; the text itself is the failure message.
        assertTrue(arrival, arrival.matches("\\d{4}年\\d{1,2}月\\d{1,2}日"));
        UserLogin.click(clientBlock(input).findViewById(R.id.iv_agree));

        UserLogin.click(input.findViewById(R.id.tv_submit_order));
        // The expected toast is tip_input_prompt with its SS replaced by the client phone label.
        assertEquals(input.getString(R.string.tip_input_prompt).replace("SS", input.getString(R.string.tip_client_phone)),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        type(clientBlock(input), R.id.et_input_client_phone, "13800000001");
        UserLogin.click(input.findViewById(R.id.tv_submit_order));
        // With the phone typed, submit starts the confirm for a result with request code 1000
        // rather than a plain start.
        ShadowActivity.IntentForResult next = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(ClientInfoConfirmActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1000, next.requestCode);
        // The info extra is an array of rows: the two cars at 0 and 1, then the client's
        // ClientOrderInfo at 2.
        Object[] rows = (Object[]) next.intent.getSerializableExtra("info");
        assertEquals("13800000001", ((ClientOrderInfo) rows[2]).receiverPhoneNo);
    }

    @Test
    public void theConfirmSubmitsTheOrderToTheStubAndTheSuccessPageOpensTheWaybills() throws Exception {
        // The order is submitted to the stub as the member logged in here, whose waybills are read
        // at the end.
        UserLogin.asZhangwei();
        ClientInfoConfirmActivity confirm = start(ClientInfoConfirmActivity.class, confirmIntent());
        LinearLayout cars = confirm.findViewById(R.id.car_info_layout);
        // There is one child more than there are cars; child 1 is the second car, whose plate
        // fillCars set to 沪A12341.
        assertEquals(3, cars.getChildCount());
        assertEquals("沪A12341", ((TextView) cars.getChildAt(1).findViewById(R.id.car_license)).getText().toString());

        UserLogin.click(confirm.findViewById(R.id.submit_btn));
        SubmitSuccessActivity success = start(SubmitSuccessActivity.class, nextStarted(confirm, SubmitSuccessActivity.class));
        // Once the order is submitted, the confirm finishes with RESULT_OK.
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        UserLogin.click(success.findViewById(R.id.ll_look_up_waybill));
        WaybillListActivity waybills = start(WaybillListActivity.class, nextStarted(success, WaybillListActivity.class));
        assertTrue(success.isFinishing());
        // ShownTexts.texts gathers the pager's texts; waiting for the second car's plate line
        // shows that the submitted order reached the member's waybill list.
        UserLogin.until(() -> ShownTexts.texts(waybills.findViewById(R.id.view_pager)).contains("车牌号码：沪A12341"));
    }
}
