/*
 * Opens HomeActivity on its home tab and checks what that tab shows and starts. News are listed
 * newest first next to the auction centres, and a picture news row starts its detail with the
 * item's id and title. The live section is shown once its banner has data. "All notices" asks for
 * calendar permissions before it opens NoticeListActivity, and a sync-auction ad opens its
 * auction. Some tests first empty the queue of started activities, so the checks see only what
 * their click starts.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.news.SXNPicNewsDetailActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab, as the home screen opens on it: news, auction centres, a picture news item opened. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomePageTest {

    @Test
    public void homeTabShowsNewsAndCentresAndOpensPictureNews() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        // News and centres come from separate replies, so both texts are waited for.
        idleUntil(() -> texts(root).contains("拍卖规则更新") && texts(root).contains("上海竞拍中心"));
        List<String> shown = texts(root);
        // Newest news first.
        assertTrue(shown.indexOf("二手车出口政策解读") < shown.indexOf("拍卖规则更新"));

        clickRow(root, "车展图赏");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SXNPicNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        // The picture news id travels as an int extra; the default 0 makes a missing extra fail.
        assertEquals(804, next.getIntExtra("PIC_NEWS_INFO_ID", 0));
        assertEquals("车展图赏", next.getStringExtra("FPIC_NEWS_INFO_TITLE"));
    }

    @Test
    public void theLiveSectionShowsTheLiveAuctions() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home tab is the fragment in R.id.panel right after setup.
        HomePageFragment page = (HomePageFragment) home.getSupportFragmentManager().findFragmentById(R.id.panel);
        // The live layout is checked only after the live banner's adapter has data.
        idleUntil(() -> !page.getBannerViewLiveAdapter().getData().isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_live).getVisibility());
    }

    @Test
    public void allNoticesAsksForTheCalendarThenOpensTheNotices() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View all = home.findViewById(R.id.tv_all);
        // Empties the started-activity queue so the next activity taken is the one the click
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens' own start-up permission requests
        }
        all.performClick();
        Intent ask = shadowOf(home).getNextStartedActivity();
        // Without calendar permissions the first click only starts the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        // Nothing else was started, so the notices did not open without permission.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The grant is made on the application's shadow, as a user's accept would.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The bound click is taken again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        all.performClick();
        assertEquals(NoticeListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search, the view itself first, for the first view with a click listener; returns
     * null when none in the tree has one.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSyncAuctionAdOpensThatAuction() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View banner = home.findViewById(R.id.banner_view_2);
        // The banner has no clickable view until its ads are bound, which is what this wait
        // detects.
        idleUntil(() -> clickable(banner) != null);
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens' own start-up permission requests
        }
        clickable(banner).performClick();
        // The click's handling is run on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RealtimeAuctionDetailNewActivity.class.getName(), next.getComponent().getClassName());
        // The auction id travels as a String extra, not an int.
        assertEquals("9001", next.getStringExtra("auction"));
    }
}
