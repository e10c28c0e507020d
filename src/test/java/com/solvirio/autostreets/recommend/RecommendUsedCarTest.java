package com.solvirio.autostreets.recommend;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.autostreets.usedcar.CarVehicle;
import com.solvirio.autostreets.usedcar.VehicleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The recommended used cars: new-car price to the tenth of 万, the city panel of the cities, prices and the brand filter. */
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

    /** Prices to the tenth of 万 (a hidden one 面议); the brand chosen in its panel leaves its cars. */
    @Test
    public void pricesAndTheBrandChosen() throws Exception {
        RecommendUsedCarActivity screen = Robolectric.buildActivity(RecommendUsedCarActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("7.6万元")); // 76000 yuan
        assertTrue(texts(root).contains("面议"));

        clickRow(root, "全部品牌");
        idleUntil(() -> texts(root).contains("丰田"));
        clickRow(root, "丰田");
        idleUntil(() -> !texts(root).contains("大众朗逸"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("丰田", "丰田卡罗拉", "9.8万元")));
    }

    /** A city and then a brand that no car has together: the city's cars leave the list. */
    @Test
    public void aFilterWithNoCarsEmptiesTheList() throws Exception {
        RecommendUsedCarActivity screen = Robolectric.buildActivity(RecommendUsedCarActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("大众朗逸"));

        clickRow(root, "全部城市");
        idleUntil(() -> texts(root).contains("北京"));
        clickRow(root, "北京");
        idleUntil(() -> texts(root).contains("本田雅阁") && !texts(root).contains("大众朗逸"));

        clickRow(root, "全部品牌");
        idleUntil(() -> texts(root).contains("丰田"));
        clickRow(root, "丰田"); // 丰田 is sold in 杭州 only
        idleUntil(() -> !texts(root).contains("本田雅阁"));
    }

    /** A tapped car opens its detail, the one of the used-car list. */
    @Test
    public void aTappedCarOpensItsDetail() throws Exception {
        RecommendUsedCarActivity screen = Robolectric.buildActivity(RecommendUsedCarActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("丰田卡罗拉"));

        clickRow(root, "丰田卡罗拉");
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VehicleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5302", ((CarVehicle) detail.getSerializableExtra(VehicleDetailActivity.KEY_INTENT_CAR_VEHICLE)).sID);
    }
}
