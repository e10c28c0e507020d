package com.solvirio.autostreets.auction.realtime;

/**
 * The session page as the app starts it (extra "auction", the session id): the realtime auction
 * detail with the vehicle-list state that RealtimeAuctionVehicleNewAdapter keeps on it.
 */
public class RealtimeAuctionDetailNewActivity extends RealtimeAuctionDetailActivity {
    /** The vehicle-list tab shown: 1 all vehicles, 2 the followed ones. */
    public int status_tab = 1;
    /** Set when a favourite changed on the other tab, so that tab reloads when shown. */
    public boolean mNeedConcernRefresh;
    public boolean mNeedAllRefresh;
}
