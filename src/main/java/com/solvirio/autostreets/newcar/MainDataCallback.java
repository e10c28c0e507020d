/*
 * When the banner request succeeds, stores the returned list on the activity and then asks the
 * activity to show it; the handler defines no failure behaviour of its own.
 */
package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.api.ApiResponse;
import com.solvirio.autostreets.api.ResponseHandler;
import com.solvirio.autostreets.newcar.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-car mart's banner pictures (groupbuyChannelApp/getBannerPic), shown in its banner.
 */
class MainDataCallback extends ResponseHandler<ApiResponse<List<BannerBean>>> {
    private final NewCarMartActivity activity;

    MainDataCallback(NewCarMartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse<List<BannerBean>> response) {
        // A null data field becomes an empty list, so showBanners never finds banners null after
        // this handler runs.
        activity.banners = response.getData() == null ? new ArrayList<BannerBean>() : response.getData();
        activity.showBanners();
    }
}
