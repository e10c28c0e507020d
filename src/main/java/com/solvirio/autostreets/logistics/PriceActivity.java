/*
 * Shows transport quotes for the cars passed in through the Intent and hands the user's choice on
 * to the address screen. onCreate checks the extras, fills the address labels and sends one fee
 * request for the route and the comma-joined car ids. The request's listener is built from this
 * activity, and refreshPrices redraws the labels from priceData, which nothing in this class
 * assigns. The radio group holds the three transport options; ok passes the checked index to
 * TransferAddrActivity, and a RESULT_OK from that screen closes this one too.
 */
package com.solvirio.autostreets.logistics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.newlogistics.LogisticsProxyer;
import com.solvirio.autostreets.model.TransferAddrInfo;
import com.solvirio.autostreets.util.AppUtils;

public class PriceActivity extends BaseActivity {

    /**
     * Package-private, so other classes in the package can fill it; refreshPrices reads its names,
     * enable flags, spans and per-car prices.
     */
    TransferPriceInfo priceData = new TransferPriceInfo();
    private String[] carIds;
    private String[] carNames;

    /**
     * Defaults to 1 when the caller sends no KEY_PRICE_TYPE extra.
     */
    private int priceType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.logistics_transfer);
        setContentView(R.layout.activity_price);

        carIds = getIntent().getStringArrayExtra("cars_id");
        carNames = getIntent().getStringArrayExtra("cars_sell_name");
        priceType = getIntent().getIntExtra("KEY_PRICE_TYPE", 1);
        transferAddr = (TransferAddrInfo) getIntent().getSerializableExtra("KEY_TRANSFER_ADDR");
        // Both the route and the car ids are needed for the fee request; without either, the
        // screen shows a toast and closes before any view is set up.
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
        priceTypeGroup = (RadioGroup) findViewById(R.id.price_type_group);
        priceTypeGroup.setOnCheckedChangeListener(new PriceRadioListener(this));
    }

    private void requestPrice(String from, String to, String[] carIds) {
        StringBuilder carIdsParams = new StringBuilder();
        // Joins the ids with commas, for example {"a", "b"} builds "a,b," and then "a,b".
        for (String carId : carIds) {
            carIdsParams.append(carId).append(",");
        }
        // Drops the trailing comma; an empty id array leaves the builder empty, so nothing is
        // deleted and the ids parameter is "".
        if (carIdsParams.length() > 0) {
            carIdsParams.deleteCharAt(carIdsParams.length() - 1);
        }

        String[] params = new String[]{from, to, carIdsParams.toString()};
        showProgress(R.string.requesting_prices, true);
        // The parameter order is start id, end id, then the joined car ids.
        LogisticsProxyer.checkTransportFee(requestCallback, params);
    }

    /**
     * Field initializers run when the object is built, before onCreate, so this listener already
     * exists when requestPrice runs.
     */
    private NetworkListener requestCallback = new PriceCallbackListener(this);

    /**
     * Package-private and final. Each option button is enabled from its own priceData flag, and
     * the day and price labels follow whichever button is checked at the time of the call.
     */
    final void refreshPrices() {
        double price;
        setAddress(priceData.startName + getString(R.string.pick_up_goods), R.id.place_from_tv);
        setAddress(priceData.endName + getString(R.string.deliver_goods), R.id.place_to_tv);
        findViewById(R.id.carrier_team_btn).setEnabled(priceData.enabledType0);
        findViewById(R.id.third_party_btn).setEnabled(priceData.enabledType1);
        findViewById(R.id.delivery_byself_btn).setEnabled(priceData.enabledType2);

        // Only the carrier-team option gets the deliver tip; any other state, including no checked
        // button, gets the pick-up tip.
        if (priceTypeGroup.getCheckedRadioButtonId() == R.id.carrier_team_btn) {
            ((TextView) findViewById(R.id.tip_tv)).setText(R.string.deliver_when_arrive);
        } else {
            ((TextView) findViewById(R.id.tip_tv)).setText(R.string.pick_up_when_arrive);
        }

        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no case and
        // leaves the day and price labels unchanged.
        switch (priceTypeGroup.getCheckedRadioButtonId()) {
            case R.id.carrier_team_btn:
                setAddress(getString(R.string.arrive_on_time), R.id.transfer_day_tv);
                price = 0;
                // Sums the option's price over every car, for example carrier prices 1200.5 and
                // 800 give 2000.5, which is then formatted by AppUtils.formatPrice.
                for (TransferCarPriceItem carPrice : priceData.carPrices) {
                    price += carPrice.carrierPrice;
                }
                setAddress(getString(R.string.price) + AppUtils.formatPrice(price), R.id.price_tv);
                break;

            case R.id.third_party_btn:
                setAddress(getString(R.string.arrive_on_time), R.id.transfer_day_tv);
                price = 0;
                for (TransferCarPriceItem carPrice : priceData.carPrices) {
                    price += carPrice.thirdPartyPrice;
                }
                setAddress(getString(R.string.price) + AppUtils.formatPrice(price), R.id.price_tv);
                break;

            case R.id.delivery_byself_btn:
                // Shows the raw span, then its integer form, for example "03 - 3" followed by the
                // arrive-today text.
                setAddress(priceData.spanType2 + " - " + toDisplayCode(priceData.spanType2)
                        + getString(R.string.arrive_today), R.id.transfer_day_tv);
                price = 0;
                for (TransferCarPriceItem carPrice : priceData.carPrices) {
                    price += carPrice.selfDeliveryPrice;
                }
                setAddress(getString(R.string.price) + AppUtils.formatPrice(price), R.id.price_tv);
                break;
        }
    }

    /**
     * Parses and re-prints the value, so "03" becomes "3"; input that does not parse, including
     * null, is returned unchanged.
     */
    private String toDisplayCode(String src) {
        try {
            int value = Integer.parseInt(src);
            return String.valueOf(value);
        } catch (Exception e) {

        }

        return src;
    }

    RadioGroup priceTypeGroup;

    public void ok(View btn) {
        switch (priceTypeGroup.getCheckedRadioButtonId()) {
            case R.id.carrier_team_btn:
                String spanDesc = priceData.spanType0;
                break;
            case R.id.third_party_btn:
                spanDesc = priceData.spanType1;
                break;
            case R.id.delivery_byself_btn:
                spanDesc = priceData.spanType2;
                break;
        }
        int choosedTool = -1;
        // Finds the position of the checked child, which assumes every child of the group is a
        // RadioButton; with none checked, -1 is sent.
        for (int i = 0; i < priceTypeGroup.getChildCount(); i++) {
            RadioButton transferRb = (RadioButton) priceTypeGroup.getChildAt(i);
            if (transferRb.isChecked()) {
                choosedTool = i;
                break;
            }
        }
        Intent intent = new Intent(this, TransferAddrActivity.class);
        // The next screen always gets price type 2, with the same route, cars and names as this
        // screen received.
        intent.putExtra("KEY_PRICE_TYPE", 2);
        intent.putExtra("KEY_TRANSFER_ADDR", transferAddr);
        intent.putExtra("cars_id", carIds);
        intent.putExtra("cars_sell_name", carNames);
        intent.putExtra("KEY_TRANSFER_TOOL", choosedTool);
        startActivityForResult(intent, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Request code 1000 belongs to the address screen started in ok; only RESULT_OK closes
            // this screen as well.
            case 1000:
                if (Activity.RESULT_OK == resultCode) {
                    finish();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
