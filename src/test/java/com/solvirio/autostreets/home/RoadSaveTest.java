/*
 * Opens the road rescue screen and checks that its web view loaded the rule page through the app's
 * URL redirect. It then confirms the call dialog and checks the dial intent that the confirmation
 * starts.
 */
package com.solvirio.autostreets.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Road rescue: its page, and the call button asks before dialling the assistance number. */
@RunWith(StubRunner.class)
public class RoadSaveTest {

    @Test
    public void rescuePageAndConfirmedCallDials() {
        RoadSaveActivity screen = Robolectric.buildActivity(RoadSaveActivity.class).setup().get();
        WebView page = screen.findViewById(R.id.webview_rule);
        assertEquals(com.solvirio.autostreets.okhttp.HttpUrlAddressUtils.redirect(RoadSaveActivity.RULE_URL), shadowOf(page).getLastLoadedUrl());

        // getNextStartedActivity removes each intent it returns, so this loop empties the queue of
        // what the screen started on its own; the intent read after the click is then the dial
        // one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screen's start-up permission request
        }
        screen.findViewById(R.id.save_call).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI opens the dialler with the number filled in, without placing
        // the call.
        assertEquals("tel:" + screen.getString(R.string.assist_number), dial.getDataString());
    }
}
