/*
 * Extends the JzvdStd player to play a list of VideoBean items one after another inside a banner.
 * Each media URL is routed through the shared VideoCacheUtil proxy, and each item's cover is
 * loaded with Glide into tinyBackImageView. mCurrentVideoPosition is the shared cursor:
 * onCompletion advances it and starts the next item, the start button rewinds it to 0, and the
 * retry button steps it forward with wrap-around. Several UI-state overrides replace the base
 * visibility rules, with extra handling for screen mode 2, the tiny window that VideoImageBanner
 * leaves through exitTiny. setVideoList must be called before playback, and setVideoImageBanner
 * before any tiny-window use.
 */
package com.solvirio.libs.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.solvirio.libs.R;

import java.util.ArrayList;

public class BannerVideoPlayer extends JzvdStd {
    private VideoImageBanner mVideoImageBanner;
    private ArrayList<VideoBean> mVideoList;
    /**
     * Index into mVideoList of the item currently set up. It can reach mVideoList.size() after the
     * last item completes, and the start button then rewinds it to 0.
     */
    private int mCurrentVideoPosition = 0;
    private Drawable mPlayDrawable, mPauseDrawable;
    private OnClickListener mOnClickListener;

    private Handler mHandler = new Handler();
    /**
     * Watchdog posted by changeUiToPreparing. If the loading spinner is still visible 2000 ms
     * later, it forces the playing-clear UI; if loading has finished by then, it does nothing.
     */
    private Runnable mHandlerRunnable = new Runnable() {
        @Override
        public void run() {
            if (getContext() != null && loadingProgressBar != null && loadingProgressBar.getVisibility() == VISIBLE) {
                changeUiToPlayingClear();
            }
        }
    };

    public BannerVideoPlayer(Context context) {
        super(context);
    }

    public BannerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        //修改图层大小
        ViewGroup.LayoutParams vp = bottomProgressBar.getLayoutParams();
        // Converted with dip2px, so 4 dp becomes 11 px at density 2.75 (4 × 2.75 + 0.5 = 11.5,
        // truncated).
        vp.height = dip2px(context, 4);
        bottomProgressBar.setLayoutParams(vp);

