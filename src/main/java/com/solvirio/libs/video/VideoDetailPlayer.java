/*
 * A video view built on JzvdStd that plays one entry of a shared video list and, when playback
 * ends, shows a completion panel offering previous, replay and next. The two-argument constructor
 * reads styling from XML attributes. init wires the extra bottom start button and the inflated
 * completion view to this view's own onClick. Callers supply the list through setVideoList, the
 * RecyclerView through setRecyclerView, and the current index through
 * startVideo(ArrayList<Integer>), which keeps it in element 0. onClick moves that index, and
 * updateStartImage reads it to choose which completion options to show.
 */
package com.solvirio.libs.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZUtils;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.solvirio.libs.R;

import java.util.ArrayList;

public class VideoDetailPlayer extends JzvdStd {

    private LinearLayout mLlPrevious;
    private TextView mTvPreviousDes;
    private LinearLayout mLlNext;
    private TextView mTvReplayDes;
    private TextView mTvNextDes;
    private ImageView mIvCompleteBack;
    private View mCompleteView;
    private FrameLayout mFlComplete;
    private ImageView mIvStartBottom;
    private Drawable mPlayDrawable;
    private Drawable mPauseDrawable;
    private Drawable mPlayDrawableBottom;
    private Drawable mPauseDrawableBottom;
    private RecyclerView mRecyclerView;
    /**
     * Kept by reference from setVideoList and indexed by element 0 of mCurrentPosition; the
     * completion panel reads the entries on either side of that index.
     */
    private ArrayList<VideoBean> mVideoList;
    /**
     * A one-element holder for the current index, and the same list object the caller passed in,
     * so the caller sees the changes onClick makes. It stays null until startVideo(ArrayList)
     * runs, yet the previous/next clicks and the auto-complete branch of updateStartImage read it.
     */
    private ArrayList<Integer> mCurrentPosition;
    /**
     * Saved in init; updateStartImage casts it to Activity, so the view must be created with an
     * Activity context.
     */
    private Context mContext;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private Handler mHandler = new Handler();
    /**
     * Posted by changeUiToPreparing with a 2000 ms delay, so a loading spinner still showing at
     * that time is cleared away.
     */
    private Runnable mHandlerRunnable =  new Runnable() {
        @Override
        public void run() {
                //dissmiss loading
            if(getContext()!=null&&loadingProgressBar!=null){
                // Acts only while the spinner is still visible; if the UI has already moved on,
                // the runnable does nothing.
                if(VideoDetailPlayer.this.loadingProgressBar.getVisibility()==VISIBLE){
                    changeUiToPlayingClear();
                }
            }
        }
    };

    public void setVideoList(ArrayList<VideoBean> videoList) {
        mVideoList = videoList;
    }

