/*
 * Shows the waiting-for-review screen and, when the starting intent carries a positive send time
 * in milliseconds, adds that time, formatted by TimeUtil.getDate, after the verify_submit_time
 * label.
 */
package com.solvirio.autostreets.user;

import android.os.Bundle;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.util.TimeUtil;

/**
 * The verification was sent and waits for its review; shows when it was sent (KEY_APPLY_TIME).
 */
public class VerifyWaitActivity extends BaseActivity {
    public static final String KEY_APPLY_TIME = "KEY_APPLY_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_wait);
        setTitle(R.string.verify_auctoin_apply);
        // A missing extra reads as 0, and any value not above 0 leaves the apply_time view as the
        // layout sets it.
        long time = getIntent().getLongExtra(KEY_APPLY_TIME, 0);
        if (time > 0) {
            ((TextView) findViewById(R.id.apply_time)).setText(getString(R.string.verify_submit_time) + TimeUtil.getDate(time));
        }
    }
}
