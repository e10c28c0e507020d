/*
 * Robolectric tests of the subscription pickers: brand then series, several cities for the
 * settings screen, and plate provinces with their letters. Each test opens a picker through open,
 * waits where a list is filled by the stub server, picks rows by the text they show, saves, and
 * then checks the result code and result intent the activity set. Rows that respond to a click
 * listener are picked with performClick, while rows that react to the list's touch listener are
 * picked through tap, which sends a down and an up event at one point. Results are passed between
 * screens by hand, since Robolectric does not deliver them itself.
 */
package com.solvirio.autostreets.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.subscribe.bean.LetterBean;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * StubRunner runs the tests in Robolectric with the stub server as the app's backend, so the lists
 * fill from its data.
 */
@RunWith(StubRunner.class)
public class SubscribePickersTest {

    /**
     * setClass gives the intent its component, so an intent read from getNextStartedActivity can
     * open the next screen unchanged; setup drives the activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The row of the list whose text (at the given view id) is the given text. */
    private static View row(RecyclerView list, int id, String text) {
        // An exact 1080 by 20000 px measure and layout turns every row into a child of the list;
        // only children are searched, so a row not laid out would not be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            if (label != null && text.equals(label.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the text that was looked for when no child shows it.
        throw new AssertionError("no row " + text);
    }

