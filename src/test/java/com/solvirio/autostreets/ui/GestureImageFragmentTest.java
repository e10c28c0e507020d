/*
 * Adds GestureImageFragment to a bare FragmentActivity with an image URL on the test server. It
 * waits for the GestureImageView to get a drawable and a size, draws the view into a bitmap, and
 * checks that pixels at and around the centre are not 0. Native graphics mode makes the drawing
 * produce real pixels.
 */
package com.solvirio.autostreets.ui;

import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.imageui.GestureImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The full-screen photo viewer that the verified member's ID card pictures open. */
@RunWith(StubRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureImageFragmentTest {

    @Test
    public void thePhotoFillsTheViewerAroundItsCentre() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GestureImageFragment viewer = GestureImageFragment.newInstance(new ImageDesData(
                System.getProperty("autostreets.server") + "photos/idcard-front.png", null, null));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        GestureImageView photo = (GestureImageView) ((ViewGroup) viewer.getView().findViewById(R.id.show_image_layout)).getChildAt(0);
        // The image does not arrive at once; the looper runs until the drawable is set and the
        // view has a width, else the bitmap below could not be created at that size.
        idleUntil(() -> photo.getDrawable() != null && photo.getWidth() > 0);

        Bitmap shown = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(shown));
        // The photo covers the centre and reaches left of it and above it.
        assertNotEquals(0, shown.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        // A pixel of 0 is fully transparent in ARGB_8888, so any of these three points left
        // uncovered fails the test.
        assertNotEquals(0, shown.getPixel(photo.getWidth() / 4, photo.getHeight() / 2));
        assertNotEquals(0, shown.getPixel(photo.getWidth() / 2, photo.getHeight() / 2 - 5));
    }
}
