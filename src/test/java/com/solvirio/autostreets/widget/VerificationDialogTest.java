/*
 * Shows VerificationDialog on an empty activity and speaks for its captcha page by calling the
 * bridge object the dialog put on its WebView. The test's listener saves whatever VerificationData
 * it is given, so a test can tell a parsed answer, which fills the object, from an empty one,
 * which leaves it null. In both cases the dialog is expected to close itself.
 */
package com.solvirio.autostreets.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.VerificationData;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The captcha dialog of the login and register screens: its page reports through the bridge. */
@RunWith(StubRunner.class)
public class VerificationDialogTest {

    /**
     * Stays null until the dialog's listener is called, so a null here after the bridge call means
     * the dialog never reported.
     */
    private VerificationData heard;

    private VerificationDialog open(Activity activity) {
        VerificationDialog dialog = new VerificationDialog();
        dialog.setVerInterface(data -> heard = data);
        dialog.show(activity.getFragmentManager(), "verify");
        // Running the pending transactions puts the fragment in place at once, so getView() can
        // find its WebView right after open returns.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static VerificationDialog.JsBridge bridge(VerificationDialog dialog) {
        WebView page = (WebView) dialog.getView().findViewById(R.id.webView);
        // The dialog has to load the local asset page. The object registered under
        // "jsToNativeBridge" is what that page's script calls.
        assertEquals("file:///android_asset/tencentCaptcha.html", shadowOf(page).getLastLoadedUrl());
        return (VerificationDialog.JsBridge) shadowOf(page).getJavascriptInterface("jsToNativeBridge");
    }

    @Test
    public void aPassedCaptchaHandsItsTicketOnAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationDialog dialog = open(activity);

        // A JSON answer with ret 0 is parsed into VerificationData, and the ticket and randstr
        // reach the listener exactly as written.
        bridge(dialog).getData("{\"ret\":0,\"ticket\":\"t03abc\",\"randstr\":\"@xyz\",\"captchaAppId\":\"captcha-app\"}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, heard.getRet());
        assertEquals("t03abc", heard.getTicket());
        assertEquals("@xyz", heard.getRandstr());
        // isAdded turning false shows that the dialog dismissed itself after reporting.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void anEmptyAnswerOnlyCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationDialog dialog = open(activity);
        assertTrue(dialog.isAdded());

        // An empty string gives nothing to parse, so the listener is never called and the dialog
        // just closes.
        bridge(dialog).getData("");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(heard);
        assertFalse(dialog.isAdded());
    }
}
