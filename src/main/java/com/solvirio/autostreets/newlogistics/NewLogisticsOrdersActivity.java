/*
 * Builds and submits a whole-vehicle logistics order from one form screen. The user picks a pickup
 * and a delivery contact through address screens started for a result, chooses a transport type
 * and pickup time (plus an optional delivery date behind a switch) in picker dialogs, and adds
 * vehicles, which arrive through two static lists filled elsewhere and are merged into the
 * adapter's list on onNewIntent. Each change that can affect completeness calls checkCommitEnable,
 * which enables the commit button only when both addresses, a pickup time text and at least one
 * vehicle are present. Submit checks the dates, flattens the chosen data into a string map and
 * sends it with NetHelper.orderSubmit.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.solvirio.autostreets.Constant;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.entity.AddressBean;
import com.solvirio.autostreets.entity.TransportCarsBean;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.groupon.ItemDecoration;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DoubleClickUtils;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.libs.wheelpicker.WheelView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewLogisticsOrdersActivity extends BaseFragmentActivity {

    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to decide which
     * field the returned data fills.
     */
    public static final int REQUEST_PICK = 1001;
    public static final int REQUEST_TAKE = 1002;
    public static final int REQUEST_TRANSPORTATION = 1003;
    /**
     * Static so other screens can add vehicles without a reference to this activity. onNewIntent
     * copies this list first, then CUSTOMED_CAR_LIST, and onDestroy clears both.
     */
    public static List<VehicleInfoBean> AUCTIONED_CAR_LIST = new ArrayList<>();
    public static List<VehicleInfoBean> CUSTOMED_CAR_LIST = new ArrayList<>();
    @Bind(R.id.tv_pick_hint)
    TextView tvPickHint;
    @Bind(R.id.tv_pick_contact)
    TextView tvPickContact;
    @Bind(R.id.tv_pick_tel)
    TextView tvPickTel;
    @Bind(R.id.tv_pick_addr)
    TextView tvPickAddr;
    @Bind(R.id.rl_pick_contact)
    RelativeLayout rlPickContact;
    @Bind(R.id.ll_pick)
    LinearLayout llPick;
    @Bind(R.id.tv_take_hint)
    TextView tvTakeHint;
    @Bind(R.id.tv_take_contact)
    TextView tvTakeContact;
    @Bind(R.id.tv_take_tel)
    TextView tvTakeTel;
    @Bind(R.id.tv_take_addr)
    TextView tvTakeAddr;
    @Bind(R.id.rl_take_contact)
    RelativeLayout rlTakeContact;
    @Bind(R.id.ll_take)
    LinearLayout llTake;
    @Bind(R.id.tv_pick_time)
    TextView tvPickTime;
    @Bind(R.id.switch_setting_take_time)
    Switch switchSettingTakeTime;
    @Bind(R.id.tv_take_time)
    TextView tvTakeTime;
    @Bind(R.id.ll_take_time)
    LinearLayout llTakeTime;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.ll_add_vehicles)
    LinearLayout llAddVehicles;
    @Bind(R.id.rv_vehicles)
    RecyclerView rvVehicles;
    @Bind(R.id.ll_pick_time)
    LinearLayout llPickTime;
    @Bind(R.id.divider_take_time)
    View dividerTakeTime;
    @Bind(R.id.actionbar_back)
    ImageView actionbarBack;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.actionbar_menu_text)
    TextView actionbarMenuText;
    @Bind(R.id.iv_menu)
    ImageView ivMenu;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.tv_expect_vehicle)
    TextView mTvExpectVehicle;
    private Context mContext;

    private VehiclesTransportedAdapter mTransportedAdapter;
    /**
     * The adapter shows this exact list instance, so it is changed in place (clear, addAll,
     * remove) rather than replaced, and each change is followed by notifyDataSetChanged.
     */
    private List<VehicleInfoBean> mTransportedCarList = new ArrayList<>();
    /**
     * Preselected day label for the delivery date dialog; set from the pickup date on pickup
     * confirm and to the chosen label on delivery confirm.
     */
    private String mDefaultTakeDate;
    /**
     * mPickDateStr, mPickHour and mPickMinute keep the last pickup choices so reopening the dialog
     * preselects them; mPickDateStr being empty also blocks the delivery dialog.
     */
    private String mPickDateStr;
    private String mTakeDateStr;
    private String mPickHour;
    private String mPickMinute;
    private AddressBean mAddressBeanPick;
    private AddressBean mAddressBeanTake;
    /**
     * Null until the matching dialog is confirmed; commitOrder sends each only when it is set, and
     * the delivery one only with the switch checked.
     */
    private Date mPickDate;
    private Date mTakeDate;
    /**
     * One of "1015", "1017" or "1019" after a transport choice, or null when the choice screen
     * returns no code.
     */
    private String mTransportToolId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_logistics_orders);
        // Must run after setContentView and before initView, which reads the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        initView();
    }

    /**
     * Rebuilds the vehicle list from scratch each time the activity is brought back with a new
     * intent, auctioned entries before custom ones; the delete handler depends on that order.
     * notifyDataSetChanged also triggers the observer that rechecks the commit button.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mTransportedCarList.clear();
        mTransportedCarList.addAll(AUCTIONED_CAR_LIST);
        mTransportedCarList.addAll(CUSTOMED_CAR_LIST);
        mTransportedAdapter.notifyDataSetChanged();
    }

    private void initView() {
        actionbarTitle.setText("整车物流服务");
        ivMenu.setBackgroundResource(R.drawable.ic_order);
        initRecycleView();
        // Unchecking hides the delivery-time row and divider; the chosen mTakeDate stays set but
        // is not validated or sent while the switch is off.
        switchSettingTakeTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dividerTakeTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                llTakeTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Creates the adapter over mTransportedCarList; must run after mContext is set, since both the
     * layout manager and decoration use it.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvVehicles.setLayoutManager(layoutManager);
        rvVehicles.addItemDecoration(new ItemDecoration(mContext));
        mTransportedAdapter = new VehiclesTransportedAdapter(mContext, mTransportedCarList);
        rvVehicles.setAdapter(mTransportedAdapter);

        // Runs checkCommitEnable on every notifyDataSetChanged, so adding or deleting vehicles
        // keeps the commit button's state current; the finer-grained notify calls do not reach
        // onChanged.
        mTransportedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                checkCommitEnable();
            }
        });

        mTransportedAdapter.setOnItemClickListener(new VehiclesTransportedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap on a row only closes an open swipe menu; it opens nothing.
                if (mTransportedAdapter.menuIsOpen()) {
                    mTransportedAdapter.closeMenu();
                }
            }

            @Override
            public void onDelete(final int position) {
                // Deletion waits for confirmation in a dialog; position is captured as final for
                // use in the confirm callback.
                AlertDialogFragment dialog = AlertDialogFragment.newInstance("确定删除该车辆？", "确定", "取消");
                dialog.show(getFragmentManager(), "tip");
                dialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        if (mTransportedAdapter.menuIsOpen()) {
                            mTransportedAdapter.closeMenu();
                        }
                        //position 小于AUCTIONED_CAR_LIST的数量，说明是从AUCTIONED_CAR_LIST中添加的
                        if (position < AUCTIONED_CAR_LIST.size()) {
                            // Removes the same vehicle from the static source list so the next
                            // onNewIntent rebuild does not bring it back.
                            AUCTIONED_CAR_LIST.remove(position);
                        } else {
                            // Maps the merged position into the custom list. Example: 2 auctioned
                            // and 3 custom vehicles, position 3 is not below 2, so index 3 - 2 = 1
                            // of CUSTOMED_CAR_LIST is removed, then index 3 of the merged list.
                            if (position - AUCTIONED_CAR_LIST.size() < CUSTOMED_CAR_LIST.size()) {
                                CUSTOMED_CAR_LIST.remove(position - AUCTIONED_CAR_LIST.size());
                            }
                        }
                        mTransportedCarList.remove(position);
                        mTransportedAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    /**
     * 进入联系人编辑界面
     */
    private void getAddressList(final int type) {
        // Fetches saved addresses of the given type before choosing a screen: with at least one
        // result the address manager opens with the list, otherwise the new-address editor opens
        // directly.
        showProgress();
        NetHelper.getAddressList(type, 1, 10, new Net.Listener<List<AddressBean>>() {
            @Override
            public void onResponse(List<AddressBean> response) {
                // If UIUtil.isInvalidState2Dialog reports true for this activity, the callback
                // returns before touching the progress indicator or starting screens.
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }
                dismiss();
                // Any type other than Constant.TYPE_PICK is handled as delivery, with REQUEST_TAKE
                // as its request code.
                if (type == Constant.TYPE_PICK) {
                    if (response != null && response.size() > 0) {
                        toAddressManager(Constant.TYPE_PICK, REQUEST_PICK, response);
                    } else {
                        toNewAddress(Constant.TYPE_PICK, REQUEST_PICK);
                    }
                } else {
                    if (response != null && response.size() > 0) {
                        toAddressManager(Constant.TYPE_TAKE, REQUEST_TAKE, response);
                    } else {
                        toNewAddress(Constant.TYPE_TAKE, REQUEST_TAKE);
                    }
                }
            }

            @Override
            public void onError() {
                // On failure the progress indicator is dismissed and no screen opens, so the tap
                // has no further effect.
                dismiss();
            }
        });
    }

    private void toNewAddress(int addrType, int requestCode) {
        Intent intent = new Intent(mContext, EditAddressActivity.class);
        intent.putExtra(AddressManagerActivity.ADDR_TYPE, addrType);
        // Passes a count of 0, matching the case where the address list came back null or empty.
        intent.putExtra(AddressManagerActivity.ADDR_COUNT, 0);
        startActivityForResult(intent, requestCode);
    }

    private void toAddressManager(int addrType, int requestCode, List<AddressBean> data) {
        Intent intent = new Intent(mContext, AddressManagerActivity.class);
        intent.putExtra(AddressManagerActivity.ADDR_TYPE, addrType);
        // The list is passed as a Serializable extra, so its runtime type must be serializable for
        // the intent to carry it.
        intent.putExtra(AddressManagerActivity.ADDR_BEAN_LIST, (Serializable) data);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Handles every clickable view in the form; DoubleClickUtils.isFastClick drops a click judged
     * too soon after the last one before any case runs.
     */
    @OnClick({R.id.ll_expect_vehicle, R.id.iv_menu, R.id.ll_pick, R.id.ll_take, R.id.tv_add, R.id.ll_pick_time, R.id.ll_take_time, R.id.actionbar_back, R.id.tv_commit})
    void onViewClick(View view) {
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_expect_vehicle://车型
                Intent intent = new Intent(this, ChooseTransportationActivity.class);
                startActivityForResult(intent, REQUEST_TRANSPORTATION);
                break;
            case R.id.iv_menu:
                // Opens the order list screen without waiting for a result.
                startActivity(new Intent(mContext, LogisticsOrderActivity.class));
                break;
            case R.id.ll_pick://预计取车信息
                getAddressList(Constant.TYPE_PICK);
                break;
            case R.id.ll_take://目的交车信息
                getAddressList(Constant.TYPE_TAKE);
                break;
            case R.id.tv_add://添加车辆
                // Adds vehicles through another screen; results come back through the static lists
                // and onNewIntent, not onActivityResult.
                Intent iReserve = new Intent(mContext, CustomVehicleActivity.class);
                startActivity(iReserve);
                break;
            case R.id.ll_pick_time://取车时间
                showPickTimeDialog();
                break;
            case R.id.ll_take_time://交车时间
                showTakeTimeDialog();
                break;
            case R.id.tv_commit://提交
                // Rejects a delivery date earlier than pickup only when the switch is on, both
                // dates are set and they fall on different calendar days; a same-day pair passes
                // whatever its times. Example: pickup 2 PM on one day and delivery the previous
                // day shows the time_check toast.
                if (switchSettingTakeTime.isChecked() && mPickDate != null && mTakeDate != null
                        && !TimeUtil.formatDate("yyyy/MM/dd", mPickDate).equals(TimeUtil.formatDate("yyyy/MM/dd", mTakeDate))
                        && mPickDate.getTime() > mTakeDate.getTime()) {
                    ToastUtils.showToast(mContext, getString(R.string.time_check));
                    return;
                }
                // A pickup time already in the past blocks submit; with no pickup time chosen this
                // check is skipped.
                if (mPickDate != null && mPickDate.getTime() < new Date().getTime()) {
                    ToastUtils.showToast(mContext, getString(R.string.pick_time_check));
                    return;
                }
                commitOrder();
                break;
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * Expects both address beans to be set; checkCommitEnable only enables the button once they
     * are. The button is disabled during the request and re-enabled only on error, so a successful
     * submit leaves it disabled.
     */
    private void commitOrder() {
        tvCommit.setEnabled(false);
        showProgress();
        // Converts the vehicle list to the TransportCarsBean shape by serializing it to JSON and
        // parsing it back, keeping only the properties the two types share by name.
        List<TransportCarsBean> vehicles = JSONObject.parseArray(JSON.toJSONString(mTransportedCarList), TransportCarsBean.class);
        Map<String, String> subData = new HashMap<>();
        subData.put("carryProvinces", mAddressBeanPick.getProvinces());
        subData.put("carryCity", mAddressBeanPick.getCity());
        subData.put("carryArea", mAddressBeanPick.getArea());
        subData.put("carryContactName", mAddressBeanPick.getContactName());
        subData.put("carryContactMobile", mAddressBeanPick.getContactMobile());
        subData.put("carryDetailAddress", mAddressBeanPick.getDetailAddress());
        subData.put("carryCompany", mAddressBeanPick.getCompanyName());
        subData.put("interchangeProvinces", mAddressBeanTake.getProvinces());
        subData.put("interchangeCity", mAddressBeanTake.getCity());
        subData.put("interchangeArea", mAddressBeanTake.getArea());
        subData.put("interchangeContactName", mAddressBeanTake.getContactName());
        subData.put("interchangeContactMobile", mAddressBeanTake.getContactMobile());
        subData.put("interchangeDetailAddress", mAddressBeanTake.getDetailAddress());
        subData.put("interchangeCompany", mAddressBeanTake.getCompanyName());
        subData.put("transportToolId", mTransportToolId);
        // Times are sent as epoch milliseconds converted to strings, since the map holds only
        // strings.
        if (mPickDate != null) {
            subData.put("expectCarryTime", mPickDate.getTime() + "");
        }
        if (mTakeDate != null && switchSettingTakeTime.isChecked()) {
            subData.put("estimateInterchangeTime", mTakeDate.getTime() + "");
        }
        // The vehicle list is sent as one JSON array string under a single key.
        subData.put("logisticsTransportCars", JSON.toJSONString(vehicles));

        NetHelper.orderSubmit(subData, new Net.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both callbacks return early if the activity is finishing, leaving its views
                // alone.
                if (isFinishing()) return;
                dismiss();
                OrderCommitSuccessDialog dialog = new OrderCommitSuccessDialog();
                // The success dialog cannot be dismissed by back or outside taps.
                dialog.setCancelable(false);
                dialog.show(getSupportFragmentManager(), "OrderCommitSuccessDialog");
            }

            @Override
            public void onError() {
                if (isFinishing()) return;
                dismiss();
                tvCommit.setEnabled(true);
            }
        });
    }

    private void showPickTimeDialog() {
        // Offers 60 days from TimeUtil.getDateRange with labels formatted by getDateStrRange; the
        // label list lines up with the date list, so one wheel index selects from both.
        final List<Date> listDate = TimeUtil.getDateRange(null, 60);
        final List<String> listStrDate = TimeUtil.getDateStrRange(listDate, "MM月dd日 E");
        final PickUpCarTimeDialog dialog = PickUpCarTimeDialog.newInstance(listStrDate,
                Constant.HOURS, Constant.MINUTES, mPickDateStr, mPickHour, mPickMinute);
        dialog.show(getSupportFragmentManager(), "PickUpCarTimeDialog");
        dialog.setOnConfirmListener(new TextWheelViewDialog.ConfirmListener() {
            @Override
            public void onConfirm(WheelView daySelector, WheelView hourSelector, WheelView minuteSelector) {
                // The Date taken from the list is the one given the chosen hour and minute below,
                // with seconds set to 0. Example: hour "09" and minute "30" give 09:30:00 on the
                // chosen day.
                mPickDate = listDate.get(daySelector.getCurrentItem());
                mPickDateStr = listStrDate.get(daySelector.getCurrentItem());
                mPickHour = Constant.HOURS.get(hourSelector.getCurrentItem());
                mPickMinute = Constant.MINUTES.get(minuteSelector.getCurrentItem());
                mPickDate.setHours(Integer.parseInt(mPickHour));
                mPickDate.setMinutes(Integer.parseInt(mPickMinute));
                mPickDate.setSeconds(0);
                tvPickTime.setText(getString(R.string.template_pick_time, mPickDateStr, mPickHour, mPickMinute));
                checkCommitEnable();
                // Derives the delivery dialog's default label from the pickup date offset by 3
                // through TimeUtil.getDate, in the same format as the delivery labels.
                mDefaultTakeDate = TimeUtil.formatDate("MM月dd日 E", TimeUtil.getDate(mPickDate, 3));
            }
        });
    }

    private void showTakeTimeDialog() {
        // The delivery date cannot be chosen before a pickup date; the toast asks for one instead.
        if (TextUtils.isEmpty(mPickDateStr)) {
            ToastUtils.showToast(mContext, getString(R.string.pick_date));
        } else {
            // Builds the delivery day list from mPickDate, with no hour or minute wheels since
            // those lists are null.
            final List<Date> listTakeDate = TimeUtil.getDateRange(mPickDate, 60);
            final List<String> listTakeDateStr = TimeUtil.getDateStrRange(listTakeDate, "MM月dd日 E");
            final PickUpCarTimeDialog dialog = PickUpCarTimeDialog.newInstance(
                    listTakeDateStr, null, null, mDefaultTakeDate, null, null);
            dialog.show(getSupportFragmentManager(), "PickUpCarTimeDialog");
            dialog.setOnConfirmListener(new TextWheelViewDialog.ConfirmListener() {
                @Override
                public void onConfirm(WheelView daySelector, WheelView hourSelector, WheelView minuteSelector) {
                    mTakeDate = listTakeDate.get(daySelector.getCurrentItem());
                    mTakeDateStr = listTakeDateStr.get(daySelector.getCurrentItem());
                    tvTakeTime.setText(mTakeDateStr);
                    // Storing the chosen label makes it the preselected day the next time this
                    // dialog opens.
                    mDefaultTakeDate = mTakeDateStr;
                }
            });
        }
    }

    /**
     * 检测提交按钮是否可点击
     */
    private boolean checkCommitEnable() {
        // Disables first so that any failed check below leaves the button off; only passing all
        // four checks re-enables it.
        tvCommit.setEnabled(false);
        if (mAddressBeanPick == null || TextUtils.isEmpty(mAddressBeanPick.getContactName()) ||
                TextUtils.isEmpty(mAddressBeanPick.getContactMobile()) || TextUtils.isEmpty(mAddressBeanPick.getDetailAddress())) {
            return false;
        }
        if (mAddressBeanTake == null || TextUtils.isEmpty(mAddressBeanTake.getContactName()) ||
                TextUtils.isEmpty(mAddressBeanTake.getContactMobile()) || TextUtils.isEmpty(mAddressBeanTake.getDetailAddress())) {
            return false;
        }
        // The pickup time is checked by its displayed text rather than mPickDate.
        if (StringUtil.isEmpty(tvPickTime)) {
            return false;
        }
        if (mTransportedCarList == null || mTransportedCarList.size() == 0) {
            return false;
        }
        tvCommit.setEnabled(true);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Emptying the static vehicle lists stops them from carrying over into the next instance
        // of this screen.
        AUCTIONED_CAR_LIST.clear();
        CUSTOMED_CAR_LIST.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as from a screen closed without choosing, leaves the current
        // selections unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK:
                mAddressBeanPick = (AddressBean) data.getSerializableExtra(AddressManagerActivity.ADDR_BEAN);
                if (mAddressBeanPick != null) {
                    tvPickContact.setText(mAddressBeanPick.getContactName());
                    tvPickTel.setText(mAddressBeanPick.getContactMobile());
                    // The company name, when present, is shown in parentheses after the detail
                    // address.
                    if (TextUtils.isEmpty(mAddressBeanPick.getCompanyName())) {
                        tvPickAddr.setText(mAddressBeanPick.getDetailAddress());
                    } else {
                        tvPickAddr.setText(mAddressBeanPick.getDetailAddress() + "(" + mAddressBeanPick.getCompanyName() + ")");
                    }
                    // Switches the row from its hint to the filled contact details.
                    rlPickContact.setVisibility(View.VISIBLE);
                    tvPickHint.setVisibility(View.GONE);
                    checkCommitEnable();
                }
                break;
            case REQUEST_TAKE:
                mAddressBeanTake = (AddressBean) data.getSerializableExtra(AddressManagerActivity.ADDR_BEAN);
                if (mAddressBeanTake != null) {
                    tvTakeContact.setText(mAddressBeanTake.getContactName());
                    tvTakeTel.setText(mAddressBeanTake.getContactMobile());
                    if (TextUtils.isEmpty(mAddressBeanTake.getCompanyName())) {
                        tvTakeAddr.setText(mAddressBeanTake.getDetailAddress());
                    } else {
                        tvTakeAddr.setText(mAddressBeanTake.getDetailAddress() + "(" + mAddressBeanTake.getCompanyName() + ")");
                    }
                    rlTakeContact.setVisibility(View.VISIBLE);
                    tvTakeHint.setVisibility(View.GONE);
                    checkCommitEnable();
                }
                break;
            case REQUEST_TRANSPORTATION:
                // A missing extra reads as -1, which clears the transport selection; a code other
                // than the three listed leaves the previous selection as it was.
                int transport = data.getIntExtra("transportation", -1);
                if (transport != -1) {
                    switch (transport) {
                        case 1015:
                            mTransportToolId="1015";
                            mTvExpectVehicle.setText("拖车（小板）");
                            break;
                        case 1017:
                            mTransportToolId="1017";
                            mTvExpectVehicle.setText("板车（大板）");
                            break;
                        case 1019:
                            mTransportToolId="1019";
                            mTvExpectVehicle.setText("代驾");
                            break;
                    }
                } else {
                    mTransportToolId=null;
                    mTvExpectVehicle.setText("");
                }

                break;
            default:
                break;
        }
    }
}
