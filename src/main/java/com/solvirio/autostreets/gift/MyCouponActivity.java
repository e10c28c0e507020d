/*
 * Lists the user's coupons in three groups (unused, used and expired) inside one hosted fragment.
 * onCreate adds the fragment once and sends the coupons request. CouponCallback refills the three
 * lists held on this activity from the response and then asks the fragment to redraw. getCoupons
 * hands out a list by category index, and the how-to-use menu item opens a web page.
 */
package com.solvirio.autostreets.gift;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.ActionListener;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.google.gson.Gson;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyCouponActivity extends BaseFragmentActivity {

    /**
     * The activity owns these lists and refills them in place, so anyone holding a reference sees
     * the new content after each response.
     */
    List<Coupon> unusedCoupons = new ArrayList<Coupon>();
    List<Coupon> usedCoupons = new ArrayList<Coupon>();
    List<Coupon> expiredCoupons = new ArrayList<Coupon>();

    public ActionListener callback = new CouponCallback(this);

    final void refreshCoupons() {
        // isDestroyed exists only from API level 17, so older devices skip the check and always
        // refresh.
        if (Build.VERSION.SDK_INT < 17 || !isDestroyed()) {
            androidx.fragment.app.Fragment couponFragment = getSupportFragmentManager().findFragmentById(R.id.frag_coupon_container);
            ((MyCouponFragment) couponFragment).refreshCoupons();
        }
    }

    /**
     * Category 0 gives unused, 1 used and 2 expired coupons; any other value gives null. The
     * returned list is the live field itself.
     */
    public List<Coupon> getCoupons(int category) {
        List<Coupon> coupons = null;
        switch (category) {
            case 0:
                coupons = unusedCoupons;
                break;
            case 1:
                coupons = usedCoupons;
                break;
            case 2:
                coupons = expiredCoupons;
                break;
        }
        return coupons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);

        setTitle(R.string.my_coupons);

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // made only on a fresh start.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            MyCouponFragment couponFragment = new MyCouponFragment();
            ft.replace(R.id.frag_coupon_container, couponFragment);
            ft.commit();
        }

        // Get coupons:
        ApiClient2.requestCoupons(callback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_how_to_use:
                Intent intent = new Intent(getActivityContext(), WebViewActivity.class);
                intent.putExtra("KEY_WEB_URL", "http://img.carlotcdn.example/privacy_policy/build/1.00/html/privacy_policy6.html");
                intent.putExtra("KEY_WEB_TITLE", getString(R.string.how_to_use));
                startActivity(intent);
                break;
        }
        // The base class still receives every item, including the one handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** The coupons come in three lists: usable, used and no longer valid. */
    static class CouponCallback implements ApiCallback {
        private final MyCouponActivity activity;

        CouponCallback(MyCouponActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // A response without a data object, or one that arrives while the activity is
            // finishing, changes nothing.
            JSONObject data = response.optJSONObject("data");
            if (data == null || activity.isFinishing()) {
                return;
            }
            fill(activity.unusedCoupons, data.optJSONArray("availableArray"));
            fill(activity.usedCoupons, data.optJSONArray("usedArray"));
            fill(activity.expiredCoupons, data.optJSONArray("invalidArray"));
            // The fragment redraws only after all three lists are filled, so it never shows old
            // and new groups mixed together.
            activity.refreshCoupons();
        }

        /**
         * Empties the list first, so a response that lacks one of the arrays leaves that group
         * empty. Otherwise Gson maps each array element to a Coupon; for example, an
         * availableArray of two objects gives unusedCoupons two entries.
         */
        private static void fill(List<Coupon> coupons, JSONArray array) {
            coupons.clear();
            if (array != null) {
                coupons.addAll(Arrays.asList(new Gson().fromJson(array.toString(), Coupon[].class)));
            }
        }

        @Override
        public void onFailure(String code, String message) {
            // The server's message goes straight to showToast unless the activity is finishing.
            if (!activity.isFinishing()) {
                activity.showToast(message);
            }
        }
    }
}
