/*
 * Checks the activity that shows a pushed message. Given a target class in the URL extra plus a
 * destination key and value, its confirm button must start that class with the value under that
 * key and then close the dialog. Given only CONTENT, the confirm button is hidden, and cancel
 * closes the dialog without starting anything.
 */
package com.solvirio.autostreets.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.networktool.activity.NetToolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubRunner.class)
public class DialogActivityTest {

    @Test
    public void confirmOpensThePushedScreenWithItsData() {
        // The target screen is passed as a Class object, which Intent stores as a Serializable
        // extra.
        Intent intent = new Intent().putExtra("CONTENT", "您订阅的车辆已开拍")
                .putExtra("URL", NetToolActivity.class)
                .putExtra(DialogActivity.KEY_DESTINATION_KEY, "KEY_CONTENT_INDEX")
                .putExtra(DialogActivity.KEY_DESTINATION_DATA, "2");
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals("您订阅的车辆已开拍", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());

        dialog.findViewById(R.id.confirm_button).performClick();

        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(NetToolActivity.class.getName(), next.getComponent().getClassName());
        // KEY_DESTINATION_KEY names the extra that the next screen receives, here
        // KEY_CONTENT_INDEX, and KEY_DESTINATION_DATA supplies its value, "2".
        assertEquals("2", next.getStringExtra("KEY_CONTENT_INDEX"));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aMessageWithoutScreenCanOnlyBeClosed() {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class,
                new Intent().putExtra("CONTENT", "系统维护通知")).setup().get();
        // Without a URL extra there is no screen to open, so the confirm button must be GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_button).getVisibility());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(dialog.isFinishing());
        // A null next Intent shows that cancel started no screen.
        assertNull(shadowOf(dialog).getNextStartedActivity());
    }
}
