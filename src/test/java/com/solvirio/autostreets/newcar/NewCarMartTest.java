/*
 * Opens the new-car mart screen without any extras and waits until the stub's group buys are
 * shown. The screen height of 4000dp in the qualifiers lets the rows lay out together, so the
 * texts can be found in the decor view.
 */
package com.solvirio.autostreets.newcar;

import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The new-car mart, as the quick sign-up's result opens it: group buys by brand, model and shop. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewCarMartTest {

    @Test
    public void martListsGroupBuys() throws Exception {
        NewCarMartActivity screen = Robolectric.buildActivity(NewCarMartActivity.class).setup().get();
        // The decor view covers the whole window, so texts() gathers text from every view shown.
        View root = screen.getWindow().getDecorView();
        // The test waits for one title from the stub and then checks that the others arrived with
        // it.
        idleUntil(() -> texts(root).contains("奥迪夏季团购会"));
        // The message lists every shown text, so a failure shows what the screen held instead.
        assertTrue(texts(root).toString(), texts(root).contains("朗逸三人团"));
        assertTrue(texts(root).contains("浦东汽车城店庆团购"));
    }
}
