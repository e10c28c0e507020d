/*
 * Signs member 1001 in with a phone-number username, then checks two member screens backed by
 * StubHttp. On the refer-a-friend screen, the share link and the masked phone come from the
 * backend. Its share dialog either shows a toast when WeChat is missing or, once that package is
 * installed, broadcasts a timeline share of the link. On the coupon screen, the three tabs must
 * hold as many coupons as the backend's three arrays, and the first usable coupon opens a detail
 * that shows its code.
 */
package com.solvirio.autostreets.gift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(StubRunner.class)
public class GiftTest {

    @Before
    public void signedInAs1001() throws Exception {
        LoginManager.getInstance().setLoginFlag(true);
        ProfileManager.getInstance().setUserID("1001");
        // parseUserInfo reads the username from the success response's data object, and that
        // number is what the refer screen shows masked.
        ProfileManager.getInstance().parseUserInfo(new JSONObject("{\"success\":true,\"msg\":\"\",\"data\":{\"username\":\"13812345678\"}}"));
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The member's share link comes from the backend (a phone-number name is masked); it is shared to WeChat when WeChat is there. */
    @Test
    public void referAFriendSharesTheMembersLink() throws Exception {
        final ReCommendGiftActivity gift = open(ReCommendGiftActivity.class);
        // The share link is fetched asynchronously, so the test idles until the screen holds one.
        StubHttp.idleUntil(() -> gift.getShareUrl() != null);
        assertEquals("http://wap.carmarket.example/register?ref=1001", gift.getShareUrl());
        // Masking keeps the first three and last three digits, so 13812345678 becomes 138*****678,
        // with five stars for the middle five.
        assertEquals("138*****678", ((TextView) gift.findViewById(R.id.phone)).getText().toString());

        gift.findViewById(R.id.share_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gift_weixin).performClick();
        // With no WeChat package installed, tapping a share target only shows a toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        // Installing a package named com.tencent.mm through the shadow package manager is enough
        // for the screen to find WeChat.
        shadowOf(gift.getPackageManager()).installPackage(weChat);
        gift.findViewById(R.id.share_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.gift_friends).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The share is the latest broadcast, and its extras carry the link and the timeline scene.
        Intent share = sent.get(sent.size() - 1);
        assertEquals("com.tencent.mm.sdk.SEND_MESSAGE", share.getAction());
        assertEquals(gift.getShareUrl(), share.getStringExtra("webpageUrl"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, share.getIntExtra("scene", -1));
    }

    /** The member's coupons are sorted into usable, used and expired tabs; a coupon opens its detail. */
    @Test
    public void myCouponsAreSortedIntoTheirTabs() throws Exception {
        // The expected counts come from asking StubHttp directly with the same member sid, so they
        // follow whatever the stub data holds.
        JSONObject mine = (JSONObject) StubHttp.call("GET", "voucher/getVoucherList", "memberSid=1001");
        final MyCouponActivity coupons = open(MyCouponActivity.class);
        // Waiting on the usable list assumes that the member has at least one usable coupon.
        StubHttp.idleUntil(() -> !coupons.unusedCoupons.isEmpty());
        assertEquals(mine.getJSONArray("availableArray").length(), coupons.getCoupons(0).size());
        assertEquals(mine.getJSONArray("usedArray").length(), coupons.getCoupons(1).size());
        assertEquals(mine.getJSONArray("invalidArray").length(), coupons.getCoupons(2).size());

        ViewPager pager = coupons.findViewById(R.id.my_coupon_pager);
        ListView usable = (ListView) pager.getChildAt(0);
        // populateItems has the ListView build its rows, so that the item click has a row to hit.
        shadowOf(usable).populateItems();
        shadowOf(usable).performItemClick(0);
        // The detail screen is built from the intent that the list click started, so it gets that
        // intent's extras.
        Activity detail = Robolectric.buildActivity(CouponDetailsActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
        String code = mine.getJSONArray("availableArray").getJSONObject(0).getString("voucherCode");
        assertEquals(code, ((TextView) detail.findViewById(R.id.txt_code)).getText().toString());
    }
}
