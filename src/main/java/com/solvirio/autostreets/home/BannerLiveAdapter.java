/*
 * Shows live broadcasts as looping banner pages and plays at most one of them inline with a single
 * shared player. Each page gets its item's title, status icon and background image. Tapping the
 * play icon binds the shared view holder to that page and reports the item id to the listener.
 * play() then starts the stream in the bound page, and the player's events drive the spinner, the
 * error view and a countdown that hides the stream for users who are not logged-in certified
 * merchants. resetView() undoes this state when the pager scrolls.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.home.beans.HomeLiveBean;
import com.solvirio.autostreets.home.beans.PlayInfoBean;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.widget.RoundRelativeLayout;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the player's events itself, so onPlayEvent() always acts on whichever page the holder
 * is bound to.
 */
public class BannerLiveAdapter extends BaseBannerAdapter implements ITXLivePlayListener {

    private TXLivePlayer mTXLivePlayer;
    private Activity mActivity;
    /**
     * Copy kept so click handlers can look items up by real position; the base class keeps its own
     * list.
     */
    private List<HomeLiveBean> mList = new ArrayList<>();
    private OnBannerListener mOnListener;
    /**
     * Single holder shared by all pages; it points at the page currently playing, or has a null
     * parentView when none is.
     */
    private LiveViewHolder mViewHolder;
    /**
     * Set by play() and cleared by resetView(); the countdown and the delayed restart read it.
     */
    private PlayInfoBean mPlayInfoBean;
    private CountDownTimer timer;
    /**
     * Holds the delayed stream restart so resetView() can cancel it.
     */
    private final Handler mHandler = new Handler();

    public BannerLiveAdapter(Activity activity) {
        super(activity);
        mActivity = activity;
        initLivePlayer(activity);
        mViewHolder = new LiveViewHolder();
    }

    public void setDatas(List<HomeLiveBean> datas) {
        if (datas == null){
            return;
        }
        // A lone item is added a second time so the base adapter sees two items and loops. This
        // changes the caller's list.
        if (datas.size() == 1){
            datas.add(datas.get(0));
        }
        mList.clear();
        mList.addAll(datas);
        setData(datas);
    }

    public void setBannerOnClickListener(OnBannerListener listener) {
        mOnListener = listener;
    }

    private void initLivePlayer(Context context) {
        mTXLivePlayer = new TXLivePlayer(context);
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        //设置播放器自动调整
        mPlayConfig.setAutoAdjustCacheTime(true);
        //设置播放器最小缓冲
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        // Equal minimum and maximum pin the auto-adjusted cache to the single value 1.
        mPlayConfig.setMaxAutoAdjustCacheTime(1);
        mTXLivePlayer.setConfig(mPlayConfig);
        mTXLivePlayer.setRenderMode(1);
        //设置播放监听
        mTXLivePlayer.setPlayListener(this);
    }

    @Override
    public View instantiateItemView(final ViewGroup container, final int position) {
        final View inflate = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_page_live_item, null);
        ImageView ivStatus = (ImageView) inflate.findViewById(R.id.iv_status);
        final ImageView ivPlay = (ImageView) inflate.findViewById(R.id.iv_play);
        final ImageView ivBaseBg = (ImageView) inflate.findViewById(R.id.iv_base_bg);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        TextView tvVerify = (TextView) inflate.findViewById(R.id.tv_verify);
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.gravity = Gravity.CENTER;
        // Maps the huge pager index onto the list, e.g. with 3 items page 7 shows item 1.
        final int realPosition = getRealPosition(position);

