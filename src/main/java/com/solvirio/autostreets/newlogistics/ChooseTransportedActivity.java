/*
 * A deprecated screen for choosing which vehicle to transport. It only navigates and returns no
 * result to its caller. The auctioned option opens AuctionedVehicleActivity. The custom option
 * depends on the static NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST, which other screens also
 * use. The back button simply finishes.
 */
package com.solvirio.autostreets.newlogistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;

/**
 * 选择运输车辆
 */
@Deprecated
public class ChooseTransportedActivity extends BaseFragmentActivity {
    @Bind(R.id.ll_auctioned)
    LinearLayout llAuctioned;
    @Bind(R.id.ll_custom)
    LinearLayout llCustom;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_transported);
        ButterKnife.bind(this);
        actionbarTitle.setText(getString(R.string.choose_transport_vehicle));
        mContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null, so they must not be used after this point.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.actionbar_back, R.id.ll_auctioned, R.id.ll_custom})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.ll_auctioned:
                Intent intent = new Intent(mContext, AuctionedVehicleActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_custom:
                // A non-empty list, for example one custom car already added, opens the list of
                // existing custom vehicles. An empty list starts from brand selection instead.
                if (NewLogisticsOrdersActivity.CUSTOMED_CAR_LIST.size() > 0) {
                    Intent intent_custom = new Intent(mContext, CustomVehicleActivity.class);
                    startActivity(intent_custom);
                } else {
                    Intent intent_brand = new Intent(mContext, BrandChooserActivity.class);
                    startActivity(intent_brand);
                }
                break;
        }
    }
}
