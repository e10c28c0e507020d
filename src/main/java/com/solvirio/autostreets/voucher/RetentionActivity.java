/*
 * Shows the parking late-fee detail for one vehicle stock id and lets the user pay it. onCreate
 * binds the views and calls init, which reads the id from the intent and fetches the fee detail;
 * setView fills the screen from the response and keeps the bean in mRetentionBean. Tapping pay
 * fetches the detail again and compares the payable amount with the stored bean. A changed amount
 * goes through a confirmation dialog that redraws the screen, while an unchanged amount creates an
 * order and opens the payment screen for a result. onActivityResult then opens a success or a
 * finish screen depending on the returned flag.
 */
package com.solvirio.autostreets.voucher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.deposit.AlertDialogFragment;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.payment.ParkingFeePayResultActivity;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.PaymentCMBActivity;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.ParkingFeeOrderBean;
import com.solvirio.autostreets.voucher.bean.RetentionBean;

import java.util.HashMap;
import java.util.Map;

public class RetentionActivity extends BaseActivity {
    //停车滞纳金
    public static final String VEHICLE_STOCK_ID = "vehicleStockId";
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.tv_order_no)
    /**
     * 订单号
     */
    TextView tvOrderNo;
    @Bind(R.id.iv_vehicle)
    /**
     * 车辆照片
     */
    ImageView ivVehicle;
    @Bind(R.id.tv_title)
    /**
     * 车名
     */
    TextView tvTitle;
    @Bind(R.id.tv_attribute)
    /**
     * 拍卖城市、上牌年份、里程、牌照
     */
    TextView tvAttribute;
    @Bind(R.id.tv_vin)
    /**
     *车辆VIN
     */
    TextView tvVin;
    @Bind(R.id.tv_departure_value)
    /**
     * 出库时间
     */
    TextView tvDepartureValue;
    @Bind(R.id.tv_current_value)
    /**
     * 当前时间
     */
    TextView tvCurrentValue;
    @Bind(R.id.tv_retention_value)
    /**
     * 应付滞纳金
     */
    TextView tvRetentionValue;
    @Bind(R.id.ic_reduction)
    /**
     * 减免 号
     */
    TextView icReduction;
    @Bind(R.id.tv_reduction_value)
    /**
     * 免除
     */
    TextView tvReductionValue;
    @Bind(R.id.tv_total_value)
    /**
     * 总计
     */
    TextView tvTotalValue;
    @Bind(R.id.tv_tip)
    /**
     * 提示内容
     */
    TextView tvTip;
    @Bind(R.id.tv_amount)
    /**
     * 实付
     */
    TextView tvAmount;
    @Bind(R.id.tv_pay)
    /**
     * 支付
     */
    TextView tvPay;
    @Bind(R.id.ll_tip)
    /**
     * 提示
     */
    LinearLayout llTip;

    /**
     * Joins the attribute parts in setView, and its length is also used to strip a trailing
     * separator.
     */
    private String separator = " | ";
    /**
     * Read from the intent in init, with 0 when the extra is absent, and sent unchanged with every
     * request.
     */
    private int mVehicleStockId;
    /**
     * Holds the last bean shown by setView. It stays null until the first successful response, so
     * a pay tap before any data has loaded always leads to the change dialog.
     */
    private RetentionBean mRetentionBean;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before ButterKnife.bind so the binder can find the ids, and
        // bind has to run before actionbarTitle is used.
        setContentView(R.layout.activity_retention);
        ButterKnife.bind(this);
        mContext = this;
        actionbarTitle.setText(R.string.retention_title);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void init() {
        mVehicleStockId = getIntent().getIntExtra(VEHICLE_STOCK_ID, 0);
        getParkingFeeDetail(false);
    }

    private void setView(RetentionBean data) {
        mRetentionBean = data;
        // Loads the first photo from the image host prefix with a crossfade, showing the default
        // car image until the photo arrives.
        Glide.with(mContext).load("http://images.vehicle-market.example/" + data.getFirstPhotoUrl()).crossFade().placeholder(R.drawable.car_series_default).into(ivVehicle);
        tvTitle.setText(data.getVehicleName());
        // Builds "city | year | mileage | license". Empty city, year and license parts are
        // skipped, but the mileage part is always present.
        StringBuilder attribute = new StringBuilder();
        if (!TextUtils.isEmpty(data.getAuctionCity())) {
            attribute.append(data.getAuctionCity());
            attribute.append(separator);
        }
        if (!TextUtils.isEmpty(data.getRegisterLicenseYears())) {
            attribute.append(data.getRegisterLicenseYears());
            attribute.append(separator);
        }
        Double mileage = data.getDisplayMileage();
        if (mileage != null) {
            // Values above 100 are shown in units of ten thousand km; for example, 25000 becomes
            // Util.formatCurrency(2.5) followed by the ten-thousand-km suffix. Values of 100 or
            // less print the raw Double, such as 80.0, with the plain unit.
            if (mileage > 100) {
                attribute.append(Util.formatCurrency(mileage / 10000) + getString(R.string.ten_thousand_km));
            } else {
                attribute.append(mileage + getString(R.string.unit));
            }
        } else {
            // A missing mileage still fills its slot with a fixed text, followed by the separator
            // like the other parts.
            attribute.append("里程不详");
        }
        attribute.append(separator);
        if (!TextUtils.isEmpty(data.getLicenseCode())) {
            attribute.append(data.getLicenseCode());
        }
        // Because the mileage part always ends with a separator, an empty license leaves a
        // trailing one. For example, city A with no year, no mileage and no license gives "A |
        // 里程不详 | ", which is trimmed to "A | 里程不详".
        if (attribute.lastIndexOf(separator) == attribute.length() - separator.length()) {
            tvAttribute.setText(attribute.substring(0, attribute.length() - separator.length()));
        } else {
            tvAttribute.setText(attribute.toString());
        }
        // The VIN text is set only when a VIN is present, so a null VIN leaves whatever the layout
        // already holds.
        if (data.getVinCode() != null) {
            tvVin.setText(getString(R.string.str_vin_code, data.getVinCode()));
        }
        StringUtil.setText(tvDepartureValue, data.getBeOutWarehouseTime());
        StringUtil.setText(tvCurrentValue, data.getCurrentTime());
        // The total, reduction and actual fee all go through Util.formatCurrency into their format
        // strings; tvTotalValue and tvAmount both show the actual fee.
        tvRetentionValue.setText(getString(R.string.format_yuan, Util.formatCurrency(data.getTotalFee())));
        tvReductionValue.setText(getString(R.string.format_reduce, Util.formatCurrency(data.getReduceFee())));
        tvTotalValue.setText(getString(R.string.format_yuan, Util.formatCurrency(data.getActualFee())));//实付

        //是否再次计费
        if (data.isBillingAgain()) {
            llTip.setVisibility(View.VISIBLE);
            tvTip.setText(getString(R.string.retention_tip, data.getReFreeDuration()));
        } else {
            llTip.setVisibility(View.GONE);
        }
        tvAmount.setText(getString(R.string.retention_amount, Util.formatCurrency(data.getActualFee())));
        // Payment is enabled only for a positive actual fee, so a zero or negative amount disables
        // the pay button.
        if (data.getActualFee() > 0) {
            tvPay.setEnabled(true);
        } else {
            tvPay.setEnabled(false);
        }
    }

    /**
     * The same request serves two purposes: isPayBtn false fills the screen, and true re-checks
     * the price before ordering.
     */
    private void getParkingFeeDetail(final boolean isPayBtn) {
        Map<String, String> params = new HashMap<>();
        params.put(VEHICLE_STOCK_ID, String.valueOf(mVehicleStockId));
        NetHelper.instance().put(params).getParkingFeeDetail(new Net.Listener<RetentionBean>() {
            @Override
            public void onResponse(final RetentionBean data) {
                if (isPayBtn) {//点击支付时重新获取价格数据
                    // A pay tap goes on to ordering only when a bean is already shown and its
                    // actual fee equals the new one. Otherwise the user confirms the new figures
                    // in the dialog and has to tap pay again, because confirming only redraws the
                    // screen.
                    if (mRetentionBean == null || data.getActualFee() != mRetentionBean.getActualFee()) {//前后金额不一致需要重新确认
                        showRefrshDialog(data);
                    } else {
                        createParkingFeeOrder();//创建停车滞纳金订单
                    }
                } else {//第一次获取数据
                    setView(data);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void showRefrshDialog(final RetentionBean data) {
        final AlertDialogFragment alertDialog = AlertDialogFragment.newInstance("滞纳金金额发生变化，请重新确认", "确定", "");
        alertDialog.setCancelable(false); // Disable the device back button
        alertDialog.show(getFragmentManager(), "tip");
        // Confirming dismisses the dialog and calls setView, which also replaces mRetentionBean,
        // so the next pay tap compares against the new amount.
        alertDialog.setOnOkButtonClick(new AlertDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onConfirm() {
                alertDialog.dismiss();
                setView(data);
            }
        });
    }

    /**
     * Sends the stock id and the current user id, then opens PaymentCMBActivity with the returned
     * order number and pay type under request code 1001, which onActivityResult matches. The
     * progress indicator is dismissed on both success and error.
     */
    private void createParkingFeeOrder() {
        showProgress(R.string.loading, false);
        Map<String, String> params = new HashMap<>();
        params.put(VEHICLE_STOCK_ID, String.valueOf(mVehicleStockId));
        params.put("memberId", ProfileManager.getInstance().getUserID());
        NetHelper.instance().put(params).createParkingFeeOrder(new Net.Listener<ParkingFeeOrderBean>() {
            @Override
            public void onResponse(ParkingFeeOrderBean data) {
                dismiss();
                Intent intent = new Intent(RetentionActivity.this, PaymentCMBActivity.class);
                intent.putExtra("key_type", PaymentCMBActivity.TYPE_PARKING_FEE);
                intent.putExtra("KEY_ORDER_NO", data.getOrderNo());
                intent.putExtra("key_sub_type_by_order_no", data.getPayType());
                startActivityForResult(intent, 1001);
            }

            @Override
            public void onError() {
                dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for the payment request are handled, and the result code is ignored. The
        // pay_result extra alone decides the outcome, with a missing extra counting as false, and
        // a null data intent opens no screen at all.
        if (requestCode == 1001) {
            if (data != null) {
                boolean result = data.getBooleanExtra("pay_result", false);
                if (result) {
                    Intent intent = new Intent(this, ParkingFeePayResultActivity.class);
                    // The re-free duration is added only when a bean has been shown; otherwise the
                    // result screen gets no such extra.
                    if (mRetentionBean != null) {
                        intent.putExtra("re_free_duration", mRetentionBean.getReFreeDuration());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, PayFinishActivity.class);
                    intent.putExtra("KEY_PAY_TYPE", 1000);
                    // result is always false on this branch, so the finish screen receives a false
                    // pay status.
                    intent.putExtra("KEY_PAY_STATUS", result);
                    startActivity(intent);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back closes the screen, and pay starts the price re-check instead of ordering directly.
     */
    @OnClick({R.id.actionbar_back, R.id.tv_pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.tv_pay:
                getParkingFeeDetail(true);
                break;
        }
    }
}
