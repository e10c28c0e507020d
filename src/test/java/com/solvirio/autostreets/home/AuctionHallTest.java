/*
 * Opens HomeActivity logged out, switches to the service tab and checks that the hall first shows
 * its search screen without the auction list. Events named as Flutter sends them are then passed
 * to the tab's fragment by hand: one replaces the page with the recent list, the other, with no
 * login, starts LoginActivity.
 */
package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** The auction hall as the home's tab hosts it (RecentlyAdapterTest: as RealtimeActivity hosts it). */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AuctionHallTest {

    @Test
    public void theHallTabShowsTheSearchUntilFlutterAsksForTheRecentListOrALogin() throws Exception {
        // The login state is cleared first so the login event below has to ask for a login.
        LoginManager.clearLoginInfo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onTabSelected(HomeActivity.INDEX_SERVICE);
        View root = home.getWindow().getDecorView();
        // onTabSelected may switch tabs after returning, so the wait checks the current index.
        idleUntil(() -> home.getCurrentTabIndex() == HomeActivity.INDEX_SERVICE);
        // The auction list's first centre is not shown before the Flutter event.
        assertFalse(texts(root).contains("上海拍卖中心"));

        // As the Flutter side's event reaches this tab (the plugin also holds the listeners of
        // earlier screens).
        RealTimeFragmentHome hall = (RealTimeFragmentHome) home.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(HomeActivity.INDEX_SERVICE));
        // An empty argument map is enough for this event; the list then loads.
        hall.onEvent("replacePageFNKey", new HashMap<>());
        idleUntil(() -> texts(root).contains("上海拍卖中心"));

        // Empties the queue of started activities so the next one taken is the one the login event
        // starts.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens' own start-up permission requests
        }
        hall.onEvent("toLoginFNKey", new HashMap<>());
        // UserLogin.until holds the condition until the login event has started an activity; peek
        // leaves it queued for the check below.
        UserLogin.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
