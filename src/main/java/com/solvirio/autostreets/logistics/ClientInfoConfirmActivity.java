/*
 * Final confirmation step of a transport booking. It reads the route, the transport way, the cars
 * and the client order details from intent extras into a BookingInfo, renders them, and on submit
 * sends a JSON body through LogisticsProxyer.submitWaybill. The "info" extra holds CarInfo entries
 * followed by one ClientOrderInfo as its last element. The "key_cars_info" extra holds CarInfo2
 * entries that match those cars by index. A user who is not logged in is sent to LoginActivity for
 * result instead of submitting.
 */
package com.solvirio.autostreets.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.newlogistics.LogisticsProxyer;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ClientInfoConfirmActivity extends BaseActivity implements View.OnClickListener {

    BookingInfo transportInfo;

    /**
     * Must run after setContentView, because it also wires the submit button and builds the car
     * and remark views from the parsed data.
     */
    private void readIntentData() {
        Bundle extras = getIntent().getExtras();

        transportInfo = new BookingInfo();
        transportInfo.tools = extras.getString("key_transport_way");
        transportInfo.startLocationId = extras.getString("key_starting_point_id");
        transportInfo.startLocation = extras.getString("key_starting_point_desc");
        transportInfo.endLocationId = extras.getString("key_end_point_id");
        transportInfo.endLocation = extras.getString("key_end_point_desc");
        transportInfo.infos = (Object[]) extras.getSerializable("info");
        transportInfo.params = toParams((Object[]) extras.getSerializable("key_cars_info"));

        findViewById(R.id.submit_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.start_location_label)).setText(transportInfo.startLocation);
        ((TextView) findViewById(R.id.end_location_label)).setText(transportInfo.endLocation);

        addCarViews();
        addRemarkRows();
    }

    private NetworkListener confirmCallback = new ConfirmCallback(this);

    private void setLoading(boolean loading) {
        runOnUiThread(new ClientInfoCallback(this, loading));
    }

    /**
     * Casting one element at a time works even when the deserialized array's runtime type is
     * Object[], where casting the whole array to CarInfo2[] would throw.
     */
    private CarInfo2[] toParams(Object[] objects) {
        CarInfo2[] rets = new CarInfo2[objects.length];
        for (int i = 0; i < objects.length; ++i) {
            rets[i] = (CarInfo2) objects[i];
        }
        return rets;
    }

    private void addCarViews() {

        LinearLayout layout = (LinearLayout) findViewById(R.id.car_info_layout);
        Object[] infos = transportInfo.infos;
        CarInfo2[] params = transportInfo.params;

        // Stops before the last element, the ClientOrderInfo. With infos of length 3, cars 0 and 1
        // are shown; car 1 (index length-2) loses its divider and is followed by the footer. Each
        // price comes from the matching params entry.
        for (int i = 0; i<infos.length-1; ++i) {

            CarInfo carInfo = (CarInfo) infos[i];

            View view = View.inflate(this, R.layout.logistics_car_item3, null);
            ((TextView) view.findViewById(R.id.car_name)).setText(carInfo.carName);
            ((TextView) view.findViewById(R.id.car_license)).setText(carInfo.carLicense);
            ((TextView) view.findViewById(R.id.car_price)).setText(getString(R.string.cost_format)
                    + params[i].price);

            if (i == infos.length-2) {
                view.findViewById(R.id.car_item_divider).setVisibility(View.GONE);
            }
            layout.addView(view);

            if (i == infos.length-2) {
                View footer = View.inflate(this, R.layout.order_submit_footer, null);
                layout.addView(footer);
            }
        }
    }

    /**
     * Parses the date with the device's default time zone and returns milliseconds as a string. A
     * parse failure logs the stack trace and returns null.
     */
    private String toTimestamp(String text) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

        String ret = null;
        try {
            ret = sdf.parse(text).getTime() + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Needs confirm_remark_titles to have at least as many entries as the ClientOrderInfo values.
     * An empty value is shown as the wu_zhi string instead of a blank.
     */
    private void addRemarkRows() {
        Object[] infos = transportInfo.infos;
        LinearLayout layout = (LinearLayout) findViewById(R.id.user_remark_section);

        ClientOrderInfo info = (ClientOrderInfo) infos[infos.length-1];
        String[] values = info.toStringArray();
        String[] titles = getResources().getStringArray(R.array.confirm_remark_titles);

        for (int i = 0; i < values.length; ++i) {

            View view = View.inflate(this, R.layout.transport_status_item, null);
            TextView title = (TextView) view.findViewById(R.id.section_1);
            TextView value = (TextView) view.findViewById(R.id.section_2);

            title.setText(titles[i]);

            if (values[i].isEmpty()) {
                values[i] = getString(R.string.wu_zhi);
            }
            value.setText(values[i]);

            layout.addView(view);
        }
    }

    private String buildCommonParams() {

        Object[] infos = transportInfo.infos;
        CarInfo2[] params = transportInfo.params;

        double totalPrice = 0;
        // The fee is the sum of every CarInfo2 price. For example, prices 1200.0 and 800.5 give
        // 2000.5, which is sent as "2000.5".
        for (int i = 0; i < params.length; ++i) {
            totalPrice += params[i].price;
        }

        ClientOrderInfo info = (ClientOrderInfo) infos[infos.length-1];
        // Keys and values are paired by position, so both arrays must keep the same order and
        // length.
        String[] keys = {
                "memberSid",
                "startCity",
                "startLocation",
                "targetCity",
                "targetLocation",
                "autoClientName",
                "autoClientPhoneNo",
                "autoReceiverName",
                "autoReceiverPhoneNo",
                "expireTime",
                "fee",
                "transportTool",
                "remark"
        };

        String[] values = {
                ProfileManager.getInstance().getUserID(),
                transportInfo.startLocationId,
                transportInfo.startLocation,
                transportInfo.endLocationId,
                transportInfo.endLocation,
                info.clientName,
                info.clientPhoneNo,
                info.receiverName,
                info.receiverPhoneNo,
                toTimestamp(info.reachTime),
                totalPrice + "",
                transportInfo.tools,
                info.remarks
        };

        return AppUtils.buildJsonPairs(keys, values);
    }

    private String buildCarParams() {
        Object[] infos = transportInfo.infos;
        CarInfo2[] params = transportInfo.params;

        // One JSON object per car, excluding the trailing ClientOrderInfo. The model field takes
        // the CarInfo2 carId, and the other fields come from the CarInfo.
        String[] values = new String[infos.length-1];

        for (int i = 0; i < infos.length-1; ++i) {

            CarInfo carInfo = (CarInfo) infos[i];
            String[] keys = {
                    "model",
                    "plate",
                    "vin",
                    "mileAge",
                    "isJqInsurance",
                    "isCsInsurance",
                    "isDsfInsurance",
                    "color"
            };

            String[] vals = {
                    params[i].carId,
                    carInfo.carLicense,
                    carInfo.vinNumber,
                    carInfo.mileage,
                    carInfo.isJqInsurance,
                    carInfo.isCsInsurance,
                    carInfo.isDsfInsurance,
                    carInfo.carColor
            };
            values[i] = AppUtils.buildJsonPairs(keys, vals);
        }
        // The per-car objects are wrapped in an array named transportedAutos.
        return AppUtils.buildJsonArray("transportedAutos", values);
    }

    private String buildRequestJson() {
        // Joins the common pairs and the car array with a comma inside one pair of braces, as
        // members of a single JSON object.
        return "{" + buildCommonParams() + "," + buildCarParams() + "}";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_btn) {
            // Without a login, nothing is sent; the user is routed to LoginActivity for result.
            if (!LoginManager.getInstance().isLogined()) {
                Intent intent = new Intent (this,LoginActivity.class);
                intent.putExtra("KEY_JUMP_FROM_FLAG", 20);
                startActivityForResult(intent, 1001);
            } else {
                // The blocking progress dialog appears before the request starts; confirmCallback
                // receives the network outcome.
                showProgressDialog(R.string.progress_msg_submit_order, false);
                LogisticsProxyer.submitWaybill(confirmCallback, buildRequestJson());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_confirm);
        setTitle(R.string.txt_title2);
        readIntentData();
    }

}
