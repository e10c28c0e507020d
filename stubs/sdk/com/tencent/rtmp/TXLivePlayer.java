package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the Tencent Cloud LiteAV live player SDK, whose RTMP decoder is native and can't
 * run on the JVM. It plays nothing: startPlay reports loading, then the SDK's "network
 * disconnected" event (PLAY_ERR_NET_DISCONNECT), as the real player does for a stream it can't reach.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private int renderMode;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    /** Starts playing: returns 0, or -1 without a url. */
    public int startPlay(final String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playing = true;
        report(PLAY_EVT_PLAY_LOADING, "loading " + url);
        handler.post(() -> {
            if (playing) {
                playing = false;
                report(PLAY_ERR_NET_DISCONNECT, "no live stream can be played here: " + url);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(final int event, final String message) {
        handler.post(() -> {
            if (listener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("EVT_MSG", message);
                listener.onPlayEvent(event, bundle);
            }
        });
    }
}
