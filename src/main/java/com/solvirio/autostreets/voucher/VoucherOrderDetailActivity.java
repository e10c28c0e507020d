/*
 * Shows one voucher order: it reads the order ID, description and picture name from the launching
 * intent, asks the server for the order's details and fills the bound views with vehicle, fee,
 * voucher and contact data. While the request runs, a progress bar replaces the scroll view. Both
 * the response and error callbacks hide the bar, and both return early once the activity is
 * finishing or unbound. showOrder also sums the vouchers applied to the order, each capped by the
 * fee it targets, and opens a voucher list screen from the coupons area.
 */
package com.solvirio.autostreets.voucher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.common.PoiCitySearch;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.bean.VoucherOrderBean;
import com.solvirio.autostreets.voucher.bean.VoucherVosBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherOrderDetailActivity extends BaseAppCompatActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.voucher_order_number_content)
    TextView voucherOrderNumberContent;
    @Bind(R.id.voucher_info_name)
    TextView voucherInfoName;
    @Bind(R.id.voucher_info_desc)
    TextView voucherInfoDesc;
    @Bind(R.id.voucher_info_vin)
    TextView voucherInfoVin;
    @Bind(R.id.voucher_cash_price_content)
    TextView voucherCashPriceContent;
    @Bind(R.id.voucher_cash_charge_content)
    TextView voucherCashChargeContent;
    @Bind(R.id.voucher_cash_registration_content)
    TextView voucherCashRegistrationContent;
    @Bind(R.id.voucher_cash_cargo_content)
    TextView voucherCashCargoContent;
    @Bind(R.id.voucher_cash_used_content)
    TextView voucherCashUsedContent;
    @Bind(R.id.voucher_cash_divider2)
    View voucherCashDivider2;
    @Bind(R.id.voucher_cash_total_content)
    TextView voucherCashTotalContent;
    @Bind(R.id.voucher_order_detail)
    ScrollView voucherOrderDetail;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;
    @Bind(R.id.voucher_number_title)
    TextView voucherNumberTitle;
    @Bind(R.id.voucher_use_click)
    TextView voucherUseClick;
    @Bind(R.id.voucher_info_car_image)
    ImageView voucherInfoCarImage;
    /**
     * These start as empty strings but become null when the launching bundle lacks the key, since
     * Bundle.getString returns null then.
     */
    private String mOrderId = "";
    private String mOrderDesc = "";
    private String mPic = "";
    /**
     * Holds one slot per voucher in the response, left all zero, and is handed to the voucher list
     * screen as select_array.
     */
    private int[] mSelect;
    private String mPhotoUrl;    //图片路径

    @Bind(R.id.vouch_order_photo)
    LinearLayout orderPhotoLayout;
    @Bind(R.id.tichecontact)
    TextView tichecontact;  //提车联系人

    @Bind(R.id.coupons_layout)
    ConstraintLayout mCouponsLayout;   //优惠券容器

    /**
     * Not bound by annotation: it is looked up in onCreate with findViewById, so unbind does not
     * clear it and onDestroy destroys it separately.
     */
    MapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * The map view has the activity's resume and pause forwarded to it so it follows the screen's
     * lifecycle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_order);
        ButterKnife.bind(this);
        tvTitle.setText("订单详情");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // With no extras, the empty-string defaults are kept and the request goes out with an
        // empty orderId.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mOrderId = bundle.getString("order_id");
            mOrderDesc = bundle.getString("order_desc");
            mPic = bundle.getString("pic_url");
        }

        loadData();
        voucherOrderDetail.setVisibility(View.INVISIBLE);

        mMapView = (MapView) findViewById(R.id.bmapView);

        //AuctionType为6时才显示联系人和地图
        if ("6".equals(getIntent().getStringExtra("AuctionType"))){
            findViewById(R.id.vouch_order_contact).setVisibility(View.VISIBLE);
            findViewById(R.id.baidu_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.vouch_order_contact).setVisibility(View.GONE);
            findViewById(R.id.baidu_layout).setVisibility(View.GONE);
        }


    }

    private void loadData() {

        Map<String, String> map = new HashMap<>();
        map.put("orderId", mOrderId);
        map.put("voucherReleaseIds", "");
        showProgress(true);
        NetHelper.instance()
                .put(map)
                .getOrderDetailsByVoucher(new Net.Listener<VoucherOrderBean>() {
                    @Override
                    public void onResponse(final VoucherOrderBean t) {
                        // This guard covers a response that arrives after the user left or after
                        // onDestroy's unbind nulled the fields; without it, the setText calls
                        // below would hit null views.
                        if (isFinishing() || voucherOrderDetail == null) return;
                        showProgress(false);

                        showOrder(t);
                        voucherOrderDetail.setVisibility(View.VISIBLE);

                        // The contact line is set only when both name and phone are non-empty,
                        // joined by a space: contact "A" and phone "123" give "A 123". Otherwise
                        // the layout's own text stays.
                        if (t.getContact() !=null && !t.getContact().isEmpty()
                                &&t.getCellphone() !=null && !t.getCellphone().isEmpty()) {
                            String contact = t.getContact() + " "
                                    + t.getCellphone();
                            tichecontact.setText(contact);
                        }
                        //目标地址
                        new PoiCitySearch(VoucherOrderDetailActivity.this).searchPoiInCity(voucherOrderDetail,mMapView,t.getVehicleAddr());



                    }

                    @Override
                    public void onError() {
                        // An error only hides the progress bar; showProgress(false) also reveals
                        // the unfilled detail view, and no retry is made.
                        if (isFinishing() || voucherOrderDetail == null) return;
                        showProgress(false);
                    }
                });
    }

    private void showOrder(VoucherOrderBean t) {
        mPhotoUrl = t.getDealConfirmPicUrl();
        voucherOrderNumberContent.setText(t.getOrderNo());
        voucherInfoName.setText(t.getVehicleInfo());
        voucherInfoDesc.setText(mOrderDesc);
        voucherInfoVin.setText("VIN码：" + t.getVin());
        String priceFinanceString = t.getPriceFinanceString() == null ? "0.00" : t.getPriceFinanceString();
        voucherCashPriceContent.setText(priceFinanceString + "元");
        voucherCashChargeContent.setText(t.getCommissionFinanceString() + "元");
        voucherCashRegistrationContent.setText(t.getLicenseFeeFinanceString() + "元");
        voucherCashCargoContent.setText(t.getExWarehouseFeeFinanceString() + "元");
        // Only a confirm status of "2" reveals the photo area, the view whose tap calls
        // photoClick; null or any other value hides it.
        if (t.getDealConfirmStatus()!=null&&t.getDealConfirmStatus().equals("2")) {
            orderPhotoLayout.setVisibility(View.VISIBLE);
        } else {
            orderPhotoLayout.setVisibility(View.GONE);
        }
        Glide.with(this)
                .load("http://images.carshop.example/" + mPic)
                .placeholder(R.drawable.online_car)
                .into(voucherInfoCarImage);


        // These numeric copies of the four fees are what each voucher is capped against. A null
        // becomes 0.00, but a non-numeric string makes parseDouble throw inside the response
        // callback.
        double commission = Double.parseDouble(t.getCommission() == null ? "0.00" : t.getCommission());
        double licenseFee = Double.parseDouble(t.getLicenseFee() == null ? "0.00" : t.getLicenseFee());
        double exWarehouse = Double.parseDouble(t.getExWarehouseFee() == null ? "0.00" : t.getExWarehouseFee());
        double price = Double.parseDouble(t.getPrice() == null ? "0.00" : t.getPrice());
        int usedCount = 0;
        double usedPrice = 0;
        final List<VoucherVosBean> voucherVos = t.getVoucherVos() == null
                ? new ArrayList<VoucherVosBean>() : t.getVoucherVos();
        mSelect = new int[voucherVos.size()];

        for (VoucherVosBean voucherVosBean : voucherVos) {
            // Only vouchers with status 1 or 3 count; any other status adds to neither the count
            // nor the sum.
            if (voucherVosBean.getStatus() != 3 && voucherVosBean.getStatus() != 1) {
                continue;
            }
            double voucherPrice = Double.parseDouble(voucherVosBean.getVoucherPrice() == null ? "0.0" : voucherVosBean.getVoucherPrice());

            String feeType = voucherVosBean.getFeeType();
            // A null fee type is mapped to "" because switching on a null String throws
            // NullPointerException. An unknown type matches no case, so its full price is added
            // uncapped.
            switch (feeType == null ? "" : feeType) {
                // Each case takes the voucher from one fee (1 price, 2 license fee, 3 ex-warehouse
                // fee, 4 commission) and caps it at what is left. With price 10000, a 3000 voucher
                // leaves 7000 and adds 3000; a later 8000 voucher adds only 7000 and zeroes price,
                // so usedPrice reaches 10000.
                case "1":
                    if (price > voucherPrice) {
                        price -= voucherPrice;
                    } else {
                        voucherPrice = price;
                        price = 0;
                    }
                    break;
                case "2":
                    if (licenseFee > voucherPrice) {
                        licenseFee -= voucherPrice;
                    } else {
                        voucherPrice = licenseFee;
                        licenseFee = 0;
                    }
                    break;
                case "3":
                    if (exWarehouse > voucherPrice) {
                        exWarehouse -= voucherPrice;
                    } else {
                        voucherPrice = exWarehouse;
                        exWarehouse = 0;
                    }
                    break;
                case "4":
                    if (commission > voucherPrice) {
                        commission -= voucherPrice;
                    } else {
                        voucherPrice = commission;
                        commission = 0;
                    }
                    break;
            }
            // The reduced fees stay local; only the capped voucher amount reaches usedPrice, while
            // the total shown below is the server's string.
            usedPrice += voucherPrice;
            usedCount++;
        }


        if (usedCount > 0) {
            // Formatted as cash, like the totals: "-1,000元". With no used voucher, the layout's
            // text stays.
            voucherCashUsedContent.setText("-" + Util.formatForCash(usedPrice) + "元");
        }

        String totalPriceFinanceString = t.getTotalPriceFinanceString() == null ? "0.00" : t.getTotalPriceFinanceString();
        voucherCashTotalContent.setText(totalPriceFinanceString + "元");
        voucherNumberTitle.setText("已用优惠券(" + usedCount + ")");
        voucherUseClick.setText("       ");

        // With no vouchers, the use label is hidden and the coupons area gets no listener, so
        // tapping it does nothing.
        if (voucherVos == null || voucherVos.isEmpty()) {
            voucherUseClick.setVisibility(View.GONE);
        } else {
            mCouponsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The raw ArrayList cast picks the Serializable overload of putExtra. The
                    // screen receives the whole list, including vouchers the status filter
                    // skipped, plus the all-zero selection array and is_used true, under request
                    // code 101.
                    Intent intent = new Intent(VoucherOrderDetailActivity.this, VoucherSelectActivity.class);
                    intent.putExtra("select_voucher", (ArrayList) voucherVos);
                    intent.putExtra("select_array", mSelect);
                    intent.putExtra("is_used",true);
                    startActivityForResult(intent, 101);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as back; super still runs afterward for every item and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unbinding first nulls the fields that pending network and animation callbacks check
        // before touching views.
        ButterKnife.unbind(this);
        super.onDestroy();
        mMapView.onDestroy();
    }


    /**
     * 上传照片的查看大图
     */
    @OnClick(R.id.vouch_order_photo)
    void photoClick() {
        // The photo area only shows after showOrder has stored mPhotoUrl; that path is appended to
        // the same fixed image base used for the car picture.
        VoucherPhotoActivity.jumpToPhotoActivity(
                this, "http://images.carshop.example/"+mPhotoUrl);
    }

    private void showProgress(boolean show) {
        // On API 13 and above, visibility switches at once while the bar fades its alpha to 1 or 0
        // over the system's short animation time, and the end listener reapplies the same
        // visibility. Older versions only switch visibility.
        if (Build.VERSION.SDK_INT >= 13) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            voucherOrderDetail.setVisibility(show ? View.GONE : View.VISIBLE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The fade can end after finish or a rotation's unbind, so the views
                            // are left alone then.
                            if (isFinishing() || voucherOrderDetail == null) return;
                            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                            voucherOrderDetail.setVisibility(show ? View.GONE : View.VISIBLE);

                        }
                    });
        } else {

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            voucherOrderDetail.setVisibility(show ? View.GONE : View.VISIBLE);

        }
    }
}
