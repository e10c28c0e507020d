/*
 * Report variant of the realtime auction vehicle screen that reuses the parent's layout and setup.
 * It hides a set of inherited views after the parent's onCreate and turns off the options menu. In
 * init it installs a scroll listener on the parent's scroll view. The listener swaps the action
 * bar title between a fixed heading and the vehicle title, and keeps the section indicator's
 * selected tab in step with the scroll position.
 */
package com.solvirio.autostreets.auction.realtime;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;

import com.solvirio.autostreets.R;

public class ViewReportActivity extends RealtimeAuctionVehicleNewActivity {

    @Bind(R.id.line_2)
    View mLine2;

    @Bind(R.id.ll_bottom)
    LinearLayout goToActiveRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        llBottom.setVisibility(View.GONE);
        pageviewLayout.setVisibility(View.GONE);
        mLine2.setVisibility(View.GONE);
        sellname.setVisibility(View.GONE);
        mLlBaseInfo.setVisibility(View.GONE);
        tvDesc2.setVisibility(View.GONE);
        mVib.setVisibility(View.GONE);
        mLlIndicator.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown at all.
        return false;
    }

    @Override
    public void init() {
        super.init();
        setTitle("车辆检测");
        goToActiveRoom.setVisibility(View.GONE);
        // The title TextView is fetched once here and captured by the scroll listener, which
        // switches its size between 18sp and 13sp.
        TextView view = (TextView) getActionBar().getCustomView().findViewById(R.id.actionbar_custom_title);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ViewReportActivity activity = ViewReportActivity.this;
        svMain.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            int index;
            Rect rect = new Rect();
            v.getHitRect(rect);
            //切换标题控件  B 从上方滚动下来，直至出现截图位置的View的时候
            if (activity.llScore.getLocalVisibleRect(rect)) {
                activity.mLlIndicator.setVisibility(View.INVISIBLE);
                activity.setTitle("车辆检测");
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                activity.mLlIndicator.setVisibility(View.VISIBLE);
                RealtimeAuctionVehicleNewBean detail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                if (detail != null) {
                    activity.setTitle(detail.getBaseInfo().getVehicleTitle());
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }

            }


            // Each section boundary is the section's top minus the indicator height, so a tab is
            // selected as soon as its section slides under the indicator. Example: with sellname
            // top 0, llViewMaintenanceRecord top 1200, llInfo top 2000 and indicator height 100, a
            // scrollY of 1150 is at least 1100 and below 1900, which gives index 1. A position
            // above sellname's top falls to index 0, and a position at or past llBaseConfigMore's
            // boundary gives 4.
            if (scrollY >= activity.sellname.getTop() && scrollY < (activity.llViewMaintenanceRecord.getTop() - activity.mLlIndicator.getHeight())) {
                index = 0;
            } else if (scrollY >= (activity.llViewMaintenanceRecord.getTop() - activity.mLlIndicator.getHeight()) && scrollY < (activity.llInfo.getTop() - activity.mLlIndicator.getHeight())) {
                index = 1;
            } else if (scrollY >= (activity.llInfo.getTop() - activity.mLlIndicator.getHeight()) && scrollY < activity.llFormalities.getTop() - activity.mLlIndicator.getHeight()) {
                index = 2;
            } else if (scrollY >= (activity.llFormalities.getTop() - activity.mLlIndicator.getHeight()) && scrollY < activity.llBaseConfigMore.getTop() - activity.mLlIndicator.getHeight()) {
                index = 3;
            } else if (scrollY < activity.llBaseConfigMore.getTop() - activity.mLlIndicator.getHeight()) {
                index = 0;
            } else {
                index = 4;
            }
            activity.mFragmentContainerHelper.handlePageSelected(index);

        });
        mIsReportView = true;
    }
}
