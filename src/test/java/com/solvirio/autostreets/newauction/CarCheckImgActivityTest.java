/*
 * Tests the two photo viewers, each built from an intent that carries the extras the test names:
 * image paths, names, descriptions, types, a title or title list, and a start position. Every
 * check reads three views: the title, the "n/total" counter and the description text. A page is
 * changed by calling setCurrentItem on the ViewPager and then idling the main looper, so that
 * posted work has updated the counter before it is read.
 */
package com.solvirio.autostreets.newauction;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

@RunWith(StubRunner.class)
public class CarCheckImgActivityTest {

    private static ArrayList<String> list(String... items) {
        // Arrays.asList alone returns a fixed-size list of another class, so the items are copied
        // into a java.util.ArrayList for the extras.
        return new ArrayList<>(Arrays.asList(items));
    }

    /** As the car report fragments open it: the photos, their names, a title and the tapped one. */
    @Test
    public void opensOnTheTappedPhotoAndFollowsThePager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCheckImgActivity.class);
        intent.putExtra("img_data", list("/a.jpg", "/b.jpg", "/c.jpg"));
        intent.putExtra("name", list("左前门", "右后翼子板", "后保险杠"));
        intent.putExtra("title", "外观");
        // The position is zero-based: position 1 of 3 photos shows counter "2/3" and the name at
        // index 1.
        intent.putExtra("position", 1);
        CarCheckImgActivity activity = Robolectric.buildActivity(CarCheckImgActivity.class, intent).setup().get();

        assertEquals("外观", text(activity, R.id.tv_title));
        assertEquals("2/3", text(activity, R.id.car_check_item_number));
        assertEquals("右后翼子板", text(activity, R.id.car_check_item_desc));

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(2);
        // Idling runs the work that the page change posted; without it the counter would still
        // read "2/3".
        shadowOf(Looper.getMainLooper()).idle();
        // Page index 2 gives counter "3/3" and the third name.
        assertEquals("3/3", text(activity, R.id.car_check_item_number));
        assertEquals("后保险杠", text(activity, R.id.car_check_item_desc));
    }

    /** As the vehicle page opens it: a type per photo; a type tab jumps to its first photo. */
    @Test
    public void aTypeTabJumpsToTheFirstPhotoOfItsType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCheckImgShowActivity.class);
        intent.putExtra("img_data", list("/a.jpg", "/b.jpg", "/c.jpg", "/d.jpg"));
        intent.putExtra("name", list("纵梁", "前门", "后门", "座椅"));
        intent.putExtra("desc", list("轻微变形", "划痕", "凹陷", "磨损"));
        // The types are per photo, in order: only the photo at index 0 has type "1", indexes 1 and
        // 2 have type "2", and index 3 has type "3".
        intent.putExtra("type", list("1", "2", "2", "3"));
        intent.putExtra("title", "车辆详情");
        intent.putExtra("position", 0);
        ActivityController<CarCheckImgShowActivity> controller =
                Robolectric.buildActivity(CarCheckImgShowActivity.class, intent).setup();
        CarCheckImgShowActivity activity = controller.get();
        assertEquals("1/4", text(activity, R.id.car_check_item_number));

        // The third tab goes to the first photo of type "3", which is index 3. That gives counter
        // "4/4", and the description comes from the desc list rather than from the name list.
        activity.findViewById(R.id.tv_tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4/4", text(activity, R.id.car_check_item_number));
        assertEquals("磨损", text(activity, R.id.car_check_item_desc));
    }

    /** Photos without their names: swiping on keeps the screen and its counter follows. */
    @Test
    public void photosWithoutNamesCanBeSwiped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCheckImgActivity.class);
        // Only paths and a title are given, with no names and no position; the test checks that
        // paging still works and that the counter follows.
        intent.putExtra("img_data", list("/a.jpg", "/b.jpg"));
        intent.putExtra("title", "外观");
        CarCheckImgActivity activity = Robolectric.buildActivity(CarCheckImgActivity.class, intent).setup().get();

        ((ViewPager) activity.findViewById(R.id.container)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/2", text(activity, R.id.car_check_item_number));
    }

    /** A title list without the single title: the viewer opens on the list's title. */
    @Test
    public void aTitleListWithoutATitleOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCheckImgShowActivity.class);
        intent.putExtra("img_data", list("/a.jpg", "/b.jpg"));
        intent.putExtra("name", list("纵梁", "前门"));
        // No "title" extra is sent; the title view is expected to show the first entry of the
        // title list.
        intent.putExtra("titlelist", list("骨架", "外观"));
        CarCheckImgShowActivity activity = Robolectric.buildActivity(CarCheckImgShowActivity.class, intent).setup().get();
        assertEquals("骨架", text(activity, R.id.tv_title));
    }

    private static String text(android.app.Activity activity, int id) {
        // Reads the shown text of a TextView looked up by id in the given activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
