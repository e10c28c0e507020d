/*
 * Robolectric tests of the home screen's subscription tab, run against the stub server. Each test
 * signs in a member, opens HomeActivity, switches the bottom bar to the INDEX_FIND tab, and polls
 * through StubHttp.idleUntil until the RecyclerView has rows. It then lays the list out tall
 * enough that its rows get view holders. Expected values come from the stub server itself over
 * StubHttp.call, for the same member the app uses. The static opened controller is shared by
 * subscriptionTab and closeHome, so a screen opened by one test is destroyed before the next test
 * starts.
 */
package com.solvirio.autostreets.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * StubRunner starts the stub server once and points the app at it through the "autostreets.server"
 * property before any test here runs.
 */
@RunWith(StubRunner.class)
public class SubscribeFragmentTest {

    /**
     * Runs before each test; the member set here is what StubHttp.call sends as its member-sid
     * header while the login flag is true.
     */
    @Before
    public void signedInAs1001() {
        SXSharePreferences.getInstance().saveBool("isFirstOpenApp", true);
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
    }

    /** The home screen that subscriptionTab opened. */
    private static ActivityController<HomeActivity> opened;

    /** Closed, so that its home page's late replies find no screen in the next test. */
    @After
    public void closeHome() {
        // Stays null when a test did not call subscriptionTab, as in
        // leavingWhileADeleteIsRefusedIsNoCrash, which destroys its own screen.
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /**
     * Opens the home screen, selects the tab and returns its list once the first reply has filled
     * it; the controller is kept in opened for closeHome.
     */
    private static RecyclerView subscriptionTab() throws Exception {
        opened = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = opened.get();
        // Advances the paused main looper's clock by one second so that tasks the screen posts
        // with a delay at start run before the tab is selected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(HomeActivity.INDEX_FIND);
        final RecyclerView list = home.findViewById(R.id.recyclerview);
        // The reply arrives on another thread, so the main looper is idled and polled, every 20 ms
        // up to 1000 times, until the adapter reports rows.
        StubHttp.idleUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        // A 20000 px tall layout makes the list bind rows far down, because
        // findViewHolderForAdapterPosition returns null for a position that was not laid out.
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The tab lists the member's conditions, each with what it asks and its matching cars. */
    @Test
    public void theTabListsTheMembersConditionsWithTheirCars() throws Exception {
        RecyclerView list = subscriptionTab();

        // Condition 501 (Shanghai; 6 cars: decor, head, two cars, "view all (6)"), condition 502
        // (Audi, 5 years or less: decor, head, two cars, "view all").
        assertEquals(10, list.getAdapter().getItemCount());
        // With five rows per condition, position 1 is condition 501's head, 4 its "view all" row,
        // and 6 the head of condition 502.
        assertEquals("上海", text(list, 1, R.id.subscribe_head_desc));
        assertEquals("查看全部(6)", text(list, 4, R.id.subscribe_more_count));
        // The title is trimmed first, so whitespace around the shown text is not part of the
        // check.
        assertEquals("奥迪", text(list, 6, R.id.subscribe_head_title).trim());
        assertTrue(text(list, 6, R.id.subscribe_head_desc).contains("5年以下"));
    }

    /** A car of a condition opens its auction detail. */
    @Test
    public void aCarOpensItsAuctionDetail() throws Exception {
        RecyclerView list = subscriptionTab();
        // The expected car is the first entry of the first condition's resultList on the server,
        // which is adapter position 2, the first car under the first head.
        JSONObject car = ((JSONArray) StubHttp.call("GET", "subscribe/selectAllList", "memberId=1001"))
                .getJSONObject(0).getJSONArray("resultList").getJSONObject(0);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // getNextStartedActivity removes intents in the order they were started, so each call
        // moves on to the next one.
        Intent detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        while (detail.getComponent() == null) { // the permission requests of the home screen aside
            detail = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        }
        assertEquals(RealtimeAuctionVehicleNewActivity.class.getName(), detail.getComponent().getClassName());
        // The extra is compared as a string, so the test holds whatever type the screen stores the
        // id as.
        assertEquals(car.getString("auctionVehicleId"), String.valueOf(detail.getExtras().get("auction_item_id")));
    }

    /** Deleting the second condition from its header (confirmed) deletes that one, not the row above's. */
    @Test
    public void aConditionDeletedFromTheTabIsThatOne() throws Exception {
        // Member 1003 has the conditions saved and deleted here, so member 1001's conditions are
        // left as the listing test counts them.
        ProfileManager.getInstance().setUserID("1003");
        // Both conditions are saved on the server before the screen opens, so the tab's first load
        // already lists them; each city name is sent percent-encoded in UTF-8.
        StubHttp.call("POST", "subscribe/saveCondition", "memberId=1003&cityName=%E5%8C%97%E4%BA%AC");
        StubHttp.call("POST", "subscribe/saveCondition", "memberId=1003&cityName=%E5%8D%97%E4%BA%AC");
        final RecyclerView list = subscriptionTab();
        // Decor and car rows have no subscribe_head_desc view, so findViewById returns null for
        // them and they are skipped; only the matching head's cancel is tapped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView desc = row.itemView.findViewById(R.id.subscribe_head_desc);
            if (desc != null && "南京".equals(desc.getText().toString())) {
                row.itemView.findViewById(R.id.subscribe_head_cancel).performClick();
            }
        }
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The delete goes out asynchronously, so the server is polled until member 1003 has one
        // condition left.
        StubHttp.idleUntil(() -> conditionsOf1003().length() == 1);
        assertEquals("北京", conditionsOf1003().getJSONObject(0).getJSONObject("condition").getString("cityName"));
    }

    /** Leaving the home screen while the delete of a condition already gone elsewhere is refused does not crash the app. */
    @Test
    public void leavingWhileADeleteIsRefusedIsNoCrash() throws Exception {
        // This test builds its own controller rather than calling subscriptionTab, so that it can
        // destroy the screen while a reply is still pending.
        ProfileManager.getInstance().setUserID("1003");
        Object id = StubHttp.call("POST", "subscribe/saveCondition", "memberId=1003&cityName=%E5%B9%BF%E5%B7%9E");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((BottomNavigationBar) home.get().findViewById(R.id.bottom_navigation_bar)).selectTab(HomeActivity.INDEX_FIND);
        final RecyclerView list = home.get().findViewById(R.id.recyclerview);
        StubHttp.idleUntil(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        // The condition is deleted on the server first, so the delete the screen sends afterwards
        // is refused.
        StubHttp.call("POST", "subscribe/delCondition", "id=" + id);

        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView desc = row.itemView.findViewById(R.id.subscribe_head_desc);
            if (desc != null && "广州".equals(desc.getText().toString())) {
                row.itemView.findViewById(R.id.subscribe_head_cancel).performClick();
            }
        }
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clears earlier toasts so that the final count sees only toasts shown after the screen
        // has gone.
        ShadowToast.reset();
        View progress = ((View) list.getParent()).findViewById(R.id.preview_progress);
        // Runs main-looper tasks one at a time and stops as soon as the progress view shows; a
        // full idle would also run the pending reply before the screen is destroyed.
        while (progress.getVisibility() != View.VISIBLE) {  // the delete is sent; its reply waits on the main looper
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        home.pause().stop().destroy();

        // Lets the refused reply reach the destroyed screen, and passes once its toast has been
        // shown.
        StubHttp.idleUntil(() -> ShadowToast.shownToastCount() > 0);
    }

    /**
     * Wraps the checked exception in an AssertionError so that the call fits in the
     * BooleanSupplier lambda that idleUntil takes.
     */
    private static JSONArray conditionsOf1003() {
        try {
            return (JSONArray) StubHttp.call("GET", "subscribe/selectAllList", "memberId=1003");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The position must be laid out and its row must hold a TextView with that id; otherwise the
     * lookup throws.
     */
    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
