/*
 * Covers both states of the old user centre. Logged in, it shows the member's name and phone, and
 * the sold-auctions row opens MyAuctionActivity with list type 3. Logged out, the login panel is
 * visible and the same row starts LoginActivity with jump flag 5 instead.
 */
package com.solvirio.autostreets.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The old user centre: the logged-in member's account and phone, rows open their lists or the login. */
@RunWith(StubRunner.class)
public class UserInfoListActivityTest {

    @Test
    public void showsTheMemberAndOpensTheWonList() throws Exception {
        UserLogin.asZhangwei();
        UserInfoListActivity centre = Robolectric.buildActivity(UserInfoListActivity.class, new Intent()).setup().get();
        // Waits until the most recent dialog is no longer showing; the text checks below depend on
        // the screen having reached that point.
        UserLogin.until(() -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("姓名  zhangwei", ((TextView) centre.findViewById(R.id.user_name_tip)).getText().toString());
        assertEquals("手机号  13800000001", ((TextView) centre.findViewById(R.id.user_phone_number)).getText().toString());
        UserLogin.click(centre.findViewById(R.id.item_auction_sold));
        Intent won = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyAuctionActivity.class.getName(), won.getComponent().getClassName());
        // The extra is read by its literal key with 0 as the default, so a missing extra fails as
        // 0 instead of passing by chance.
        assertEquals(3, won.getIntExtra("KEY_LIST_TYPE", 0));
    }

    @Test
    public void loggedOutShowsTheLoginPanelAndRowsAskForLogin() {
        // Clears any login left by an earlier test, so the screen starts logged out.
        LoginManager.clearLoginInfo();
        UserInfoListActivity centre = Robolectric.buildActivity(UserInfoListActivity.class, new Intent()).setup().get();

        assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_login_or_signup).getVisibility());
        UserLogin.click(centre.findViewById(R.id.item_auction_sold));
        Intent login = shadowOf(centre).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(5, login.getIntExtra("KEY_JUMP_FROM_FLAG", 0));
    }
}
