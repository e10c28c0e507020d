/*
 * Finds its views, shows the car from the intent right away, and then asks the server for the same
 * sid. A good reply is parsed and shown over the first one, while a failure shows its message and
 * leaves the first data on screen. Without a car in the intent the screen closes before any
 * request.
 */
package com.solvirio.autostreets.usedcar;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.ImageLoaderUtil;

import org.json.JSONObject;

/**
 * The detail of a used car sold at a fixed price: its picture, name, price, city | date | mileage
 * | licence and the new-car price. Shows the car handed in (KEY_INTENT_CAR_VEHICLE) at once, then
 * what noHaggle/loadVehicleBySid returns for it.
 */
public class VehicleDetailActivity extends BaseActivity {
    public static final String KEY_INTENT_CAR_VEHICLE = "KEY_INTENT_CAR_VEHICLE";

    private ImageView photo;
    private TextView name;
    private TextView price;
    private TextView detailBar;
    private TextView suggestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.used_car);
        setContentView(R.layout.activity_vehicle_detail);
        photo = (ImageView) findViewById(R.id.vehicle_photo);
        name = (TextView) findViewById(R.id.vehicle_name);
        price = (TextView) findViewById(R.id.vehicle_price);
        detailBar = (TextView) findViewById(R.id.vehicle_detail_bar);
        suggestion = (TextView) findViewById(R.id.vehicle_suggestion);
        CarVehicle vehicle = (CarVehicle) getIntent().getSerializableExtra(KEY_INTENT_CAR_VEHICLE);
        if (vehicle == null) {
            finish();
            return;
        }
        // The views must be found before this first call, as show writes into every one of them.
        show(vehicle);
        Proxyer.getInstance().loadVehicleBySid(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // A reply without data, or data without sid (createVehicle then returns null),
                // changes nothing.
                final CarVehicle loaded = data == null ? null : CarVehicle.createVehicle(data);
                if (loaded != null) {
                    // Views are only touched on the UI thread, so the update is posted there.
                    runOnUiThread(() -> show(loaded));
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                showToast(errorMessage);
            }
        }, vehicle.sID);
    }

    /**
     * Sets every field each time, so the second call fully replaces the first car's text.
     */
    private void show(CarVehicle vehicle) {
        name.setText(vehicle.getVehicleName());
        // A hidden price shows the face2face text instead of the amount; otherwise the amount in 万
        // gets the ten_thousand_yuan unit.
        price.setText(vehicle.isHidePrice ? getString(R.string.face2face)
                : vehicle.getFinalPrice() + Util.getString(R.string.ten_thousand_yuan));
        detailBar.setText(VehicleListAdapter.getAuctionDetailBarText(vehicle));
        suggestion.setText(vehicle.getSuggestionPriceDetail());
        ImageLoaderUtil.download(vehicle.firstPhotoUrl, photo, R.drawable.def_car4);
    }
}
