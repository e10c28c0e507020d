/*
 * Opens the vehicle video and photo detail screen with the extras its banner sends and checks the
 * player's end-of-video panel. The intent names two videos, starts the first at 12000 ms and gives
 * one star photo with every other photo list empty. The test finishes the first video by calling
 * onCompletion directly, reads the replay and next panel, then taps next to play the second video.
 * Jzvd keeps players in static state, so every player is released after each test.
 */
package com.solvirio.libs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.VideoImageBannerDetailActivity;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.jzvd.Jzvd;

/** The car's videos on the detail screen: the player plays the tapped one and offers the next when it ends. */
@RunWith(StubRunner.class)
public class VideoDetailPlayerTest {

    @After
    public void release() {
        // Jzvd keeps its players in static state, so releasing them stops one test's playback from
        // leaking into the next.
        Jzvd.releaseAllVideos();
    }

    @Test
    public void aFinishedVideoOffersTheNextOneWhichThenPlays() {
        ArrayList<VideoBean> videos = new ArrayList<>();
        videos.add(new VideoBean("http://images.vehicle-media.example/f.jpg", "http://media.vehicle-media.example/facade.mp4", "外观"));
        videos.add(new VideoBean("http://images.vehicle-media.example/s.jpg", "http://media.vehicle-media.example/skeleton.mp4", "骨架"));
        // As the vehicle page's banner starts it from its video page (TYPE 0), 12 s into the first video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoImageBannerDetailActivity.class)
                .putExtra("TYPE", 0).putExtra("POSITION", 0).putExtra("PROGRESS", 12000)
                .putExtra("VIDEO_LIST", videos);
        // Each photo list extra is given an empty list first, and STAR is then replaced by a list
        // with one photo, because a second putExtra on the same key overwrites the first.
        for (String photos : new String[]{"STAR", "SKELETON", "FACADE", "INTERIOR", "CONDITION", "ELECTRIC"}) {
            intent.putExtra(photos + "_IMAGE_LIST", new ArrayList<ImageBean>());
        }
        ArrayList<ImageBean> star = new ArrayList<>();
        star.add(new ImageBean("左前45°", "", "http://images.vehicle-media.example/1.jpg", 1));
        intent.putExtra("STAR_IMAGE_LIST", star);
        VideoImageBannerDetailActivity activity = Robolectric.buildActivity(VideoImageBannerDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        VideoDetailPlayer player = activity.findViewById(R.id.video_detail_jzvd);
        assertEquals("http://media.vehicle-media.example/facade.mp4", player.jzDataSource.getCurrentUrl().toString());
        // PROGRESS becomes the player's seekToInAdvance, and the first video starts at 12000 ms.
        assertEquals(12000, player.seekToInAdvance);

        // onCompletion is called by hand to stand in for the first video reaching its end.
        player.onCompletion();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.ll_next).getVisibility());
        // The finished video is the first in the list, so there is no previous panel. The replay
        // label shows its own name and the next label shows the second video's name.
        assertEquals(View.GONE, player.findViewById(R.id.ll_previous).getVisibility());
        assertEquals("外观", ((TextView) player.findViewById(R.id.tv_replay_des)).getText().toString());
        assertEquals("骨架", ((TextView) player.findViewById(R.id.tv_next_des)).getText().toString());

        player.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://media.vehicle-media.example/skeleton.mp4", player.jzDataSource.getCurrentUrl().toString());
        // Once next is tapped the second video is the data source, and the player no longer sits
        // in the completed state.
        assertTrue(player.state != Jzvd.STATE_AUTO_COMPLETE);
    }
}
