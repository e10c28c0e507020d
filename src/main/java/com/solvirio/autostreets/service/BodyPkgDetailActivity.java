/*
 * Shows one service package's detail. onCreate binds the PackageBean passed by BodyServiceFragment
 * right away, then asks ApiClient2 for the full detail by the package's sid. PackageActionListener
 * replaces packageBean with the parsed response, rebinds, and fills the item grid with a name,
 * times and price cell for each item. Tapping the order button fetches the insurance companies.
 * OrderCallback caches them in ServiceDataStore and opens AppearAppointActivity with this
 * package's sid.
 */
package com.solvirio.autostreets.service;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.libs.util.ImageLoader;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

public class BodyPkgDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * packageBean is first the bean from the intent, then the one parsed from the detail response.
     */
    PackageBean packageBean;
    ActionListener callback;
    /**
     * itemsLayout is looked up in onCreate after the detail request is sent. addItemViews, which
     * the response reaches, needs it to be set.
     */
    GridLayout itemsLayout;

    public BodyPkgDetailActivity() {
        callback = new PackageActionListener(this);
    }

    /**
     * bindData can run twice, once with the list bean and once with the detail bean, so each
     * view's text and visibility is set on every call.
     */
    private void bindData() {
        ImageLoader.displayImage(packageBean.photo, (ImageView) findViewById(R.id.pkgImage), 0);
        ((TextView) findViewById(R.id.price)).setText(packageBean.packagePrice + "");
        TextView oldPrice = (TextView) findViewById(R.id.originalPrice);
        // This replaces the view's paint flags with strike-through plus anti-alias, so the old
        // price shows crossed out.
        oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        oldPrice.setText(getString(R.string.label_rmb) + packageBean.originalPrice);
        ((TextView) findViewById(R.id.discount)).setText(packageBean.discount);

        // Every "N" in the label resource is replaced by the original price. For example, a label
        // "under N" with originalPrice 200000 becomes "under 200000".
        String pkgLabel = getString(R.string.label_car_price_limit).replace("N", packageBean.originalPrice + "");
        ((TextView) findViewById(R.id.pkgLabel)).setText(pkgLabel);
        ((TextView) findViewById(R.id.pkgPrice)).setText(packageBean.packagePrice + getString(R.string.unit_yuan));
        // An empty or null details value hides both the label and the text. The else branch makes
        // them visible again, because an earlier call may have hidden them.
        if (TextUtils.isEmpty(packageBean.details)) {
            findViewById(R.id.detailLabel).setVisibility(View.GONE);
            findViewById(R.id.details).setVisibility(View.GONE);
        } else {
            findViewById(R.id.detailLabel).setVisibility(View.VISIBLE);
            findViewById(R.id.details).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.details)).setText(packageBean.details);
        }
        ((TextView) findViewById(R.id.attention)).setText(packageBean.notice);

    }

    /**
     * Appends three TextViews for each package item to the grid: name, times with unit, and price
     * with unit. Calls do not clear earlier rows, and itemList must be non-null.
     */
    final void addItemViews() {
        String timesUnit = getString(R.string.unit_time);
        String priceUnit = getString(R.string.unit_yuan);
        List<PackageItem> items = packageBean.itemList;
        int count = items.size();
        for (int i = 0; i < count; i++) {
            PackageItem item = items.get(i);
            TextView nameText = new TextView(this);
            TextView timesText = new TextView(this);
            TextView priceText = new TextView(this);
            // Names wider than 200dp are capped at that width.
            nameText.setMaxWidth(AppUtils.dipToPx(200.0F));
            GridLayout.LayoutParams params1 = new GridLayout.LayoutParams();
            GridLayout.LayoutParams params2 = new GridLayout.LayoutParams();
            params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params1.leftMargin = AppUtils.dipToPx(20.0F);
            params1.topMargin = AppUtils.dipToPx(5.0F);
            params2.leftMargin = AppUtils.dipToPx(20.0F);
            params2.topMargin = AppUtils.dipToPx(5.0F);
            // The name cell keeps default params. The times and price cells each get their own
            // params with 20dp left and 5dp top margins.
            timesText.setLayoutParams(params1);
            priceText.setLayoutParams(params2);
            priceText.setGravity(Gravity.RIGHT);
            // params2 is already attached to priceText, so setting its gravity here still applies
            // when the grid lays out the cell.
            params2.setGravity(Gravity.FILL);
            nameText.setText(item.name);
            // For example, an item with times 3 becomes "3" plus the times unit from unit_time.
            timesText.setText(item.times + timesUnit);
            priceText.setText(item.price + priceUnit);
            itemsLayout.addView(nameText);
            itemsLayout.addView(timesText);
            itemsLayout.addView(priceText);
        }
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.orderAppoint) {
            // No progress dialog is shown for this request. The screen opens when OrderCallback
            // succeeds.
            ApiClient2.getInstance().requestInsuranceCompanies((ApiCallback) new OrderCallback(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_pdo_pkg_detail);
        setContentView(R.layout.activity_pkg_detail);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // With no extras, packageBean stays null, so no binding or detail request happens.
            packageBean = (PackageBean) extras.get("KEY_PACKAGE_DATA");
            bindData();
            showProgressDialog(R.string.loading, false);
            // The sid from the passed bean identifies which package's detail is fetched.
            ApiClient2.getInstance().requestPackageDetail((ApiCallback) callback, packageBean.sid);
        }
        itemsLayout = (GridLayout) findViewById(R.id.itemsLayout);

        findViewById(R.id.orderAppoint).setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home finishes the activity and then falls through to the base handling.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * The package's detail arrived: its fields and items are shown.
     */
    static class PackageActionListener implements ApiCallback {
        private final BodyPkgDetailActivity activity;

        PackageActionListener(BodyPkgDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            // A response without a data object only dismisses the dialog. The bean and views stay
            // as first bound.
            JSONObject data = response.optJSONObject("data");
            if (data != null) {
                // The parsed bean fully replaces the one from the intent, including its itemList,
                // before the rebind and the item rows.
                activity.packageBean = new Gson().fromJson(data.toString(), PackageBean.class);
                activity.bindData();
                activity.addItemViews();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            activity.showToast(message);
        }
    }

    /**
     * The insurance companies arrived for an order: the booking form opens for this package.
     */
    static class OrderCallback implements ApiCallback {
        private final BodyPkgDetailActivity activity;

        OrderCallback(BodyPkgDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The companies are cached first, so AppearAppointActivity finds them and skips its
            // own fetch.
            ServiceDataStore.getInstance().setCompanies(response);
            Intent intent = new Intent(activity, AppearAppointActivity.class);
            // The package's sid is passed as KEY_PACKAGE_ID, which AppearAppointActivity sends
            // with the booking.
            intent.putExtra("KEY_PACKAGE_ID", activity.packageBean.sid);
            activity.startActivity(intent);
        }

        @Override
        public void onFailure(String code, String message) {
            activity.showToast(message);
        }
    }
}
