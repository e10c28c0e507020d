/*
 * Checks that the recommendation switch, on by default, stays off on a later visit once it has
 * been tapped. It also checks that the system-rights row starts RightManagementActivity.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Privacy settings (from settings): the recommendation switch is kept; rows open their screens. */
@RunWith(StubRunner.class)
public class PrivacySettingsActivityTest {

    @Test
    public void turningRecommendationsOffIsKeptForTheNextVisit() {
        PrivacySettingsActivity privacy = Robolectric.buildActivity(PrivacySettingsActivity.class, new Intent()).setup().get();
        Switch recommend = privacy.findViewById(R.id.switch_recommend);
        // The switch must start checked, otherwise the tap would turn it on and the final check
        // would fail.
        assertTrue(recommend.isChecked());
        UserLogin.click(recommend);
        UserLogin.click(privacy.findViewById(R.id.ll_system_rights_management));
        assertEquals(RightManagementActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity instance can only read what was persisted, so an unchecked switch here
        // shows that the tap was saved, not just held in the first screen's view.
        PrivacySettingsActivity again = Robolectric.buildActivity(PrivacySettingsActivity.class, new Intent()).setup().get();
        assertFalse(((Switch) again.findViewById(R.id.switch_recommend)).isChecked());
    }
}
