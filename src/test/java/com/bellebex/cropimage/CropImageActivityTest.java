/*
 * Robolectric tests of the crop screen, driven through its Intent extras and its buttons. The OK
 * test writes a real JPEG into a temporary folder and passes its path along with a cut path that
 * does not exist yet. It then rotates, confirms, and checks the result code, the returned path and
 * the decoded width of the written crop. The cancel test checks only the canceled result.
 */
package com.bellebex.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(StubRunner.class)
public class CropImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void okWritesTheFramedCropToTheCutPathAndReturnsIt() throws Exception {
        File origin = folder.newFile("id.jpg");
        // A 400x300 bitmap filled with one colour gives the decoder a readable JPEG; its pixel
        // content is never asserted.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(origin)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The cut subfolder is not created by the test, so the assertions below pass only if the
        // activity's write still lands the file there.
        File cut = new File(folder.getRoot(), "cut/id_cut.jpg");
        Intent intent = new Intent().putExtra(CropImageActivity.PICK_IMG_PATH, origin.getPath())
                .putExtra(CropImageActivity.CUT_PATH, cut.getPath());
        ActivityController<CropImageActivity> controller =
                Robolectric.buildActivity(CropImageActivity.class, intent).setup();
        CropImageActivity activity = controller.get();

        activity.findViewById(R.id.rotate_cw).performClick();
        activity.findViewById(R.id.ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result path is read under the literal key cropImagePath, not under one of the
        // activity's constants.
        assertEquals(cut.getPath(), shadowOf(activity).getResultIntent().getStringExtra("cropImagePath"));
        Bitmap written = BitmapFactory.decodeFile(cut.getPath());
        assertNotNull(written);
        CropImageLayout layout = activity.findViewById(R.id.crop_img);
        float density = activity.getResources().getDisplayMetrics().density;
        // The expected width is the layout width minus a 20 dp margin on each side, each margin
        // truncated to whole pixels; for example, density 1.5 and width 480 give 480 - 2*30 = 420.
        assertEquals(layout.getWidth() - 2 * (int) (20 * density), written.getWidth());
    }

    @Test
    public void cancelReturnsNothing() throws Exception {
        // The origin is an empty file and no cut path is passed; only the canceled result is
        // checked.
        Intent intent = new Intent().putExtra(CropImageActivity.PICK_IMG_PATH, folder.newFile("none.jpg").getPath());
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        activity.findViewById(R.id.cancel).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
