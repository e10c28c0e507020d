/*
 * Starts the image viewer with an intent that carries a title, a list of photo URLs and a start
 * index, and checks two outcomes. With two URLs, the list holds one ImageView row per photo. With
 * no URLs, an error dialog shows, and confirming it finishes the activity.
 */
package com.solvirio.autostreets.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The car-photo viewer that the online auction's detail screen opens on a tapped photo. */
@RunWith(StubRunner.class)
public class ImageViewerActivityTest {

    /**
     * Builds the viewer's intent, and the start index is always 1, even for the empty URL list
     * used by the second test.
     */
    private static Intent photos(String... urls) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewerActivity.class);
        intent.putExtra("KEY_WEB_TITLE", "车辆图片");
        intent.putExtra("KEY_IMAGES_URLS", new ArrayList<>(Arrays.asList(urls)));
        intent.putExtra("KEY_IMAGES_INDEX", 1);
        return intent;
    }

    @Test
    public void thePhotosAreListedOnePerRow() {
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class,
                photos("http://images.vehicletrade.example/a.jpg", "http://images.vehicletrade.example/b.jpg")).setup().get();
        // Idling the main looper runs whatever the activity posted during setup before its views
        // are inspected.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) viewer.findViewById(R.id.list);
        int images = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are counted by view type, so any row the adapter returns that is not an
            // ImageView is not counted.
            if (list.getAdapter().getView(i, null, list) instanceof ImageView) {
                images++;
            }
        }
        assertEquals(2, images);
    }

    @Test
    public void withoutPhotosItSaysSoAndCloses() {
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, photos()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is taken as the latest one shown, so an earlier dialog from setup would not
        // be the one checked.
        AlertDialog error = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(error.isShowing());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled again so any work the button click posted runs before the finishing
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }
}
