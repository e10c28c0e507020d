/*
 * Plays a live stream with TXLivePlayer into a TXCloudVideoView inside an inflated layout, with a
 * spinner, an error panel with a retry button, a logo and a full-screen button laid over it. The
 * two-argument constructor wires the views and builds the player with this view as its listener.
 * startLivePlayer records the URL that the retry button and the delayed restart reuse. onPlayEvent
 * switches the overlays by event code; for one code it stops playback and posts a restart three
 * seconds later. resetFullScreen moves the video layout between this view and the activity's
 * content frame and switches orientation.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SXLiveVideoView extends RelativeLayout implements ITXLivePlayListener {
    private TXLivePlayer mTXLivePlayer;
    private TXCloudVideoView mTXCloudVideoView;
    private ImageView mFullScreen;

    private boolean mIsFullScreen = false;
    private boolean mIsShowFull = true;
    private boolean mIsShowLog = true;
    private ViewGroup mFullGroup;
    private ViewGroup mViewGroup;

    private ImageView mIvLogo;
    private String mUrl;
    private TextView mErrorBtn;

    private ProgressBar mProgressBar;
    private LinearLayout mErrorLayout;
    private int mLiveStatus = 0;
    private RelativeLayout mLiveLayout;//用于点击全屏按钮进行全屏切换使用
    private Handler mRestartHandler;
    /**
     * One final instance, because removeCallbacks in stop removes only posts of this same Runnable
     * object.
     */
    private final Runnable mRestartRunnable = new Runnable() {
        @Override
        public void run() {
            startLivePlayer(mUrl);
        }
    };

    public SXLiveVideoView(Context context) {
        super(context);
    }

    public SXLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.live_video_layout, this);
        initView();
        initLivePlayer(context);
    }

    private void initView() {
        mTXCloudVideoView = (TXCloudVideoView) findViewById(R.id.tx_live_video);
        mFullScreen = (ImageView) findViewById(R.id.tx_live_enlarge);
        mIvLogo = (ImageView) findViewById(R.id.tx_live_iv_logo);
        mErrorBtn = (TextView) findViewById(R.id.tx_live_error_button);
        mErrorLayout = (LinearLayout) findViewById(R.id.live_error_layout);
        mLiveLayout = (RelativeLayout) findViewById(R.id.tx_live_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.tx_progress);
        // The casts to Activity require an Activity context. android.R.id.content is the window's
        // content frame, used as the full-screen parent.
        mFullGroup = ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content));
        mErrorBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLivePlayer(mUrl);
            }
        });
        mFullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetFullScreen();
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void resetFullScreen() {
        // mIsFullScreen records which parent now holds mLiveLayout, so each call alternates
        // between the two branches.
        mIsFullScreen = !mIsFullScreen;
        if (mIsFullScreen) {
            hideBottomUIMenu();
            // A view can have only one parent, so it is removed from one group before being added
            // to the other; otherwise addView throws.
            mViewGroup.removeView(mLiveLayout);
            mFullGroup.addView(mLiveLayout);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            showBottomUIMenu();
            mFullGroup.removeView(mLiveLayout);
            mViewGroup.addView(mLiveLayout);
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 隐藏底部导航栏
     */
    public void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = ((Activity) getContext()).getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = ((Activity) getContext()).getWindow().getDecorView();
            // From API 19, IMMERSIVE_STICKY lets the bars appear briefly on a swipe and then hide
            // again without the flags being cleared. API 11 and lower get no change.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //恢复
    private void showBottomUIMenu() {
        //显示虚拟按键
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = ((Activity) getContext()).getWindow().getDecorView();
            // View.VISIBLE and SYSTEM_UI_FLAG_VISIBLE are both 0, so this clears the flags just as
            // the newer branch does.
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = ((Activity) getContext()).getWindow().getDecorView();
            ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Clearing the window's FLAG_FULLSCREEN above and zeroing the decor view's flags
            // together bring back the status and navigation bars.
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initLivePlayer(Context context) {
        mTXLivePlayer = new TXLivePlayer(context);
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setAutoAdjustCacheTime(true);
        // Min and max are both 1, so the automatic adjustment has no range within which to move
        // the cache time.
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(1);
        mTXLivePlayer.setConfig(config);
        mTXLivePlayer.setRenderMode(1);
        // With this view as listener, player events arrive in onPlayEvent and onNetStatus.
        mTXLivePlayer.setPlayListener(this);
    }

    public void startLivePlayer(String url, boolean isShowFull, boolean isShowLog) {
        mUrl = url;
        Log.e("xxxx", "url:" + url);
        mIsShowFull = isShowFull;
        mIsShowLog = isShowLog;
        // Passing false hides the full-screen button; passing true does not make it visible again
        // here.
        if (!mIsShowFull) {
            mFullScreen.setVisibility(GONE);
        }
        // The render view is set before startPlay so that frames draw into mTXCloudVideoView.
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.startPlay(url, 0);
    }
    /**
     * Used by the retry button and the restart runnable; it keeps the earlier isShowFull and
     * isShowLog choices.
     */
    public void startLivePlayer(String url) {
        Log.e("xxxx", "111url:" + url);
        mUrl = url;
        mTXLivePlayer.setPlayerView(mTXCloudVideoView);
        mTXLivePlayer.startPlay(url, 0);
    }

    public void stop() {
        // Removing the pending restart first keeps a stop from being undone by a restart posted
        // after an earlier event.
        if (mRestartHandler != null) {
            mRestartHandler.removeCallbacks(mRestartRunnable);
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
        }
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        Log.e("xxxx", "event:" + i + ",,,param:" + bundle.getString("EVT_MSG"));
        // Here stop also drops any pending restart, so the error panel stays until the retry
        // button plays mUrl again.
        if (i == -2301) {
            String msg = "[LivePlayer] 拉流失败[" + bundle.getString("EVT_MSG") + "]";

            stop();
            mErrorLayout.setVisibility(VISIBLE);
            mProgressBar.setVisibility(GONE);
            mIvLogo.setVisibility(GONE);
        } else if (i == 2007) {
            mErrorLayout.setVisibility(GONE);
            mProgressBar.setVisibility(VISIBLE);
            // The logo is hidden only when mIsShowLog is true; otherwise it keeps its current
            // visibility.
            if (mIsShowLog) {
                mIvLogo.setVisibility(GONE);
            }
        } else if (i == 2002 || i == 2004) {
            mErrorLayout.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
            if (mIsShowLog) {
                mIvLogo.setVisibility(GONE);
            }
        } else if (i == 2009) {
        } else if (i == 3005) {
            //停止播放，3秒后重新播放
            mProgressBar.setVisibility(VISIBLE);
            if (mTXLivePlayer != null) {
                mTXLivePlayer.stopPlay(false);
            }
            // new Handler() binds to the calling thread's looper, so this callback must arrive on
            // a thread that has one. stop() removes this pending restart.
            if (mRestartHandler == null) {
                mRestartHandler = new Handler();
            }
            mRestartHandler.postDelayed(mRestartRunnable, 3000);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
    }
}
