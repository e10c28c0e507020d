/*
 * Collects a vehicle's VIN, licence plate, province and brand/series, then adds the result to the
 * shared custom car list for the new-logistics order screen. Taps go through onViewClick. Text
 * fields are edited in TextInputDialog, and the dialog's input type code brings the text back
 * through onInputComplete. A VIN can be typed or scanned, and is then looked up by
 * selectVehicleByVin. One match fills mVehicleInfoBean directly. Several matches open a chooser
 * whose pick returns through onActivityResult. A brand chosen elsewhere arrives through
 * onNewIntent. Commit needs mVehicleInfoBean to have been set by one of these paths.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.entity.BrandSerialModeBean;
import com.solvirio.autostreets.entity.VehicleInfoBean;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.scan.ScanCameraActivity;
import com.solvirio.autostreets.ui.TextInputDialog;
import com.solvirio.autostreets.util.DoubleClickUtils;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 新物流 - 非竞价车辆自定义车辆信息的页面
 */

public class CustomVehicleActivity extends BaseFragmentActivity implements TextInputDialog.InputCompleteListener {
    /**
     * The two request codes let onActivityResult tell a scan result from a brand/series chooser
     * result.
     */
    public static final int REQUEST_VIN_SCAN = 1001;
    public static final int REQUEST_BRAND_SERIAL = 1002;
    /**
     * The same key reads the bean from a new intent and from the chooser's result extras.
     */
    public static String KEY_VEHICLE_INFO_BEAN = "vehicle_info_bean";
    private Context mContext;
    /**
     * The vehicle being assembled. It is replaced by onNewIntent, by a single VIN match or by a
     * chooser result, and the commit step writes the VIN and licence code into it.
     */
    private VehicleInfoBean mVehicleInfoBean;

