/*
 * Checks the group-buy news list with its city filter and the quick sign-up with its brand picker.
 * The news test picks a region from a RecyclerView column and then a city from a ListView, and
 * waits for the filtered reply to replace the articles. The quick sign-up test starts the brand
 * picker for a result, picks a brand, feeds the picker's result Intent back to SpeedSignUpActivity
 * by hand, then sends the form and checks the no-deposit result screen.
 */
package com.solvirio.autostreets.groupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.newcar.SelectedBrand;
import com.solvirio.autostreets.testing.StubHttp;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(StubRunner.class)
public class GrouponNewsAndQuickSignUpTest {

    /**
     * Same opener as in GrouponListTest: the component is set on the passed Intent, then the
     * activity is fully set up.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The news come 10 a page; a city picked in the region columns (Taiwan left out) asks for its own. */
    @Test
    public void theNewsAreFilteredByACityOfTheRegionColumns() throws Exception {
        final GroupOnEventActivity news = open(GroupOnEventActivity.class, new Intent());
        // newsArticles stays null until the first reply, so its size can only be read after this
        // wait.
        StubHttp.idleUntil(() -> news.newsArticles != null);
        // One page holds ten articles.
        assertEquals(10, news.newsArticles.size());

        news.findViewById(R.id.ll_city).performClick();
        RecyclerView regions = news.findViewById(R.id.lv_left);
        // The region column is a RecyclerView with no children until measured and laid out; 400 by
        // 4000 pixels leaves room for every region row.
        regions.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        regions.layout(0, 0, 400, 4000);
        // Child index 2 is the third region row; the city list for it is filled only after this
        // click.
        regions.getChildAt(2).performClick();
        ListView cities = news.findViewById(R.id.lv_list);
        shadowOf(cities).populateItems();
        shadowOf(cities).performItemClick(1);

        // The city filter's reply replaces the list with a single article.
        StubHttp.idleUntil(() -> news.newsArticles.size() == 1);
        assertEquals("宁波大众试驾", news.newsArticles.get(0).getTitle());
    }

    /** A brand from the brand picker, a name and a phone: the backend takes the sign-up, with no deposit. */
    @Test
    public void aQuickSignUpTakesTheBrandPicked() throws Exception {
        final SpeedSignUpActivity speed = open(SpeedSignUpActivity.class, new Intent());
        speed.selectWantBrand.performClick();
        // The picker is started for a result; keeping its Intent lets receiveResult match the
        // request below.
        Intent toBrands = shadowOf(speed).getNextStartedActivityForResult().intent;
        SelectBrandActivity brands = open(SelectBrandActivity.class, toBrands);
        final ListView list = (ListView) ((ViewGroup) brands.findViewById(R.id.content_view)).getChildAt(0);
        StubHttp.idleUntil(() -> list.getAdapter().getCount() > 2);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);
        // Picking a brand finishes the picker at once, with its result already set.
        assertTrue(brands.isFinishing());
        // Robolectric does not deliver the result by itself; receiveResult hands the picker's
        // result Intent to onActivityResult of the sign-up screen.
        shadowOf(speed).receiveResult(toBrands, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        String brand = ((SelectedBrand) shadowOf(brands).getResultIntent().getSerializableExtra(SpeedSignUpActivity.KEY_BEAN)).brand;
        // The brand button shows the brand name taken from the SelectedBrand in the result.
        assertEquals(brand, speed.selectWantBrand.getText().toString());

        speed.userName.setText("李雷");
        speed.phone.setText("13700001111");
        speed.signUp.performClick();
        StubHttp.idleUntil(speed::isFinishing);
        SpeedSignUpResultActivity done = open(SpeedSignUpResultActivity.class, shadowOf(speed).getNextStartedActivity());
        // With no deposit the result screen shows only the back button and hides the payment
        // layout.
        assertEquals(View.VISIBLE, done.onlyBack.getVisibility());
        assertEquals(View.GONE, done.layout.getVisibility());
    }
}
