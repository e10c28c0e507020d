package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.PlatformActionListener;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.Glide;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.entity.AuctionStatusBean;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.ui.ImageAdapter;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoImageBanner;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {

    private CountDownTimer mCountDownTimer;

    @Bind(R.id.tv_change_price)
    TextView tvChangePrice;

    @Bind(R.id.ll_bid_price)
    LinearLayout llBidPrice;

    @Bind(R.id.mask)
    View msk;

    @Bind(R.id.tv_bid_price)
    TextView tvBidPrice;

    @Bind(R.id.tv_bid)
    TextView tvBid;

    @Bind(R.id.score_desc_layout)
    LinearLayout scoreDescLayout;

    @Bind(R.id.ll_bid)
    LinearLayout mLlBid;

    @Bind(R.id.sv_main)
    NestedScrollView svMain;

    @Bind(R.id.iv_starphoto_arrow)
    ImageView ivStarphotoArrow;

    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;

    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;

    @Bind(R.id.ll_show_condition)
    LinearLayout llShowCondition;

    @Bind(R.id.ll_score)
    LinearLayout llScore;

    @Bind(R.id.ll_report)
    LinearLayout llReport;

    @Bind(R.id.ll_view_maintenance_record)
    LinearLayout llViewMaintenanceRecord;

    @Bind(R.id.state_show)
    StateImageview stateImageview;

    @Bind(R.id.ib_menu)
    ImageButton ibMenu;

    @Bind(R.id.tv_count_down)
    TextView tvCountDown;

    @Bind(R.id.tv_count_down_2)
    TextView tvCountDown2;

    @Bind(R.id.go_to_active_room)
    Button goToActiveRoom;

    private Handler handler;
    private boolean isChangePrice;
    private boolean isLoadAuction;
    private String mAuctionItemId;
    MapView mMapView;
    private int pageType;
    private boolean pullLoop;

    // Polls the auction status again while polling is active
    private Runnable mLoadStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked when the runnable actually runs, so a poll already dispatched after onPause
            // does nothing. Exceptions are swallowed so one failed poll cannot crash the screen.
            if (pullLoop) {
                try {
                    getStatusByAuctionVehicleSid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Branch order sets priority: an existing bid wins over an open or future bidding window, so a
     * bidder always sees the amount they already placed.
     */
    private void updateBidButton(AuctionStatusBean.DataBean bean) {
        if (bean.getPreBidPrice() > 0) {
            goToActiveRoom.setVisibility(View.GONE);
            mLlBid.setVisibility(View.GONE);
            llBidPrice.setVisibility(View.VISIBLE);
            // The stored price is divided by 10000 before formatting; 1250000 is shown as
            // formatCurrency(125.0).
            String myBidPrice = getString(R.string.my_bid_price, Util.formatCurrency(bean.getPreBidPrice() / 10000d));
            tvBidPrice.setTextColor(getResources().getColor(R.color.grey_333333));
            // Colours from character index 5 to the end, so the my_bid_price text must keep a
            // five-character prefix ahead of the amount.
            SpannableString spannableString = Util.setTextStyle(this, myBidPrice, 5, myBidPrice.length(), R.color.c_eb7c3a);
            tvBidPrice.setText(spannableString);
            updateRightBtn(bean);
        } else if (bean.isCanPreBid()) {
            goToActiveRoom.setVisibility(View.GONE);
            mLlBid.setVisibility(View.VISIBLE);
            tvBid.setText("立即投标");
            mLlBid.setBackgroundColor(getResources().getColor(R.color.c_eb7c3a));
            mLlBid.setEnabled(true);
            llBidPrice.setVisibility(View.GONE);
        } else if (bean.getShowPreBidStartTime()) {
            goToActiveRoom.setVisibility(View.GONE);
            mLlBid.setVisibility(View.VISIBLE);
            // With no start time the button keeps whatever text it showed before.
            if (bean.getPreBidStartTime() != null) {
                tvBid.setText(getString(R.string.bid_start_time, bean.getPreBidStartTime()));
            }
            mLlBid.setBackgroundColor(getResources().getColor(R.color.gray_999999));
            mLlBid.setEnabled(false);
            llBidPrice.setVisibility(View.GONE);
        } else {
            goToActiveRoom.setVisibility(View.GONE);
            mLlBid.setVisibility(View.GONE);
            llBidPrice.setVisibility(View.VISIBLE);
            tvBidPrice.setText("投标已结束");
            tvBidPrice.setTextColor(getResources().getColor(R.color.gray_999999));
            updateRightBtn(bean);
        }
    }

    /**
     * Status "2" is checked before isCanPreBid, so a live auction always offers the live room even
     * while the bid could still be changed. isChangePrice is only written in the first two
     * branches and otherwise keeps its last value.
     */
    private void updateRightBtn(AuctionStatusBean.DataBean bean) {
        if ("2".equals(bean.getStatus())) {
            isChangePrice = false;
            updateTvView(tvChangePrice, "进入直播室", R.color.blue_505fbb, true);
        } else if (bean.isCanPreBid()) {
            isChangePrice = true;
            updateTvView(tvChangePrice, getString(R.string.change_bid_price), R.color.c_eb7c3a, true);
        } else if ("0".equals(bean.getStatus()) || "1".equals(bean.getStatus())) {
            updateTvView(tvChangePrice, "拍卖会尚未开始", R.color.gray_999999, false);
        } else {
            updateTvView(tvChangePrice, "拍卖会已结束", R.color.gray_999999, false);
        }
    }

    /**
     * Called on every status refresh. A running timer is never restarted or corrected, so later
     * countdown values from the server are ignored until it finishes or is cancelled.
     */
    private void countDown(AuctionStatusBean.DataBean bean) {
        if (!bean.isPreBid() || !bean.isCanPreBid()) {
            tvCountDown.setVisibility(View.GONE);
            tvCountDown2.setVisibility(View.GONE);
            cancelTimer();
        } else {
            if (bean.getCountdownSeconds() > 0 && mCountDownTimer == null) {
                // The multiplication is done in long so large second counts cannot overflow int;
                // the timer ticks once per second.
                mCountDownTimer = new CountDownTimer(bean.getCountdownSeconds() * 1000L, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvCountDown2.setVisibility(View.VISIBLE);
                        tvCountDown2.setText(getString(R.string.bid_count_down, TimeUtil.getCountTimeByLong(millisUntilFinished)));
                        tvCountDown.setVisibility(View.VISIBLE);
                        tvCountDown.setText(getString(R.string.bid_count_down, TimeUtil.getCountTimeByLong(millisUntilFinished)));
                    }

                    @Override
                    public void onFinish() {
                        tvCountDown.setVisibility(View.GONE);
                        tvCountDown2.setVisibility(View.GONE);
                        // Clearing the reference lets the next status refresh start a new
                        // countdown.
                        cancelTimer();
                    }
                };
                mCountDownTimer.start();
            }
        }
    }

    /**
     * Safe to call repeatedly; it does nothing when no timer exists.
     */
    final void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void updateTvView(TextView tv, CharSequence text, int color, boolean click) {
        tv.setText(text);
        tv.setClickable(click);
        // Without resources the text and clickability still change but the background is left as
        // it was.
        if (getResources() != null) {
            tv.setBackgroundColor(getResources().getColor(color));
        }
    }

    @Bind(R.id.vib)
    VideoImageBanner mVib;
    ArrayList<VideoBean> mVideoList = new ArrayList<>();
    ArrayList<ImageBean> mStarPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mSkeletonPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mFacadePhotoList = new ArrayList<>();
    ArrayList<ImageBean> mInteriorPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mConditionPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mElectricPhotoList = new ArrayList<>();
    private boolean hasSmallRingsRights;

    // Reads the scroll view's private scroller to tell whether a fling is still running
    private boolean checkIsScrolling() {
        try {
            boolean isScrolling = false;
            // getDeclaredField only looks in svMain's exact runtime class; if the field is not
            // found there, or any other reflection step fails, this returns false and taps are
            // never blocked.
            Field mScrollerField = svMain.getClass().getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            OverScroller mScroller = (OverScroller) mScrollerField.get(svMain);
            // True while a fling or scroll animation is still running.
            isScrolling = mScroller.computeScrollOffset();
            return isScrolling;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must be set before any status request, because the polling runnable does nothing while
        // it is false.
        pullLoop = true;
        showProgress();
        // Stays disabled until the maintenance status reply is handled by
        // maintenanceStatusListener.
        llViewMaintenanceRecord.setEnabled(false);
        Proxyer.getMaintenanceStatus(maintenanceStatusListener,mAuctionItemId);
        updateFavMenu();
        updateActiveRoomButton();
        if (null != bidView && pageType == 3) {
            bidView.start();
            bidView.setmIsShowActivity(true);
        }
        if (pageType == 5) {
            initAllNetWorkView();
        }
        Jzvd.goOnPlayOnResume();
        // Status is only refetched on resume once the auction has been loaded at least once.
        if (pullLoop && isLoadAuction) {
            getStatusByAuctionVehicleSid();
        }
        // The map view needs its own lifecycle calls, mirrored in onPause.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag and removing queued callbacks together stop polling while the screen
        // is not visible.
        pullLoop = false;
        if (null != handler) {
            handler.removeCallbacks(mLoadStatusRunnable);
        }
        Jzvd.goOnPlayOnPause();
        mMapView.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != bidView) {
            bidView.setmIsShowActivity(false);
        }
        // The all-network view is stopped here and set up again by initAllNetWorkView in onResume
        // for the same page type.
        if (pageType == 5) {
            llAllNetBottom.stop();
        }
    }

    private ImageAdapter mImageAdapter;

    /**
     * pageType selects the layout: 1 and 2 show the bottom bar, 3 shows the online bid view, 5
     * shows the all-network bid view. Any other value keeps the layout defaults.
     */
    public void init() {
        setTitle(R.string.auction_detail);
        if (pageType == 1) {
            llBottom.setVisibility(View.VISIBLE);
            bidView.setVisibility(View.GONE);
            stateImageview.setVisibility(View.GONE);
            msk.setVisibility(View.GONE);
        } else if (pageType == 2) {
            llReport.setVisibility(View.GONE);
            ibMenu.setVisibility(View.INVISIBLE);
            llScore.setVisibility(View.GONE);
            llBottom.setVisibility(View.VISIBLE);
            bidView.setVisibility(View.GONE);
            llShowCondition.setVisibility(View.GONE);
            msk.setVisibility(View.GONE);
            stateImageview.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scoreDescLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityTool.dp2px(this, 15f), 0, 0);
            scoreDescLayout.setLayoutParams(layoutParams);
        } else if (pageType == 3) {
            // Records that the page-type-3 screen has been opened.
            SXSharePreferences.getInstance().saveBool("have_open_4", true);
            bidView.setVisibility(View.VISIBLE);
            bidView.setAvSid(mAuctionItemId);
            bidView.setPageType(pageType);
            bidView.setIsSmallRings(hasSmallRingsRights);
            bidView.start();
            llBottom.setVisibility(View.GONE);
            ivStarphotoArrow.setVisibility(View.GONE);
            llShowCondition.setVisibility(View.GONE);
            showOnlinGuideDelay();
        } else if (pageType == 5) {
            RealtimeAuctionVehicleNewBean data = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
            // Without the detail data or its base info, the page-type-5 layout is left unchanged.
            if (data != null && data.getBaseInfo() != null) {
                llBottom.setVisibility(View.GONE);
                bidView.setVisibility(View.GONE);
                ivStarphotoArrow.setVisibility(View.GONE);
                llShowCondition.setVisibility(View.GONE);
                msk.setVisibility(View.GONE);
                stateImageview.setVisibility(View.GONE);

                llAllNetBottom.setStartPrice(data.getBaseInfo().getStartPrice());
                // A missing fee is shown as "-" instead of a formatted amount.
                llAllNetBottom.setPrice(data.getBaseInfo().getLicenseFee() == null ? "-" : Util.formatCurrency(data.getBaseInfo().getLicenseFee().doubleValue()),
                        data.getBaseInfo().getExWarehouseFee() == null ? "-" : Util.formatCurrency(data.getBaseInfo().getExWarehouseFee().doubleValue()));
            }
        }
        stateImageview.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // First tap shows the mask and switches to the close icon; any later tap hides
                // both mask and icon.
                if (0 == clickTime) {
                    msk.setVisibility(View.VISIBLE);
                    stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                    clickTime++;
                } else {
                    msk.setVisibility(View.GONE);
                    stateImageview.setVisibility(View.GONE);
                }
            }
        });
        msk.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                // Once a tap has been counted the mask dismisses everything; before that it only
                // switches the icon and leaves the mask showing.
                if (clickTime > 0) {
                    msk.setVisibility(View.GONE);
                    stateImageview.setVisibility(View.GONE);

                } else {
                    stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                    clickTime++;
                }
            }
        });

        // Starts with no pages; pages are supplied later.
        mImageAdapter = new ImageAdapter(getSupportFragmentManager(), new String[0], true);
        vehiclePages.setAdapter(mImageAdapter);

        mVib.setBannerList(mStarPhotoList, mVideoList);
        mVib.setOnItemClickListener(new VideoImageBanner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position, int progress, ArrayList<VideoBean> videos, ArrayList<ImageBean> images) {
                Log.d("Orin", checkIsScrolling() + "");
                // Ignores taps that land while the page is still flinging, so stopping a scroll
                // does not open the detail screen.
                if (checkIsScrolling()) return;
                mVib.exitTiny(false);
                // When a player is current, its small-window background is set to the first
                // video's cover image before the detail screen opens. The player is assumed to be
                // a JzvdStd.
                if (mVideoList != null && mVideoList.size() > 0 && mVideoList.get(0) != null) {
                    if(Jzvd.CURRENT_JZVD != null){
                        Glide.with(getActivity())
                                .load(mVideoList.get(0).getMediaPhotoUrl())
                                .placeholder(R.drawable.banner_image_default)
                                .error(R.drawable.banner_image_default)
                                .dontAnimate()
                                .into( ((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView );
                    }
                }
                Log.d("Orin", "type = " + type + ", position = " + position + ", progress = " + progress);
                // All photo categories are passed along so the detail screen can show every group,
                // not just the one tapped.
                Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, VideoImageBannerDetailActivity.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("POSITION", position);
                intent.putExtra("PROGRESS", progress);
                intent.putExtra("VIDEO_LIST", videos);
                intent.putExtra("STAR_IMAGE_LIST", images);
                intent.putExtra("SKELETON_IMAGE_LIST", mSkeletonPhotoList);
                intent.putExtra("FACADE_IMAGE_LIST", mFacadePhotoList);
                intent.putExtra("INTERIOR_IMAGE_LIST", mInteriorPhotoList);
                intent.putExtra("CONDITION_IMAGE_LIST", mConditionPhotoList);
                intent.putExtra("ELECTRIC_IMAGE_LIST", mElectricPhotoList);
                startActivity(intent);
            }
        });
        setClickLib();
        updateActiveRoomButton();
    }

    private void updateActiveRoomButton() {
        // "0", "1" and "3" return early with a disabled grey button. "2" only sets the defaults
        // and then falls through to the permission check, which may still replace the text and
        // enabled state.
        if ("0".equals(status)) {
            goToActiveRoom.setText("拍卖会尚未开始");
            goToActiveRoom.setEnabled(false);
            goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_grey_btn));
            return;
        }
        if ("1".equals(status)) {
            goToActiveRoom.setText("拍卖会尚未开始");
            goToActiveRoom.setEnabled(false);
            goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                    .drawable.main_grey_btn));
            return;
        }
        if ("2".equals(status)) {
            goToActiveRoom.setEnabled(true);
            goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                    .drawable.main_blue_btn));
            goToActiveRoom.setText("进入直播室");
        } else if ("3".equals(status)) {
            goToActiveRoom.setText("拍卖会已结束");
            goToActiveRoom.setEnabled(false);
            goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                    .drawable.main_grey_btn));
            return;
        }
        // A logged-in user with neither merchant certification nor small-ring rights is offered
        // the permission request, whatever the status.
        if (LoginManager.getInstance().isLogined() && !ProfileManager
                .getInstance().isCerMerchant() && !ProfileManager
                .getInstance().isSpCertMerchant() && !hasSmallRingsRights) {
            goToActiveRoom.setText("申请竞拍权限");
            goToActiveRoom.setEnabled(true);
            goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                    .drawable.main_blue_btn));
        }else{
            // A null status matches none of the checks above, so it ends here with its text
            // unchanged.
            boolean aucActive = RealtimeAuctionItemBean.isAuctionAcitve(status);
            goToActiveRoom.setEnabled(aucActive);
            if (aucActive) {
                goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                        .drawable.main_blue_btn));
            } else {
                goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                        .drawable.main_grey_btn));
            }
        }
    }

    @Bind(R.id.vehicle_pages)
    ViewPager vehiclePages;
    private int clickTime;

    /**
     * Starts null, which none of the status checks match.
     */
    private String status = null;

}
