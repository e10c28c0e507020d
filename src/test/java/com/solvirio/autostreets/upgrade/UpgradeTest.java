/*
 * Runs UpgradeManager's start-up check against the test server from a BaseActivity subclass, and
 * drives the UpgradeNotificationDialog it produces. The dialog is not shown at once: the check
 * leaves a callback with ActivityCallback, and check() calls it as a screen coming to the front
 * would, then reads the latest dialog. The setup clears the FileProvider root cache and the
 * remind-time preferences, so each test starts with no postponed reminder. The tests then tap
 * Later, upgrade with and without the install right, and upgrade after a failed download.
 */
package com.solvirio.autostreets.upgrade;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.ActivityCallback;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

/** The upgrade check at start: the app is 2.9.7 and the server has 3.0.0 (a reminder upgrade). */
@RunWith(StubRunner.class)
public class UpgradeTest {

    /** A screen of the app (BaseActivity shows a waiting dialog when it comes to the front). */
    public static class Screen extends BaseActivity {
    }

    private ActivityController<Screen> screen;

    @Before
    public void open() throws Exception {
        // FileProvider keeps its roots per authority in a static cache: each test has its own files.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // commit() writes at once, so the cleared preferences are in place before the check reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("REMIND_TIME_SHARE", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityCallback.getInstance().getCallback();
        screen = Robolectric.buildActivity(Screen.class).setup();
    }

    /** Checks, then brings the screen to the front again, where a waiting dialog shows; null if none. */
    private UpgradeNotificationDialog check() throws Exception {
        // Reset first, so getLatestDialog below can only return a dialog shown by this check.
        ShadowDialog.reset();
        final boolean[] asked = {false};
        UpgradeManager.getInstance().startCheck(screen.get());
        // Polls until the check has left its callback; onCall does what the screen's return to the
        // front would do. Once asked is true the poll ends, so onCall runs once.
        until(() -> {
            ActivityCallback.IActivityCallback waiting = ActivityCallback.getInstance().getCallback();
            if (waiting != null) {
                waiting.onCall();
                asked[0] = true;
            }
            return asked[0];
        });
        // Runs what onCall posted, so the dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the latest dialog is of another kind, the result is null, as when no upgrade is
        // offered.
        return dialog instanceof UpgradeNotificationDialog ? (UpgradeNotificationDialog) dialog : null;
    }

    @Test
    public void aNewerVersionIsOfferedAndLaterPutsItOffForADay() throws Exception {
        UpgradeNotificationDialog dialog = check();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("全新拍卖大厅；出价更快", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        Button later = dialog.findViewById(R.id.action_right);
        assertEquals("以后再说", later.getText().toString());

        later.performClick();
        assertFalse(dialog.isShowing());
        // A positive KEY_LATER_TIME records the postponement the next check reads.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("REMIND_TIME_SHARE", Context.MODE_PRIVATE)
                .getLong("KEY_LATER_TIME", 0) > 0);

        // A second check after Later: replied() waits for the pool to finish the request and runs
        // its reply. No callback or dialog may follow, so the reminder is held back.
        ShadowDialog.reset();
        UpgradeManager.getInstance().startCheck(screen.get());
        UserLogin.replied();
        assertEquals(null, ActivityCallback.getInstance().getCallback());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void upgradingDownloadsTheNewPackageAndHandsItToTheInstaller() throws Exception {
        // Granting the install right keeps this flow away from the settings screen that the last
        // test expects.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        UpgradeNotificationDialog dialog = check();
        dialog.findViewById(R.id.action_left).performClick();

        // The download runs off the main thread; the looper is polled until the installer intent
        // is started.
        until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        Intent install = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri apk = install.getData();
        assertEquals("com.solvirio.autostreets.fileprovider", apk.getAuthority());
        // The URI's last segment names the downloaded file under the external files directory; the
        // test server's package begins with the word APK.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), apk.getLastPathSegment());
        try (InputStream in = new FileInputStream(file)) {
            assertEquals("APK", new Scanner(in, "UTF-8").next());
        }
        // Read permission on the content URI lets the installer open the provider's file.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertFalse(dialog.isShowing());
        // The screen finishes once the package is handed to the installer.
        assertTrue(screen.get().isFinishing());
    }

    /** The download fails (the network is down): the user is told and can try again. */
    @Test
    public void aFailedDownloadIsShownAndCanBeTriedAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        UpgradeNotificationDialog dialog = check();
        // The default selector is kept to route every other URI as before, and to be restored in
        // finally.
        ProxySelector network = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.getPath().startsWith("/app/download/")
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))) : network.select(uri);
            }

            // Left empty: the connection error is left to reach the app's download code.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            dialog.findViewById(R.id.action_left).performClick();
            until(() -> "请求失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even if the wait times out, since the default selector is JVM-wide and
            // later tests need the real route.
            ProxySelector.setDefault(network);
        }
        assertTrue(dialog.isShowing());
        // The Later button is visible, so the user can still put the upgrade off after the
        // failure.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.action_right).getVisibility());

        // This tap runs with the restored selector, so the download succeeds and the installer is
        // started.
        dialog.findViewById(R.id.action_left).performClick();
        until(() -> shadowOf(screen.get()).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutTheRightToInstallTheUserIsSentToTheSetting() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        UpgradeNotificationDialog dialog = check();
        dialog.findViewById(R.id.action_left).performClick();

        // Without the install right, the upgrade tap starts the unknown-sources setting for a
        // result, scoped to this package by the package: URI.
        until(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);
        Intent setting = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, setting.getAction());
        assertEquals("package:com.solvirio.autostreets", setting.getDataString());
    }
}
