/*
 * Extends JzvdStd for a single stream, reporting playing, reset and error transitions to an
 * optional VideoStatusListener after the base handling runs. It also suppresses the mobile-data
 * dialog. On entering the preparing UI it posts a 2000 ms watchdog that switches to the
 * playing-clear UI if the loading spinner is still visible.
 */
package com.solvirio.libs.video;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class LiveVideoView extends JzvdStd {
    private Handler mHandler = new Handler();
    /**
     * Checks the spinner when it runs, so the forced UI change happens only if loading has not
     * finished by then.
     */
    private Runnable mHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() != null && loadingProgressBar != null && loadingProgressBar.getVisibility() == VISIBLE) {
                changeUiToPlayingClear();
            }
        }
    };
    private VideoStatusListener mVideoStatusListener;

    public LiveVideoView(Context context) {
        super(context);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (mVideoStatusListener != null) {
            mVideoStatusListener.onStatePlaying();
        }
    }

    @Override
    public void reset() {
        super.reset();
        if (mVideoStatusListener != null) {
            mVideoStatusListener.onReset();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (mVideoStatusListener != null) {
            mVideoStatusListener.onError();
        }
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparingChangeUrl() {
        super.onStatePreparingChangeUrl();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void showWifiDialog() {
        // 不显示移动流量的提示
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        mHandler.removeCallbacks(mHandlerRunnable);
        mHandler.postDelayed(mHandlerRunnable, 2000);
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    /**
     * Passing null clears the listener, and each forwarding method checks for null before calling
     * it.
     */
    public void setVideoStatusListener(VideoStatusListener videoStatusListener) {
        this.mVideoStatusListener = videoStatusListener;
    }

    public interface VideoStatusListener {
        void onStatePlaying();
        void onError();
        void onReset();
    }
}
