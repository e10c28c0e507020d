/*
 * Shows the details of one used voucher as a six-row list. It reads the voucher code from the
 * launching intent, requests the matching order over the network, and turns the returned bean into
 * title, content and icon rows for VoucherUsedDetailAdapter. onCreate must bind the views before
 * init sets up the RecyclerView, and init must run before loadData because the response handler
 * hands the rows to the adapter. A progress bar shows while the request is pending, and both
 * callbacks return early once the activity is finishing or its views are unbound.
 */
package com.solvirio.autostreets.voucher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.groupon.ItemDecoration;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.voucher.bean.VoucherOrderUsedBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherUsedDetailActivity extends BaseAppCompatActivity {
    /**
     * Intent extra key under which callers pass the voucher code.
     */
    public static final String VOUCHER_CODE = "voucher_code";
    @Bind(R.id.order_detail_list)
    RecyclerView recyclerview;
    private VoucherUsedDetailAdapter adapter;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays empty when the intent has no extras; Bundle.getString gives null if extras exist but
     * lack this key.
     */
    private String mCode = "";
    /**
     * Row list built by showOrder and handed to the adapter by reference.
     */
    private List<VoucherUsedDetailItem> mList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);
        tvTitle.setText("详情");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mCode = extras.getString(VOUCHER_CODE);
        }


        init();

        loadData();
    }

    private void init() {
        adapter = new VoucherUsedDetailAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new ItemDecoration(this));
        recyclerview.setAdapter(adapter);
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // The code is sent under the key voucherCode, with whatever value onCreate left in mCode.
        map.put("voucherCode", mCode);
        showProgress(true);

        NetHelper.instance().put(map).getVoucherUsedOrder(new Net.Listener<VoucherOrderUsedBean>() {
            @Override
            public void onResponse(VoucherOrderUsedBean bean) {
                // onDestroy unbinds the views and so nulls mProgressView; a response arriving
                // after that stops here instead of touching cleared views.
                if (isFinishing() || mProgressView == null) {
                    return;
                }
                showProgress(false);
                showOrder(bean);
            }

            @Override
            public void onError() {
                if (isFinishing() || mProgressView == null) {
                    return;
                }
                // On failure the spinner is hidden and no rows are added, so the list stays empty.
                showProgress(false);
            }
        });

    }

    /**
     * Appends six rows in a fixed order, each pairing a title with one bean field and a drawable,
     * then passes the whole list to the adapter, which redraws.
     */
    private void showOrder(VoucherOrderUsedBean bean) {

        VoucherUsedDetailItem item1 = new VoucherUsedDetailItem();
        item1.setTitle("订单号");
        item1.setContent(bean.getOrderNo());
        item1.setIcon(R.drawable.voucher_icon1);
        mList.add(item1);

        VoucherUsedDetailItem item2 = new VoucherUsedDetailItem();
        item2.setTitle("订单车型");
        item2.setContent(bean.getVehicleInfo());
        item2.setIcon(R.drawable.voucher_icon2);
        mList.add(item2);

        VoucherUsedDetailItem item3 = new VoucherUsedDetailItem();
        item3.setTitle("车牌号");
        item3.setContent(bean.getLicenseCode());
        item3.setIcon(R.drawable.voucher_icon3);
        mList.add(item3);

        VoucherUsedDetailItem item4 = new VoucherUsedDetailItem();
        item4.setTitle("VIN码");
        item4.setContent(bean.getVin());
        item4.setIcon(R.drawable.voucher_icon4);
        mList.add(item4);

        VoucherUsedDetailItem item5 = new VoucherUsedDetailItem();
        item5.setTitle("所属场地");
        item5.setContent(bean.getPlaceName());
        item5.setIcon(R.drawable.voucher_icon5);
        mList.add(item5);

        VoucherUsedDetailItem item6 = new VoucherUsedDetailItem();
        item6.setTitle("开拍时间");

        long auctionDate = bean.getAuctionDate();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // The long goes through Format.format(Object), which DateFormat reads as epoch
        // milliseconds; a zero date shows as an empty string instead of the formatted epoch, so 0
        // gives "" while any nonzero value gives yyyy/MM/dd HH:mm.
        String data = format.format(auctionDate);
        item6.setContent(auctionDate == 0 ? "" : data);
        item6.setIcon(R.drawable.voucher_icon6);

        mList.add(item6);

        adapter.setList(mList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate, acts as back; the event still goes on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * Shows or hides the progress UI.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // From API 13 the bar's visibility is set at once, its alpha fades over the platform's
        // short animation time, and visibility is set again when the fade ends; older versions
        // only toggle visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The fade can end after onDestroy has nulled the field, so this uses the same
                    // guard as the network callbacks.
                    if (isFinishing() || mProgressView == null) {
                        return;
                    }
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

}
