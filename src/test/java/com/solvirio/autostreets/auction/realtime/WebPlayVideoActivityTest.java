/*
 * Checks that WebPlayVideoActivity plays the address passed as key_video_url in the VideoView
 * vv_video and starts it at once, while the web view wv_video stays GONE. It also checks that
 * bu_play restarts the video after it ends. ShadowVideoView exposes the address that was set, the
 * play state and the completion listener.
 */
package com.solvirio.autostreets.auction.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.testing.StubRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(StubRunner.class)
public class WebPlayVideoActivityTest {
    /** As the vehicle page opens a report video: the video plays at once, the button replays it. */
    @Test
    public void playsTheReportVideoAndReplaysItOnTheButton() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebPlayVideoActivity.class)
                .putExtra("key_video_url", "http://media.example/report/7001.mp4");
        WebPlayVideoActivity activity = Robolectric.buildActivity(WebPlayVideoActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.vv_video);
        assertEquals("http://media.example/report/7001.mp4", shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.wv_video).getVisibility());

        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // When the video stops at its end, the button plays it again, and waits for that end.
        View play = activity.findViewById(R.id.bu_play);
        // Pauses the video, then fires the completion listener by hand, as reaching the end would;
        // that listener enables bu_play.
        video.pause();
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(play.isEnabled());
        play.performClick();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertFalse(play.isEnabled());
    }
}
