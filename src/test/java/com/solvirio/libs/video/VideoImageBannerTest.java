/*
 * Shows VideoImageBanner from a test layout with one video and no photos, and checks that tapping
 * the picture tab keeps the video page. The pager stays at item 0. Jzvd players are released after
 * each test so their shared state does not carry over.
 */
package com.solvirio.libs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import cn.jzvd.Jzvd;

/** The vehicle page's banner of report videos and photos. */
@RunWith(StubRunner.class)
public class VideoImageBannerTest {

    @After
    public void release() {
        Jzvd.releaseAllVideos();
    }

    @Test
    public void aCarWithAVideoAndNoPhotosStaysOnTheVideoWhenPictureIsTapped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        activity.setContentView(R.layout.activity_video_banner_test);
        VideoImageBanner banner = activity.findViewById(R.id.vib);
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(new VideoBean("http://images.vehicle-media.example/f.jpg", "http://media.vehicle-media.example/facade.mp4", "外观"));
        // An empty photo list and a single video, so the picture tab has no page it could switch
        // to.
        banner.setBannerList(new ArrayList<>(), videos);

        banner.findViewById(R.id.tv_pic).performClick();

        assertTrue(banner.getIsShowVideoPage());
        // The banner still reports the video page, and its pager stays at item 0.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) banner.findViewById(R.id.vp_banner)).getCurrentItem());
    }
}
