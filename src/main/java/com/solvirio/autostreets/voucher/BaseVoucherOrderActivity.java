package com.solvirio.autostreets.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.VoucherOrderBean;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The order of a won vehicle with its fees and vouchers (layout activity_voucher_order), for the
 * screens that confirm something about it: the subclass sets the titles in initView() and loads
 * the order in loadData(), then hands it to showOrder(). The voucher row opens VoucherSelectActivity
 * for a new choice (result 101 with VoucherSelectActivity.SELECT_ARRAY).
 */
public abstract class BaseVoucherOrderActivity extends FragmentActivity {
    TextView tvTitle;
    TextView buttonTv;
    View voucherNumberLayout;
    TextView voucherCashUsedTitle;
    TextView voucherCashUsedContent;
    View voucherConfirmButtonId;
    View voucherOrderBottom;
    View voucherOrderGroup;
    TextView voucherNumberTitle;
    TextView voucherCashTotalContent;
    TextView voucherConfirmTotalPrice;
    private ProgressBar mProgressView;
    private View mOrderDetail;

    /** The order id from the "order_id" extra, sent with every request. */
    String mOrderId = "";
    private String mOrderDesc = "";
    private String mPic = "";
    VoucherOrderBean mVoucherOrderBean;
    /** One flag a voucher of mVoucherList: 1 chosen, 0 not (VoucherSelectActivity's states). */
    int[] mSelect;
    List<VoucherVosBean> mVoucherList = new ArrayList<>();
    /** The chosen vouchers' release ids, joined by commas ("" for none). */
    String mVoucherReleaseIds = "";

    /** The order's fees, and their sum before any voucher. */
    double mPrice;
    double mLicenseFee;
    double mExWarehouseFee;
    double mCommission;
    double mTotalPrice;

    public abstract void initView();

    public abstract void loadData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_order);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        buttonTv = (TextView) findViewById(R.id.button_tv);
        voucherNumberLayout = findViewById(R.id.voucher_number_layout);
        voucherCashUsedTitle = (TextView) findViewById(R.id.voucher_cash_used_title);
        voucherCashUsedContent = (TextView) findViewById(R.id.voucher_cash_used_content);
        voucherConfirmButtonId = findViewById(R.id.voucher_confirm_button_id);
        voucherOrderBottom = findViewById(R.id.voucher_order_bottom);
        voucherOrderGroup = findViewById(R.id.voucher_order_group);
        voucherNumberTitle = (TextView) findViewById(R.id.voucher_number_title);
        voucherCashTotalContent = (TextView) findViewById(R.id.voucher_cash_total_content);
        voucherConfirmTotalPrice = (TextView) findViewById(R.id.voucher_confirm_total_price);
        mProgressView = (ProgressBar) findViewById(R.id.preview_progress);
        mOrderDetail = findViewById(R.id.voucher_order_detail);
        voucherOrderGroup.setVisibility(View.INVISIBLE);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderId = bundle.getString("order_id", "");
            mOrderDesc = bundle.getString("order_desc", "");
            mPic = bundle.getString("pic_url", "");
        }
        initView();
        loadData();
    }

    /** Shows the progress in place of the order, or the order again. */
    public void showProgress(boolean show) {
        mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        mOrderDetail.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private static double amount(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }

    /**
     * Shows the order: its vehicle, its fees, and its vouchers, those the server applied (status 1
     * or 3) chosen; the used amount and the total follow from the server's figures.
     */
    public void showOrder(VoucherOrderBean t) {
        ((TextView) findViewById(R.id.voucher_order_number_content)).setText(t.getOrderNo());
        ((TextView) findViewById(R.id.voucher_info_name)).setText(t.getVehicleInfo());
        ((TextView) findViewById(R.id.voucher_info_desc)).setText(mOrderDesc);
        ((TextView) findViewById(R.id.voucher_info_vin)).setText("VIN码：" + t.getVin());
        ((TextView) findViewById(R.id.voucher_cash_price_content)).setText(t.getPriceFinanceString() + "元");
        ((TextView) findViewById(R.id.voucher_cash_charge_content)).setText(t.getCommissionFinanceString() + "元");
        ((TextView) findViewById(R.id.voucher_cash_registration_content)).setText(t.getLicenseFeeFinanceString() + "元");
        ((TextView) findViewById(R.id.voucher_cash_cargo_content)).setText(t.getExWarehouseFeeFinanceString() + "元");
        Glide.with(this).load("http://images.carshop.example/" + mPic).placeholder(R.drawable.online_car)
                .into((ImageView) findViewById(R.id.voucher_info_car_image));

        mPrice = amount(t.getPrice());
        mLicenseFee = amount(t.getLicenseFee());
        mExWarehouseFee = amount(t.getExWarehouseFee());
        mCommission = amount(t.getCommission());
        mTotalPrice = mPrice + mLicenseFee + mExWarehouseFee + mCommission;

        mVoucherList = t.getVoucherVos() == null ? new ArrayList<VoucherVosBean>() : t.getVoucherVos();
        mSelect = new int[mVoucherList.size()];
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < mVoucherList.size(); i++) {
            VoucherVosBean vo = mVoucherList.get(i);
            if (vo.getStatus() == 1 || vo.getStatus() == 3) {
                mSelect[i] = 1;
                chosen.add(vo.getVoucherReleaseId());
            }
        }
        mVoucherReleaseIds = android.text.TextUtils.join(",", chosen);
        double total = amount(t.getTotalPrice());
        voucherNumberTitle.setText(chosen.isEmpty() ? "可用优惠券(" + mVoucherList.size() + ")"
                : "已用优惠券(" + chosen.size() + ")");
        voucherCashUsedContent.setText("-" + Util.formatForCash(mTotalPrice - total) + "元");
        voucherCashTotalContent.setText(t.getTotalPriceFinanceString() + "元");
        voucherConfirmTotalPrice.setText("总计：" + Util.formatForCash(total) + "元");

        findViewById(R.id.coupons_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVoucherList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(BaseVoucherOrderActivity.this, VoucherSelectActivity.class);
                intent.putExtra(VoucherSelectActivity.SELECT_VOUCHER, new ArrayList<>(mVoucherList));
                intent.putExtra(VoucherSelectActivity.SELECT_ARRAY, mSelect);
                startActivityForResult(intent, 101);
            }
        });
    }
}
