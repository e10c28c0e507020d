package com.solvirio.autostreets.login;

import com.solvirio.autostreets.R;

import java.util.TimerTask;

/**
 * The resend countdown of the sign-up, one tick a second on the timer's thread: the
 * resend view shows the seconds left and stays off; at zero (or once the screen closes) the timer
 * stops and resending is offered.
 */
class SignUpCountdownTask extends TimerTask {
    private final SignUpActivity activity;

    SignUpCountdownTask(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final int seconds = activity.countdownSeconds--;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (seconds > 0 && !activity.isFinishing()) {
                    activity.resendText.setEnabled(false);
                    activity.resendText.setText(activity.getString(R.string.wizard_resend_countdown, seconds));
                } else if (activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                    activity.resendText.setEnabled(true);
                    activity.resendText.setText(R.string.wizard_resend);
                }
            }
        });
    }
}