    @Bind(R.id.actionbar_back)
    ImageView actionbarBack;
    @Bind(R.id.actionbar_middle_layout)
    LinearLayout actionbarMiddleLayout;
    @Bind(R.id.tv_vin)
    TextView tvVin;
    @Bind(R.id.tv_plate)
    TextView tvPlate;
    @Bind(R.id.tv_province)
    TextView tvProvince;
    @Bind(R.id.iv_vin_scan)
    ImageView ivVinScan;
    @Bind(R.id.tv_vin_query)
    TextView tvVinQuery;
    @Bind(R.id.tv_brand_series)
    TextView tvBrandSeries;
    @Bind(R.id.ll_pick_time)
    LinearLayout llPickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_vehicle);
        ButterKnife.bind(this);
        mContext = this;

        // The header is inflated with no parent and then added to the action bar's middle layout.
        // Its tv_compete link opens the auctioned-vehicle screen.
        View vHeader = LayoutInflater.from(this).inflate(R.layout.layout_custom_vehicle_title, null);
        vHeader.findViewById(R.id.tv_compete).setOnClickListener(v -> {
            startActivity(new Intent(mContext, AuctionedVehicleActivity.class));
        });

        actionbarMiddleLayout.addView(vHeader);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The bean is overwritten even when the extra is absent, so an intent without it leaves
        // mVehicleInfoBean null. The label is updated only when a bean arrived.
        mVehicleInfoBean = (VehicleInfoBean) intent.getSerializableExtra(KEY_VEHICLE_INFO_BEAN);
        if (mVehicleInfoBean != null) {
            tvBrandSeries.setText(mVehicleInfoBean.getCarInfo());
        }
    }

    @OnClick({R.id.actionbar_back, R.id.iv_vin_scan, R.id.tv_vin_query, R.id.tv_brand_series,
            R.id.tv_province, R.id.tv_plate, R.id.tv_vin, R.id.tv_commit})
    void onViewClick(View view) {
        // A tap that DoubleClickUtils counts as too fast is dropped before dispatch, on top of the
        // binder's own debouncing.
        if (DoubleClickUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.actionbar_menu_text:
                startActivity(new Intent(mContext, AuctionedVehicleActivity.class));
                break;
            case R.id.iv_vin_scan:
                ScanCameraActivity.launcherScanCameraActivity(this,1,REQUEST_VIN_SCAN);
                break;
            case R.id.tv_vin_query:
                if (check(true)) {
                    selectVehicleByVin(StringUtil.getText(tvVin));
                }
                break;
            case R.id.tv_brand_series:
                startActivity(new Intent(mContext, BrandChooserActivity.class));
                break;
            case R.id.tv_commit:
                if (check(false)) {
                    mVehicleInfoBean.setVin(StringUtil.getText(tvVin));
                    // The licence code is province plus plate when a plate was entered, e.g. "P"
                    // and "AB123" give "PAB123". With no plate it is set to an empty string, even
                    // if a province was chosen.
                    if(!TextUtils.isEmpty(StringUtil.getText(tvPlate))) {
                        mVehicleInfoBean.setLicenseCode(StringUtil.getText(tvProvince)+ StringUtil.getText(tvPlate));
                    }else {
                        mVehicleInfoBean.setLicenseCode("");
                    }
                    // The bean is appended to a static list owned by the orders screen, so that
                    // screen reads it after it is started. Committing twice appends two entries.
                    NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.add(mVehicleInfoBean);
                    startActivity(new Intent(mContext, NewLogisticsOrdersActivity.class));
                }
                break;
            case R.id.tv_plate:
                // The first argument is the input type code; onInputComplete maps 0 to plate, 1 to
                // VIN and 3 to province, so these numbers must stay in step.
                TextInputDialog textInputDialogPlate = TextInputDialog.newInstance(0, StringUtil.getText(tvPlate));
                textInputDialogPlate.setInputCompleteListener(this);
                textInputDialogPlate.show(getSupportFragmentManager(), "TextInputDialogPlate");
                break;
            case R.id.tv_vin://VIN码
                TextInputDialog textInputDialogVin = TextInputDialog.newInstance(1, StringUtil.getText(tvVin));
                textInputDialogVin.setInputCompleteListener(this);
                textInputDialogVin.show(getSupportFragmentManager(), "TextInputDialogVin");
                break;
            case R.id.tv_province:
                TextInputDialog textInputDialogProvince = TextInputDialog.newInstance(3, StringUtil.getText(tvProvince));
                textInputDialogProvince.setInputCompleteListener(this);
                textInputDialogProvince.show(getSupportFragmentManager(), "textInputDialogProvince");
                break;
        }
    }

    /**
     * A VIN query (true) needs a VIN of 15 to 17 characters: 16 passes, 14 fails. A commit (false)
     * only needs a VIN or a plate to be non-empty, so a 5-character VIN passes. Commit also needs
     * a brand/series label; the query skips that check. The first failing rule shows its toast and
     * returns false.
     */
    private boolean check(boolean isCommitVin) {
        if (isCommitVin) {
            if (tvVin.getText().length() < 15 || tvVin.getText().length() > 17) {
                ToastUtils.showToast(mContext, "请输入15~17位VIN码");
                return false;
            }
        } else {
            if (tvVin.getText().length() == 0 && tvPlate.getText().length() == 0) {
                ToastUtils.showToast(mContext, "请输入VIN码或者车牌号");
                return false;
            }
        }

        if (StringUtil.isEmpty(tvBrandSeries) && !isCommitVin) {
            ToastUtils.showToast(mContext, "请选择品牌车型车系");
            return false;
        }
        return true;
    }

    private void selectVehicleByVin(final String vin) {
        showProgress();
        NetHelper.selectVehicleByVin(vin, new Net.Listener<List<BrandSerialModeBean>>() {
            @Override
            public void onResponse(List<BrandSerialModeBean> brandSerialModeBeans) {
                dismiss();
                // onDestroy unbinds the views, which nulls tvVin, so a response that arrives after
                // the screen is gone is ignored apart from dismissing the progress.
                if (tvVin == null) return;
                if (brandSerialModeBeans == null) return;
                List<VehicleInfoBean> vehicleInfoBeans = VehicleInfoBean.castToVehicleInfoList(brandSerialModeBeans);
                // With exactly one match the bean is taken directly and given the typed VIN. With
                // several matches the user picks one in BranSerialModelActivity. With an empty
                // list nothing changes.
                if (vehicleInfoBeans.size() == 1) {
                    mVehicleInfoBean = vehicleInfoBeans.get(0);
                    mVehicleInfoBean.setVin(StringUtil.getText(tvVin));
                    tvBrandSeries.setText(mVehicleInfoBean.getCarInfo());
                } else if (vehicleInfoBeans.size() > 1) {
                    Intent intent = new Intent(mContext, BranSerialModelActivity.class);
                    intent.putExtra(BranSerialModelActivity.KEY_VEHICLE_LIST, (Serializable) vehicleInfoBeans);
                    startActivityForResult(intent, REQUEST_BRAND_SERIAL);
                }
            }

            @Override
            public void onError() {
                dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onInputComplete(String inputs, int inputType) {
        switch (inputType) {
            case 0:
                tvPlate.setText(inputs);
                break;
            case 1:
                tvVin.setText(inputs);
                break;
            case 3:
                tvProvince.setText(inputs);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored whatever the request code or result code, including a
        // cancelled scan.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_VIN_SCAN:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String result = extras.getString("vinCode", "");
                        // The scanner's text is stripped of its "VIN码:" label, then goes through
                        // the same length check and lookup as a manual query.
                        tvVin.setText(result.replace("VIN码:", ""));
                        if (check(true)) {
                            selectVehicleByVin(StringUtil.getText(tvVin));
                        }
                    }
                }
                break;
            case REQUEST_BRAND_SERIAL:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The chooser returns the picked bean under KEY_VEHICLE_INFO_BEAN. The VIN
                        // currently on screen is copied into it, because the candidate list is
                        // built from lookup results.
                        mVehicleInfoBean = (VehicleInfoBean) extras.getSerializable(KEY_VEHICLE_INFO_BEAN);
                        mVehicleInfoBean.setVin(StringUtil.getText(tvVin));
                        tvBrandSeries.setText(mVehicleInfoBean.getCarInfo());
                    }
                }
                break;
        }
    }
}
