/*
 * Checks the transport picker's two ways out. Tapping a tool finishes with RESULT_TRANSPORTATION
 * and the tool's id in the TRANSPORTATION extra. The back button finishes with RESULT_CANCELED and
 * no result intent.
 */
package com.solvirio.autostreets.newlogistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubRunner.class)
public class ChooseTransportationActivityTest {

    @Test
    public void aToolTappedIsHandedBackWithItsId() {
        Activity activity = Robolectric.buildActivity(ChooseTransportationActivity.class).setup().get();
        // ll_board is the tool whose id, 1017, is asserted below.
        Waits.click(activity.findViewById(R.id.ll_board));

        assertTrue(activity.isFinishing());
        assertEquals(ChooseTransportationActivity.RESULT_TRANSPORTATION, shadowOf(activity).getResultCode());
        // The default of 0 makes a missing extra fail the assertion rather than throw.
        assertEquals(1017, shadowOf(activity).getResultIntent().getIntExtra(ChooseTransportationActivity.TRANSPORTATION, 0));
    }

    @Test
    public void backHandsNoToolBack() {
        Activity activity = Robolectric.buildActivity(ChooseTransportationActivity.class).setup().get();
        Waits.click(activity.findViewById(R.id.actionbar_back));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // No result intent is set on back, so the caller receives null data.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