    /** A tap, as the touch listener of the pickers' lists sees it. */
    private static void tap(RecyclerView list, View row) {
        // A point 5 px inside the row's top-left corner lands on the row; the row's left and top
        // are already relative to the list, which receives the event.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        // The down and up events are 50 ms apart at the same point with no move between them, so
        // the listener sees a tap rather than a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A brand opens its series; the series picked goes back with the brand. */
    @Test
    public void aBrandAndItsSeriesArePicked() throws Exception {
        SubscribeBrandActivity brands = open(SubscribeBrandActivity.class, new Intent().putExtra(SubscribeBrandActivity.BRAND_ID, 0));
        RecyclerView brandList = brands.findViewById(R.id.ser_list_view);
        StubHttp.idleUntil(() -> brandList.getAdapter().getItemCount() > 0);
        row(brandList, R.id.ser_item_text, "宝马").performClick();

        // The brand row starts the series screen with brandId 2 for this brand in the stub data.
        Intent toSeries = shadowOf(brands).getNextStartedActivity();
        assertEquals(2, toSeries.getIntExtra("brandId", 0));
        SubscribeSeriesActivity series = open(SubscribeSeriesActivity.class, toSeries);
        RecyclerView seriesList = series.findViewById(R.id.ser_recycler_view);
        StubHttp.idleUntil(() -> seriesList.getAdapter().getItemCount() > 0);
        row(seriesList, R.id.brand_items, "宝马5系").performClick();

        // The series screen finishes right after the pick; its result intent is then handed to the
        // brand screen as RESULT_OK through receiveResult.
        assertTrue(series.isFinishing());
        shadowOf(brands).receiveResult(toSeries, Activity.RESULT_OK, shadowOf(series).getResultIntent());
        // The brand screen sets its own result, which combines the brand with the series that came
        // back.
        Intent picked = shadowOf(brands).getResultIntent();
        assertEquals("宝马", picked.getStringExtra("brand"));
        assertEquals(2, picked.getIntExtra("brandId", 0));
        assertEquals("宝马5系", picked.getStringExtra("series"));
        // seriesId comes back as a string, while brandId is an int extra.
        assertEquals("202", picked.getStringExtra("seriesId"));
    }

    /** The settings' city picker takes several cities: both go back. */
    @Test
    @SuppressWarnings("unchecked")
    public void citiesArePickedTogether() throws Exception {
        SeSettingsActivity settings = open(SeSettingsActivity.class, new Intent());
        // The add control on the settings screen starts the city picker, and that intent is opened
        // as the picker here.
        settings.findViewById(R.id.brand_tag_add_text).performClick();
        SubscribeCityActivity cities = open(SubscribeCityActivity.class, shadowOf(settings).getNextStartedActivity());
        final RecyclerView list = cities.findViewById(R.id.city_select_recyclerView);
        StubHttp.idleUntil(() -> list.getAdapter().getItemCount() > 1);
        // Cities are picked by tap because their rows react to the list's touch listener, not to
        // performClick.
        tap(list, row(list, R.id.city_title, "上海"));
        tap(list, row(list, R.id.city_title, "杭州"));
        cities.findViewById(R.id.city_save).performClick();

        // The city picker answers with code 1003, which is the code SubscriptionEditTest hands the
        // settings screen together with the cities.
        assertEquals(1003, shadowOf(cities).getResultCode());
        // A TreeSet is compared with a TreeSet, so the order of the taps does not matter.
        TreeSet<String> picked = (TreeSet<String>) shadowOf(cities).getResultIntent().getSerializableExtra("selectedCityItem");
        assertEquals(new TreeSet<>(Arrays.asList("上海", "杭州")), picked);
    }

    /** A province and its letters make the plate prefixes sent back. */
    @Test
    @SuppressWarnings("unchecked")
    public void aProvinceAndItsLettersArePicked() {
        SubscribeLicenceActivity licence = open(SubscribeLicenceActivity.class, new Intent());
        ListView provinces = licence.findViewById(R.id.listview);
        // populateItems creates the ListView's item views without a layout pass; position 9 is the
        // province that the result maps below are expected to be keyed by.
        shadowOf(provinces).populateItems();
        shadowOf(provinces).performItemClick(9);
        RecyclerView letters = licence.findViewById(R.id.recycler_view);
        tap(letters, row(letters, R.id.menu_item_textview, "A"));
        tap(letters, row(letters, R.id.menu_item_textview, "B"));
        licence.findViewById(R.id.city_save).performClick();

        // The plate picker answers with code 1004.
        assertEquals(1004, shadowOf(licence).getResultCode());
        List<Map<String, LetterBean>> picked =
                (List<Map<String, LetterBean>>) shadowOf(licence).getResultIntent().getSerializableExtra("selectedItem");
        // One map comes back per letter tapped, each keyed by the chosen province; its list order
        // follows the order of the taps.
        assertEquals(2, picked.size());
        assertEquals("A", picked.get(0).get("沪").getLetter());
        assertEquals("B", picked.get(1).get("沪").getLetter());
    }

    /** Any letter (不限) tapped twice for a province and then a letter: only the letter goes back. */
    @Test
    @SuppressWarnings("unchecked")
    public void aLetterAfterAnyLetterTwiceReplacesIt() {
        SubscribeLicenceActivity licence = open(SubscribeLicenceActivity.class, new Intent());
        ListView provinces = licence.findViewById(R.id.listview);
        shadowOf(provinces).populateItems();
        shadowOf(provinces).performItemClick(9);
        RecyclerView letters = licence.findViewById(R.id.recycler_view);
        // 不限 is tapped twice, then a letter; only that letter is expected back.
        tap(letters, row(letters, R.id.menu_item_textview, "不限"));
        tap(letters, row(letters, R.id.menu_item_textview, "不限"));
        tap(letters, row(letters, R.id.menu_item_textview, "A"));
        licence.findViewById(R.id.city_save).performClick();

        List<Map<String, LetterBean>> picked =
                (List<Map<String, LetterBean>>) shadowOf(licence).getResultIntent().getSerializableExtra("selectedItem");
        assertEquals(1, picked.size());
        assertEquals("A", picked.get(0).get("沪").getLetter());
    }

    /** Plates already chosen go back as they were when saved unchanged. */
    @Test
    @SuppressWarnings("unchecked")
    public void platesAlreadyChosenStayWhenSavedUnchanged() {
        // The picker opens with a plate already chosen, passed in as a TreeSet under
        // "selectedItem".
        SubscribeLicenceActivity licence = open(SubscribeLicenceActivity.class,
                new Intent().putExtra("selectedItem", new TreeSet<>(Arrays.asList("沪A"))));
        // Save is pressed with nothing tapped.
        licence.findViewById(R.id.city_save).performClick();

        Intent result = shadowOf(licence).getResultIntent();
        // No "menu" extra is set on this result.
        assertEquals(null, result.getStringExtra("menu"));
        // The chosen plate comes back split into a province key and a LetterBean that holds the
        // letter.
        List<Map<String, LetterBean>> picked = (List<Map<String, LetterBean>>) result.getSerializableExtra("selectedItem");
        assertEquals(1, picked.size());
        assertEquals("A", picked.get(0).get("沪").getLetter());
    }
}
