/*
 * Checks VideoImageBannerDetailActivity, the full-screen gallery that receives a car's videos and
 * six photo categories as Intent extras. Each test builds the activity from such an Intent. TYPE
 * chooses what to open on: 0 opens on the video, and 1 to 6 on the star, skeleton, facade,
 * interior, condition or electric list. POSITION is the item within that list. The tests check
 * which page and tab the gallery selects, the item name, the n/total position it shows, and that
 * recreating the activity leaves a single picture fragment.
 */
package com.solvirio.autostreets.auction.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import cn.jzvd.Jzvd;

@RunWith(StubRunner.class)
public class VideoImageBannerDetailActivityTest {

    /**
     * Builds one ImageBean per name, each with a description and an address derived from the name
     * and all carrying the given type. With no names it returns an empty list, which is how a
     * category is left empty.
     */
    private static ArrayList<ImageBean> photos(int type, String... names) {
        ArrayList<ImageBean> list = new ArrayList<>();
        for (String name : names) {
            list.add(new ImageBean(name, name + "的说明", "http://127.0.0.1/" + name + ".jpg", type));
        }
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent fromReportPhoto() {
        // As the vehicle page starts it from a report photo: TYPE is the category (6 electric),
        // POSITION the photo within it, with no videos.
        return new Intent(RuntimeEnvironment.getApplication(), VideoImageBannerDetailActivity.class)
                .putExtra("TYPE", 6).putExtra("POSITION", 1).putExtra("PROGRESS", 0)
                .putExtra("VIDEO_LIST", new ArrayList<>())
                .putExtra("STAR_IMAGE_LIST", photos(1, "左前45°", "正后"))
                .putExtra("SKELETON_IMAGE_LIST", photos(2, "左A柱"))
                .putExtra("FACADE_IMAGE_LIST", photos(3, "前保险杠"))
                .putExtra("INTERIOR_IMAGE_LIST", photos(4))
                .putExtra("CONDITION_IMAGE_LIST", photos(5, "发动机舱"))
                .putExtra("ELECTRIC_IMAGE_LIST", photos(6, "仪表盘", "中控屏"));
    }

    /** A tap on a report photo opens the gallery on that photo, its category's tab selected (here the last, electric). */
    @Test
    public void opensOnTheTappedPhotoOfItsCategory() {
        VideoImageBannerDetailActivity activity =
                Robolectric.buildActivity(VideoImageBannerDetailActivity.class, fromReportPhoto()).setup().get();

        View root = activity.getWindow().getDecorView();
        // view_pager's current item is 6, matching TYPE 6. POSITION 1 selects the second electric
        // photo, so the name is 中控屏 and the position reads 2/2.
        assertEquals(6, ((ViewPager) root.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("中控屏", text(root, R.id.tv_item_name));
        assertEquals("2/2", text(root, R.id.tv_item_position));
        assertTrue(root.findViewById(R.id.tv_tab_electric).isSelected());
        assertFalse(root.findViewById(R.id.tv_tab_star).isSelected());
        // rb_video is GONE because VIDEO_LIST is empty.
        assertEquals(View.GONE, root.findViewById(R.id.rb_video).getVisibility());
    }

    /** A car with a video but no highlight photos, opened on its video: the picture tab shows its first photo (facade) under that tab. */
    @Test
    public void withoutHighlightPhotosThePictureTabShowsTheFirstPhoto() {
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(new VideoBean("http://127.0.0.1/f.jpg", "http://127.0.0.1/facade.mp4", "外观"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImageBannerDetailActivity.class)
                .putExtra("TYPE", 0).putExtra("POSITION", 0).putExtra("PROGRESS", 0)
                .putExtra("VIDEO_LIST", videos)
                .putExtra("STAR_IMAGE_LIST", photos(1))
                .putExtra("SKELETON_IMAGE_LIST", photos(2))
                .putExtra("FACADE_IMAGE_LIST", photos(3, "前保险杠", "左前门"))
                .putExtra("INTERIOR_IMAGE_LIST", photos(4))
                .putExtra("CONDITION_IMAGE_LIST", photos(5))
                .putExtra("ELECTRIC_IMAGE_LIST", photos(6));
        // The finally block calls Jzvd.releaseAllVideos, releasing any player the video page set
        // up even if an assertion fails, so no player carries over into later tests.
        try {
            VideoImageBannerDetailActivity activity =
                    Robolectric.buildActivity(VideoImageBannerDetailActivity.class, intent).setup().get();

            View root = activity.getWindow().getDecorView();
            // rb_pic switches to the pictures. The star and skeleton lists are empty, so the first
            // photo overall is the facade's 前保险杠, shown as 1 of its 2.
            root.findViewById(R.id.rb_pic).performClick();
            assertEquals("前保险杠", text(root, R.id.tv_item_name));
            assertEquals("1/2", text(root, R.id.tv_item_position));
            assertTrue(root.findViewById(R.id.tv_tab_facade).isSelected());
        } finally {
            Jzvd.releaseAllVideos();
        }
    }

    /** Recreated (a rotation, a process restore), the gallery holds one picture page, not the restored one under a new one. */
    @Test
    public void aRecreatedGalleryHoldsOnePicturePage() {
        ActivityController<VideoImageBannerDetailActivity> controller =
                Robolectric.buildActivity(VideoImageBannerDetailActivity.class, fromReportPhoto()).setup();
        controller.recreate();

        // Counts the support fragments placed in fl_container after recreate. A count of 2 would
        // mean the restored fragment stayed beneath a newly added one.
        long pages = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.getId() == R.id.fl_container).count();
        assertEquals(1, pages);
    }
}
