package com.solvirio.autostreets.newcar;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * Pulling the new-car mart down loads its lists again; it has no further pages.
 */
class MainRefreshListener implements XRecyclerView.LoadingListener {
    private final NewCarMartActivity activity;

    MainRefreshListener(NewCarMartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadMainData();
    }

    @Override
    public void onLoadMore() {
        activity.recyclerView.loadMoreComplete();
    }
}
