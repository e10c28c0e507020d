/*
 * Logs in through UserLogin and opens AboutEntryActivity. It checks that the privacy row starts
 * PrivacySettingsActivity, then logs out and expects the screen finishing, the login flag cleared
 * and a broadcast with action sendtoservice.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Settings: rows open their screens; logging out ends the session and closes the screen. */
@RunWith(StubRunner.class)
public class AboutEntryActivityTest {

    @Test
    public void logOutEndsTheSessionAndClosesSettings() throws Exception {
        UserLogin.asZhangwei();
        AboutEntryActivity settings = Robolectric.buildActivity(AboutEntryActivity.class, new Intent()).setup().get();
        // UserLogin.click resets the static double-tap guards, so the logout tap right after this
        // one still registers.
        UserLogin.click(settings.findViewById(R.id.ll_privacy_settings));
        assertEquals(PrivacySettingsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        UserLogin.click(settings.findViewById(R.id.check_out_btn));
        UserLogin.until(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertFalse(LoginManager.getInstance().isLogined());
        assertTrue(shadowOf(settings).getBroadcastIntents().stream().anyMatch(i -> "sendtoservice".equals(i.getAction())));
    }
}
