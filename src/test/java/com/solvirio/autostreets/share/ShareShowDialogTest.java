/*
 * Drives ShareShowDialog through its static members. showDialog keeps the dialog in shareDialog,
 * and a loaded picture is kept in bitmap. Tests tap grid positions, then read the listener's
 * record and the last broadcast with action cn.sharesdk.SHARE. A platform counts as present only
 * when its package is installed in the shadow package manager. Static state outlives a test, so
 * bitmap is cleared before the picture test, and the refused test dismisses the dialog it leaves
 * open.
 */
package com.solvirio.autostreets.share;

import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.GridView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** The share sheet that the list and detail screens open: WeChat, Moments, QQ, QZone. */
@RunWith(StubRunner.class)
public class ShareShowDialogTest {
    /**
     * JUnit makes a new instance for each test, so this starts empty. Comparing the whole string
     * checks exactly which callbacks fired.
     */
    private final StringBuilder heard = new StringBuilder();
    /**
     * Each callback appends its kind and, for complete and error, the platform name, e.g.
     * "complete Wechat".
     */
    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            heard.append("complete ").append(platform.getName());
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            heard.append("error ").append(platform.getName());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            heard.append("cancel");
        }
    };

    private GridView open(Activity activity) {
        // The last argument is null, so no picture is fetched.
        ShareShowDialog.showDialog(listener, activity, activity, "三辆好车今天开拍", "同步拍", "http://wap.vehicletrade.example/s/1", null);
        shadowOf(Looper.getMainLooper()).idle();
        // idle lets queued work run; the dialog must be showing before its grid is looked up.
        assertTrue(ShareShowDialog.shareDialog.isShowing());
        return (GridView) ShareShowDialog.shareDialog.findViewById(R.id.share_gridview);
    }

    private static void tap(GridView grid, int position) {
        // The row view comes from the adapter so the item-click listener gets a real view. idle
        // then runs whatever the click queued.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen, with WeChat on the phone. */
    private static Activity withWeChat() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        // Only installed packages count. A screen without this install gets the refusal toast
        // instead of a share.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        return activity;
    }

    /** The last share handed to a platform's app. */
    private static Intent sent(Activity activity) {
        // Loops over every broadcast and keeps the last match, so later shares win. assertNotNull
        // fails the test if none was sent.
        Intent sent = null;
        for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            if ("cn.sharesdk.SHARE".equals(intent.getAction())) {
                sent = intent;
            }
        }
        assertNotNull(sent);
        return sent;
    }

    @Test
    public void sharingToWeChatHandsTheContentToTheApp() {
        Activity activity = withWeChat();

        GridView grid = open(activity);
        // Four platforms are offered. Position 0 is the one whose package withWeChat installs.
        assertEquals(4, grid.getAdapter().getCount());
        tap(grid, 0);

        assertEquals("complete Wechat", heard.toString());
        Intent sent = sent(activity);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("同步拍", sent.getStringExtra("title"));
        assertEquals("三辆好车今天开拍", sent.getStringExtra("text"));
        assertEquals("http://wap.vehicletrade.example/s/1", sent.getStringExtra("url"));
        // A share that was handed over clears the static dialog reference.
        assertNull(ShareShowDialog.shareDialog);
    }

    /** The first share of a remote picture: once the picture has loaded, its small size is shared, not the logo. */
    @Test
    public void aRemotePictureIsSharedOnceItHasLoaded() throws Exception {
        Activity activity = withWeChat();
        // Cleared so the wait below is for this picture's load, not one left over from an earlier
        // test.
        ShareShowDialog.bitmap = null;
        // The server base URL comes from a system property.
        String picture = System.getProperty("autostreets.server") + "photos/share";
        ShareShowDialog.showDialog(listener, activity, activity, "三辆好车今天开拍", "同步拍", "http://wap.vehicletrade.example/s/1", picture + "*640*480.jpg");
        idleUntil(() -> ShareShowDialog.bitmap != null);

        tap((GridView) ShareShowDialog.shareDialog.findViewById(R.id.share_gridview), 0);
        // The size part of the URL is swapped: ".../photos/share*640*480.jpg" is shared as
        // ".../photos/share*200*100.jpg", and no local path is sent.
        assertEquals(picture + "*200*100.jpg", sent(activity).getStringExtra("imageUrl"));
        assertNull(sent(activity).getStringExtra("imagePath"));
    }

    @Test
    public void sharingToAnAppThatIsNotThereIsRefused() {
        // No package installed, so every platform here is absent.
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        GridView grid = open(activity);

        tap(grid, 2);

        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        // Refused before the platform is called: no listener callback, and the dialog stays open.
        // It is dismissed so the static does not leak into the next test.
        assertEquals("", heard.toString());
        assertFalse(ShareShowDialog.shareDialog == null);
        ShareShowDialog.dismiss();
    }
}
