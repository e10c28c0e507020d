/*
 * Drives the older news screens under Robolectric with StubRunner. The list activity is built and
 * polled with idleUntil until five news items have loaded, then a load-more request must leave the
 * count at five, and a tapped row must start WebViewActivity with that item's detail address. A
 * direct parse shows that News.fromJson accepts an item that has no picture field. The show
 * activity, given a news id extra, must point its WebView at the detail page built from the
 * autostreets.server property and that id.
 */
package com.solvirio.autostreets.news;

import static com.solvirio.autostreets.testing.OldScreens.first;
import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebPage;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The older news list and news page, opened by their Intents, against the stub. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class CarNewsTest {

    /** All five news fit one page: loading more adds none twice, and a row opens its own page. */
    @Test
    public void newsListShowsTheStubsNewsOnceAndOpensOne() throws Exception {
        CarNewsListActivity list = Robolectric.buildActivity(CarNewsListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // The list fills only after its request completes, so the count is awaited rather than
        // read straight after setup.
        idleUntil(() -> list.newsList.size() == 5);
        list.listView.startLoadMore();
        // The footer text showing again marks the end of the load-more round, so the size check
        // below sees its outcome; a second page that repeated items would push the count past 5.
        idleUntil(() -> texts(root).contains("点击加载更多"));
        assertEquals(5, list.newsList.size());
        assertEquals("二手车出口政策解读", list.newsList.get(0).getNewsTitle());

        clickRow(root, "五月车市行情");
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://wap.carnews.example/html/car_news_detail_app.html?id=802", page.getStringExtra("KEY_WEB_URL"));
    }

    @Test
    public void aNewsWithoutAPictureIsKept() throws Exception {
        // The JSON carries only id and title, so parsing must succeed without any picture field.
        News news = News.fromJson(new org.json.JSONObject("{\"id\":\"806\",\"title\":\"车市周报\"}"));
        assertEquals("车市周报", news.getNewsTitle());
    }

    @Test
    public void newsPageLoadsTheNewsOfItsId() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarNewsShowActivity.class).putExtra("KEY_NEWS_ID", "803");
        // The news id reaches the screen only through the KEY_NEWS_ID extra, so the address
        // checked below must come from that value.
        CarNewsShowActivity page = Robolectric.buildActivity(CarNewsShowActivity.class, intent).setup().get();
        WebPage web = WebPage.of(first(page.getWindow().getDecorView(), WebView.class));
        assertEquals(System.getProperty("autostreets.server") + "html/car_news_detail_app.html?id=803", web.address);
    }
}
