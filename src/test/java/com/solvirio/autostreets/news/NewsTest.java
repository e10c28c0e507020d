/*
 * Exercises the news screens. It checks the latest-news list's order, its row taps and its state
 * after recreation, and that the middle advert stays closed after a rebind. It also covers the
 * tabbed news screen's filtering by category and its dealer-activity tab, and the picture news
 * detail with its share dialog. Two private helpers count SXNNewsFragment instances in the
 * fragment manager and find the first CenterAdvViewHolder among the RecyclerView's attached
 * children. Each test builds its activity with Robolectric, waits with idleUntil for texts in the
 * decor view, acts through clickRow or performClick, then checks the Intent recorded by the shadow
 * activity.
 */
package com.solvirio.autostreets.news;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.DistributorActivity;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.solvirio.autostreets.ads.CenterAdvViewHolder;

import java.util.List;

/** The latest news (the home tab's "more") and a picture news item with its share dialog. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class NewsTest {

    @Test
    public void latestNewsNewestFirstAndARowOpensItsPage() throws Exception {
        LatestNewsActivity screen = Robolectric.buildActivity(LatestNewsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The last expected title shows the list has loaded; texts lists strings in on-screen
        // order, so a smaller index means the newer item is drawn above the older one.
        idleUntil(() -> texts(root).contains("拍卖规则更新"));
        List<String> shown = texts(root);
        assertTrue(shown.indexOf("五月车市行情") < shown.indexOf("新能源车检测要点"));

        clickRow(root, "五月车市行情");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the path and id are checked, so the server part of the address may vary.
        assertTrue(next.getStringExtra("KEY_WEB_URL").contains("information_detail.html?id=802"));
    }

    @Test
    public void theLatestNewsRecreatedHoldsOneNewsList() throws Exception {
        org.robolectric.android.controller.ActivityController<LatestNewsActivity> controller =
                Robolectric.buildActivity(LatestNewsActivity.class).setup();
        idleUntil(() -> texts(controller.get().getWindow().getDecorView()).contains("拍卖规则更新"));
        // recreate destroys and rebuilds the activity, and the restored fragment manager can bring
        // back the old fragment alongside any that onCreate adds again, so the count is first
        // awaited, then must be exactly one.
        controller.recreate();
        idleUntil(() -> newsLists(controller.get()) > 0);
        assertEquals(1, newsLists(controller.get()));
    }

    private static long newsLists(LatestNewsActivity screen) {
        // Only SXNNewsFragment instances are counted, so other fragments held by the manager do
        // not change the result.
        return screen.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SXNNewsFragment).count();
    }

    /**
     * Scans only the children currently attached to the RecyclerView, so it returns null while the
     * advert row is not laid out, for example before the list loads.
     */
    private static CenterAdvViewHolder middleAd(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof CenterAdvViewHolder) {
                return (CenterAdvViewHolder) holder;
            }
        }
        return null;
    }

    @Test
    public void aClosedMiddleAdStaysClosedWhenTheListIsBoundAgain() throws Exception {
        LatestNewsActivity screen = Robolectric.buildActivity(LatestNewsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.news_list_view);
        // The advert must actually be showing before it is closed; otherwise the later GONE check
        // would pass without proving anything.
        idleUntil(() -> middleAd(list) != null && middleAd(list).rlAdv.getVisibility() == View.VISIBLE);
        middleAd(list).ivClose.performClick();

        // Forcing a full rebind makes the adapter bind the advert holder again, so the advert
        // stays GONE only if the close is remembered beyond the view that was clicked.
        list.getAdapter().notifyDataSetChanged();
        // Waiting until no layout is pending makes sure the rebind has been applied before
        // visibility is read.
        idleUntil(() -> middleAd(list) != null && !list.isLayoutRequested());
        assertEquals(View.GONE, middleAd(list).rlAdv.getVisibility());
    }

    @Test
    public void tabbedNewsByCategoryAndDealerActivities() throws Exception {
        SXNNewsActivity screen = Robolectric.buildActivity(SXNNewsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The first tab, new cars: category 1 alone.
        View first = screen.getSupportFragmentManager().getFragments().get(0).getView();
        idleUntil(() -> texts(first).contains("二手车出口政策解读"));
        // The absence of a title from another category shows that the first tab filters by
        // category rather than listing everything.
        assertFalse(texts(first).contains("五月车市行情"));

        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(5).select();
        // On the sixth tab (index 5), rows start DistributorActivity rather than WebViewActivity,
        // with a dealer page address as KEY_WEB_URL.
        idleUntil(() -> texts(root).contains("周末特价车"));
        clickRow(root, "品牌置换季");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DistributorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://wap.vehicle-market.example/html/dealer/901.html", next.getStringExtra("KEY_WEB_URL"));
    }

    @Test
    public void pictureNewsShowsItsPicturesAndShares() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SXNPicNewsDetailActivity.class)
                .putExtra("PIC_NEWS_INFO_ID", 804).putExtra("FPIC_NEWS_INFO_TITLE", "车展图赏");
        SXNPicNewsDetailActivity screen = Robolectric.buildActivity(SXNPicNewsDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The "1/3" counter appears once the pictures have loaded, marking the first of three.
        idleUntil(() -> texts(root).contains("1/3"));
        assertTrue(texts(root).contains("展台全景"));

        root.findViewById(R.id.btn_share).performClick();
        // The dialog held in the static ShareShowDialog.shareDialog must be the one Robolectric
        // last saw created, and it must be showing.
        assertSame(ShareShowDialog.shareDialog, ShadowDialog.getLatestDialog());
        assertTrue(ShareShowDialog.shareDialog.isShowing());
    }
}
