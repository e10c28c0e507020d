/*
 * Opens the vehicle's report in WebViewActivity when clicked, passing a fixed title, a flag that
 * keeps the title bar shown, and the report URL after it has gone through Util.advTypeVas.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.WebViewActivity;

class RealtimeAuctionReportClickListener implements View.OnClickListener {
    final RealtimeAuctionVehicleNewActivity activity;

    RealtimeAuctionReportClickListener(RealtimeAuctionVehicleNewActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(), WebViewActivity.class);
        intent.putExtra("KEY_WEB_TITLE", "\u67e5\u770b\u62a5\u544a");
        intent.putExtra("hide_title", false);
        // The activity's detail bean must already be loaded before a click, because its data is
        // read here without a check.
        intent.putExtra("KEY_WEB_URL", Util.advTypeVas(activity.mNissanVehicleDetailBean.getData().getReportUrl()));
        activity.startActivity(intent);
    }
}
