/*
 * Shows the result screen with a title and a tip built from a duration passed in the intent.
 * onCreate must set the layout before ButterKnife.bind so the views exist when they are bound. The
 * back button sends a logged-in user to AuctionVehicleActivity, or anyone else to login with flag
 * 4, and closes this screen either way.
 */
package com.solvirio.autostreets.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.voucher.AuctionVehicleActivity;

public class ParkingFeePayResultActivity extends BaseFragmentActivity {
    /**
     * Key of the int extra read in init; a missing extra gives 0.
     */
    public static final String KEY_DURATION = "re_free_duration";
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.iv_result)
    ImageView ivResult;
    @Bind(R.id.tv_result)
    TextView tvResult;
    @Bind(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_fee_result);
        // Must follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);
        actionbarTitle.setText(getString(R.string.retention_title));
        init();
    }

    private void init() {
        int m = getIntent().getIntExtra(KEY_DURATION, 0);
        // The duration fills the format argument of the retention_tip string.
        tvTip.setText(getString(R.string.retention_tip, m));
    }

    @OnClick(R.id.actionbar_back)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back:
                if (LoginManager.getInstance().isLogined()) {
                    Intent intent = new Intent(getActivity(), AuctionVehicleActivity.class);
                    startActivity(intent);
                } else {
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 4);
                }
                // Runs in both branches, so this screen does not stay on the back stack.
                finish();
                break;
        }
    }
}
