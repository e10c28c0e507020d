/*
 * Checks the brand picker: brands are grouped under their first letter, and a tapped brand ends
 * the screen with RESULT_OK and the brand's name and logo URL in the result Intent. A second test
 * touches the letter scroller before any brand has arrived and checks that the screen still fills
 * and stays open.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The brand picker: brands under their first letter; a tapped brand is handed back. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class BrandSelectTest {

    @Test
    public void brandsByLetterAndThePickedOneReturned() throws Exception {
        BrandSelectActivity screen = Robolectric.buildActivity(BrandSelectActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // One brand's name is waited for as the signal that the list has been shown.
        idleUntil(() -> texts(root).contains("丰田"));
        List<String> shown = texts(root);
        // The B header comes before a brand filed under it, and that brand before the D header, so
        // brands sit below their own letter.
        assertTrue(shown.indexOf("B") < shown.indexOf("宝马"));
        assertTrue(shown.indexOf("宝马") < shown.indexOf("D"));

        // clickRow clicks the row that shows the given text; the screen finishes at once.
        clickRow(root, "丰田");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("丰田", result.getStringExtra(BrandSelectActivity.KEY_BRAND_NAME));
        // The logo URL travels beside the name in the same result Intent.
        assertEquals("http://img.carcdn.example/logo/toyota.png", result.getStringExtra(BrandSelectActivity.KEY_BRAND_URL));
    }

    /** A touch on the letter scroller before the brands have come leaves the screen open. */
    @Test
    public void theScrollerTouchedBeforeTheBrandsComeDoesNotCrash() throws Exception {
        // create() alone builds the views but the screen is not yet started, so no brand has
        // arrived when the touch comes.
        ActivityController<BrandSelectActivity> opening = Robolectric.buildActivity(BrandSelectActivity.class).create();
        BrandSelectActivity screen = opening.get();
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (10, 10) on the letter scroller, sent while its letter data is still
        // empty.
        screen.findViewById(R.id.quickscroll).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The lifecycle goes on from where create() left it; the brands then arrive as usual.
        opening.start().resume().visible();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("丰田"));
        assertFalse(screen.isFinishing());
    }
}
