/*
 * Exercises RealtimeAuctionVehicleNewActivity for a live-sale car, opened by member 1002 as a
 * certified merchant. It covers where the report menu's popup opens, the favourite toggle,
 * pre-bids placed or refused through BidDialogFragment, the report's text, photos and videos, the
 * maintenance entry, and the pre-bid countdown. logIn runs before each test, open builds the page
 * and waits until its replies have settled, and close tears it down after. Several tests read the
 * backend's state directly through RealtimeStub.call to confirm that a tap changed, or left alone,
 * what the server holds. What the page hands back to its caller is read as the activity's result
 * code and result intent.
 */
package com.solvirio.autostreets.auction.realtime;

import static com.solvirio.autostreets.auction.realtime.RealtimeStub.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.testing.UserLogin;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.stream.IntStream;

/** The vehicle page of car 7002 (session 9001, pre-bids open, start price 120000) for a certified dealer. */
@RunWith(StubRunner.class)
public class VehiclePageTest {
    private ActivityController<RealtimeAuctionVehicleNewActivity> controller;

    /**
     * Runs before each test, so every page is opened by member 1002. A test may change the user id
     * afterwards, as the maintenance test does, to see how the page reacts to another member.
     */
    @Before
    public void logIn() {
        ProfileManager.getInstance().setUserID("1002");
        ProfileManager.getInstance().setCerMerchant(true);
        LoginManager.getInstance().setLoginFlag(true);
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Session 9001 is the default room; only the pre-bid countdown test opens a car of another
     * session.
     */
    private RealtimeAuctionVehicleNewActivity open(String car) throws Exception {
        return open(car, "9001");
    }

    private RealtimeAuctionVehicleNewActivity open(String car, String session) throws Exception {
        // As the session page and the live room start it for a live-sale car.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeAuctionVehicleNewActivity.class)
                .putExtra("auction_item_id", car).putExtra("auction_room_id", session).putExtra("page_type", 1);
        controller = Robolectric.buildActivity(RealtimeAuctionVehicleNewActivity.class, intent).setup();
        RealtimeAuctionVehicleNewActivity page = controller.get();
        // The count condition holds once exactly one of go_to_active_room, ll_bid and ll_bid_price
        // is visible. While all three are visible the count is 3 and the wait goes on.
        TextView name = page.findViewById(R.id.sellname);
        // Also waits for the favourite check, whose result (1010) would replace a later one, and for the
        // status reply: until it, the bottom bar shows all of its bid controls and the report is short.
        waitFor(() -> name.getText().length() > 0 && shadowOf(page).getResultCode() == 1010 && IntStream.of(R.id.go_to_active_room,
                R.id.ll_bid, R.id.ll_bid_price).filter(id -> page.findViewById(id).getVisibility() == View.VISIBLE).count() == 1);
        return page;
    }

    /**
     * Taps the bid button and waits until the dialog has been added under the tag
     * bidDialogFragment. The lookup uses the platform FragmentManager (getFragmentManager), not
     * the support one.
     */
    private BidDialogFragment openBidDialog(RealtimeAuctionVehicleNewActivity page) throws Exception {
        page.findViewById(R.id.ll_bid).performClick();
        waitFor(() -> page.getFragmentManager().findFragmentByTag("bidDialogFragment") != null);
        return (BidDialogFragment) page.getFragmentManager().findFragmentByTag("bidDialogFragment");
    }

    @Test
    public void theReportMenuDropsBelowItsButtonAtTheTopAndRisesAboveItAtTheBottom() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("7001");
        android.view.View menu = page.findViewById(R.id.ib_menu);
        androidx.core.widget.NestedScrollView report = page.findViewById(R.id.sv_main);
        assertTrue(menu.isShown());
        // Scrolls the report so the menu button sits at the top of what is visible, leaving room
        // below it; the popup then opens with the QuickActionBelow animation.
        report.scrollTo(0, menu.getTop());
        UserLogin.click(menu);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(R.style.QuickActionBelow, popup.getAnimationStyle());

        popup.dismiss();
        // Scrolls so the button's bottom meets the report's bottom edge. For example, a button
        // bottom of 900 with a report height of 800 gives a scroll of 100. The assertions read the
        // same PopupWindow object, so the second tap reuses it, now opening upward.
        report.scrollTo(0, menu.getBottom() - report.getHeight());
        UserLogin.click(menu);
        assertEquals(R.style.QuickActionAbove, popup.getAnimationStyle());
        assertTrue(popup.isShowing());
    }