        //小窗样式
        RelativeLayout.LayoutParams top = (RelativeLayout.LayoutParams) tinyBackImageView.getLayoutParams();
        // Pins the tiny-window back image to the parent's right edge with every margin set to
        // zero.
        top.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        top.topMargin = 0;
        top.leftMargin = 0;
        top.rightMargin = 0;
        top.bottomMargin = 0;
        tinyBackImageView.setLayoutParams(top);

    }

    @Override
    public void changeUiToNormal() {
        Log.d("Milo", "changeUiToNormal");
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        Log.d("Milo", "changeUiToPreparing");
        super.changeUiToPreparing();
        // Removing first keeps at most one watchdog pending when the preparing UI is entered
        // repeatedly.
        mHandler.removeCallbacks(mHandlerRunnable);
        mHandler.postDelayed(mHandlerRunnable, 2000);
    }

    @Override
    public void changeUiToPlayingShow() {
        Log.d("Milo", "changeUiToPlayingShow");
        // Does not call super, so the base playing-show controls are not displayed; instead the
        // banner listener receives the current item index.
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this, mCurrentVideoPosition);
        }
    }

    @Override
    public void changeUiToPlayingClear() {
        Log.d("Milo", "changeUiToPlayingClear");
        super.changeUiToPlayingClear();
        // Screen 2 is the tiny window (compare the back_tiny branch in onClick). There every
        // control is hidden after the base layout has been applied.
        if (screen == 2) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE);
        }
    }

    @Override
    public void changeUiToPauseShow() {
        Log.d("Milo", "changeUiToPauseShow");
        // Outside the tiny window only the third and sixth controls are shown, which are the start
        // button and the bottom progress bar in JzvdStd's argument order. In the tiny window
        // nothing is changed, because super is not called.
        if (screen != 2) {
            setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        }
    }

    @Override
    public void changeUiToPauseClear() {
        Log.d("Milo", "changeUiToPauseClear");
        // Uses the same visibility as pause-show but in every screen mode, then refreshes the
        // start button icon for the current state.
        setAllControlsVisiblity(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
        updateStartImage();
    }

    @Override
    public void changeUiToComplete() {
        // In the tiny window with a banner attached, the current player is reset and the tiny
        // window is left. Media release and the return to the normal state are delayed 100 ms on
        // the main looper, and the method returns early.
        if (screen == 2) {
            Log.d("Milo", "changeUiToComplete 播放完成，需要退出小窗");
            if (mVideoImageBanner != null) {
                Jzvd.CURRENT_JZVD.reset();
                mVideoImageBanner.exitTiny(false);
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mediaInterface.release();
                    state = STATE_NORMAL;
                    changeUiToNormal();
                }, 100);
                return;
            }
        }
        Log.d("Milo", "changeUiToComplete 播放完成，不需要退出小窗");
        // Otherwise all players are released, the UI returns to normal and the first item's cover
        // is shown again. mVideoList must be non-empty here, because index 0 is read.
        releaseAllVideos();
        state = STATE_NORMAL;
        changeUiToNormal();

        Glide.with(getContext()).
                load(mVideoList.get(0).getMediaPhotoUrl()).
                placeholder(R.drawable.banner_image_default).
                error(R.drawable.banner_image_default).
                dontAnimate().
                into(tinyBackImageView);
    }

    @Override
    public void onCompletion() {
        // Advances the cursor. With three items, finishing index 2 makes it 3, which fails the
        // size check and hands over to the base completion handling.
        mCurrentVideoPosition++;
        if (mCurrentVideoPosition < mVideoList.size()) {
            Log.d("Milo", "onAutoCompletion 播放下个视频");
            String proxyUrl = VideoCacheUtil.getHttpProxyCacheServer(getContext())
                    .getProxyUrl(mVideoList.get(mCurrentVideoPosition).getMediaUrl());
            Glide.with(getContext()).
                    load(mVideoList.get(mCurrentVideoPosition).getMediaPhotoUrl()).
                    placeholder(R.drawable.banner_image_default).
                    error(R.drawable.banner_image_default).
                    dontAnimate().
                    into(tinyBackImageView);
            // Keeps the current screen mode rather than forcing mode 0 as the onClick branches do,
            // so the next item plays in whatever mode the finished one used.
            setUp(proxyUrl, "", screen, JZMediaIjk.class);
            startVideo();
        } else {
            Log.d("Milo", "onAutoCompletion 播放完毕");
            super.onCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.d("Milo", "onError what = " + what + ", extra = " + extra);
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        Log.d("Milo", "changeUiToError");

        if (screen == 2) {
            // An error in the tiny window leaves it, passing true as the back button does;
            // completion passes false instead.
            mVideoImageBanner.exitTiny(true);
        }
    }

    @Override
    public void updateStartImage() {
        // Picks the start button icon by state: 5 shows the supplied pause drawable, 8 hides the
        // button, and 7 shows the replay selector plus the replay text. Any other state shows the
        // supplied play drawable.
        if (state == 5) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageDrawable(mPauseDrawable);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 8) {
            startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 7) {
            startButton.setVisibility(View.VISIBLE);
            startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(View.VISIBLE);
        } else {
            startButton.setImageDrawable(mPlayDrawable);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWifiDialog() {
        Log.d("Milo", "showWifiDialog");
        // No confirmation dialog is shown on mobile data; only a toast is shown before playback
        // starts.
        DealWifiUtils.showWifiToast(getContext());
        // 自动播放
        startVideo();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // getRawX and getRawY are screen coordinates, so they are compared against
                // getLocationOnScreen plus the measured size, with every edge inclusive. Other
                // actions, and lifts inside the bounds, fall through to super.
                float x = event.getRawX();
                float y = event.getRawY();
                int[] location = new int[2];
                getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                int right = left + getMeasuredWidth();
                int bottom = top + getMeasuredHeight();
                // 抬起点在控件外时不处理
                if (y < top || y > bottom || x < left || x > right) {
                    return false;
                }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.poster) {
            // 点击封面不处理
        } else if (i == R.id.back_tiny) {
            // The tiny-window back button acts only in screen 2 and only when a banner is
            // attached.
            if (screen == 2) {
                if (mVideoImageBanner != null) {
                    mVideoImageBanner.exitTiny(true);
                }
            }
        } else if (i == R.id.start) {
            // Unless state is 6, a start press after the playlist has moved on rewinds to item 0
            // and sets it up in screen mode 0 before the base start handling runs. At index 0 the
            // current setup is reused.
            if (state != 6 && mCurrentVideoPosition != 0) {
                mCurrentVideoPosition = 0;
                String proxyUrl = VideoCacheUtil.getHttpProxyCacheServer(getContext())
                        .getProxyUrl(mVideoList.get(mCurrentVideoPosition).getMediaUrl());
                Glide.with(getContext()).
                        load(mVideoList.get(mCurrentVideoPosition).getMediaPhotoUrl()).
                        placeholder(R.drawable.banner_image_default).
                        error(R.drawable.banner_image_default).
                        dontAnimate().
                        into(tinyBackImageView);
                setUp(proxyUrl, "", 0, JZMediaIjk.class);
            }
            super.onClick(v);
        } else if (i == R.id.retry_btn) {
            // Retry moves to the next item and wraps to 0 after the last one: with three items,
            // index 1 goes to 2 and index 2 goes to 0.
            if (mCurrentVideoPosition < mVideoList.size() - 1) {
                mCurrentVideoPosition++;
            } else {
                mCurrentVideoPosition = 0;
            }
            String proxyUrl = VideoCacheUtil.getHttpProxyCacheServer(getContext())
                    .getProxyUrl(mVideoList.get(mCurrentVideoPosition).getMediaUrl());
            Glide.with(getContext()).
                    load(mVideoList.get(mCurrentVideoPosition).getMediaPhotoUrl()).
                    placeholder(R.drawable.banner_image_default).
                    error(R.drawable.banner_image_default).
                    dontAnimate().
                    into(tinyBackImageView);
            setUp(proxyUrl, "", 0, JZMediaIjk.class);
            startVideo();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel. For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setVideoImageBanner(VideoImageBanner videoImageBanner) {
        this.mVideoImageBanner = videoImageBanner;
    }

    /**
     * A null argument leaves the current drawable in place. Play and pause are only stored for
     * updateStartImage, while back and progress are applied immediately.
     */
    public void setButtonDrawable(Drawable play, Drawable back, Drawable progress, Drawable pause) {
        if (play != null) {
            this.mPlayDrawable = play;
        }
        if (back != null) {
            tinyBackImageView.setImageDrawable(back);
        }
        if (progress != null) {
            bottomProgressBar.setProgressDrawable(progress);
        }
        if (pause != null) {
            this.mPauseDrawable = pause;
        }
    }

    public void setVideoList(ArrayList<VideoBean> videoList) {
        mVideoList = videoList;
    }

    /**
     * The nested OnClickListener shadows View's, so this overloads View.setOnClickListener rather
     * than overriding it. changeUiToPlayingShow calls the listener with the current index.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
