/*
 * Robolectric tests that walk the network tool's screens. They cover the tool menu opening the
 * speed test, a speed test that finishes and reports its numbers, host resolution on the detection
 * screen for a good host and one that cannot resolve, the permission request after one refusal,
 * and the diagnosis reached from the settings screen. Each test builds a screen, clicks a view,
 * and then reads its TextViews. Results produced off the main thread are awaited with waitFor,
 * which keeps draining the main looper until the expected text shows up.
 */
package com.solvirio.networktool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.AboutEntryActivity;
import com.solvirio.autostreets.util.Util;
import com.solvirio.networktool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.URL;

@RunWith(StubRunner.class)
public class NetToolTest {

    /**
     * Polls up to 400 times with a 50 ms sleep each time, so it gives up after about 20 seconds.
     * Each round idles the main looper so that updates posted to it reach the view. On timeout it
     * returns silently, so the assertion that follows is what reports the failure.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 400 && !view.getText().toString().contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theToolOpensEachTest() {
        NetToolActivity tool = Robolectric.setupActivity(NetToolActivity.class);
        tool.findViewById(R.id.ll_speed).performClick();
        // The shadow records the started intent instead of opening the screen, so only its target
        // class is checked.
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(NetSpeedTestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSpeedTestDownloadsTheStubFileAndShowsItsSpeed() throws Exception {
        // The permission is granted before setup so that the click starts the test instead of a
        // permission request, unlike the refusal test below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NetSpeedTestActivity test = Robolectric.setupActivity(NetSpeedTestActivity.class);
        TextView button = test.findViewById(R.id.tv_test);

        button.performClick();
        // The button text changing to this is the sign that the test has finished.
        waitFor(button, "重新测速");

        assertEquals("重新测速", button.getText().toString());
        assertTrue(button.isEnabled());
        String speed = ((TextView) test.findViewById(R.id.tv_download_speed)).getText().toString();
        // Needs exactly two decimals, for example "下载速度: 3.27MB/s"; "3.2MB/s" would fail, and
        // "\d*" also lets ".50MB/s" pass. The text is passed as the failure message.
        assertTrue(speed, speed.matches("下载速度: \\d*\\.\\d\\dMB/s"));
        assertTrue(((TextView) test.findViewById(R.id.tv_band_width)).getText().toString().endsWith("Mbps"));
    }

    @Test
    public void detectionResolvesTheServerHost() throws Exception {
        NetworkDetectionActivity detection = Robolectric.setupActivity(NetworkDetectionActivity.class);
        TextView ip = detection.findViewById(R.id.tv_IP);
        // The default host resolves to the loopback address in this setup.
        waitFor(ip, "127.0.0.1");
        assertEquals("127.0.0.1", ip.getText().toString());
    }

    @Test
    public void aTestRefusedOnceAsksForThePermissionAgainOnTheNextTap() {
        // No permission is granted here, so the tap must end in a request.
        NetSpeedTestActivity test = Robolectric.setupActivity(NetSpeedTestActivity.class);
        // Refused once: Android now advises a rationale before asking again.
        shadowOf(test.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        test.findViewById(R.id.tv_test).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(test).getLastRequestedPermission();
        // Pins the request code the activity uses for this request.
        assertEquals(1001, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    }

    @Test
    public void aDomainThatDoesNotResolveShowsTheFailure() throws Exception {
        ActivityController<NetworkDetectionActivity> controller = Robolectric.buildActivity(NetworkDetectionActivity.class);
        // Set on the activity before setup() runs its lifecycle, so the lookup started by the
        // screen already uses this host. The ".invalid" top-level domain is reserved and never
        // resolves.
        controller.get().setMDormain("no-such-host.invalid");
        NetworkDetectionActivity detection = controller.setup().get();
        TextView ip = detection.findViewById(R.id.tv_IP);
        waitFor(ip, "解析失败");
        assertEquals("解析失败", ip.getText().toString());
    }

    /** Settings → 网络检测 → diagnosis checks the backend of the one setting, for this app and device. */
    @Test
    public void diagnosisFromTheSettingsChecksTheBackend() throws Exception {
        // Without this system property, new URL(null) throws MalformedURLException.
        URL server = new URL(System.getProperty("autostreets.server"));
        AboutEntryActivity settings = Robolectric.setupActivity(AboutEntryActivity.class);
        UserLogin.click(settings.findViewById(com.solvirio.autostreets.R.id.ll_network_test));
        // Each screen is built from the intent the previous one recorded, so whatever that intent
        // carries reaches the next screen.
        NetToolActivity tool = Robolectric.buildActivity(NetToolActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        tool.findViewById(R.id.ll_diagnosis).performClick();
        NetDiagnosisActivity diagnosis = Robolectric.buildActivity(NetDiagnosisActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        TextView result = diagnosis.findViewById(R.id.tv_result);
        // The TCP line is awaited because the lines checked below come before it in the log.
        waitFor(result, "TCP连接");
        String log = result.getText().toString();
        assertTrue(log, log.contains("应用名称: 车拍  版本: " + Util.getVerName(settings)));
        assertTrue(log, log.contains("设备ID: " + Util.getUniqueId(settings)));
        // The diagnosed address is the test server's port on loopback.
        assertTrue(log, log.contains("诊断域名: 127.0.0.1:" + server.getPort()));
        assertTrue(log, log.matches("(?s).*TCP连接 127\\.0\\.0\\.1:" + server.getPort() + " \\d+ms \\d+ms \\d+ms.*"));
    }
}
