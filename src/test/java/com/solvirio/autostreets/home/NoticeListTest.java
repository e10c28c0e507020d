package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.Part5Texts.find;
import static com.solvirio.autostreets.testing.Part5Texts.texts;
import static com.solvirio.autostreets.testing.Part8Stub.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.subscribe.SubscribeCityActivity;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.webView.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.TreeSet;

/** The auction notices, as the home tab's marquee opens them: by day, then of one city. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class NoticeListTest {

    @Test
    public void noticesByDayThenOfTheCityPicked() throws Exception {
        NoticeListActivity screen = Robolectric.buildActivity(NoticeListActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("上海浦东周四同步拍"));
        List<String> shown = texts(root);
        // Five notices on four days, each day under its date and weekday, in time order.
        assertTrue(shown.indexOf("2030-05-20 星期一") < shown.indexOf("上海中心周一同步拍"));
        assertTrue(shown.indexOf("杭州中心周一同步拍") < shown.indexOf("2030-05-21 星期二"));
        assertTrue(shown.contains("已取消"));

        find(root, "全国").performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SubscribeCityActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("2", picker.getStringExtra("filterType"));
        TreeSet<String> city = new TreeSet<>();
        city.add("北京");
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selectedCityItem", city));
        idleUntil(() -> !texts(root).contains("上海中心周一同步拍"));
        shown = texts(root);
        assertTrue(shown.contains("北京中心周二专场"));
        assertFalse(shown.contains("杭州中心周一同步拍"));

        find(root, "北京中心周二专场").performClick();
        // A cancelled notice opens nothing; the others open their page.
        Intent next = shadow.getNextStartedActivity();
        assertTrue(next == null || !WebViewActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
