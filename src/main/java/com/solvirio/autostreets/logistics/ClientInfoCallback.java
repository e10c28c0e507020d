package com.solvirio.autostreets.logistics;

import com.solvirio.autostreets.R;

/** Shows the submit's progress on the confirm page, or takes it away. */
class ClientInfoCallback implements Runnable {
    private final ClientInfoConfirmActivity activity;
    private final boolean loading;

    ClientInfoCallback(ClientInfoConfirmActivity activity, boolean loading) {
        this.activity = activity;
        this.loading = loading;
    }

    @Override
    public void run() {
        if (loading) {
            activity.showProgressDialog(R.string.progress_msg_submit_order, false);
        } else {
            activity.dismiss();
        }
    }
}
