/*
 * Shows the user's coupons split into available, used and invalid lists, which the VoucherFragment
 * in the coupon container can read through getList. onCreate sets up the toolbar, adds the
 * fragment only on a fresh start, and starts loading. Each successful response replaces all three
 * lists and tells the fragment to update its coupon list. onRefresh repeats the load without
 * showing the progress bar. Network callbacks check isFinishing and the progress view field before
 * touching the UI, because onDestroy unbinds the views.
 */
package com.solvirio.autostreets.voucher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseAppCompatActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.voucher.bean.VoucherBean;
import com.solvirio.autostreets.voucher.bean.VoucherListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoucherActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.preview_progress)
    ProgressBar mProgressView;

    /**
     * All three lists start empty, so they hold no coupons before the first response or after a
     * failed first load.
     */
    private List<VoucherBean> invalidArray = new ArrayList<>();  //失效卡券
    private List<VoucherBean> usedArray = new ArrayList<>();   //已使用卡券
    private List<VoucherBean> availableArray = new ArrayList<>();  //未过期可用卡券

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        tvTitle.setText("我的优惠券");
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // When state is restored, the fragment manager re-creates the existing fragment, so adding
        // one here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.coupon_fragment, new VoucherFragment());
            transaction.commit();
        }
        StatService.onEvent(this, "my_coupon", "页面被打开", 1);
        loadList(false);
    }

    private void updateUi() {
        // isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        // Looks up the fragment by the container id used in onCreate, which also finds the copy
        // restored after recreation.
        VoucherFragment fragment = (VoucherFragment) getSupportFragmentManager().findFragmentById(R.id.coupon_fragment);
        fragment.updateCouponList();
    }

    public void onRefresh() {
        loadList(true);
    }

    /**
     * Maps a position to a list: 0 is available, 1 is used and 2 is invalid. Any other position,
     * including a negative one, falls back to the available list. The live field is returned, and
     * it is replaced wholesale on each load.
     */
    public List<VoucherBean> getList(int position) {
        switch (position) {
            case 0:
                return availableArray;
            case 1:
                return usedArray;
            case 2:
                return invalidArray;
            default:
                return availableArray;
        }
    }

    private void loadList(boolean isRefresh) {
        // The first load shows the progress bar while a refresh keeps it hidden; either way it is
        // hidden again when the response arrives.
        showProgress(!isRefresh);
        Map<String, String> params = new HashMap<>();
        params.put("memberSid", ProfileManager.getInstance().getUserID());
        NetHelper.instance().put(params).getVoucherList(new Net.Listener<VoucherListBean>() {
            @Override
            public void onResponse(VoucherListBean data) {
                // Skips UI work when the response arrives after the activity has started
                // finishing or its views have been unbound.
                if (isFinishing() || mProgressView == null) {
                    return;
                }
                showProgress(false);
                // The lists are replaced by those in the response instead of being merged, so the
                // screen reflects only the latest response.
                invalidArray = data.getInvalidArray();
                usedArray = data.getUsedArray();
                availableArray = data.getAvailableArray();
                updateUi();
            }

            @Override
            public void onError() {
                // On error the lists keep their previous contents, and the fragment is updated
                // with them before the progress bar is hidden.
                if (isFinishing() || mProgressView == null) {
                    return;
                }
                updateUi();
                showProgress(false);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super nulls the bound fields, which the mProgressView null checks in
        // the network and animation callbacks detect.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void showProgress(final boolean show) {
        // Below API 13 the bar is switched without animation. From API 13 on, visibility is set at
        // once and the alpha animates toward 1 or 0 over the system short animation time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The animation can end after the activity is finishing or its views are
                    // unbound, so the final visibility is applied again only while the bar is
                    // still bound.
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
