package com.solvirio.autostreets.recommend;

import static com.solvirio.autostreets.testing.Part5Texts.clickRow;
import static com.solvirio.autostreets.testing.Part5Texts.texts;
import static com.solvirio.autostreets.testing.Part8Stub.idleUntil;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The recommended used cars: new-car price to the tenth of 万, and the city panel of the cities. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RecommendUsedCarTest {

    @Test
    public void carsWithTheirNewCarPriceAndTheCityPanel() throws Exception {
        RecommendUsedCarActivity screen = Robolectric.buildActivity(RecommendUsedCarActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // 125000 and 11000 yuan.
        idleUntil(() -> texts(root).contains("新车价12.5万+购置税1.1万"));

        clickRow(root, "全部城市");
        idleUntil(() -> texts(root).contains("杭州"));
        assertTrue(texts(root).contains("北京"));
        assertTrue(!texts(root).contains("丰田"));
    }
}
