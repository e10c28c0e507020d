/*
 * Tests the member's coupon screens, with the expected counts taken from the stub's own answer
 * rather than from fixed numbers. Setup logs in member 1001 and asks StubHttp for that member's
 * voucher list, keeping the reply in mine. Each test then builds a screen, waits until its list
 * has items, and compares the list with the three arrays of that reply.
 */
package com.solvirio.autostreets.maintain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubRunner.class)
public class MaintainCouponsTest {
    private JSONObject mine;

    @Before
    public void theMembersCoupons() throws Exception {
        // The login flag and user ID are set before any activity is built, because the screens are
        // created only inside the tests.
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        // The same GET with memberSid=1001 is sent to the stub, so the counts asserted below
        // follow whatever the stub holds for this member.
        mine = (JSONObject) StubHttp.call("GET", "voucher/getVoucherList", "memberSid=1001");
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() drives the activity through create, start and resume, so its views exist and its
        // first request has been started when the activity is returned.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** All the member's coupons, and under the usable tab the usable ones only. */
    @Test
    public void theCouponListSortsTheCouponsByStatus() throws Exception {
        final CouponListActivity coupons = open(CouponListActivity.class);
        // The list fills only after the stubbed request answers, so the test waits for it; reading
        // it straight after open would see it empty.
        StubHttp.idleUntil(() -> !coupons.couponList.isEmpty());
        // With no tab chosen, every coupon of the three arrays is listed; for example 2 usable, 1
        // used and 3 invalid give 6.
        int usable = mine.getJSONArray("availableArray").length();
        assertEquals(usable + mine.getJSONArray("usedArray").length() + mine.getJSONArray("invalidArray").length(),
                coupons.filteredList.size());
        coupons.findViewById(R.id.coupon_list_tab_unpaid).performClick();
        assertEquals(usable, coupons.filteredList.size());
    }

    /** The usable page lists the usable coupons; a coupon opens its dialog. */
    @Test
    public void aUsableCouponOpensItsDialog() throws Exception {
        final UsingCouponActivity using = open(UsingCouponActivity.class);
        StubHttp.idleUntil(() -> !using.availableList.isEmpty());
        ListView usable = (ListView) using.availableFragment.getView();
        // populateItems lays out the rows, which getCount and performItemClick need under
        // Robolectric.
        shadowOf(usable).populateItems();
        assertEquals(mine.getJSONArray("availableArray").length(), usable.getCount());
        shadowOf(usable).performItemClick(0);

        // A click only records the started intent, so the dialog activity is built from that
        // intent to read its text.
        Activity dialog = Robolectric.buildActivity(CouponDgActivity.class, shadowOf(using).getNextStartedActivity()).setup().get();
        CouponItem first = (CouponItem) using.availableList.get(0);
        // The message is the name, a space and the amount; for example a coupon named A with
        // amount 50 reads "A 50".
        assertEquals(first.getName() + " " + first.getAmount(), ((TextView) dialog.findViewById(R.id.coupon_dialog_msg)).getText().toString());
    }
}
