/*
 * Exercises the newer session page for session 9001 as member 1003, who is logged in as a
 * certified merchant before each test; the page is torn down after each one. open starts the page
 * and waits until its title is filled, and cars counts list rows without the header and footer.
 * The tests check the car list and the way into the live room through the agreement dialog, a
 * price filter and the popup menu's share and notice entries. texts flattens a row's text so it
 * can be searched for a substring.
 */
package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The page of session 9001 (three cars, live now), for member 1003, who has not agreed to its rules yet, as the home page and the session list open it. */
@RunWith(StubRunner.class)
public class SessionPageTest {
    /**
     * Set by open, which each test calls, so close always has a page to destroy.
     */
    private ActivityController<RealtimeAuctionDetailNewActivity> controller;

    @Before
    public void logIn() {
        ProfileManager.getInstance().setUserID("1003");
        ProfileManager.getInstance().setCerMerchant(true);
        LoginManager.getInstance().setLoginFlag(true);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private RealtimeAuctionDetailNewActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionDetailNewActivity.class).putExtra("auction", "9001");
        controller = Robolectric.buildActivity(RealtimeAuctionDetailNewActivity.class, intent).setup();
        RealtimeAuctionDetailNewActivity page = controller.get();
        // A non-empty title shows that the session's reply has been applied to the page.
        waitFor(() -> ((TextView) page.findViewById(R.id.title)).getText().length() > 0);
        return page;
    }

    /** The texts of a view and those inside it. */
    private static String texts(android.view.View view) {
        // A TextView adds its text and a newline, and its children, if any, are not walked.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // Children are visited in index order, depth first, so the text comes out in layout order.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    private static int cars(ListView list) {
        // A list with no adapter yet counts as zero cars, so waitFor can poll before the adapter
        // is set.
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheSessionAndItsCarsThenEntersTheLiveRoomAfterTheAgreement() throws Exception {
        RealtimeAuctionDetailNewActivity page = open();
        assertEquals("上海实时拍卖专场", ((TextView) page.findViewById(R.id.title)).getText().toString());
        ListView list = page.findViewById(R.id.auction_item_list);
        waitFor(() -> cars(list) == 3);
        assertEquals(3, cars(list));
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row's toString serves as the failure message if the car's name is missing.
        assertTrue(row.toString(), texts(row).contains("大众 朗逸 2021款 1.5L 自动"));

        page.findViewById(R.id.go_to_active_room).performClick();
        // The agreement dialog appears because 1003 has not yet agreed to the session's rules.
        waitFor(() -> page.getFragmentManager().findFragmentByTag("protocolDialogFragment") != null);
        DialogFragment agreement = (DialogFragment) page.getFragmentManager().findFragmentByTag("protocolDialogFragment");
        assertNotNull(agreement);
        // Agreeing leads on to the live room, which the wait below catches.
        agreement.getView().findViewById(R.id.tv_agree).performClick();

        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals(SXLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("9001", room.getStringExtra("AUCTION_SID"));
    }

    @Test
    public void aPriceFilterLeavesTheCarsInItsRange() throws Exception {
        RealtimeAuctionDetailNewActivity page = open();
        ListView list = page.findViewById(R.id.auction_item_list);
        waitFor(() -> cars(list) == 3);

        page.findViewById(R.id.segment_price).performClick();
        ListView choices = page.findViewById(R.id.condition_list);
        // Row 0 is "any"; the stub's ranges follow sorted by key: 0-5, 10-1000, 5-10.
        choices.performItemClick(choices.getAdapter().getView(3, null, choices), 3, 3);

        // Only one of the three cars is priced within 5-10.
        waitFor(() -> cars(list) == 1);
        assertEquals(1, cars(list));
        assertEquals("5-10万", ((TextView) page.findViewById(R.id.title_price)).getText().toString());
    }

    /** The menu's entries, as its popup lists them (share, notice, guide, arbitration). */
    private static android.widget.LinearLayout menu(RealtimeAuctionDetailNewActivity page) {
        // Opens the menu and returns the content of the latest popup window, whose children are
        // the entries in order, with share at 0 and notice at 1.
        shadowOf(page).clickMenuItem(R.id.menu_menu);
        return (android.widget.LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void theMenuSharesTheSessionAndOpensItsNotice() throws Exception {
        RealtimeAuctionDetailNewActivity page = open();
        ListView list = page.findViewById(R.id.auction_item_list);
        waitFor(() -> cars(list) == 3);

        menu(page).getChildAt(0).performClick();
        assertTrue(com.solvirio.autostreets.share.ShareShowDialog.shareDialog.isShowing());

        // Drops what the page started before (its storage permission request).
        while (shadowOf(page).getNextStartedActivity() != null) {
            continue;
        }
        menu(page).getChildAt(1).performClick();
        // Read straight after the click, so the notice page must start without waiting.
        Intent notice = shadowOf(page).getNextStartedActivity();
        assertEquals(com.solvirio.autostreets.protocol.SpecialRuleActivity.class.getName(), notice.getComponent().getClassName());
        // The rule type arrives as the string "2", not as an int.
        assertEquals("2", notice.getStringExtra("ruleType"));
        assertEquals("9001", notice.getStringExtra("auctionId"));
    }
}
