/*
 * Robolectric tests of SeSettingsActivity, the screen where a subscription condition is put
 * together and saved. The tests cover saving with a city picked, refusing a save when nothing is
 * picked, and dragging the age range's handle. Member 2008 is signed in before each test, and
 * conditions() reads that member's conditions from the stub server over HTTP, so the checks are
 * made on what reached the server, not on what the screen shows.
 */
package com.solvirio.autostreets.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

/**
 * StubRunner runs each test in Robolectric against the stub server that the screen's requests go
 * to.
 */
@RunWith(StubRunner.class)
public class SubscriptionEditTest {

    /**
     * While the login flag is true, StubHttp.call sends user id 2008 as its member-sid header.
     */
    @Before
    public void signedIn() {
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("2008");
    }

    private static JSONArray conditions() throws Exception {
        return (JSONArray) StubHttp.call("GET", "subscribe/selectAllList", "memberId=2008");
    }

    /** A new subscription (cities picked, then saved) is listed after, with the cars it matches. */
    @Test
    public void aSavedSubscriptionIsListedWithItsCars() throws Exception {
        // The intent names SeSettingsActivity explicitly, and setup runs it through create, start
        // and resume.
        Activity settings = Robolectric.buildActivity(SeSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.brand_tag_add_text).performClick();
        Intent picker = shadowOf(settings).getNextStartedActivity();
        // Only the class the add control starts is checked; the picker itself is not opened.
        assertEquals(SubscribeCityActivity.class.getName(), picker.getComponent().getClassName());
        TreeSet<String> cities = new TreeSet<>();
        cities.add("杭州");
        // Hands the screen what a city picker returns: code 1003 and a TreeSet of names under
        // "selectedCityItem".
        shadowOf(settings).receiveResult(picker, 1003, new Intent().putExtra("selectedCityItem", cities));
        settings.findViewById(R.id.subscribe_save).performClick();

        // Saving goes to the server asynchronously, so the main looper is polled until the screen
        // finishes.
        StubHttp.idleUntil(settings::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        JSONArray saved = conditions();
        // The new condition is expected as the last entry of the member's listing.
        JSONObject last = saved.getJSONObject(saved.length() - 1);
        assertEquals("杭州", last.getJSONObject("condition").getString("cityName"));
        // resultCount is the server's number of cars matching that city.
        assertEquals(2, last.getInt("resultCount"));
    }

    @Test
    public void aSubscriptionWithNothingPickedIsNotSaved() throws Exception {
        // The count is taken before the save attempt, so that a condition added by it would show
        // up as a larger count.
        int before = conditions().length();
        Activity settings = Robolectric.buildActivity(SeSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeSettingsActivity.class)).setup().get();
        settings.findViewById(R.id.subscribe_save).performClick();

        // With nothing picked, a toast asks for a condition and the screen stays open.
        assertEquals("请选择订阅条件", ShadowToast.getTextOfLatestToast());
        assertTrue(!settings.isFinishing());
        assertEquals(before, conditions().length());
    }

    /** The age's left handle, dragged onto the right one and back to the start, ends at the start. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void anAgeHandleDraggedBackReturnsToTheStart() {
        // The test runs at xxhdpi density, as its Config asks, so the view's pixel sizes are those
        // of that density.
        Activity settings = Robolectric.buildActivity(SeSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SeSettingsActivity.class)).setup().get();
        View drag = settings.findViewById(R.id.year_dragView);
        // Each event touches the drag view 10 px above its bottom edge.
        float y = drag.getHeight() - 10;
        long now = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        // The left handle is dragged from x 0 to the view's right edge, onto the right handle, and
        // then back to x 0 before the touch is lifted.
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, drag.getWidth(), y, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 0, y, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 0, y, 0));

        // 不限 is the label expected when the left handle ends back at the start.
        assertEquals("不限", ((TextView) settings.findViewById(R.id.year_select)).getText().toString());
    }
}
