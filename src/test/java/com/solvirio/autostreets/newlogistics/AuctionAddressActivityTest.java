/*
 * Checks the auction venue picker both as a step of the address editor and on its own. The first
 * test starts from the editor's venue field, picks the third venue from the loaded list, and
 * returns the picker's result to the editor. The editor must then fill its detail-address and
 * region fields from that venue. The second test opens the city picker, hands back one city as a
 * TreeSet extra, and expects the list to shrink to that city's venues and the city label to
 * change.
 */
package com.solvirio.autostreets.newlogistics;

import static com.solvirio.autostreets.newlogistics.Waits.click;
import static com.solvirio.autostreets.newlogistics.Waits.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.entity.AuctionAddressBean;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.TreeSet;

@RunWith(StubRunner.class)
public class AuctionAddressActivityTest {

    @Test
    public void aVenueChosenFillsTheAddressEditor() {
        EditAddressActivity editor = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        click(editor.findViewById(R.id.tv_auction_addr));
        Intent started = Waits.startedForResult(editor, AuctionAddressActivity.class).intent;
        AuctionAddressActivity venues = Robolectric.buildActivity(AuctionAddressActivity.class, started).setup().get();
        RecyclerView list = venues.findViewById(R.id.rv_bidders_center);
        // Four venues plus two extra adapter positions; the first of these is the header that
        // row() skips.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 + 2);

        // row(list, 2) is the third venue, at adapter position 3.
        click(row(list, 2));
        Intent result = shadowOf(venues).getResultIntent();
        AuctionAddressBean venue = (AuctionAddressBean) result.getSerializableExtra(EditAddressActivity.DETAIL_AUCTION_ADDR);
        assertEquals("杭州拍卖中心", venue.getAuctionName());
        // The picker's result is delivered to the editor by hand, under the intent the editor
        // started, so the editor's request is matched.
        shadowOf(editor).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals("石祥路66号", ((EditText) editor.findViewById(R.id.et_detail_addr)).getText().toString());
        assertEquals("浙江省杭州市拱墅区", ((TextView) editor.findViewById(R.id.tv_select_region)).getText().toString());
    }

    @Test
    public void aCityPickedListsOnlyItsVenues() {
        AuctionAddressActivity venues = Robolectric.buildActivity(AuctionAddressActivity.class).setup().get();
        RecyclerView list = venues.findViewById(R.id.rv_bidders_center);
        // Waits for the first load before changing the city, so the count checked later reflects
        // the filter and not the initial load.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        click(venues.findViewById(R.id.btn_select_city));
        Intent picker = Waits.startedForResult(venues, com.solvirio.autostreets.subscribe.SubscribeCityActivity.class).intent;
        TreeSet<String> city = new TreeSet<>();
        city.add("上海");

        // The city comes back under the key selectedCityItem as a set of names.
        shadowOf(venues).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedCityItem", city));
        // Two venues for the picked city plus the same two extra positions.
        until(() -> list.getAdapter().getItemCount() == 2 + 2);
        assertEquals("上海", ((TextView) venues.findViewById(R.id.tv_city)).getText().toString());
    }

    private static View row(RecyclerView list, int i) {
        // A fixed-size measure and layout make the list bind its holders. Position i + 1 skips the
        // header.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(i + 1).itemView;
    }
}
