/*
 * Wraps one show-or-close step of the loading dialog as a Runnable so it can be posted to the main
 * thread; the flag fixed at construction picks which step runs.
 */
package com.solvirio.autostreets.news;

import com.solvirio.autostreets.R;

/** CarNewsListActivity's loading dialog, shown or closed on the main thread. */
class LoadingRunnable implements Runnable {
    private final CarNewsListActivity activity;
    private final boolean loading;

    LoadingRunnable(CarNewsListActivity activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void run() {
        if (loading) {
            activity.showProgressDialog(R.string.loading, false);
        } else {
            activity.dismiss();
        }
    }
}
