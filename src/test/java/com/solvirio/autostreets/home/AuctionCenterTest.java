/*
 * Opens AuctionCenterActivity for the city named in its current_city extra and checks that only
 * that city's centres are listed. A centre's call button opens a DialogFragment whose confirm
 * button starts ACTION_DIAL with a tel: URI. A centre's map button starts ShopMapActivity, whose
 * map is centred on that centre's coordinates. The row helper climbs from a shown text to its
 * RecyclerView row so the row's own buttons can be clicked.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.find;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.baidu.mapapi.map.MapView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.shop.ShopMapActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home tab's "view all" centres of the located city: a centre's phone asks to dial, its map shows it. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AuctionCenterTest {

    /**
     * Walks up the parents of the text view until the next parent is a RecyclerView, so the
     * returned view is the whole row and findViewById reaches its buttons.
     */
    private static View row(View root, String name) {
        View view = find(root, name);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void centresOfTheCityWithCallAndMap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionCenterActivity.class)
                .putExtra("current_city", "上海");
        AuctionCenterActivity screen = Robolectric.buildActivity(AuctionCenterActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The Pudong centre's name is the signal that the list reply has been shown.
        idleUntil(() -> texts(root).contains("上海浦东竞拍中心"));
        // A centre of another city must not appear for the Shanghai extra.
        assertFalse(texts(root).contains("杭州竞拍中心"));

        row(root, "上海竞拍中心").findViewById(R.id.ll_call).performClick();
        // The dialog is shown by a fragment transaction; idling commits it so getFragments can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) relies on the dialog being the only fragment the screen holds at this point.
        DialogFragment dial = (DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // The dialog's first text is the prompt with the centre's phone number in it.
        assertEquals("您是否要拨打客服电话 021-60001000 ？", texts(dial.getView()).get(0));
        dial.getView().findViewById(R.id.dialog_dial).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialer = shadowOf(screen).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:021-60001000", dialer.getDataString());

        row(root, "上海浦东竞拍中心").findViewById(R.id.ll_map).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        // The map Intent is replayed as is to build the map screen.
        ShopMapActivity shop = Robolectric.buildActivity(ShopMapActivity.class, map).setup().get();
        assertTrue(texts(shop.getWindow().getDecorView()).contains("上海浦东竞拍中心"));
        MapView mapView = shop.findViewById(R.id.id_shopmap_mapview);
        // The map's centre must match the centre's latitude and longitude within 1e-6 degrees.
        assertEquals(31.195, mapView.getMap().getCenter().latitude, 1e-6);
        assertEquals(121.705, mapView.getMap().getCenter().longitude, 1e-6);
    }
}
