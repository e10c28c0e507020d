/*
 * Puts the home adverts from a reply into HomeFragment's banner. AdsManager parses the list; if
 * the fragment still has a view, the list is stored in bannerList and passed to setBanners. A
 * failure shows its code and message as a toast.
 */
package com.solvirio.autostreets.home;

import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.ads.AdsManager;
import com.solvirio.autostreets.api.ApiCallback;

import org.json.JSONObject;

import java.util.List;

/** The older home tab's banners: the home adverts are kept (AdsManager) and shown in the banner. */
class NewsLoadCallback implements ApiCallback {
    private final HomeFragment fragment;

    NewsLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Parsing runs before the view check, so it happens even when the result is then dropped.
        List<Ads> banners = AdsManager.getInstance().parseAdsList(response);
        if (fragment.getView() == null) {
            return;
        }
        fragment.bannerList = banners;
        fragment.setBanners(banners);
    }

    @Override
    public void onFailure(String code, String message) {
        fragment.showErrorToast(code, message);
    }
}
