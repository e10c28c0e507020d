/*
 * Robolectric tests of AnnualBillDialog on a bare FragmentActivity. Each test shows the dialog
 * through show(), taps one of its views and runs the main looper, then reads the activity's
 * started intents and whether the dialog is still added. The member case sets the login state
 * straight on the managers. The guest case clears it, then builds the login screen from the
 * captured intent and backs out of it.
 */
package com.solvirio.autostreets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.share.ShareModel;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The year's bill notice of the home tab: logged in it opens the bill page, ready to share. */
@RunWith(StubRunner.class)
public class AnnualBillDialogTest {

    /**
     * The show transaction is committed at once, so getView() is non-null on return. The idle then
     * runs work the dialog posted before any view is tapped.
     */
    private static AnnualBillDialog show(FragmentActivity activity) {
        AnnualBillDialog dialog = new AnnualBillDialog();
        dialog.show(activity.getSupportFragmentManager(), "annualBill");
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aMemberSeesTheirBillWithItsShare() {
        // Marks the session as logged in without a request; the user ID 1001 is what the bill URL
        // must carry as sid.
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnnualBillDialog dialog = show(activity);

        dialog.getView().findViewById(R.id.tv_go_to_see).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("KEY_WEB_URL");
        assertTrue(url, url.contains("html/member/index.html#/?sid=1001"));
        assertTrue(url, url.endsWith("source=android"));
        assertEquals(4, page.getIntExtra("startPage", 0));
        ShareModel share = (ShareModel) page.getSerializableExtra("KEY_DEFAULT_SHARE_DATA");
        // The share link is the page URL with &isShare=true appended, which works because that URL
        // already has a query string ending in source=android.
        assertEquals(url + "&isShare=true", share.getUrl());
        // Opening the page also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closingOpensNothing() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnnualBillDialog dialog = show(activity);

        dialog.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Closing starts nothing, so the started-activity list is still empty and this returns
        // null.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aGuestWhoLeavesTheLoginPageGetsNoBill() throws Exception {
        LoginManager.clearLoginInfo();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AnnualBillDialog dialog = show(activity);

        dialog.getView().findViewById(R.id.tv_go_to_see).performClick();
        // The login route is only checked once the login screen appears as started for result, so
        // the looper is run until then.
        StubHttp.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // Taking the login intent off the plain started list here is what lets the assertNull
        // below mean that no bill page followed.
        Intent toLogin = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // A guest who backs out of login keeps the dialog up.
        assertTrue(dialog.isAdded());
    }
}
