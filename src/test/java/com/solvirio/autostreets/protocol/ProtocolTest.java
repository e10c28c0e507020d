/*
 * Tests the agreement screens under StubRunner. loggedInAs resets login data and marks a member as
 * logged in who has not agreed, get reads a JSON reply straight from the autostreets.server
 * address, and loaded returns the URL last loaded into a screen's web view. The tests follow the
 * deposit agreement from unread to agreed, both in the app profile and on the server. They also
 * open a rule read-only from the trading-rules list, and check that the partner rules and the
 * auction notice load the expected redirected addresses, the notice's agree tap leading into the
 * live room.
 */
package com.solvirio.autostreets.protocol;

import static com.solvirio.autostreets.testing.UserLogin.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** The agreements: the deposit agreement a member must agree to, and the list of trading rules. */
@RunWith(StubRunner.class)
public class ProtocolTest {

    private static void loggedInAs(String sid) {
        // Login data is cleared first so that no earlier test's member carries over, and the agree
        // flag is set false so that each test starts from not-agreed.
        LoginManager.clearLoginInfo();
        ProfileManager.getInstance().setUserID(sid);
        ProfileManager.getInstance().setAgreeProtocol(false);
        LoginManager.getInstance().setLoginFlag(true);
    }

    private static JSONObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(System.getProperty("autostreets.server") + pathAndQuery).openStream()) {
            // With "\\A" as the delimiter, next() returns the whole body, which is then parsed as
            // one JSON object.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private static String loaded(SXProtocolActivity activity) {
        // Robolectric's WebView records the URL passed to it instead of rendering it, so this
        // reads that record, which is null until a page is loaded.
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void aMemberAgreesToTheLatestDepositAgreementOnceTheyHaveReadItToTheEnd() throws Exception {
        loggedInAs("1003");
        // The server must first report member 1003 as not agreed, so the true reported at the end
        // shows that this test's agreement reached it.
        assertFalse(get("mcAgreement/checkAgree?memberSid=1003&nameValue=3").getJSONObject("data").getBoolean("flag"));

        SXProtocolActivity activity = Robolectric.buildActivity(SXProtocolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SXProtocolActivity.class).putExtra(SXProtocolActivity.TITLE, "保证金协议"))
                .setup().get();
        // The page is loaded only after the agreement reply arrives, so the test waits for any
        // loaded URL before checking its id.
        until(() -> loaded(activity) != null);
        assertTrue(loaded(activity), loaded(activity).contains("id=301&type=1"));
        // The loaded agreement's id, 301, must also be stored in the profile.
        assertEquals("301", ProfileManager.getInstance().getBidProtocolId());

        View agree = activity.findViewById(R.id.btn_read_agree);
        // Agree stays disabled until the page reports that it was read to the end.
        assertFalse(agree.isEnabled());
        // The stub's page, read to its end, tells the screen so.
        WebPage page = WebPage.of(activity.findViewById(R.id.web_view));
        assertTrue(page.address, page.address.startsWith(System.getProperty("autostreets.server") + "html/mc-agreement/app-trading-rule.html?id=301"));
        page.tap("已读到底部");
        assertTrue(agree.isEnabled());

        agree.performClick();
        until(activity::isFinishing);
        // Agreeing must return AGREE_CODE as the result and set the agreed flag both in the
        // profile and on the server.
        assertEquals(SXProtocolActivity.AGREE_CODE, shadowOf(activity).getResultCode());
        assertTrue(ProfileManager.getInstance().isAgreeProtocol());
        assertTrue(get("mcAgreement/checkAgree?memberSid=1003&nameValue=3").getJSONObject("data").getBoolean("flag"));
    }

    @Test
    public void theTradingRulesListOpensARuleToReadOnly() throws Exception {
        loggedInAs("1001");
        SXTradeProtocolActivity list = Robolectric.setupActivity(SXTradeProtocolActivity.class);
        RecyclerView rules = list.findViewById(R.id.lv_protocol_list);
        until(() -> rules.getAdapter().getItemCount() > 0);
        assertEquals(3, rules.getAdapter().getItemCount());
        // An unattached RecyclerView has no children until it is measured and laid out, so a
        // manual layout at 480 by 800 makes the first row available.
        rules.measure(0, 0);
        rules.layout(0, 0, 480, 800);
        View first = rules.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        assertEquals("保证金协议", name);

        first.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SXProtocolActivity.class.getName(), intent.getComponent().getClassName());
        SXProtocolActivity rule = Robolectric.buildActivity(SXProtocolActivity.class, intent).setup().get();
        assertEquals("保证金协议", ((TextView) rule.findViewById(R.id.actionbar_title)).getText().toString());
        // A rule opened from the list is loaded by nameValue and versionCode, and its operation
        // bar is hidden, which makes it read-only.
        assertTrue(loaded(rule), loaded(rule).contains("nameValue=3&versionCode="));
        assertEquals(View.GONE, rule.findViewById(R.id.ll_operation).getVisibility());
    }
    @Test
    public void thePartnerRulesOpenTheLatestAgreementOfTheStubToReadOnly() throws Exception {
        loggedInAs("1002");
        // As the all-network list's arbitration link opens it.
        SXProtocolActivityNissan rules = Robolectric.buildActivity(SXProtocolActivityNissan.class,
                new Intent(RuntimeEnvironment.getApplication(), SXProtocolActivityNissan.class)
                        .putExtra("ONLY_SHOW", true).putExtra("TITLE", "全网拍交易规则").putExtra("PROTOCOL_VALUE", "8"))
                .setup().get();
        WebView page = rules.findViewById(R.id.web_view);
        // The URL is loaded after setup, so it is awaited before being compared.
        until(() -> shadowOf(page).getLastLoadedUrl() != null);

        // The expected address goes through the same redirect mapping that the app applies.
        assertEquals(HttpUrlAddressUtils.redirect("http://mf.vendor.example/h5-static/partner-auction/index.html?id=301&type=1"),
                shadowOf(page).getLastLoadedUrl());
        assertEquals("全网拍交易规则", ((TextView) rules.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(View.GONE, rules.findViewById(R.id.ll_operation).getVisibility());
    }

    @Test
    public void theAuctionNoticeIsShownForTheMemberAndItsConfirmEntersTheLiveRoom() throws Exception {
        loggedInAs("1001");
        // As the live-room agreement gate's "notice" link opens it.
        SpecialRuleActivity notice = Robolectric.buildActivity(SpecialRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialRuleActivity.class)
                        .putExtra("readOnly", true).putExtra("auctionId", "9001").putExtra("ruleType", "2"))
                .setup().get();
        WebView page = notice.findViewById(R.id.web_view);
        // The notice is checked without waiting, so its URL must already be loaded during setup;
        // memberSid comes from loggedInAs, and the readOnly extra true appears as readOnly=1.
        assertEquals(HttpUrlAddressUtils.redirect("https://img.cdn.example/app/build/1.00/html/agreement.html?auctionId=9001&memberSid=1001&readOnly=1"),
                shadowOf(page).getLastLoadedUrl());

        WebPage.of(page).tap("同意");

        // The agree tap must finish the notice and start the live room for a result, passing the
        // auction id as AUCTION_SID.
        assertTrue(notice.isFinishing());
        Intent room = shadowOf(notice).getNextStartedActivityForResult().intent;
        assertEquals(com.solvirio.autostreets.auction.realtime.SXLiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("9001", room.getStringExtra("AUCTION_SID"));
    }
}