    /**
     * Reads no attributes, so the drawables stay null and the width and height ratios are not set
     * here.
     */
    public VideoDetailPlayer(Context context) {
        super(context);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Drawables missing from the XML come back null and are passed to the controls as they
        // are.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoDetailPlayer);

        // The aspect ratio defaults to 4:3 when the attributes are absent; the values are copied
        // to the base fields only after the array is recycled.
        int widthRatio = typedArray.getInt(R
                .styleable.VideoDetailPlayer_width_ratio, 4);
        int heightRatio = typedArray.getInt(R
                .styleable.VideoDetailPlayer_height_ratio, 3);
        mPlayDrawable = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_play_drawable);
        mPauseDrawable = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_pause_drawable);
        mPlayDrawableBottom = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_play_drawable_bottom);
        mPauseDrawableBottom = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_pause_drawable_bottom);
        typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_close_drawable);
        Drawable progressBarDrawableBottom = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_bottom_progress_bar_drawable);
        Drawable progressBarDrawable = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_progress_bar_drawable);
        Drawable progressBarDrawableThumb = typedArray.getDrawable(R
                .styleable.VideoDetailPlayer_progress_bar_drawable_thumb);
        startButton.setImageDrawable(mPlayDrawable);
        bottomProgressBar.setProgressDrawable(progressBarDrawableBottom);
        progressBar.setProgressDrawable(progressBarDrawable);
        progressBar.setThumb(progressBarDrawableThumb);

        // Must follow the last attribute read; the TypedArray may not be used after recycling.
        typedArray.recycle();

        // These are the base class's ratio fields.
        this.widthRatio = widthRatio;
        this.heightRatio = heightRatio;
    }

    @Override
    public int getLayoutId() {
        // This layout must hold the ids looked up in init, such as start_bottom and fl_complete,
        // along with the ids the base class expects.
        return R.layout.my_jz_layout_std;
    }

    @Override
    public void init(Context context) {
        // Runs first because the lines below use views the base init sets up, such as
        // bottomProgressBar.
        super.init(context);
        mContext = context;
        ViewGroup.LayoutParams layoutParams = bottomProgressBar.getLayoutParams();
        // Fixes the bottom bar at 4 dp; at a density of 3.0 that is 12 px.
        layoutParams.height = dip2px(context, 4);
        bottomProgressBar.setLayoutParams(layoutParams);
        mIvStartBottom = findViewById(R.id.start_bottom);

        // inflate complete page
        mFlComplete = findViewById(R.id.fl_complete);
        // Inflated with no parent, so it stays detached until updateStartImage adds it to
        // mFlComplete in the auto-complete state.
        mCompleteView = LayoutInflater.from(context).inflate(R.layout.layout_video_detail_player_complete, null);
        mLlPrevious = mCompleteView.findViewById(R.id.ll_previous);
        mLlNext = mCompleteView.findViewById(R.id.ll_next);
        mTvPreviousDes = mCompleteView.findViewById(R.id.tv_previous_des);
        mTvReplayDes = mCompleteView.findViewById(R.id.tv_replay_des);
        mTvNextDes = mCompleteView.findViewById(R.id.tv_next_des);
        mIvCompleteBack = mCompleteView.findViewById(R.id.iv_complete_back);

        // Each panel control, like the bottom start button, routes back to onClick below.
        mCompleteView.findViewById(R.id.tv_previous).setOnClickListener(this);
        mCompleteView.findViewById(R.id.tv_replay).setOnClickListener(this);
        mCompleteView.findViewById(R.id.tv_next).setOnClickListener(this);
        mIvCompleteBack.setOnClickListener(this);

        mIvStartBottom.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Previous loads the entry at index minus one through the proxy cache URL and sets its
        // thumbnail. It can warn about mobile data, then starts playback and decrements the shared
        // index. It needs an index of at least 1, and updateStartImage hides this option at index
        // 0.
        if (id == R.id.tv_previous) {
           setUp(VideoCacheUtil.getHttpProxyCacheServer(mContext)
                           .getProxyUrl(mVideoList.get(mCurrentPosition.get(0) - 1).getMediaUrl()),
                   "",
                   screen, JZMediaIjk.class);
            Glide.with(getContext()).load(mVideoList.get(mCurrentPosition.get(0) - 1).getMediaPhotoUrl())
                    .placeholder(R.drawable.banner_image_default)
                    .error(R.drawable.banner_image_default)
                    .dontAnimate()
                    .into(tinyBackImageView);
            // The toast appears only for a URL that starts with neither "file" nor "/", when Wi-Fi
            // is not connected, and if the Wi-Fi dialog flag is not set.
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                DealWifiUtils.showWifiToast(getContext());
            }
            startVideo();
            // The index changes after startVideo; for example, 3 becomes 2, the list scrolls to
            // position 1 and the adapter is refreshed so the rows redraw.
            mCurrentPosition.set(0, mCurrentPosition.get(0) - 1);
            mRecyclerView.scrollToPosition(mCurrentPosition.get(0) - 1);
            mRecyclerView.getAdapter().notifyDataSetChanged();
        } else if (id == R.id.tv_replay) {
            // Reuses the current URL cast to String, so the data source must hold a String URL.
            setUp((String) jzDataSource.getCurrentUrl(), "", screen, JZMediaIjk.class);
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                DealWifiUtils.showWifiToast(getContext());
            }
            startVideo();
        } else if (id == R.id.tv_next) {
           // Next mirrors previous with index plus one; updateStartImage hides this option on the
           // last entry.
           setUp(VideoCacheUtil.getHttpProxyCacheServer(mContext)
                           .getProxyUrl(mVideoList.get(mCurrentPosition.get(0) + 1).getMediaUrl()),
                   "",
                   screen, JZMediaIjk.class);
            Glide.with(getContext()).load(mVideoList.get(mCurrentPosition.get(0) + 1).getMediaPhotoUrl())
                    .placeholder(R.drawable.banner_image_default)
                    .error(R.drawable.banner_image_default)
                    .dontAnimate()
                    .into(tinyBackImageView);
            if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                    !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                    !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                DealWifiUtils.showWifiToast(getContext());
            }
            startVideo();
            // For example, 3 becomes 4, and the list then scrolls to position 3.
            mCurrentPosition.set(0, mCurrentPosition.get(0) + 1);
            mRecyclerView.scrollToPosition(mCurrentPosition.get(0) - 1);
            mRecyclerView.getAdapter().notifyDataSetChanged();

        } else if (id == R.id.iv_complete_back) {
            backPress();

        } else if (id == R.id.start_bottom) {
            Log.i("JZVD", "onClick start [" + this.hashCode() + "] ");
            // With no usable URL it shows a toast and leaves the state unchanged.
            if (jzDataSource == null || jzDataSource.urlsMap.isEmpty() || jzDataSource.getCurrentUrl() == null) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // Acts as a toggle by state: normal starts, playing pauses, paused resumes and
            // auto-complete restarts; any other state does nothing here.
            if (state == STATE_NORMAL) {
                if (!jzDataSource.getCurrentUrl().toString().startsWith("file") &&
                        !jzDataSource.getCurrentUrl().toString().startsWith("/") &&
                        !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    // The showWifiDialog override below shows a toast and starts playback itself,
                    // so the return keeps startVideo from running twice.
                    showWifiDialog();
                    return;
                }
                startVideo();
            } else if (state == STATE_PLAYING) {
                Log.d("JZVD", "pauseVideo [" + this.hashCode() + "] ");
                mediaInterface.pause();
                onStatePause();

            } else if (state == STATE_PAUSE) {
                mediaInterface.start();
                onStatePlaying();
            } else if (state == STATE_AUTO_COMPLETE) {
                startVideo();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void updateStartImage() {
        // While playing, the normal screen uses the centre button and fullscreen uses the bottom
        // button, each showing the pause image.
        if (state == STATE_PLAYING) {
            if (screen == SCREEN_NORMAL) {
                startButton.setVisibility(VISIBLE);
                startButton.setImageDrawable(mPauseDrawable);
                mIvStartBottom.setVisibility(GONE);
            } else if (screen == SCREEN_FULLSCREEN) {
                startButton.setVisibility(GONE);
                mIvStartBottom.setVisibility(VISIBLE);
                mIvStartBottom.setImageDrawable(mPauseDrawableBottom);
            }
            replayTextView.setVisibility(GONE);
            // Every state except auto-complete takes the completion panel off the screen.
            mFlComplete.removeView(mCompleteView);
        } else if (state == STATE_ERROR) {
            startButton.setVisibility(View.INVISIBLE);
            mIvStartBottom.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
            mFlComplete.removeView(mCompleteView);
        } else if (state == STATE_AUTO_COMPLETE) {
            startButton.setVisibility(GONE);
            mIvStartBottom.setVisibility(GONE);
            replayTextView.setVisibility(GONE);
            // It is removed before being added because addView throws if the child already has a
            // parent, and this method can run repeatedly in the same state.
            mFlComplete.removeView(mCompleteView);
            mFlComplete.addView(mCompleteView);

            // This cast fails unless mContext is an Activity.
            Log.d("Remy", "requestedOrientation = " + ((Activity) mContext).getRequestedOrientation());
            if (screen == SCREEN_FULLSCREEN) {
                mIvCompleteBack.setVisibility(VISIBLE);
            } else {
                mIvCompleteBack.setVisibility(GONE);
            }
            // Index 0 hides previous and the last index hides next; a one-item list hides both.
            if (mCurrentPosition.get(0) == 0) {
                mLlPrevious.setVisibility(GONE);
            } else {
                mLlPrevious.setVisibility(VISIBLE);
            }
            if (mCurrentPosition.get(0) == mVideoList.size() - 1) {
                mLlNext.setVisibility(GONE);
            } else {
                mLlNext.setVisibility(VISIBLE);
            }
            // Descriptions are read only for visible options, so index plus or minus one is read
            // only when it is within the list.
            if (mLlPrevious.getVisibility() == VISIBLE) {
                mTvPreviousDes.setText(mVideoList.get(mCurrentPosition.get(0) - 1).getMediaDesc());
            }
            mTvReplayDes.setText(mVideoList.get(mCurrentPosition.get(0)).getMediaDesc());
            if (mLlNext.getVisibility() == VISIBLE) {
                mTvNextDes.setText(mVideoList.get(mCurrentPosition.get(0) + 1).getMediaDesc());
            }
        } else {
            // Any other state shows the play image on whichever button the current screen uses.
            if (screen == SCREEN_NORMAL) {
                startButton.setImageDrawable(mPlayDrawable);
            } else if (screen == SCREEN_FULLSCREEN) {
                mIvStartBottom.setImageDrawable(mPlayDrawableBottom);
            }
            replayTextView.setVisibility(GONE);
            mFlComplete.removeView(mCompleteView);
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel; for example, 4 dp
     * at density 2.75 gives 11.0 + 0.5, which truncates to 11.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Instead of a confirmation dialog, this shows a toast and starts playback at once.
     */
    @Override
    public void showWifiDialog() {
        Log.d("Remy", "showWifiDialog");
        DealWifiUtils.showWifiToast(getContext());
        startVideo();
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        // Cancels any pending check before posting a new one, so each preparation has at most one
        // pending check.
        mHandler.removeCallbacks(mHandlerRunnable);
        mHandler.postDelayed(mHandlerRunnable,2000);

    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // Fullscreen uses the bottom button, so the centre button stays hidden there.
        if (screen == SCREEN_FULLSCREEN) {
            startButton.setVisibility(GONE);
        } else {
            startButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void gotoScreenNormal() {
        // Leaving fullscreen after completion releases playback and sets up the same URL on the
        // normal screen. It then sets the state back to auto-complete and redraws, so the
        // completion panel stays visible in the smaller view.
        if (screen == SCREEN_FULLSCREEN && state == STATE_AUTO_COMPLETE) {
            super.gotoScreenNormal();
            releaseAllVideos();
            setUp((String) jzDataSource.getCurrentUrl(), "", SCREEN_NORMAL, JZMediaIjk.class);
            state = STATE_AUTO_COMPLETE;
            changeUiToComplete();
        } else {
            super.gotoScreenNormal();
        }
    }

    @Override
    public void setScreenNormal() {
        Log.d("Remy", "setScreenNormal");
        // After the base switch, the centre button is shown and the bottom one hidden;
        // updateStartImage then applies the images and visibility for the current state.
        super.setScreenNormal();
        fullscreenButton.setImageResource(R.drawable.enlarge);
        startButton.setVisibility(VISIBLE);
        mIvStartBottom.setVisibility(GONE);
        updateStartImage();
    }

    @Override
    public void setScreenFullscreen() {
        Log.d("Remy", "setScreenFullscreen");
        super.setScreenFullscreen();
        // Fullscreen hides the battery and time row and hands play control to the bottom button.
        batteryTimeLayout.setVisibility(GONE);
        fullscreenButton.setImageResource(R.drawable.reduce);
        startButton.setVisibility(GONE);
        mIvStartBottom.setVisibility(VISIBLE);
        updateStartImage();
    }

    /**
     * Playback starts first and the index holder is stored after it; onClick and the completion
     * panel read this holder afterward.
     */
    public void startVideo(ArrayList<Integer> currentPosition) {
        super.startVideo();
        mCurrentPosition = currentPosition;
    }

    /**
     * The RecyclerView needs an adapter before previous or next is clicked, because onClick calls
     * getAdapter().notifyDataSetChanged().
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }
}
