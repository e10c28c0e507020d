package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.WeChatBindingDialogFragment;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The WeChat binding tutorial, as the not-yet-bound reminder opens it. */
@RunWith(StubRunner.class)
public class WeChatBindingTutorialActivityTest {

    @Test
    public void theUnboundRemindersLinkOpensTheTutorial() {
        Activity host = Robolectric.setupActivity(Activity.class);
        WeChatBindingDialogFragment reminder = WeChatBindingDialogFragment.newInstance(false, false);
        reminder.show(host.getFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        reminder.getDialog().findViewById(R.id.tvSeeTutorialToBindWeChat).performClick();

        Intent tutorial = shadowOf(host).getNextStartedActivity();
        assertEquals(WeChatBindingTutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        WeChatBindingTutorialActivity page = Robolectric.buildActivity(WeChatBindingTutorialActivity.class, tutorial).setup().get();
        assertFalse(page.isFinishing());
    }
}