    /**
     * Asks the server whether member 1002 has the car as a favourite (type 2). Checked exceptions
     * are wrapped in IllegalStateException so the helper can be called inside a condition without
     * declaring them.
     */
    private static boolean isFavorite(String car) {
        try {
            return RealtimeStub.call("GET", "memberVehicle/isFavorite", "memberSid=1002&avSid=" + car + "&type=2").getBoolean("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void theFavouriteTogglesOnTheServerAndIsHandedBack() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("7001");
        android.widget.ImageView fav = page.findViewById(R.id.iv_fav);
        // The flag is read before the tap, so the test holds whichever way it starts: it only
        // expects the flag to flip.
        boolean before = isFavorite("7001");
        fav.performClick();

        waitFor(() -> isFavorite("7001") != before);
        // The result code stays 1010, the same code open waited for from the favourite check. The
        // is_favorite extra awaited next is 1 when the car has just become a favourite (before was
        // false) and 0 when it has just been removed.
        assertEquals(1010, shadowOf(page).getResultCode());
        // The app hears the server's answer after the server has changed: wait for it to hand it back.
        waitFor(() -> shadowOf(page).getResultIntent().getIntExtra("is_favorite", -1) == (before ? 0 : 1));
    }

    @Test
    public void aPreBidIsQuotedPlacedAndShownOnThePage() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("7002");
        BidDialogFragment dialog = openBidDialog(page);
        android.view.View view = dialog.getView();

        ((EditText) view.findViewById(R.id.et_input)).setText("125000");
        TextView total = view.findViewById(R.id.tv_total_price);
        waitFor(() -> total.getText().toString().startsWith("预估总价"));
        // For a bid of 125000 the estimate adds 2,800 and groups the thousands with commas, giving
        // 127,800.
        assertEquals("预估总价127,800元", total.getText().toString());

        ((CheckBox) view.findViewById(R.id.cb_agreement)).setChecked(true);
        // tv_agree submits the bid only once the agreement box is checked; the refusal test shows
        // the toast that appears otherwise.
        view.findViewById(R.id.tv_agree).performClick();

        waitFor(() -> shadowOf(page).getResultCode() == 1012);
        // bid_price is handed back as 12500000, a hundred times the 125000 that was typed.
        assertEquals(12500000d, shadowOf(page).getResultIntent().getDoubleExtra("bid_price", 0), 0.001);
        TextView mine = page.findViewById(R.id.tv_bid_price);
        // The page then shows the bid in units of ten thousand, so 125000 reads as 12.5万.
        waitFor(() -> mine.getText().toString().equals("我的出价：12.5万"));
        assertTrue(mine.isShown());
    }

    @Test
    public void aPreBidWithoutTheAgreementTooLowOrOffTheStepIsRefused() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("7003");
        BidDialogFragment dialog = openBidDialog(page);
        android.view.View view = dialog.getView();
        EditText input = view.findViewById(R.id.et_input);
        input.setText("40000");
        view.findViewById(R.id.tv_agree).performClick();
        // Asserted without waiting: the agreement check is made on the tap itself, before any
        // request is sent.
        assertEquals("请先阅读并同意竞拍协议", ShadowToast.getTextOfLatestToast());
        // ButterKnife takes the next click only after the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ((CheckBox) view.findViewById(R.id.cb_agreement)).setChecked(true);
        // Two refusals with the agreement checked. 1000 is below the start price, and 30100 is not
        // a multiple of 500 (30100 / 500 = 60.2). Each one must leave the dialog added and open.
        for (String[] refusal : new String[][]{{"1000", "出价不能低于起拍价"}, {"30100", "出价须为500元的整数倍"}}) {
            input.setText(refusal[0]);
            view.findViewById(R.id.tv_agree).performClick();
            waitFor(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(dialog.isAdded());
        }
        // The server still holds a preBidPrice of 0 for car 7003 and member 1002, so none of the
        // refused bids was stored.
        assertEquals(0, RealtimeStub.call("GET", "auction/getStatusByAuctionVehicleId", "auctionVehicleId=7003&memberSid=1002")
                .getJSONObject("data").getDouble("preBidPrice"), 0.001);
    }

    private static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theSessionTimeReportsPhotosGalleryAndReportVideoAreTheStubs() throws Exception {
        // Car 7001 was inspected (needCheck): its page shows the inspection reports.
        RealtimeAuctionVehicleNewActivity page = open("7001");
        assertEquals("所属专场: 上海实时拍卖专场", text(page, R.id.auction_desc));
        assertEquals("拍卖时间: 2026-12-17 10:00-12:00", text(page, R.id.date_desc));
        // The plate, the first registration as the session list shows it, the mileage and the use.
        assertEquals("沪A | " + AuctionUtil.getRegisterStr(1640995200000L) + " | 4.5万公里 | 非营运", text(page, R.id.tv_desc));
        // The skeleton report: five stars, one damaged part.
        assertEquals("5星", text(page, R.id.tv_score_star_gj));
        assertEquals("1项", text(page, R.id.tv_score_star_gj_sl));

        // The banner: the five report videos on its first page, then the three photos.
        com.solvirio.libs.video.VideoImageBanner banner = page.findViewById(R.id.vib);
        androidx.viewpager.widget.ViewPager pages = banner.findViewById(R.id.vp_banner);
        // The five videos share one page and each of the three photos has its own, so 1 + 3 gives
        // the four pages of the adapter.
        assertEquals(4, pages.getAdapter().getCount());
        // tv_pic switches the banner to its photos. Idling the looper lets the labels update,
        // after which the first photo's name shows with 1/3.
        banner.findViewById(R.id.tv_pic).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("左前45°", text(page, R.id.tv_label_middle));
        assertEquals("1/3", text(page, R.id.tv_label_right));
        // Tapping the second page, the first photo, starts the gallery. The loop skips any
        // activities the page started before it until it reaches VideoImageBannerDetailActivity.
        pages.getChildAt(1).performClick();
        Intent gallery = shadowOf(page).getNextStartedActivity();
        while (!VideoImageBannerDetailActivity.class.getName().equals(gallery.getComponent().getClassName())) {
            gallery = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(5, ((java.util.List<?>) gallery.getSerializableExtra("VIDEO_LIST")).size());
        java.util.List<?> photos = (java.util.List<?>) gallery.getSerializableExtra("STAR_IMAGE_LIST");
        assertEquals(3, photos.size());
        String photo = ((com.solvirio.libs.video.ImageBean) photos.get(0)).getPhotoUrl();
        // Photo and video addresses are built on the server base read from the autostreets.server
        // system property, so the expected values follow whichever server the run uses.
        assertEquals(System.getProperty("autostreets.server") + "photos/7001-1.png", photo);
        assertEquals(1, ((java.util.List<?>) gallery.getSerializableExtra("SKELETON_IMAGE_LIST")).size());

        // The skeleton report's video cell plays the report's video.
        ((android.view.ViewGroup) page.findViewById(R.id.car_pics_layout)).getChildAt(0).performClick();
        // Read once, with no loop, so the video player must be the next activity started after the
        // gallery.
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(WebPlayVideoActivity.class.getName(), video.getComponent().getClassName());
        String address = video.getStringExtra("key_video_url");
        assertEquals(System.getProperty("autostreets.server") + "videos/7001-skeleton.mp4", address);
    }

    @Test
    public void theBannerOpensOnTheReportVideosAndPlaysThemInTurn() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("7001");
        com.solvirio.libs.video.VideoImageBanner banner = page.findViewById(R.id.vib);
        androidx.viewpager.widget.ViewPager pages = banner.findViewById(R.id.vp_banner);
        // true from getIsShowVideoPage, together with fl_label being GONE, means the banner opens
        // on its video page, where the photo labels are hidden.
        assertTrue(banner.getIsShowVideoPage());
        assertEquals(android.view.View.GONE, banner.findViewById(R.id.fl_label).getVisibility());

        // The facade's video first; when a video ends, the banner's player goes on with the next.
        com.solvirio.libs.video.BannerVideoPlayer player = ((com.solvirio.libs.video.VideoImageBannerAdapter) pages.getAdapter()).mBannerVideoPlayer;
        String videos = System.getProperty("autostreets.server") + "videos/7001-";
        assertTrue(plays(player, videos + "facade.mp4"));
        // Calls onCompletion directly, as the player would when a video ends, so the next video in
        // order, the skeleton one, must start.
        player.onCompletion();
        assertTrue(plays(player, videos + "skeleton.mp4"));
    }

    /** Whether the player plays the video: from its address, or from the copy that the app's video cache keeps. */
    private static boolean plays(com.solvirio.libs.video.BannerVideoPlayer player, String video) throws Exception {
        // The player may have been given either the plain address or the address of the copy in
        // the app's video cache, so both are accepted below.
        com.danikula.videocache.HttpProxyCacheServer cache = com.solvirio.libs.video.VideoCacheUtil.getHttpProxyCacheServer(player.getContext());
        // Waits until the cache returns a proxy address that differs from the plain one; only then
        // does comparing against both forms tell them apart.
        waitFor(() -> !cache.getProxyUrl(video).equals(video));
        String played = player.jzDataSource.getCurrentUrl().toString();
        return played.equals(video) || played.equals(cache.getProxyUrl(video));
    }

    /** Taps the maintenance entry; the address of the value-added page that it opens. */
    private static String openMaintenance(RealtimeAuctionVehicleNewActivity page) throws Exception {
        // Drops what the page started before (its storage permission request).
        while (shadowOf(page).getNextStartedActivity() != null) {
            continue;
        }
        page.findViewById(R.id.ll_view_maintenance_record).performClick();
        // Peeks rather than takes while waiting, so the wait does not consume the intent that the
        // next line takes.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        android.content.Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(com.solvirio.autostreets.webView.SXValueServiceActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("KEY_WEB_URL");
    }

    @Test
    public void theMaintenanceEntryOrdersTheRecordOrUsesTheMembersPackage() throws Exception {
        RealtimeAuctionVehicleNewActivity page = open("7001");
        TextView status = page.findViewById(R.id.tv_status_desc);
        // The entry is tapped only after tv_status_desc shows the car's maintenance state, which
        // marks that the status reply has arrived and chosen where the entry goes.
        waitFor(() -> status.getText().toString().equals("暂无维保记录"));

        // Member 1002 holds no package: the record is ordered and paid online.
        String pay = openMaintenance(page);
        assertTrue(pay, pay.contains("html/online-payment.html") && pay.contains("vinCode=LSV7001") && pay.contains("id=80"));

        // Member 1008 holds one maintenance package: the order is free and goes to the record.
        ProfileManager.getInstance().setUserID("1008");
        // The same page is reused and only the user id changes. memberSid=1008 in the address
        // shows the member is read at the moment of the tap, not when the page opened.
        String free = openMaintenance(page);
        assertTrue(free, free.contains("html/transition.html") && free.contains("memberSid=1008"));
    }

    /** A car with a maintenance record opens that record; one with a free report opens the report. */
    @Test
    public void theMaintenanceEntryOpensTheCarsRecordOrItsFreeReport() throws Exception {
        RealtimeAuctionVehicleNewActivity recorded = open("7002");
        TextView status = recorded.findViewById(R.id.tv_status_desc);
        waitFor(() -> status.getText().toString().equals("已有维保记录"));
        String record = openMaintenance(recorded);
        assertTrue(record, record.contains("html/transition.html") && record.contains("vinCode=LSV7002"));
        // The first page is torn down here, because open overwrites controller and close in @After
        // only ends the second page.
        controller.pause().stop().destroy();

        RealtimeAuctionVehicleNewActivity free = open("7003");
        TextView freeStatus = free.findViewById(R.id.tv_status_desc);
        waitFor(() -> freeStatus.getText().toString().equals("免费查看维保报告"));
        String report = openMaintenance(free);
        assertTrue(report, report.contains("html/report_details.html") && report.contains("outId=7003"));
    }

    @Test
    public void thePreBidCountdownRunsUntilTheSessionsPreBidsClose() throws Exception {
        // Session 9002 takes pre-bids for 90 minutes from the stub's start.
        RealtimeAuctionVehicleNewActivity page = open("7004", "9002");
        TextView countdown = page.findViewById(R.id.tv_count_down);
        waitFor(() -> countdown.getText().toString().startsWith("距结束"));
        String first = countdown.getText().toString();
        // Within a 90-minute window the hours field is 00 or 01, for example 距结束 01:29:58.
        assertTrue(first, first.matches("距结束 0[01]:[0-5]\\d:[0-5]\\d"));

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));

        String later = countdown.getText().toString();
        // Both strings share the 距结束 prefix, so the comparison falls to the zero-padded time,
        // which sorts lower as less time remains.
        assertTrue(later + " after " + first, later.compareTo(first) < 0);
    }
}
