package com.solvirio.autostreets.request;

import com.solvirio.autostreets.basetype.DataCallback;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;

/**
 * The older screens' request client, over the network layer (Proxyer): the member's info, the
 * session check and the maintenance coupons. Replies go to a RequestListener on a pool thread.
 */
public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void requestUserInfo(RequestListener listener, String memberSid) {
        Proxyer.getInstance().loadMemberInfo(listener, memberSid);
    }

    /** Whether the stored login still holds: the member's info is asked for with it. */
    public void checkSession(RequestListener listener) {
        Proxyer.getInstance().loadMemberInfo(listener, ProfileManager.getInstance().getUserID());
    }

    /** The member's coupons in a status ("0" usable, "1" all), pageSize at a time. */
    public static void requestCoupons(DataCallback callback, String status, String pageSize) {
        com.solvirio.autostreets.network.RequestManager.getInstance().sendGetRequest(
                Proxyer.serverAutoStreetURL + Proxyer.MY_COUPON_LIST,
                new String[]{"memberSid", "status", "pageSize"},
                new String[]{ProfileManager.getInstance().getUserID(), status, pageSize},
                (RequestListener) callback, false);
    }
}
