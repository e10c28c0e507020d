package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.Part5Texts.clickRow;
import static com.solvirio.autostreets.testing.Part5Texts.texts;
import static com.solvirio.autostreets.testing.Part8Stub.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.news.SXNPicNewsDetailActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab, as the home screen opens on it: news, auction centres, a picture news item opened. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class HomePageTest {

    @Test
    public void homeTabShowsNewsAndCentresAndOpensPictureNews() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View root = home.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("拍卖规则更新") && texts(root).contains("上海竞拍中心"));
        List<String> shown = texts(root);
        // Newest news first.
        assertTrue(shown.indexOf("二手车出口政策解读") < shown.indexOf("拍卖规则更新"));

        clickRow(root, "车展图赏");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SXNPicNewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(804, next.getIntExtra("PIC_NEWS_INFO_ID", 0));
        assertEquals("车展图赏", next.getStringExtra("FPIC_NEWS_INFO_TITLE"));
    }
}
