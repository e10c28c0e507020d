/*
 * Collects the detailed start and end addresses and the transport option for the chosen cars, then
 * opens the client info screen with one CarInfo2 per car. onCreate checks the extras and asks for
 * the transport fee in the same way as the price page does. The listener built from this activity
 * is used for the fee request, and updatePrices redraws the labels from priceData and can re-check
 * the option picked earlier. ok checks the inputs, builds the extras and waits for request 1000,
 * and a RESULT_OK from that screen is passed back to this screen's own caller.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.newlogistics.LogisticsProxyer;
import com.solvirio.autostreets.model.TransferAddrInfo;

/***
 * Detailed transfer addresses and transport way for the chosen cars.
 */

public class TransferAddrActivity extends BaseActivity {

    private EditText startDetailInput;

    private EditText endDetailInput;

    private int priceType = 1;

    TransferPriceInfo priceData = new TransferPriceInfo();
    private String[] carIds;
    private String[] carNames;
    /**
     * The index of the option checked on the price page, or -1 when there was none; updatePrices
     * can check the child at an index such as this.
     */
    int transferTool = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.care_transfer);
        setContentView(R.layout.activity_transfer_addr);
        carIds = getIntent().getStringArrayExtra("cars_id");
        carNames = getIntent().getStringArrayExtra("cars_sell_name");
        priceType = getIntent().getIntExtra("KEY_PRICE_TYPE", 1);
        transferAddr = (TransferAddrInfo) getIntent().getSerializableExtra("KEY_TRANSFER_ADDR");
        transferTool = getIntent().getIntExtra("KEY_TRANSFER_TOOL", -1);
        // Without the route or the car ids, the screen shows a toast and closes before any view or
        // request is set up.
        if (transferAddr != null && carIds != null) {
            initViews();
            requestPrice(transferAddr.mStartId, transferAddr.mEndId, carIds);
        } else {
            showToast(R.string.illegal_params);
            finish();
        }
    }

    private TransferAddrInfo transferAddr;

    private void initViews() {
        setAddress(transferAddr.mStartAddr, R.id.start_desc_tv);
        setAddress(transferAddr.mEndAddr, R.id.end_desc_tv);
        startDetailInput = (EditText) findViewById(R.id.start_detail_et);
        endDetailInput = (EditText) findViewById(R.id.end_detail_et);
        priceTypeGroup = (RadioGroup) findViewById(R.id.price_type_group);
        priceTypeGroup.setOnCheckedChangeListener(new TransferRadioListener(this));
        if (priceType == 1) {
        }
    }

    private void requestPrice(String from, String to, String[] carIds) {
        StringBuilder carIdsParams = new StringBuilder();
        // Joins the ids with commas and removes the last one, for example {"a", "b"} becomes
        // "a,b"; an empty array sends "".
        for (String carId : carIds) {
            carIdsParams.append(carId).append(",");
        }
        if (carIdsParams.length() > 0) {
            carIdsParams.deleteCharAt(carIdsParams.length() - 1);
        }

        String[] params = new String[]{from, to, carIdsParams.toString()};
        showProgress(R.string.requesting_prices, true);
        LogisticsProxyer.checkTransportFee(requestCallback, params);
    }

    /**
     * Built when the object is constructed, before onCreate calls requestPrice.
     */
    private NetworkListener requestCallback = new TransferCallbackListener(this);

    /**
     * Redraws without changing which option is checked.
     */
    final void reloadPrices() {
        updatePrices(-1);
    }

    /**
     * For example, "03" gives "3"; a value that doesn't parse, including null, is returned as it
     * is.
     */
    private String toDisplayCode(String src) {
        try {
            int value = Integer.parseInt(src);
            return String.valueOf(value);
        } catch (Exception e) {

        }

        return src;
    }

    /**
     * An index of -1, or one past the last child, leaves the current check alone. For example, 1
     * checks the second child before the labels are computed, so the tip and the price follow that
     * option.
     */
    final void updatePrices(int choosedTool) {
        double price;
        setAddress(priceData.startName + getString(R.string.pick_up_goods), R.id.place_from_tv);
        setAddress(priceData.endName + getString(R.string.deliver_goods), R.id.place_to_tv);

        if (choosedTool != -1 && priceTypeGroup.getChildCount() > choosedTool) {
            RadioButton transferRb = (RadioButton) priceTypeGroup.getChildAt(choosedTool);
            transferRb.setChecked(true);
        }

        findViewById(R.id.carrier_team_btn).setEnabled(priceData.enabledType0);
        findViewById(R.id.third_party_btn).setEnabled(priceData.enabledType1);
        findViewById(R.id.delivery_byself_btn).setEnabled(priceData.enabledType2);

        // Only the carrier-team option gets the deliver tip; no checked option falls through to
        // the pick-up tip.
        if (priceTypeGroup.getCheckedRadioButtonId() == R.id.carrier_team_btn) {
            ((TextView) findViewById(R.id.tip_tv)).setText(R.string.deliver_when_arrive);
        } else {
            ((TextView) findViewById(R.id.tip_tv)).setText(R.string.pick_up_when_arrive);
        }

        switch (priceTypeGroup.getCheckedRadioButtonId()) {
            case R.id.carrier_team_btn:
                setAddress(getString(R.string.arrive_on_time), R.id.transfer_day_tv);
                price = 0;
                // Sums the option's price over all cars and shows only the whole part, for example
                // 1200.5 plus 800 gives 2000.5, shown as 2000.
                for (TransferCarPriceItem carPrice : priceData.carPrices) {
                    price += carPrice.carrierPrice;
                }
                setAddress(getString(R.string.price) + (int) (price), R.id.price_tv);
                break;

            case R.id.third_party_btn:
                setAddress(getString(R.string.arrive_on_time), R.id.transfer_day_tv);
                price = 0;
                for (TransferCarPriceItem carPrice : priceData.carPrices) {
                    price += carPrice.thirdPartyPrice;
                }
                setAddress(getString(R.string.price) + (int) price, R.id.price_tv);
                break;

            case R.id.delivery_byself_btn:
                setAddress(priceData.spanType2 + " - " + toDisplayCode(priceData.spanType2)
                        + getString(R.string.arrive_today), R.id.transfer_day_tv);
                price = 0;
                for (TransferCarPriceItem carPrice : priceData.carPrices) {
                    price += carPrice.selfDeliveryPrice;
                }
                setAddress(getString(R.string.price) + (int) price, R.id.price_tv);
                break;
        }
    }

    RadioGroup priceTypeGroup;

    public void ok(View btn) {
        // The typed details are written into transferAddr before the checks, so they travel with
        // it to the next screen.
        transferAddr.mStartDetailAddr = startDetailInput.getText().toString();
        transferAddr.mEndDetailAddr = endDetailInput.getText().toString();
        // The start detail is checked first, so with both fields empty only the pick-up prompt is
        // shown.
        if (TextUtils.isEmpty(transferAddr.mStartDetailAddr)) {
            showToast(R.string.please_input_pick_addr);
        } else if (TextUtils.isEmpty(transferAddr.mEndDetailAddr)) {
            showToast(R.string.please_input_arrive_addr);
        } else {
            // The codes are "0" for carrier team, "1" for third party and "2" for self delivery;
            // with no option checked, both values stay "".
            String transportWay = "";// transport way code passed to ClientInfoInputActivity
            String expectSpan = "";
            switch (priceTypeGroup.getCheckedRadioButtonId()) {
                case R.id.carrier_team_btn:
                    transportWay = "0";
                    expectSpan = priceData.spanType0;
                    break;
                case R.id.third_party_btn:
                    transportWay = "1";
                    expectSpan = priceData.spanType1;
                    break;
                case R.id.delivery_byself_btn:
                    transportWay = "2";
                    expectSpan = priceData.spanType2;
                    break;
            }

            Intent intent = new Intent(this, ClientInfoInputActivity.class);
            intent.putExtra("key_transport_way", transportWay);
            intent.putExtra("key_starting_point_id", transferAddr.mStartId);
            intent.putExtra("key_end_point_id", transferAddr.mEndId);
            intent.putExtra("key_starting_point_desc", transferAddr.mStartAddr);
            intent.putExtra("key_end_point_desc", transferAddr.mEndAddr);
            intent.putExtra("key_starting_point_detail", transferAddr.mStartDetailAddr);
            intent.putExtra("key_end_point_detail", transferAddr.mEndDetailAddr);
            intent.putExtra("key_expect_span", expectSpan);

            // The cars are matched by position, so car i gets carIds[i] and carNames[i]; the names
            // array must be at least as long as the ids array.
            CarInfo2[] carInfo = new CarInfo2[carIds.length];
            for (int i = 0; i < carInfo.length; i++) {
                carInfo[i] = new CarInfo2();
                carInfo[i].carId = carIds[i];
                carInfo[i].title = carNames[i];
                // The price for each car is looked up by id in priceData, so each car's price
                // follows that car and not its position.
                TransferCarPriceItem carPrice = priceData.findCarPrice(carInfo[i].carId);
                switch (priceTypeGroup.getCheckedRadioButtonId()) {
                    case R.id.carrier_team_btn:
                        carInfo[i].price = carPrice.carrierPrice;
                        break;
                    case R.id.third_party_btn:
                        carInfo[i].price = carPrice.thirdPartyPrice;
                        break;
                    case R.id.delivery_byself_btn:
                        carInfo[i].price = carPrice.selfDeliveryPrice;
                        break;
                }
            }

            intent.putExtra("key_cars_info", carInfo);
            // The request code 1000 links this call to the handling in onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1000:
                // A successful result from the client info screen closes this screen as well, and
                // is handed on to the price page. Any other result keeps it open for edits.
                if (Activity.RESULT_OK == resultCode) {
                    setResult(resultCode);
                    finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
