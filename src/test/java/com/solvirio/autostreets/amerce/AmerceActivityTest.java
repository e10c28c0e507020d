/*
 * Tests the province picker round trip. AmerceActivity's province button starts
 * ProvinceFlagActivity for a result with an 18-entry string array. Picking grid position 3
 * finishes the picker with RESULT_OK and the value 3. Passing that result back to AmerceActivity
 * puts "沪" on the button.
 */
package com.solvirio.autostreets.amerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

@RunWith(StubRunner.class)
public class AmerceActivityTest {

    @Test
    public void aPickedProvinceComesBackToTheButton() {
        AmerceActivity amerce = Robolectric.buildActivity(AmerceActivity.class, new Intent()).setup().get();
        amerce.findViewById(R.id.button_province_flag).performClick();

        // The same request intent is given to receiveResult later, which ties the result to this
        // request.
        Intent pick = shadowOf(amerce).getNextStartedActivityForResult().intent;
        assertEquals(ProvinceFlagActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(18, pick.getStringArrayExtra("KEY_PROVINCE_FLAG").length);

        ProvinceFlagActivity flags = Robolectric.buildActivity(ProvinceFlagActivity.class, pick).setup().get();
        GridView grid = flags.findViewById(R.id.grid_province);
        // Idling the looper lets the grid create its child views before getChildAt(3) reads one.
        ShadowLooper.idleMainLooper();
        // Position 3 and id 3 are the index that comes back as KEY_PROVINCE_VALUE.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertTrue(flags.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flags).getResultCode());
        Intent picked = shadowOf(flags).getResultIntent();
        assertEquals(3, picked.getIntExtra("KEY_PROVINCE_VALUE", -1));

        shadowOf(amerce).receiveResult(pick, Activity.RESULT_OK, picked);
        // The result value 3 is shown on the button as "沪".
        assertEquals("沪", ((TextView) amerce.findViewById(R.id.button_province_flag)).getText().toString());
    }
}
