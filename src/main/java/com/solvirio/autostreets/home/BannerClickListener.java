/*
 * Looks up the tapped banner in the fragment's bannerList by position and, when its click URL is
 * non-empty, starts WebViewActivity with that URL.
 */
package com.solvirio.autostreets.home;

import android.content.Intent;
import android.text.TextUtils;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.webView.WebViewActivity;

/** A tapped banner advert of the older home tab opens the page it links to. */
class BannerClickListener implements OnItemClickListener {
    private final HomeFragment fragment;

    BannerClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Ads ad = fragment.bannerList.get(position);
        // A banner with a null or empty URL does nothing on tap.
        if (TextUtils.isEmpty(ad.mClickUrl)) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("KEY_WEB_URL", ad.mClickUrl);
        fragment.startActivity(intent);
    }
}
