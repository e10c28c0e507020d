/*
 * Robolectric test of the auction hall list. It starts the hall activity, waits for the stub's
 * sessions to load, and checks the row order, a session row's title and the detail screen that
 * row's click opens. The expected first session is fetched directly from the stub's auction/find
 * endpoint, so the test follows whatever data the stub serves.
 */
package com.solvirio.autostreets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.home.RealtimeActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The auction hall's session list (RecentlyAdapter): the stub's sessions with its top and middle ads. */
@RunWith(StubRunner.class)
public class RecentlyAdapterTest {

    @Test
    public void theHallListsTheSessionsBetweenItsTwoAdsAndASessionOpensIt() throws Exception {
        RealtimeActivity hall = Robolectric.buildActivity(RealtimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RealtimeActivity.class)).setup().get();
        RecyclerView list = hall.findViewById(R.id.synv_view);
        // Polls up to 800 rounds of 25 ms (about 20 seconds) until there are more than five rows
        // and position 4 is the middle ad, which holds only once the sessions are in.
        for (int i = 0; i < 800 && !(list.getAdapter() != null && list.getAdapter().getItemCount() > 5
                && list.getAdapter().getItemViewType(4) == RecentlyAdapter.TYPE_CENTER_ADV); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Row 0 of the list is its refresh header, then the top ad, two sessions, the middle ad, the rest.
        assertEquals(RecentlyAdapter.TYPE_CENTER_ADV, list.getAdapter().getItemViewType(4));
        JSONObject first = firstSession();
        // Scrolling first makes sure position 2 has a bound holder, since
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(2);
        // Position 2 is the first session, after the header and the top ad, so its title must
        // equal the first entry's auctionCenter.
        assertEquals(first.getString("auctionCenter"), ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        row.itemView.performClick();
        Intent opened = shadowOf(hall).getNextStartedActivity();
        assertEquals(RealtimeAuctionDetailNewActivity.class.getName(), opened.getComponent().getClassName());
        // The detail screen must receive the session's sid under the extra named auction.
        assertEquals(first.getString("sid"), opened.getStringExtra("auction"));
    }

    /** The first session the stub lists in the hall. */
    private static JSONObject firstSession() throws Exception {
        // Asks for page 1 with 10 entries and returns element 0 of the data array; a missing or
        // empty array throws.
        try (InputStream in = new URL(System.getProperty("autostreets.server") + "auction/find?current=1&length=10").openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("data").getJSONObject(0);
        }
    }
}
