/*
 * Walks the body-work service from start to booking across three activities. Each activity is
 * built by hand from the intent the one before it started. Login state is set directly on
 * LoginManager and ProfileManager. until polls while asynchronous answers arrive. nextScreen skips
 * started intents that have no component. The booking screen is checked for the toast it shows on
 * each refused send, and then for its finish after a valid one.
 */
package com.solvirio.autostreets.service;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The body-work service: its packages, a package's items, and booking it with an insurer. */
@RunWith(StubRunner.class)
public class BodyServiceTest {

    /** The next screen of the app the activity opens (the app's screens also ask for permissions). */
    private static Intent nextScreen(android.app.Activity activity) throws Exception {
        // One-element array, because the lambda can only capture an effectively final local but
        // has to hand the intent back.
        Intent[] next = {null};
        until(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Drains intents without a component. If the queue runs dry the lambda returns false
            // and until polls again.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(activity).getNextStartedActivity();
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0];
    }

    @Test
    public void aPackageIsChosenAndBookedWithAnInsurer() throws Exception {
        // Cleared first, then user id and login flag are set. In the other order the clear would
        // wipe the login just made.
        LoginManager.clearLoginInfo();
        ProfileManager.getInstance().setUserID("1001");
        LoginManager.getInstance().setLoginFlag(true);

        // The title goes in as a string resource id (an int). The host resolves it and shows it in
        // its custom action bar view.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), ServiceFragmentActivity.class)
                .putExtra("KEY_SERVICE_TITLE", R.string.title_body_service);
        ServiceFragmentActivity host = Robolectric.buildActivity(ServiceFragmentActivity.class, service).setup().get();
        assertEquals(host.getString(R.string.title_body_service),
                ((TextView) host.getActionBar().getCustomView().findViewById(R.id.actionbar_custom_title)).getText().toString());
        ListView packages = host.findViewById(R.id.pkgListView);
        // Waits for the two packages from the server. The same list is then read from
        // ServiceDataStore's singleton.
        until(() -> packages.getAdapter().getCount() == 2);
        assertEquals("全车钣喷套餐", ServiceDataStore.getInstance().getPackages().get(0).name);

        // Row 0 is clicked with a null view. The listener gets position 0 and starts the detail
        // screen.
        packages.performItemClick(null, 0, 0);
        Intent detailIntent = nextScreen(host);
        assertEquals(BodyPkgDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // Started activities are only recorded by Robolectric, so the detail screen is built from
        // the captured intent.
        BodyPkgDetailActivity detail = Robolectric.buildActivity(BodyPkgDetailActivity.class, detailIntent).setup().get();
        assertEquals("1980", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        GridLayout items = detail.findViewById(R.id.itemsLayout);
        // The package's nine items arrive asynchronously as child views of the grid.
        until(() -> items.getChildCount() == 9);
        assertEquals("前后保险杠喷漆", ((TextView) items.getChildAt(0)).getText().toString());

        detail.findViewById(R.id.orderAppoint).performClick();
        Intent bookIntent = nextScreen(detail);
        assertEquals(AppearAppointActivity.class.getName(), bookIntent.getComponent().getClassName());
        // The booking screen gets the chosen package's id, 501, as a string extra.
        assertEquals("501", bookIntent.getStringExtra("KEY_PACKAGE_ID"));

        AppearAppointActivity book = Robolectric.buildActivity(AppearAppointActivity.class, bookIntent).setup().get();
        // Reset so the next assertion sees this send's toast. Sending with no insurer chosen shows
        // the insurer title string.
        ShadowToast.reset();
        shadowOf(book).clickMenuItem(R.id.send);
        assertEquals(book.getString(R.string.title_insurance_company), ShadowToast.getTextOfLatestToast());

        book.findViewById(R.id.companySelect).performClick();
        AlertDialog insurers = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Two insurers are listed. Item 1 picks the second, and idle runs the click's queued work
        // before the label is read.
        assertEquals(2, insurers.getListView().getAdapter().getCount());
        shadowOf(insurers).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("人保财险", ((TextView) book.findViewById(R.id.companyText)).getText().toString());

        ((EditText) book.findViewById(R.id.name)).setText("张伟");
        ((EditText) book.findViewById(R.id.contact)).setText("1380000");
        shadowOf(book).clickMenuItem(R.id.send);
        assertEquals(book.getString(R.string.error_mobile), ShadowToast.getTextOfLatestToast());

        ((EditText) book.findViewById(R.id.contact)).setText("13800000001");
        shadowOf(book).clickMenuItem(R.id.send);
        // The booking reply arrives asynchronously, so the test polls until the screen finishes
        // before reading the success toast.
        until(book::isFinishing);
        assertEquals("预约成功，客服将尽快与您联系", ShadowToast.getTextOfLatestToast());
        assertTrue(book.isFinishing());
    }
}
