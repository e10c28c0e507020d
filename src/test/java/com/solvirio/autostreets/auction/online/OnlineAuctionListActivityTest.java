/*
 * Tests OnlineAuctionListActivity, the home page's online auction list, under Robolectric against
 * the stub. It covers following a car from its row and the followed tab, the "more" sheet's state
 * and label filters, and the verification row shown to an uncertified member. It also checks that
 * rebuilding from saved state leaves one list. Each test waits on rows inside content_layout and
 * compares rows with the stub through call. Three private helpers support the tests: shownLists
 * counts visible lists, tap picks a label by its text, and isFavorite polls the stub.
 */
package com.solvirio.autostreets.auction.online;

import static com.solvirio.autostreets.auction.AuctionStub.call;
import static com.solvirio.autostreets.auction.AuctionStub.closeAll;
import static com.solvirio.autostreets.auction.AuctionStub.nextScreen;
import static com.solvirio.autostreets.auction.AuctionStub.rows;
import static com.solvirio.autostreets.auction.AuctionStub.shownList;
import static com.solvirio.autostreets.auction.AuctionStub.signIn;
import static com.solvirio.autostreets.auction.AuctionStub.start;
import static com.solvirio.autostreets.auction.AuctionStub.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.user.VerifyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(StubRunner.class)
public class OnlineAuctionListActivityTest {

    @After
    public void close() {
        closeAll();
    }

    /** As the home page opens it: a page of 20; a row's star follows the car; the followed tab lists it alone. */
    @Test
    public void listsAPageFollowsACarAndTheFollowedTabShowsIt() throws Exception {
        signIn("1004");
        // A null intent opens the screen as the home page does.
        OnlineAuctionListActivity activity = start(OnlineAuctionListActivity.class, null);
        View content = activity.findViewById(R.id.content_layout);
        // This screen's first page holds 20 rows.
        until(() -> rows(content) == 20);
        ListView list = shownList(content);

        int first = list.getHeaderViewsCount();
        String sid = ((OnlineAuction) list.getAdapter().getItem(first)).sID;
        // The star sits inside the row view that getView builds.
        list.getAdapter().getView(first, null, list).findViewById(R.id.auction_fav).performClick();
        // Waits until the stub records the follow; isFavorite turns errors into false, so the wait
        // keeps polling.
        until(() -> isFavorite(sid));

        // tab_concerd is the followed tab.
        activity.findViewById(R.id.tab_concerd).performClick();
        // The tab shows a different ListView, so the wait requires a new list as well as the row
        // count.
        until(() -> shownList(content) != list && rows(content) == 1);
        ListView followed = shownList(content);
        assertEquals(sid, ((OnlineAuction) followed.getAdapter().getItem(followed.getHeaderViewsCount())).sID);
    }

    /** The "more" sheet: the state "待开始" and the label "一手车", saved, leave only such cars. */
    @Test
    public void theMoreSheetFiltersByStateAndLabel() throws Exception {
        signIn("1001");
        OnlineAuctionListActivity activity = start(OnlineAuctionListActivity.class, null);
        View content = activity.findViewById(R.id.content_layout);
        until(() -> rows(content) == 20);
        ListView list = shownList(content);
        // The sheet's label groups sit two levels above the list.
        View menu = (View) list.getParent().getParent();
        // tap throws when no label matches, so a renamed label fails the test here.
        tap(menu.findViewById(R.id.labels_state), "待开始");
        tap(menu.findViewById(R.id.labels), "一手车");
        menu.findViewById(R.id.subscribe_save).performClick();

        // Two cars match both choices.
        until(() -> rows(content) == 2);
        for (int i = 0; i < 2; i++) {
            OnlineAuction car = (OnlineAuction) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
            // Each remaining car must have status 1, the state chosen above.
            assertEquals(1, car.status);
        }
    }

    /** A member who is no certified dealer gets the verification entry as the fourth row; it opens verification. */
    @Test
    public void anUncertifiedMemberGetsTheVerificationRow() throws Exception {
        signIn("1007");
        // The profile flags are set directly, so that the verification row is shown.
        ProfileManager.getInstance().setCerMerchant(false);
        ProfileManager.getInstance().setShowCertifiedAdv(true);
        try {
            OnlineAuctionListActivity activity = start(OnlineAuctionListActivity.class, null);
            View content = activity.findViewById(R.id.content_layout);
            // 21 rows: the page of 20 plus the verification row.
            until(() -> rows(content) == 21);
            ListView list = shownList(content);
            // The verification row is the fourth data row, at index 3 after the headers.
            int ad = list.getHeaderViewsCount() + 3;
            assertTrue(((OnlineAuction) list.getAdapter().getItem(ad)).isCertifiedAdv);
            list.getAdapter().getView(ad, null, list).findViewById(R.id.rl_certified_adv).performClick();
            assertEquals(VerifyInfoActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        } finally {
            // ProfileManager is a shared singleton, so certification is switched back on for the
            // tests that follow.
            ProfileManager.getInstance().setCerMerchant(true);
        }
    }

    /** Rebuilt from its saved state (a rotation): one list shows, not the old one under a new one. */
    @Test
    public void aRebuiltScreenShowsOneList() throws Exception {
        signIn("1004");
        // Built by hand so that it can be recreated.
        ActivityController<OnlineAuctionListActivity> controller = Robolectric.buildActivity(OnlineAuctionListActivity.class).setup();
        try {
            until(() -> rows(controller.get().findViewById(R.id.content_layout)) == 20);
            // recreate rebuilds the activity from its saved state.
            controller.recreate();
            View content = controller.get().findViewById(R.id.content_layout);
            until(() -> rows(content) == 20);
            // shownLists counts only the lists actually on screen, so an old list left under the
            // new one would give 2.
            assertEquals(1, shownLists(content));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Recurses through the view tree and counts each ListView that is shown; it does not look
     * inside a ListView's own children.
     */
    private static int shownLists(View root) {
        if (root instanceof ListView) {
            // isShown is false when the view or any of its ancestors is hidden.
            return root.isShown() ? 1 : 0;
        }
        int count = 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                count += shownLists(((ViewGroup) root).getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Taps the first child whose text matches; every child is assumed to be a TextView.
     */
    private static void tap(View labels, String text) {
        ViewGroup group = (ViewGroup) labels;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (text.equals(((TextView) group.getChildAt(i)).getText().toString())) {
                group.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no label " + text);
    }

    private static boolean isFavorite(String sid) {
        try {
            return call("GET", "memberVehicle/isFavorite", "memberSid=1004&type=2&avSid=" + sid).getBoolean("data");
        } catch (Exception e) {
            // Errors count as "not a favourite", so until keeps polling instead of failing.
            return false;
        }
    }
}
