/*
 * Opens the link of a tapped banner page in WebViewActivity, passing the address as KEY_WEB_URL.
 */
package com.solvirio.autostreets.newcar;

import android.content.Intent;
import android.text.TextUtils;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solvirio.autostreets.newcar.bean.BannerBean;
import com.solvirio.autostreets.webView.WebViewActivity;

/**
 * A tapped banner picture of the new-car mart opens the page it links to.
 */
class BannerItemClickListener implements OnItemClickListener {
    private final NewCarMartActivity activity;

    BannerItemClickListener(NewCarMartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position must index activity.banners, so that list must hold the pages in the order the
        // banner shows them.
        BannerBean banner = activity.banners.get(position);
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(banner.clickUrl)) {
            return;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("KEY_WEB_URL", banner.clickUrl);
        activity.startActivity(intent);
    }
}
