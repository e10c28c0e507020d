/*
 * Shows VehicleSourceRecommendDialog through the platform fragment manager of a bare Activity and
 * taps its two actions. Saving is checked by the file written to the public Pictures folder, the
 * toast and the media-scanner broadcast. Opening the other app is checked twice on one dialog:
 * first with nothing installed, then after a package and a launcher activity are registered with
 * the shadow package manager.
 */
package com.solvirio.autostreets.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The "follow our WeChat account" dialog that the home screen shows to members without WeChat bound. */
@RunWith(StubRunner.class)
public class VehicleSourceRecommendDialogTest {

    /**
     * Uses the platform getFragmentManager(), not a support one; executePendingTransactions makes
     * getView() ready on return.
     */
    private VehicleSourceRecommendDialog show(Activity activity) {
        VehicleSourceRecommendDialog dialog = new VehicleSourceRecommendDialog();
        dialog.show(activity.getFragmentManager(), "");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void savingPutsTheAccountsCodeInThePicturesAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VehicleSourceRecommendDialog dialog = show(activity);

        dialog.getView().findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "智能推荐.jpg");
        // A non-empty file shows the picture's bytes were written, not just an empty file created.
        assertTrue(saved.length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Index 0 expects the scan request to be the first broadcast the application sent in this
        // test.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void openingWeChatNeedsTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VehicleSourceRecommendDialog dialog = show(activity);

        dialog.getView().findViewById(R.id.iv_bind).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no such package installed the tap only toasts, and the dialog stays.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        // A package alone does not resolve a launch: the activity and a MAIN/LAUNCHER filter are
        // registered too, so the package's launch intent points at this component.
        ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        dialog.getView().findViewById(R.id.iv_bind).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.tencent.mm", started.getComponent().getPackageName());
        // Once the other app is started the dialog is dismissed.
        assertFalse(dialog.isAdded());
    }
}
