package com.solvirio.autostreets.home;

import static com.solvirio.autostreets.testing.Part5Texts.texts;
import static com.solvirio.autostreets.testing.Part8Stub.idleUntil;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The auction hall as RealtimeActivity hosts it: the recent sync auctions. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AuctionHallTest {

    @Test
    public void recentSyncAuctionsAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealtimeActivity.class);
        RealtimeActivity screen = Robolectric.buildActivity(RealtimeActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("杭州拍卖中心"));
        List<String> shown = texts(root);
        assertTrue(shown.indexOf("上海拍卖中心") < shown.indexOf("杭州拍卖中心"));
    }
}
