/*
 * Checks the followed-cars screen against the stub server's own favourites list for member 1001.
 * The first server entry must show as the title of the row at adapter position 1. Tapping that
 * row's favourite icon must then remove it on the server. followed() reads the server list again
 * on every call, so the checks after the click see the state after the unfollow.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** My auctions (home page): the cars 张伟 follows, one unfollowed from its row. */
@RunWith(StubRunner.class)
public class MyAuctionListActivityTest {

    /**
     * Only page 1 with up to 50 entries is requested, so anything beyond 50 followed cars would
     * not be counted.
     */
    private static JSONArray followed() throws Exception {
        try (InputStream in = new URL(System.getProperty("autostreets.server")
                + "memberVehicle/getMyFavoriteVehicleList?memberSid=1001&current=1&length=50").openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data").getJSONArray("list");
        }
    }

    @Test
    public void listsTheFollowedCarsAndUnfollowsOneFromItsRow() throws Exception {
        UserLogin.asZhangwei();
        JSONArray before = followed();
        JSONObject first = before.getJSONObject(0);
        MyAuctionListActivity mine = Robolectric.buildActivity(MyAuctionListActivity.class, new Intent()).setup().get();
        RecyclerView list = mine.findViewById(R.id.rv_auction);
        // The first followed car sits at position 1, not 0, so position 0 holds some other row.
        // The wait also requires the title view, since a view holder can exist before its content
        // is bound.
        UserLogin.until(() -> list.findViewHolderForAdapterPosition(1) != null
                && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.auction_title) != null);
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.auction_title);
        assertTrue(title.getText().toString().endsWith(first.getString("vehicleTitle")));

        UserLogin.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_auction_fav));
        // The unfollow reaches the server asynchronously, so the server list is polled until it
        // shrinks. The test then checks that it dropped by exactly one and no longer holds the
        // first car's id.
        UserLogin.until(() -> followed().length() < before.length());
        assertEquals(before.length() - 1, followed().length());
        for (int i = 0; i < followed().length(); i++) {
            assertFalse(first.getString("id").equals(followed().getJSONObject(i).getString("id")));
        }
    }
}
