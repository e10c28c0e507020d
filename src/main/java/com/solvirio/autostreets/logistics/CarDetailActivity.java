/*
 * Shows one transported car's details from a CarInfo passed in the intent, with action buttons
 * chosen by the car's status. onCreate reads the car, waybill number and hot line. Every onResume
 * rebuilds the status rows and sets the text and tag of the two route buttons. onClick dispatches
 * on that tag to a QR scan for sign-off, the electronic voucher page, or the location page. Any
 * activity result that comes back closes this screen.
 */
package com.solvirio.autostreets.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener {

    private CarInfo carInfo;

    /**
     * Request code used when starting the QR scan for result.
     */
    public static int requestCodeSign = 1;// 签收的requestCode

    private String waybillNo;// 运单编号

    private String hotLine;// 热线

    /**
     * Expects all three extras to be present. The buttons get this listener here, but their tags
     * are only set later in fillDetails.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        carInfo = (CarInfo) extras.getSerializable("CAR_INFO");
        waybillNo = extras.getString("WAYBILL_NO");
        hotLine = extras.getString("HOT_LINE");

        findViewById(R.id.route_btn1).setOnClickListener(this);
        findViewById(R.id.route_btn2).setOnClickListener(this);
    }

    /**
     * 打开当前车辆的位置页面
     */
    private void openLocation(){
        try {
            Intent intent = new Intent(this, TransportLocationActivity.class);

            intent.putExtra("KEY_IS_EXCEPTION", carInfo.haveException.equals("1"));
            intent.putExtra("KEY_EXCEPTION_DESC", carInfo.exceptionDesc);
            intent.putExtra("KEY_LOCATION_LAT", Double.parseDouble(carInfo.lat));
            intent.putExtra("KEY_LOCATION_LON", Double.parseDouble(carInfo.lng));
            intent.putExtra("KEY_PHONE", hotLine);
            intent.putExtra("KEY_GPS_TIMESTAMP", Long.parseLong(carInfo.gpsTimestamp));

            startActivity(intent);
        }
        catch (Exception e) {
            showToast(R.string.err_msg_location_error);
        }
    }

    /**
     * Clears the layout first, because onResume calls this every time the screen returns and would
     * otherwise stack duplicate rows.
     */
    private void fillDetails() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.car_status);
        layout.removeAllViews();

        String[] titles = getResources().getStringArray(R.array.transport_status_titles);
        String[] values = carInfo.toStringArray();

        // A height of 1px, used for the divider view added after each row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,1);

        // 显示车辆信息
        for (int i = 0; i < titles.length + 1; ++i) {

            View view = View.inflate(this, R.layout.transport_status_item, null);
            TextView title = (TextView) view.findViewById(R.id.section_1);
            TextView value = (TextView) view.findViewById(R.id.section_2);

            if (i == 0) {
                value.setVisibility(View.GONE);
                title.setTextColor(getResColor(R.color.app_orange));
                title.setText(carInfo.carName);
            } else {
                title.setText(titles[i-1]);
                value.setText(values[i-1]);
            }

            layout.addView(view);

            // 分割线
            View line = new View(this);
            line.setLayoutParams(params);
            line.setBackgroundColor(getResColor(R.color.add_lines));
            layout.addView(line);
        }

        // Status "3" shows both buttons: the voucher, plus either the exception view or the
        // location view. Status "1" shows only scan-to-sign, and "4" shows only the voucher. Any
        // other status hides the button area. INVISIBLE keeps route_btn1's space in the layout.
        switch (carInfo.status) {
            case "3":
                findViewById(R.id.route_btn_info).setVisibility(View.VISIBLE);
                findViewById(R.id.route_btn1).setVisibility(View.VISIBLE);

                Button btn2 = (Button) findViewById(R.id.route_btn2);
                btn2.setText(R.string.txt_sign_voucher);
                btn2.setTag("voucher");

                if ("1".equals(carInfo.haveException)) {
                    Button btn1 = (Button) findViewById(R.id.route_btn1);
                    btn1.setText(R.string.txt_exception);
                    btn1.setTag("exception");
                } else {
                    Button btn1 = (Button) findViewById(R.id.route_btn1);
                    btn1.setText(R.string.txt_location);
                    btn1.setTag("location");
                }
                break;
            case "1":
                findViewById(R.id.route_btn_info).setVisibility(View.VISIBLE);
                findViewById(R.id.route_btn1).setVisibility(View.INVISIBLE);

                Button btn = (Button) findViewById(R.id.route_btn2);
                btn.setText(R.string.txt_sign);
                btn.setTag("sign");
                break;
            case "4":
                findViewById(R.id.route_btn_info).setVisibility(View.VISIBLE);
                findViewById(R.id.route_btn1).setVisibility(View.INVISIBLE);

                Button btn3 = (Button) findViewById(R.id.route_btn2);
                btn3.setText(R.string.txt_sign_voucher);
                btn3.setTag("voucher");
                break;
            default:
                findViewById(R.id.route_btn_info).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Finishes regardless of request code or result code, so returning from the scan always closes
     * the details screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The tag comes from fillDetails; a switch on a String needs it to be non-null.
        String tag = (String) view.getTag();
        Intent intent;
        switch (tag) {
            case "sign":
                // 扫描签收
                intent = new Intent(this, QrScanActivity.class);
                intent.putExtra("DOC_ID", carInfo.docId);
                intent.putExtra("WAYBILL_NO",waybillNo);
                startActivityForResult(intent, requestCodeSign);
                break;
            case "voucher":
                // 电子签收单
                intent = new Intent(this,SignElectronicVoucherActivity.class);
                intent.putExtra("QR_URL",carInfo.qrUrl);
                intent.putExtra("QR_CODE",carInfo.qrCode);
                startActivity(intent);
                break;
            // Both "exception" and "location" open the same page; openLocation passes the
            // exception flag and description from carInfo.
            case "exception":
                // 异常，查看车辆位置
                openLocation();
                break;
            case "location":
                // 查看车辆位置
                openLocation();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transport_car_detail);
        setTitle(R.string.txt_car_detail_title);
        readExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fillDetails();
    }

}
