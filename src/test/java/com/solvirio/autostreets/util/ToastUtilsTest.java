/*
 * Checks that ToastUtils reuses one Toast. A second message changes the text, duration and gravity
 * of the same instance. An empty message creates no toast.
 */
package com.solvirio.autostreets.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubRunner.class)
public class ToastUtilsTest {

    @Test
    public void aNewMessageReplacesTheOneShowing() {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.showToast(app, "出价成功");
        Toast first = ShadowToast.getLatestToast();
        ToastUtils.showToast(app, "出价失败", Toast.LENGTH_LONG, Gravity.BOTTOM);

        // assertSame shows that the second call updated the first toast in place rather than
        // making a new one.
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("出价失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, first.getDuration());
        assertEquals(Gravity.BOTTOM, first.getGravity());
    }

    @Test
    public void anEmptyMessageShowsNothing() {
        // Relies on no toast having been shown earlier in this test, since getLatestToast would
        // otherwise return that one.
        ToastUtils.showToast(RuntimeEnvironment.getApplication(), "");
        assertNull(ShadowToast.getLatestToast());
    }
}