        if (mList != null && mList.size() > 0) {
            final HomeLiveBean freeLiveBean = mList.get(realPosition);
            tvTitle.setText(freeLiveBean.getTitle());
            // Only status 2 shows the play icon; any other status keeps the layout's default icon
            // and play visibility.
            switch (freeLiveBean.getStatus()) {
                case 1://未开播
                    ivStatus.setImageResource(R.drawable.shape_home_live_no_start);
                    ivPlay.setVisibility(View.GONE);
                    break;
                case 2://直播中
                    ivStatus.setImageResource(R.drawable.sync_started);
                    ivPlay.setVisibility(View.VISIBLE);
                    break;
                case 3://已结束
                    ivStatus.setImageResource(R.drawable.shape_home_live_end);
                    ivPlay.setVisibility(View.GONE);
                    break;
            }

            String picUrl = freeLiveBean.getPicUrl();
            // Values without "http" are treated as paths and given the image host prefix; empty
            // values go to Glide unchanged and show the error image.
            if (!TextUtils.isEmpty(picUrl) && !picUrl.contains("http")) {
                picUrl = "http://images.cdn.example/" + picUrl;
            }

            Glide.with(mActivity).
                    load(picUrl).
                    centerCrop().
                    error(R.drawable.ic_banner_empty).
                    placeholder(R.drawable.ic_banner_empty).
                    into(ivBaseBg);

            // The tag carries the whole page view so the click can bind the shared holder to this
            // page before play() uses it.
            ivPlay.setTag(inflate);
            ivPlay.setOnClickListener(v -> {
                if (mOnListener != null) {
                    mViewHolder.setView((View) v.getTag());
                    mOnListener.onPlay(mList.get(realPosition).getId());
                }
            });

            tvVerify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Users who are not logged in are sent to login instead of the verify screen.
                    if (!LoginManager.getInstance().isLogined()) {
                        LoginUtil.getInstance().enterLoignWithFlag(mActivity, 0);
                        return;
                    }
                    Intent intent = new Intent(mActivity, VerifyInfoActivity.class);
                    mActivity.startActivity(intent);
                }
            });

        }
        container.addView(inflate, params);
        return inflate;
    }

    @Override
    public void onPageScrolled(int position) {
        // Any scroll stops whatever page is playing.
        resetView();
    }

    public void resetView() {
        // Returns at once when no page is bound, so repeated calls after the first do nothing.
        if (mViewHolder == null || mViewHolder.parentView == null) {
            return;
        }
        mViewHolder.rlBaseView.setVisibility(View.VISIBLE);
        mViewHolder.rlLiveView.setVisibility(View.GONE);
        mViewHolder.rlVerifyView.setVisibility(View.GONE);
        mViewHolder.tvCounter.setVisibility(View.GONE);

        mTXLivePlayer.stopPlay(true);

        if (mPlayInfoBean != null){
            // Reports type "2" for a stop, matching the "1" sent by play().
            savePlayTime(String.valueOf(mPlayInfoBean.getId()),mPlayInfoBean.getRtmpUrl(),"2");
        }

        if (mOnListener != null) {
            mOnListener.onReset();
        }
        if (timer != null) {
            timer.cancel();
        }
        // Drops a pending restart before the bean it reads is cleared below.
        mHandler.removeCallbacksAndMessages(null);
        mViewHolder.parentView = null;
        mPlayInfoBean = null;
    }

    /**
     * Needs the holder bound first through a play click, or its views are null.
     */
    public void play(PlayInfoBean playInfoBean, int position) {
        mPlayInfoBean = playInfoBean;
        mViewHolder.rlBaseView.setVisibility(View.GONE);
        mViewHolder.rlLiveView.setVisibility(View.VISIBLE);
        mTXLivePlayer.setPlayerView(mViewHolder.txCloudVideoView);
        mTXLivePlayer.startPlay(playInfoBean.getRtmpUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        mViewHolder.errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the stored bean, not the one passed to the first call.
                play(mPlayInfoBean, 0);
            }
        });

        if (mPlayInfoBean != null) {
            savePlayTime(String.valueOf(mPlayInfoBean.getId()), mPlayInfoBean.getRtmpUrl(), "1");
        }
    }

    /**
     * Restarts any running countdown. When it finishes, the stream stops and the verify view
     * replaces it.
     */
    private void countDown(int time) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 4999 ms left shows "4s".
                mViewHolder.tvCounter.setText(String.valueOf(millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                mViewHolder.tvCounter.setVisibility(View.GONE);
                mViewHolder.rlBaseView.setVisibility(View.GONE);
                mViewHolder.rlLiveView.setVisibility(View.GONE);
                mViewHolder.rlVerifyView.setVisibility(View.VISIBLE);
                if (mOnListener != null) {
                    mOnListener.onCounterFinish();
                }
                mTXLivePlayer.stopPlay(true);
            }
        };
        timer.start();
    }

    public class LiveViewHolder {
        View parentView;
        TXCloudVideoView txCloudVideoView;
        RelativeLayout rlLiveView;
        RoundRelativeLayout rlBaseView;
        LinearLayout rlVerifyView;
        TextView tvCounter;
        LinearLayout errorLayout;
        TextView errorButton;

        ProgressBar txProgress;

        public void setView(View view) {
            parentView = view;
            txCloudVideoView = (TXCloudVideoView) parentView.findViewById(R.id.tx_live_video);
            rlLiveView = (RelativeLayout) parentView.findViewById(R.id.rl_live_view);
            rlBaseView = (RoundRelativeLayout) parentView.findViewById(R.id.rl_base);
            rlVerifyView = (LinearLayout) parentView.findViewById(R.id.rl_verify);
            tvCounter = (TextView) parentView.findViewById(R.id.tv_counter);
            // These three lookups use the view argument, which is the same object as parentView.
            errorLayout = (LinearLayout) view.findViewById(R.id.live_error_layout);
            errorButton = (TextView) view.findViewById(R.id.tx_live_error_button);
            txProgress = (ProgressBar) view.findViewById(R.id.tx_progress);
        }
    }

    /**
     * Callbacks to the host for a play request, the end of the countdown and a reset.
     */
    public interface OnBannerListener {
        void onPlay(int liveId);

        void onCounterFinish();

        void onReset();
    }

    /**
     * Reports a play start or stop to the server, and the result is not used. The arguments pass
     * in order the play info id, "0", the stream URL and the type.
     */
    private void savePlayTime(String appointmentId, String liveId, String type) {
        Proxyer.getInstance().savePlayTime(new RequestManager.RequestListener() {
            @Override
            public void requestSuccessed(String result) {

            }

            @Override
            public void requestFailed(String errorMessage, String code) {

            }
        }, appointmentId, "0", liveId, type);
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        // Every event is logged with its code and message.
        Log.e("xxxx", "event:" + i + ",,,param:" + bundle.getString("EVT_MSG"));
        // Stops the stream and shows the error layout, whose button calls play() again.
        if (i == -2301) {
            String msg = "[LivePlayer] 拉流失败[" + bundle.getString("EVT_MSG") + "]";
            mTXLivePlayer.stopPlay(true);
            mViewHolder.errorLayout.setVisibility(View.VISIBLE);
            mViewHolder.txProgress.setVisibility(View.GONE);
        } else if (i == 2007) {
            mViewHolder.errorLayout.setVisibility(View.GONE);
            mViewHolder.txProgress.setVisibility(View.VISIBLE);
        } else if (i == 2002 || i == 2004) {
            mViewHolder.errorLayout.setVisibility(View.GONE);
            mViewHolder.txProgress.setVisibility(View.GONE);
            // Logged-in users with any of the three merchant flags watch without a limit. Everyone
            // else gets the bean's countdown, in seconds.
            if (LoginManager.getInstance().isLogined() && (ProfileManager.getInstance().isCerMerchant() || ProfileManager
                    .getInstance().isSpCertMerchant() || ProfileManager.getInstance().isHonorMerchant())) {

                mViewHolder.tvCounter.setVisibility(View.GONE);

            } else {
                if (mPlayInfoBean != null) {
                    mViewHolder.tvCounter.setVisibility(View.VISIBLE);
                    countDown(mPlayInfoBean.getCountdown());
                }
            }
        } else if (i == 3005) {
            mViewHolder.txProgress.setVisibility(View.VISIBLE);
            if (mTXLivePlayer != null) {
                mTXLivePlayer.stopPlay(false);
            }
            //3秒后重新拉流
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTXLivePlayer.setPlayerView(mViewHolder.txCloudVideoView);
                    mTXLivePlayer.startPlay(mPlayInfoBean.getRtmpUrl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
