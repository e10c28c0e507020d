package com.solvirio.autostreets.home;

import android.view.View;

/**
 * POIFragment's loading state: while loading the progress overlay shows and the detail panel is
 * hidden; when done the overlay goes and the panel shows.
 */
class LoadingCallback implements Runnable {
    private final POIFragment fragment;
    private final boolean loading;

    LoadingCallback(POIFragment fragment, boolean loading) {
        this.fragment = fragment;
        this.loading = loading;
    }

    @Override
    public void run() {
        if (loading) {
            fragment.showProgress();
        } else {
            fragment.dismissDialog();
        }
        fragment.panelView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }
}
