/*
 * Collects each car's details and the client's contact data for a transport booking, checks them
 * and hands everything to a confirmation screen. initData reads the route and the car array from
 * the launching intent's extras. It then fills carsContainer with one row per car plus a final
 * client row, and sets three insurance flags per car to true. onClick flips those flags and the
 * receiver choice, and opens a date picker whose earliest day is today plus expectDays. On submit
 * it calls collectOrderInfos, which reads the rows by position and stops at the first empty or
 * invalid field. When the confirmation screen returns RESULT_OK for request code 1000, this screen
 * passes that result on and closes.
 */
package com.solvirio.autostreets.logistics;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.autostreets.util.AppUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ClientInfoInputActivity extends BaseActivity
    implements DatePickerDialog.OnDateSetListener,
               View.OnClickListener {
    private BookingInfo bookingInfo;
    /**
     * Days added to today to get the earliest selectable arrival date; 0 when the span cannot be
     * parsed, which makes today the earliest day.
     */
    private int expectDays;
    private LinearLayout carsContainer;
    /**
     * Keyed by car index as a decimal string ("0", "1", ...), the same strings set as tags on each
     * car's toggles; the inner keys are "cdi", "tic" and "tpli".
     */
    private Map<String, Map<String, Boolean>> insuranceChecks;
    /**
     * True means the client also receives the car; on submit the client's name and phone are then
     * copied into the receiver fields.
     */
    private boolean sameAsClient;
    /**
     * Stays empty until onDateSet runs, and an empty value blocks submission in collectOrderInfos.
     */
    private String reachDate = "";
    /**
     * Set by collectOrderInfos just before it returns null, and read by the submit branch to fill
     * the toast text.
     */
    private String errorMessage;
    /**
     * Flipped by the agreement tick; submit goes ahead only while it is true.
     */
    private boolean agreed = false;

    /**
     * Copies into a typed array one element at a time, casting each; an element of any other type
     * throws ClassCastException.
     */
    private CarInfo2[] toCarInfos(Object[] array) {
        CarInfo2[] infos = new CarInfo2[array.length];
        for (int i = 0; i < array.length; ++i) {
            infos[i] = (CarInfo2)array[i];
        }

        return infos;
    }

    private void initData() {
        bookingInfo = new BookingInfo();
        Bundle extras = this.getIntent().getExtras();
        // The launching intent must carry these extras; when it has none, extras is null and this
        // line throws.
        bookingInfo.params = toCarInfos((Object[])extras.getSerializable("key_cars_info"));
        bookingInfo.tools = extras.getString("key_transport_way");
        bookingInfo.startLocationId = extras.getString("key_starting_point_id");
        bookingInfo.startLocation = extras.getString("key_starting_point_desc");
        bookingInfo.endLocationId = extras.getString("key_end_point_id");
        bookingInfo.endLocation = extras.getString("key_end_point_desc");
        try {
            // The span is divided by 24 and rounded up to whole days: "30" gives 1.25, which
            // becomes 2.
            expectDays = (int)Math.ceil( Float.parseFloat( extras.getString("key_expect_span")) / 24f);
            // Way "2" adds two more days, so a span of "30" with way "2" gives 4.
            if ( bookingInfo.tools.equals("2")) expectDays += 2;
        } catch (Exception ex) {
            expectDays = 0;
        }

        addItemViews();
        findViewById(R.id.tv_submit_order).setOnClickListener(this);
        // One inner map per car, keyed the same way as the toggle tags, so onClick's lookup by
        // v.getTag() finds it.
        insuranceChecks = new HashMap<>();
        for (int i = 0; i < bookingInfo.params.length; ++i) {
            Map<String, Boolean> tmp = new HashMap<>();
            // All three flags start true, so a car whose toggles are never touched submits "true"
            // for each.
            tmp.put("tic", true);
            tmp.put("cdi", true);
            tmp.put("tpli", true);
            insuranceChecks.put("" + i, tmp);
        }
        // Matches addItemViews, which hides the other-receiver fields at first.
        sameAsClient = true;
    }

    /**
     * Styles one side of a yes/no pair. The view with layoutId inside parent gets the blue or the
     * grey background, and the tvId text gets the matching colour.
     */
    private void setToggle(View parent, int layoutId, int tvId, boolean selected) {
        if (selected) {
            parent.findViewById(layoutId)
                    .setBackgroundResource(R.drawable.bg_tv_active_blue);
            ((TextView)parent.findViewById(tvId))
                    .setTextColor(getResColor(R.color.font_blue));
        } else {
            parent.findViewById(layoutId)
                    .setBackgroundResource(R.drawable.bg_transport_tool);
            ((TextView)parent.findViewById(tvId))
                    .setTextColor(getResColor(R.color.font_grey));
        }
    }

    /**
     * Leaves the container with one row per car, in params order, followed by exactly one client
     * row. Child i below childCount - 1 is therefore car i, and the last child is the client;
     * collectOrderInfos, onClick and onDateSet all rely on this layout.
     */
    private void addItemViews() {
        carsContainer = (LinearLayout)findViewById(R.id.ll_cars_container);
        for (int i = 0; i < bookingInfo.params.length; ++i) {
            View carInfo = View.inflate(this, R.layout.client_car_item, null);

            carInfo.findViewById(R.id.ll_jq_yes).setOnClickListener(this);
            carInfo.findViewById(R.id.ll_jq_no).setOnClickListener(this);
            carInfo.findViewById(R.id.ll_cs_yes).setOnClickListener(this);
            carInfo.findViewById(R.id.ll_cs_no).setOnClickListener(this);
            carInfo.findViewById(R.id.ll_dsf_yes).setOnClickListener(this);
            carInfo.findViewById(R.id.ll_dsf_no).setOnClickListener(this);

            ((TextView)carInfo.findViewById(R.id.tv_car_name)).setText(bookingInfo.params[i].title);
            // All six toggles in a row carry the same index tag, which selects that car's flag map
            // in onClick.
            carInfo.findViewById(R.id.ll_jq_yes).setTag("" + i);
            carInfo.findViewById(R.id.ll_jq_no).setTag("" + i);
            carInfo.findViewById(R.id.ll_cs_yes).setTag("" + i);
            carInfo.findViewById(R.id.ll_cs_no).setTag("" + i);
            carInfo.findViewById(R.id.ll_dsf_yes).setTag("" + i);
            carInfo.findViewById(R.id.ll_dsf_no).setTag("" + i);
            carInfo.setTag("car");
            carsContainer.addView(carInfo);
        }

        View clientInfo = View.inflate(this, R.layout.client_item, null);
        clientInfo.findViewById(R.id.ll_option_me).setOnClickListener(this);
        clientInfo.findViewById(R.id.ll_option_other).setOnClickListener(this);
        clientInfo.findViewById(R.id.tv_arrival_time).setOnClickListener(this);
        clientInfo.findViewById(R.id.rl_arrival_time).setOnClickListener(this);
        clientInfo.findViewById(R.id.tv_order_article).setOnClickListener(this);
        clientInfo.findViewById(R.id.tv_agree).setOnClickListener(this);
        clientInfo.findViewById(R.id.iv_agree).setOnClickListener(this);
        clientInfo.findViewById(R.id.tv_service_article).setOnClickListener(this);
        // Hidden because sameAsClient starts as true.
        clientInfo.findViewById(R.id.ll_others).setVisibility(View.GONE);
        clientInfo.setTag("client");
        carsContainer.addView(clientInfo);
    }

    /**
     * Walks the container's children by position. It returns the filled array, or null at the
     * first failing check with errorMessage set. Empty-field checks run before format checks, so
     * errorMessage always names the earliest failing rule.
     */
    private Object[] collectOrderInfos() {
        // Allocated once at cars + 1 slots and reused by every later submit, each successful pass
        // overwriting the same slots.
        bookingInfo.infos = bookingInfo.infos == null ?
                new Object[carsContainer.getChildCount()] : bookingInfo.infos;
        for (int i = 0; i < carsContainer.getChildCount(); ++i) {
            View view = carsContainer.getChildAt(i);
            if ( i != carsContainer.getChildCount() - 1) { // Car info
                CarInfo co = new CarInfo();
                TextView tvTitle = (TextView)view.findViewById(R.id.tv_car_name);
                EditText etLicense = (EditText)view.findViewById(R.id.et_car_license);
                EditText etVinNum = (EditText)view.findViewById(R.id.et_vin_number);
                EditText etMileage = (EditText)view.findViewById(R.id.et_mileage);
                EditText etColor = (EditText)view.findViewById(R.id.et_color);

                co.carName = tvTitle.getText().toString();
                co.carLicense = etLicense.getText().toString();
                co.vinNumber = etVinNum.getText().toString();
                co.mileage = etMileage.getText().toString();
                co.carColor = etColor.getText().toString();
                // The jq toggle maps to "cdi", cs to "tic" and dsf to "tpli", the same pairing
                // onClick writes. The flags are stored as the strings "true" or "false".
                co.isJqInsurance = insuranceChecks.get("" + i).get("cdi").toString();
                co.isCsInsurance = insuranceChecks.get("" + i).get("tic").toString();
                co.isDsfInsurance = insuranceChecks.get("" + i).get("tpli").toString();

                if (co.carLicense.isEmpty()) {
                    errorMessage = getString(R.string.tip_car_license);
                    return null;
                }

                if (co.vinNumber.isEmpty()) {
                    errorMessage = getString(R.string.tip_vin_number);
                    return null;
                }

                if (co.mileage.isEmpty()) {
                    errorMessage = getString(R.string.tip_mileage);
                    return null;
                }

                // The VIN format is tested only after the emptiness checks, so a blank VIN reports
                // tip_vin_number and not tip_vin_illegal.
                if (!AppUtils.isValidVin(co.vinNumber)) {
                    errorMessage = getString(R.string.tip_vin_illegal);
                    return null;
                }

                bookingInfo.infos[i] = co;
            } else { // Client info
                ClientOrderInfo co = new ClientOrderInfo();
                // These fields are looked up from the whole activity, not from the row view.
                EditText etClient = (EditText)findViewById(R.id.et_input_client);
                EditText etClientPhone = (EditText)findViewById(R.id.et_input_client_phone);
                EditText etOtherPerson = (EditText)findViewById(R.id.et_other_person);
                EditText etOtherPersonPhone = (EditText)findViewById(R.id.et_other_person_phone);
                EditText etRemark = (EditText)findViewById(R.id.et_remark);

                co.clientName = etClient.getText().toString();
                co.clientPhoneNo = etClientPhone.getText().toString();
                co.receiverName = etOtherPerson.getText().toString();
                co.receiverPhoneNo = etOtherPersonPhone.getText().toString();
                co.reachTime = reachDate;
                co.remarks = etRemark.getText().toString();
                // Stored as the string "true" or "false".
                co.sighByOneself = "" + sameAsClient;

                if (co.clientName.isEmpty()) {
                    errorMessage = getString(R.string.tip_client_name);
                    return null;
                }

                if (co.clientPhoneNo.isEmpty()) {
                    errorMessage = getString(R.string.tip_client_phone);
                    return null;
                }

                // Receiver fields are required only when someone other than the client receives
                // the car; otherwise they may stay empty until submit fills them.
                if (!sameAsClient && co.receiverName.isEmpty()) {
                    errorMessage = getString(R.string.tip_receiver_name);
                    return null;
                }

                if (!sameAsClient && co.receiverPhoneNo.isEmpty()) {
                    errorMessage = getString(R.string.tip_receiver_phone);
                    return null;
                }

                // Empty until a date has been picked in the dialog.
                if (co.reachTime.isEmpty()) {
                    errorMessage = getString(R.string.tip_reach_time);
                    return null;
                }

                if (!AppUtils.isValidPhone(co.clientPhoneNo)) {
                    errorMessage = getString(R.string.tip_client_phone_illegal);
                    return null;
                }

                if (!sameAsClient && !AppUtils.isValidPhone(co.receiverPhoneNo)) {
                    errorMessage = getString(R.string.tip_receiver_phone_illegal);
                    return null;
                }

                // The client data always goes into the last slot, the same index as i in this
                // branch.
                bookingInfo.infos[carsContainer.getChildCount() - 1] = co;
            }
        }

        return bookingInfo.infos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // 1000 pairs with startActivityForResult in the submit branch.
            case 1000:
                // Only RESULT_OK closes this screen and passes the code on to its own caller; any
                // other result leaves the form open for editing.
                if (resultCode == RESULT_OK) {
                    this.setResult(resultCode);
                    this.finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The car toggles share ids across all rows, so the car is told apart by the view's tag,
        // not by its id.
        int i = v.getId();
        switch (i) {
            case R.id.ll_option_me:
                sameAsClient = true;
                setToggle(v, R.id.iv_icon_option_me, R.id.tv_option_me, true);
                // The opposite option is found through the clicked view's parent, so both options
                // of a pair must share one parent.
                setToggle(((View)v.getParent()).findViewById(R.id.ll_option_other),
                        R.id.iv_icon_option_other, R.id.tv_option_other, false);
                // The last child is the client row; ll_others holds the receiver fields.
                carsContainer.getChildAt(carsContainer.getChildCount() - 1)
                        .findViewById(R.id.ll_others).setVisibility(View.GONE);
                break;
            case R.id.ll_option_other:
                sameAsClient = false;
                setToggle(v, R.id.iv_icon_option_other, R.id.tv_option_other, true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_option_me),
                        R.id.iv_icon_option_me, R.id.tv_option_me, false);
                carsContainer.getChildAt(carsContainer.getChildCount() - 1)
                        .findViewById(R.id.ll_others).setVisibility(View.VISIBLE);
                break;
            case R.id.ll_jq_yes:
                insuranceChecks.get(v.getTag()).put("cdi", true);
                setToggle(v, R.id.iv_icon_jq_yes, R.id.tv_jq_yes ,true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_jq_no),
                        R.id.iv_icon_jq_no, R.id.tv_jq_no , false);
                break;
            case R.id.ll_jq_no:
                insuranceChecks.get(v.getTag()).put("cdi", false);
                setToggle(v, R.id.iv_icon_jq_no, R.id.tv_jq_no ,true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_jq_yes),
                        R.id.iv_icon_jq_yes, R.id.tv_jq_yes , false);
                break;
            case R.id.ll_cs_yes:
                insuranceChecks.get(v.getTag()).put("tic", true);
                setToggle(v, R.id.iv_icon_cs_yes, R.id.tv_cs_yes ,true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_cs_no),
                        R.id.iv_icon_cs_no, R.id.tv_cs_no , false);
                break;
            case R.id.ll_cs_no:
                // When the way is "0", "no" is refused with a toast and the "tic" flag keeps its
                // current value.
                if (bookingInfo.tools.equals("0")) {
                    showToast(R.string.tip_isolated_truck_insurance);
                    break;
                }
                insuranceChecks.get(v.getTag()).put("tic", false);
                setToggle(v, R.id.iv_icon_cs_no, R.id.tv_cs_no ,true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_cs_yes),
                        R.id.iv_icon_cs_yes, R.id.tv_cs_yes , false);
                break;
            case R.id.ll_dsf_yes:
                insuranceChecks.get(v.getTag()).put("tpli", true);
                setToggle(v, R.id.iv_icon_dsf_yes, R.id.tv_dsf_yes ,true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_dsf_no),
                        R.id.iv_icon_dsf_no, R.id.tv_dsf_no , false);
                break;
            case R.id.ll_dsf_no:
                insuranceChecks.get(v.getTag()).put("tpli", false);
                setToggle(v, R.id.iv_icon_dsf_no, R.id.tv_dsf_no ,true);
                setToggle(((View)v.getParent()).findViewById(R.id.ll_dsf_yes),
                        R.id.iv_icon_dsf_yes, R.id.tv_dsf_yes , false);
                break;
            case R.id.tv_arrival_time:
            case R.id.rl_arrival_time:
                // The dialog opens on today plus expectDays, with Calendar rolling over months and
                // years. With expectDays 2, the preset day and the earliest allowed day are both
                // two days from today.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, expectDays);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this,
                        ClientInfoInputActivity.this,
                        year, month, day);

                DatePicker dp = dialog.getDatePicker();
                // Hides the calendar view and stops the picker's inner fields from taking focus,
                // so the date is changed only through the spinners.
                dp.setCalendarViewShown(false);
                dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
                // Days before the computed start date cannot be chosen.
                dp.setMinDate(calendar.getTimeInMillis());
                dialog.show();
                break;
            case R.id.iv_agree:
            case R.id.tv_agree:
                // Whether the text or the icon was tapped, the background change always goes on
                // iv_agree in the client row.
                View panel = carsContainer
                        .getChildAt(carsContainer.getChildCount() - 1)
                        .findViewById(R.id.iv_agree);
                if (agreed) {
                    panel.setBackgroundResource(R.drawable.bg_transport_tool);
                    agreed = false;
                } else {
                    panel.setBackgroundResource(R.drawable.btn_bg_client_agree_selected);
                    agreed = true;
                }
                break;
            case R.id.tv_order_article:
            case R.id.tv_service_article:
                Intent webIntent = new Intent(this, WebViewActivity.class);
                webIntent.putExtra("KEY_WEB_TITLE", this.getString(R.string.sx_article));
                webIntent.putExtra("KEY_WEB_URL", this.getString(R.string.sx_article_url));
                this.startActivity(webIntent);
                break;
            case R.id.tv_submit_order:
                // Validation runs before the agreement check, so a form error is shown first. The
                // prompt's "SS" is replaced by that error.
                if (this.collectOrderInfos() == null) {
                    showToast(this.getString(R.string.tip_input_prompt).replace("SS", errorMessage));
                    break;
                }

                if (!agreed) {
                    showToast(R.string.tip_agree_service_article);
                    break;
                }

                Intent intent = new Intent(this, ClientInfoConfirmActivity.class);
                Bundle args = new Bundle();

                // When the client receives the car, the receiver fields of the stored client
                // object are filled from the client's own values before the object is sent on.
                if (sameAsClient) {
                    ClientOrderInfo co =
                            (ClientOrderInfo)bookingInfo.infos[bookingInfo.infos.length - 1];
                    co.receiverName = co.clientName;
                    co.receiverPhoneNo = co.clientPhoneNo;
                }

                // Forwards the received route and car extras unchanged, plus the collected array
                // under "info".
                args.putSerializable("info", bookingInfo.infos);
                args.putSerializable("key_cars_info", bookingInfo.params);
                args.putSerializable("key_starting_point_id", bookingInfo.startLocationId);
                args.putSerializable("key_starting_point_desc", bookingInfo.startLocation);
                args.putSerializable("key_end_point_id", bookingInfo.endLocationId);
                args.putSerializable("key_end_point_desc", bookingInfo.endLocation);
                args.putSerializable("key_transport_way", bookingInfo.tools);
                intent.putExtras(args);
                // Request code 1000 is the one onActivityResult handles.
                this.startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_client_info_input);
        this.setTitle(R.string.client_info);
        // initData needs the layout set above, because it looks up ll_cars_container and
        // tv_submit_order.
        this.initData();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        TextView tv = (TextView)carsContainer
                .getChildAt(carsContainer.getChildCount() - 1)
                .findViewById(R.id.tv_arrival_time);
        // Switches the arrival text to black once a date has been chosen.
        tv.setTextColor(getResColor(R.color.font_black));
        tv.setText(year + getString(R.string.year) +
                   (monthOfYear + 1) + getString(R.string.month) +
                   dayOfMonth + getString(R.string.day_ri));
        reachDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
    }

}
