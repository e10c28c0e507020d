/*
 * Drives ScanCameraActivity through an album pick. Setup binds a RecogService instance so the
 * page's service binding connects. open starts the page from a launcher intent, taps the album
 * button and keeps the pick request. The tests feed a small cache file back as the picked photo
 * and advance the main looper for recognition to report. VIN mode stays on the page with a toast,
 * while document mode first goes through CropImageActivity and then finishes with result extras.
 */
package com.solvirio.autostreets.scan;

import static com.solvirio.autostreets.login.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bellebex.cropimage.CropImageActivity;
import com.kernal.smartvisionocr.RecogService;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The scan page (ScanCameraActivity) with a photo from the album. The OCR engine's stand-in has
 * no licence, so recognition always stops at its start with the licence error.
 */
@RunWith(StubRunner.class)
public class ScanTest {
    /**
     * Its shadow takes the service binding that the scan page's bindService resolves to.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A plain activity that calls the static launcher, so the intent that starts the scan page can
     * be read back from its shadow.
     */
    private Activity caller;
    /**
     * Set by open. receiveResult is matched against this same intent to find the request code the
     * page used.
     */
    private Intent pick;

    @Before
    public void engine() {
        // The service is created and its binder is registered under RecogService's component name.
        // This has to happen before the scan page is set up, so the page's bind finds it.
        RecogService service = Robolectric.buildService(RecogService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class),
                service.onBind(new Intent(app, RecogService.class)));
        // Cleared so getTextOfLatestToast only reflects toasts from this test.
        ShadowToast.reset();
        caller = Robolectric.setupActivity(Activity.class);
    }

    private ScanCameraActivity open(Intent intent) {
        // The launcher's intent is used as is, so its arguments decide which fragment the page
        // places in camera_photo_container.
        ScanCameraActivity scan = Robolectric.buildActivity(ScanCameraActivity.class, intent).setup().get();
        tap(scan.findViewById(R.id.photo_album));
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(ScanCameraActivity.REQUEST_CODE_SELECT_IMG, album.requestCode);
        pick = album.intent;
        return scan;
    }

    private File photo() throws Exception {
        // Fixed name: each call overwrites the same four-byte file in the app's cache directory.
        File file = new File(app.getCacheDir(), "vin.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    @Test
    public void aVinPhotoIsRefusedWithTheEnginesLicenceErrorAndThePageStays() throws Exception {
        // These arguments make the page show VinScanInfoFragment, as the assertion two lines down
        // checks.
        ScanCameraActivity.launcherScanCameraActivity(caller, 1, 7);
        ScanCameraActivity scan = open(shadowOf(caller).getNextStartedActivityForResult().intent);
        assertTrue(getSupportFragment(scan) instanceof VinScanInfoFragment);

        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // Recognition runs on delayed main-looper tasks. idleFor moves the clock 600 ms so they
        // run, which a plain idle() would not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals("核心初始化失败，错误码：-10601", ShadowToast.getTextOfLatestToast());
        // In VIN mode a failure leaves the page open.
        assertFalse(scan.isFinishing());
    }

    @Test
    public void aDocumentPhotoIsCroppedAndComesBackWithTheLicenceError() throws Exception {
        // The boolean form of the launcher gives DrivingScanFragment, which sends the photo to
        // cropping first instead of recognising it directly.
        ScanCameraActivity.launcherScanCameraActivity(caller, true, 8);
        ScanCameraActivity scan = open(shadowOf(caller).getNextStartedActivityForResult().intent);
        assertTrue(getSupportFragment(scan) instanceof DrivingScanFragment);

        File original = photo();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(original)));
        ShadowActivity.IntentForResult crop = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(ScanCameraActivity.REQUEST_CROP, crop.requestCode);

        shadowOf(scan).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals("核心初始化失败，错误码：-10601", ShadowToast.getTextOfLatestToast());
        // In document mode the page finishes with RESULT_OK even on failure, and returns the photo
        // path, an empty result array and the error text.
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(original.getAbsolutePath(), result.getStringExtra("scan_graffiti"));
        assertEquals(0, result.getStringArrayExtra("result").length);
        assertEquals("核心初始化失败，错误码：-10601", result.getStringExtra("error_message"));
    }

    private static androidx.fragment.app.Fragment getSupportFragment(ScanCameraActivity scan) {
        // Reads whichever support fragment sits in camera_photo_container.
        return scan.getSupportFragmentManager().findFragmentById(R.id.camera_photo_container);
    }
}
