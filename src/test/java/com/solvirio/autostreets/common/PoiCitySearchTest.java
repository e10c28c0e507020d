/*
 * Checks the map place search against a Geocoder shadow whose results each test sets. A plain
 * activity hosts a frame that holds a Baidu MapView, and the search runs on that frame, the map
 * and a keyword. The test then polls the main looper while the search works, reads the map's
 * overlays and taps the map. When places are found, a single marker sits on the first place, and
 * the tap starts the web view activity with a map page URL built from that place's coordinates and
 * name. When none are found, the map stays empty and the tap starts nothing.
 */
package com.solvirio.autostreets.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import android.location.Geocoder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The vehicle's address on the map (vehicle page, voucher order): a pin on the first place found, a tap opens the map page. */
@RunWith(StubRunner.class)
@Config(shadows = PoiCitySearchTest.Places.class)
public class PoiCitySearchTest {
    /** The geocoder the place search asks: it knows the places a test gives it. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static and shared by all tests, so each test sets it before searching, and it starts out
         * empty.
         */
        static List<Address> found = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            // Answering true makes the search see a usable geocoder in the test environment.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Honours the caller's limit: with two places and max 1, subList(0, 1) gives only the
            // first, and an empty list gives an empty result.
            return found.subList(0, Math.min(max, found.size()));
        }
    }

    private Activity activity;
    private FrameLayout page;
    private MapView map;

    @Before
    public void openPage() {
        activity = Robolectric.setupActivity(Activity.class);
        page = new FrameLayout(activity);
        map = new MapView(activity);
        page.addView(map);
        activity.setContentView(page);
    }

    private static Address place(String name, double lat, double lng) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    private List<Overlay> searched(String keyword) throws InterruptedException {
        new PoiCitySearch(activity).searchPoiInCity(page, map, keyword);
        // Sleeping 20 ms and idling 100 times, about two seconds in all, lets work done on another
        // thread post its result back before the overlays are read.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return map.getMap().getOverlays();
    }

    private void tapMap() {
        long now = SystemClock.uptimeMillis();
        // The down event goes to the map's first child and the up event to the MapView itself,
        // both at (10, 10) with the same timestamp.
        map.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFirstPlaceFoundGetsThePinAndATapOpensTheMapPage() throws Exception {
        Places.found = (Arrays.asList(place("嘉定停车场", 31.38, 121.25), place("嘉定北站", 31.40, 121.27)));

        List<Overlay> pins = searched("嘉定停车场");

        // Two places are found, yet only one overlay is added, and its position is that of the
        // first result.
        assertEquals(1, pins.size());
        Marker pin = (Marker) pins.get(0);
        assertEquals(31.38, pin.getPosition().latitude, 1e-9);
        assertEquals(121.25, pin.getPosition().longitude, 1e-9);
        tapMap();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("KEY_WEB_URL");
        // Only the URL's ending is checked, so the base that precedes map.html is left open, while
        // the name must be passed through Uri.encode.
        assertTrue(url, url.endsWith("map.html?lat=31.38&lon=121.25&title=" + Uri.encode("嘉定停车场")));
        assertEquals("地图", web.getStringExtra("KEY_WEB_TITLE"));
    }

    @Test
    public void noPlaceFoundLeavesTheMapBareAndATapOpensNothing() throws Exception {
        Places.found = (Collections.<Address>emptyList());

        assertTrue(searched("无此地址").isEmpty());
        tapMap();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
