/*
 * Drives the remaining-time display on the realtime auction vehicle screen. Each tick writes the
 * formatted remaining milliseconds into the activity's time view. When the countdown finishes, it
 * sets a fixed text, hides both views and asks the activity to cancel its timer.
 */
package com.solvirio.autostreets.auction.realtime;

import android.os.CountDownTimer;
import android.view.View;

import com.solvirio.autostreets.util.TimeUtil;

class RealtimeAuctionCountDownTimer extends CountDownTimer {
    final RealtimeAuctionVehicleNewActivity activity;

    RealtimeAuctionCountDownTimer(RealtimeAuctionVehicleNewActivity context, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = context;
    }

    @Override
    public void onTick(long remainTime) {
        activity.mRemainingName.setVisibility(View.VISIBLE);
        activity.mRemainingTime.setText("" + TimeUtil.getCountTimeByLong(remainTime));
    }

    @Override
    public void onFinish() {
        activity.mRemainingTime.setText("\u5df2\u7ed3\u675f");
        activity.mRemainingName.setVisibility(View.INVISIBLE);
        activity.mRemainingTime.setVisibility(View.INVISIBLE);
        // Hands control back to the activity once the countdown has run out.
        activity.cancelTimer();
    }
}
