/*
 * Tests the new-car search from its choices to the screens they open: the result list, a series'
 * models, a model's specification and a model's store list. SearchFragment is hosted in a bare
 * FragmentActivity. A button row starts ResultCarSeriesActivity, and the test rebuilds that screen
 * from the recorded intent and waits for the stub's models. The same two choices, compact class
 * and 1.1-1.6L, feed foundModels(), which the series and specification tests reuse. The last tests
 * call SelectedCarManager directly to check how pages of models are merged under year headers, and
 * drive the price bar with touch events.
 */
package com.solvirio.autostreets.newcar;

import static com.solvirio.autostreets.testing.ShownTexts.clickRow;
import static com.solvirio.autostreets.testing.ShownTexts.find;
import static com.solvirio.autostreets.testing.ShownTexts.texts;
import static com.solvirio.autostreets.testing.StubHttp.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.shop.ShopListActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The new-car search: its choices, the models the stub finds for them, a series' models and a model's specification. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewCarSearchTest {

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views can be found as soon as host returns;
        // android.R.id.content is the activity's content frame.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The models that the search finds for compact cars of 1.1-1.6L: the result page's own rows, without the year headers. */
    private static ArrayList<SelectedCar> foundModels() throws Exception {
        FragmentActivity host = host(new SearchFragment());
        find(host.getWindow().getDecorView(), "紧凑型车").performClick();
        find(host.getWindow().getDecorView(), "1.1-1.6L").performClick();
        clickRow(host.getWindow().getDecorView(), "查看车型");
        // The click only records an intent, so the result screen is built from it.
        ResultCarSeriesActivity result = Robolectric.buildActivity(ResultCarSeriesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idleUntil(() -> texts(result.getWindow().getDecorView()).contains("丰田 卡罗拉 2018款 1.2T 自动GL"));
        ArrayList<SelectedCar> models = new ArrayList<>();
        // seriesItems mixes year header rows, marked isCategory, with model rows; only the model
        // rows are kept.
        for (SelectedCar car : result.seriesItems) {
            if (!car.isCategory) {
                models.add(car);
            }
        }
        return models;
    }

    @Test
    public void theSearchOpensTheModelsOfTheTickedClassAndDisplacement() throws Exception {
        FragmentActivity host = host(new SearchFragment());
        View search = host.getWindow().getDecorView();
        find(search, "SUV").performClick();
        // Ticking SUV and then resetting checks that reset clears earlier choices: the condition
        // below holds only the compact class.
        clickRow(search, "重置");
        find(search, "紧凑型车").performClick();
        find(search, "1.1-1.6L").performClick();
        clickRow(search, "查看车型");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ResultCarSeriesActivity.class.getName(), intent.getComponent().getClassName());
        SelectionCondition condition = (SelectionCondition) intent.getSerializableExtra("key_select_condition");
        // Each ticked choice arrives as one code in its array, a single entry for the one class
        // ticked.
        assertArrayEquals(new String[]{"3"}, condition.category);
        assertArrayEquals(new String[]{"2"}, condition.sweptVolume);

        ResultCarSeriesActivity result = Robolectric.buildActivity(ResultCarSeriesActivity.class, intent).setup().get();
        View root = result.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("丰田 卡罗拉 2018款 1.2T 自动GL"));
        List<String> shown = texts(root);
        // Year headers such as "2019款" sit among the model rows. The price line has the prefix
        // "指导价：" before the figure.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("2019款", "大众 朗逸 2019款 1.5L 自动舒适版",
                "大众 朗逸 2019款 1.5L 手动风尚版", "2018款", "大众 朗逸 2018款 1.6L 自动舒适版", "指导价：13.98万")));
        // Models whose displacement is outside 1.1-1.6L, such as 1.8T and 2.0L, must not be
        // listed.
        assertFalse(shown.toString(), shown.contains("大众 帕萨特 2016款 1.8T 自动尊荣版"));
        assertFalse(shown.toString(), shown.contains("本田 雅阁 2017款 2.0L 自动舒适版"));

        // Tapping a model row starts the store list with that model as the KEY_CAR_INFO extra.
        clickRow(root, "大众 朗逸 2018款 1.6L 自动舒适版");
        Intent stores = shadowOf(result).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("m213", ((SelectedCar) stores.getSerializableExtra("KEY_CAR_INFO")).sid);
    }

    @Test
    public void aSeriesListsItsModelsAndOneOpensTheStoreList() throws Exception {
        // The series fragment receives the models found by the search and shows each one by its
        // sale name and price.
        FragmentActivity host = host(SeriesCarFragment.newInstance(foundModels()));
        View root = host.getWindow().getDecorView();
        idleUntil(() -> texts(root).contains("9.99万"));
        assertTrue(texts(root).containsAll(Arrays.asList("1.5L 自动舒适版", "12.59万", "1.5L 手动风尚版")));

        clickRow(root, "1.5L 手动风尚版");
        Intent stores = shadowOf(host).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), stores.getComponent().getClassName());
        assertEquals("m212", ((SelectedCar) stores.getSerializableExtra("KEY_CAR_INFO")).sid);
    }

    @Test
    public void aModelsSpecificationIsWorkedOutByTheStub() throws Exception {
        // findFirst().get() throws if the search no longer finds m311, and that fails the test
        // before the screen opens.
        SelectedCar car = foundModels().stream().filter(model -> "m311".equals(model.sid)).findFirst().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecificationActivity.class).putExtra("car", car);
        SpecificationActivity screen = Robolectric.buildActivity(SpecificationActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The test waits for a label of the parameter table, because the specification arrives
        // from the stub after setup.
        idleUntil(() -> texts(root).contains("变速箱类型"));
        List<String> shown = texts(root);
        // The price view shows the model's guide price on its own, without the prefix used in the
        // result list.
        assertEquals("13.98万", ((TextView) screen.findViewById(R.id.price)).getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1.2T 自动GL",
                "基本参数", "厂商", "一汽丰田", "车系", "卡罗拉", "年款", "2018款", "排量", "1.2L", "涡轮增压", "自动")));
        // find returns null when no shown text matches, so this checks that the "发动机" heading is
        // present.
        assertTrue(find(root, "发动机") != null);
    }

    /** A later page that comes while no rows are held (the first brought none) is listed under its year. */
    @Test
    public void aLaterPageAfterAnEmptyFirstIsListed() throws Exception {
        // SelectedCarManager is a singleton, so its list outlives each test. Since the tests may
        // run in any order, these counts hold only if a call with false starts the list afresh.
        SelectedCarManager cars = SelectedCarManager.getInstance();
        cars.refreshSelectedCarList(new JSONArray(), false);
        cars.refreshSelectedCarList(new JSONArray("[{\"sid\":\"m211\",\"mdYear\":\"2019\",\"selledName\":\"1.5L 自动舒适版\"}]"), true);
        // The second page adds a 2019 header and then m211, so m211 sits at index 1.
        assertEquals(2, cars.getselSelectedCars().size());
        assertEquals("m211", cars.getselSelectedCars().get(1).sid);
    }

    /** A model without a sid in a page is left out, on the first page and a later one. */
    @Test
    public void aModelWithoutASidIsLeftOut() throws Exception {
        SelectedCarManager cars = SelectedCarManager.getInstance();
        cars.refreshSelectedCarList(new JSONArray("[{\"sid\":\"m211\",\"mdYear\":\"2019\"},{\"mdYear\":\"2019\"}]"), false);
        cars.refreshSelectedCarList(new JSONArray("[{\"mdYear\":\"2018\"},{\"sid\":\"m213\",\"mdYear\":\"2018\"}]"), true);
        // Each page drops the model that has no sid. Each page's models sit under a header for
        // their year: header 2019, m211, header 2018, m213.
        assertEquals(4, cars.getselSelectedCars().size());
        assertEquals("m213", cars.getselSelectedCars().get(3).sid);
    }

    /** A later page that starts with a model of no year: the model joins the year before it. */
    @Test
    public void aLaterPageStartingWithAModelOfNoYearIsListed() throws Exception {
        SelectedCarManager cars = SelectedCarManager.getInstance();
        cars.refreshSelectedCarList(new JSONArray("[{\"sid\":\"m211\",\"mdYear\":\"2019\"}]"), false);
        cars.refreshSelectedCarList(new JSONArray("[{\"sid\":\"m299\"}]"), true);
        // The model of no year gets no header of its own; it follows m211 under the 2019 header,
        // at index 2.
        assertEquals(3, cars.getselSelectedCars().size());
        assertEquals("m299", cars.getselSelectedCars().get(2).sid);
    }

    /** Drags the price bar's cursor from one mark to another, as a finger does. */
    private static void drag(com.solvirio.libs.rangeseekbar.RangeSeekbar bar, int from, int to) {
        // The 20dp padding at each end is turned into pixels by the screen density.
        float pad = 20 * bar.getResources().getDisplayMetrics().density;
        // The track between the paddings is split into six equal steps; for example, a width of
        // 400px at density 1 gives pad 20 and step 60, so mark 2 is at x 140.
        float step = (bar.getWidth() - 2 * pad) / 6;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        // Down at the starting mark, a move halfway, then up at the end mark; from 6 to 0 the move
        // lands on mark 3.
        float[] xs = {pad + step * from, pad + step * (from + to) / 2f, pad + step * to};
        for (int i = 0; i < 3; i++) {
            // Event times of 0, 1 and 2 ms keep the three events in order, and y is a third of the
            // bar's height so that each touch falls inside the bar.
            android.view.MotionEvent event = android.view.MotionEvent.obtain(0, i, actions[i], xs[i], bar.getHeight() / 3f, 0);
            bar.dispatchTouchEvent(event);
            // recycle returns the event to MotionEvent's pool once the bar has handled it.
            event.recycle();
        }
    }

    @Test
    public void pricesNarrowedToTheFirstMarkWidenAgain() {
        FragmentActivity host = host(new SearchFragment());
        com.solvirio.libs.rangeseekbar.RangeSeekbar bar = host.findViewById(R.id.slideBar);
        // The first drag moves the upper cursor from the top mark down to the first one, narrowing
        // the range to nothing.
        drag(bar, 6, 0);
        // The second drag takes the cursor from mark 0 to mark 2. The condition is then expected
        // to carry "0" and "30", so the narrowed range must widen again.
        drag(bar, 0, 2);

        clickRow(host.getWindow().getDecorView(), "查看车型");
        SelectionCondition condition = (SelectionCondition) shadowOf(host).getNextStartedActivity().getSerializableExtra("key_select_condition");
        assertEquals("0", condition.minPrice);
        assertEquals("30", condition.maxPrice);
    }
}
