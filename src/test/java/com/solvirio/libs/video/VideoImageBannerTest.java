package com.solvirio.libs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.VideoBannerTestActivity;
import com.solvirio.autostreets.auction.realtime.VideoImageBannerDetailActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.jzvd.Jzvd;

/** The car banner (the app's own banner screen with its sample videos and photos): video first, then the photos. */
@RunWith(StubRunner.class)
public class VideoImageBannerTest {

    @After
    public void release() {
        Jzvd.releaseAllVideos();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void thePhotoSwitchShowsTheFirstPhotoWhichOpensTheDetailAndTheVideosPlayInTurn() {
        VideoBannerTestActivity activity = Robolectric.buildActivity(VideoBannerTestActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoImageBanner banner = activity.findViewById(R.id.vib);
        ViewPager pages = banner.findViewById(R.id.vp_banner);
        assertEquals(5, pages.getAdapter().getCount());
        assertTrue(banner.getIsShowVideoPage());
        assertEquals(View.GONE, banner.findViewById(R.id.fl_label).getVisibility());

        BannerVideoPlayer player = ((VideoImageBannerAdapter) pages.getAdapter()).mBannerVideoPlayer;
        assertEquals("http://media.example/1567128332749.mp4", player.jzDataSource.getCurrentUrl().toString());

        banner.findViewById(R.id.tv_pic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals("左前45度", text(banner, R.id.tv_label_middle));
        assertEquals("1/4", text(banner, R.id.tv_label_right));

        pages.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoImageBannerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("TYPE", -1));
        assertEquals(0, detail.getIntExtra("POSITION", -1));
        assertEquals(5, ((java.util.ArrayList<?>) detail.getSerializableExtra("VIDEO_LIST")).size());

        // When the first video ends, the banner's player goes on with the next.
        player.onCompletion();
        assertEquals("http://media.example/1567128389214.mp4", player.jzDataSource.getCurrentUrl().toString());
    }
}
