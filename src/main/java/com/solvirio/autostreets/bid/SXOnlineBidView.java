/*
 * Renders an online auction panel: a header with status, a countdown or end time and an
 * expand/collapse toggle, login and verification prompts, and four detail child views of which
 * only one is visible at a time. The controller reports each auction state through a listener; the
 * view moves to the UI thread and updates the header, the detail visibility, the time and then the
 * visible child's data, in that order. The host calls start() and stop() to begin and end the
 * controller's polling around its own lifecycle. The context is cast to Activity in several
 * places, so the view must be created with an Activity.
 */
package com.solvirio.autostreets.bid;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.protocol.SXTradeProtocolActivity;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

/**
 * 在线竞拍最外部view
 */
public class SXOnlineBidView extends FrameLayout {
    /**
     * Cast to Activity by the login click and by both status callbacks, so it has to be an
     * Activity context.
     */
    private Context mContext;
    private SXOnlineBidController mBidController;
    private View mRootView;
    /**
     * Set to true the first time the bidding status is seen and not reset in this view, so the
     * panel auto-expands at most once per instance and a later user collapse is not undone by the
     * next poll.
     */
    private boolean mIsAutoShow;
    public final int BID_LOGIN_RESULT = 5001;//登录统一返回码
    public final int BID_AUTH_RESULT = 5002;//实名认证统一返回码
    //标题区
    private RelativeLayout mRlHeader;
    private RelativeLayout mRlShow;
    private TextView mTvOpenClose;
    private ImageView mIvHeaderArrow;
    private TextView mTvTimeTitle;
    private TextView mTvTime;
    private TextView mTvBidHeaderStatus;
    //登录及认证区
    private TextView mTvAuth;
    private TextView mTvLogin;
    private TextView mTvTradeRule;
    //详情区
    private FrameLayout mFlDetail;
    private SXOnlineToStartView mToStartView;
    private SXOnlineBidingView mBidingView;
    private SXOnlineBidFinishView mBidFinishView;
    private SXOnlineBidConfirmView mBidConfirmView;

    /**
     * Only read in onAuctionNotExist, where the value 3 finishes the hosting Activity.
     */
    private int pageType;//页面来源:1列表  2详情  3通知
    /**
     * Counts the same as a certified merchant or honor user when hiding the verification prompt
     * and when showing the trade rules.
     */
    private boolean mIsSmallRings;

    /**
     * Heights are in dp and pass through Util.dip2px before animating; 90 is the collapsed header
     * height and 280 is the expanded panel.
     */
    private final int mMinHeight = 90;
    private final int mMaxHeight = 280;
    /**
     * True while expanded; the rl_show click passes its inverse to show().
     */
    private boolean mShow = false;
    private String mAvSid;

    /**
     * initView must run before initController, because initController calls into the confirm and
     * bidding views that initDetail looks up; reversing the order would dereference null fields.
     */
    public SXOnlineBidView(@NonNull Context context) {
        super(context);
        initView(context);
        initController();
    }

    public SXOnlineBidView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initController();
    }

    public SXOnlineBidView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initController();
    }

    /**
     * The controller is created during construction, so it is never null when this forwards the
     * id.
     */
    public void setAvSid(String vSid) {
        mAvSid = vSid;
        mBidController.setAvSid(vSid);
    }

    /**
     * 恢复界面时刷新一遍
     */
    public void refresh() {
        // Logged in hides the login prompt and shows the verification prompt unless the user is a
        // certified or special-certified merchant, an honor user or small-rings; logged out shows
        // only the login prompt. While either prompt is visible, show() and autoShow() do nothing.
        if (LoginManager.getInstance().isLogined()) {
            mTvLogin.setVisibility(GONE);
            if (LoginManager.getInstance().isLogined()) {
                if (ProfileManager.getInstance().isCerMerchant()
                        || ProfileManager.getInstance().isSpCertMerchant()
                        || ProfileManager.getInstance().isHonorUser()
                        || mIsSmallRings) {
                    mTvAuth.setVisibility(GONE);
                } else {
                    mTvAuth.setVisibility(VISIBLE);
                }
            }
        } else {
            mTvLogin.setVisibility(VISIBLE);
            mTvAuth.setVisibility(GONE);
        }
    }

    /**
     * 页面初始化、恢复-重新开始轮询
     */
    public void start() {
        // Refreshing first brings the prompt visibility up to date before the first status
        // callback runs autoShow, which checks it.
        refresh();
        mBidController.start();
    }

    /**
     * 页面暂停、播放-停止轮询
     */
    public void stop() {
        mBidController.stop();
    }


    private void initView(Context context) {
        mContext = context;
        // Inflating with this as the root attaches the layout and returns this view, so the height
        // animation in show() resizes the whole component.
        mRootView = LayoutInflater.from(context).inflate(R.layout.basic_bid_view, this);
        initShowView();
        initAuthClick();
        initLoginView();
        initRuleView();
        // Must follow initAuthClick and initLoginView because it reads and changes mTvAuth and
        // mTvLogin.
        refresh();
        initDetail();
    }

    private void initShowView() {
        mRlHeader = mRootView.findViewById(R.id.rl_header);
        mRlShow = mRootView.findViewById(R.id.rl_show);
        mTvOpenClose = mRootView.findViewById(R.id.tv_open_close);
        mIvHeaderArrow = mRootView.findViewById(R.id.iv_header_arrow);
        mTvTimeTitle = mRootView.findViewById(R.id.tv_time_title);
        mTvTime = mRootView.findViewById(R.id.tv_time);
        mTvBidHeaderStatus = mRootView.findViewById(R.id.tv_bid_header_status);
        mFlDetail = mRootView.findViewById(R.id.fl_detail);
        mRlShow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show(!mShow);
            }
        });
    }

    private void show(boolean show) {
        // A visible login or verification prompt blocks expanding, so the details stay hidden
        // until the user is logged in and qualified.
        if (mTvAuth.getVisibility() == VISIBLE ||
            mTvLogin.getVisibility() == VISIBLE) {
            return;
        }
        // Returns early when already in the requested state, so a repeated call does not replay
        // the animation.
        if (mShow == show) {
            return;
        }
        mShow = show;
        ValueAnimator valueAnimator;
        if (mShow) {
            mFlDetail.setVisibility(VISIBLE);
            // For example, dip2px(90) to dip2px(280) over 300 ms; on each frame the update
            // listener writes the value into the layout params and requests layout. The detail
            // frame is made visible before expanding, but collapsing only shrinks the height and
            // leaves it visible.
            valueAnimator = ValueAnimator.ofInt(Util.dip2px(mMinHeight), Util.dip2px(mMaxHeight));
            mIvHeaderArrow.setBackgroundResource(R.drawable.bid_header_downarrow);
            mTvOpenClose.setText("收起");
        }else {
            valueAnimator = ValueAnimator.ofInt(Util.dip2px(mMaxHeight), Util.dip2px(mMinHeight));
            mIvHeaderArrow.setBackgroundResource(R.drawable.bid_header_uparrow);
            mTvOpenClose.setText("展开");
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int height = (int) valueAnimator.getAnimatedValue();
                mRootView.getLayoutParams().height= height;
                mRootView.requestLayout();
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * 进行中的竞拍自动弹出来
     */
    private void autoShow(int status) {
        if (mTvAuth.getVisibility() == VISIBLE ||
                mTvLogin.getVisibility() == VISIBLE) {
            return;
        }
        // Only the bidding status expands the panel automatically; every other status leaves it as
        // the user set it.
        if (SXOnlineBidController.STATUS_BIDDING == status) {
            if (mIsAutoShow) {
                return;
            }
            mIsAutoShow = true;
            show(true);
        }
    }

    private void initAuthClick() {
        mTvAuth = mRootView.findViewById(R.id.tv_auth);
        mTvAuth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the verification screen; after returning, the host is expected to call
                // start() or refresh() so the prompt visibility is recomputed.
                Intent intent = new Intent(mContext, VerifyInfoActivity.class);
                intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
                mContext.startActivity(intent);
            }
        });
    }

    private void initLoginView() {
        mTvLogin = mRootView.findViewById(R.id.tv_login);
        if (LoginManager.getInstance().isLogined()) {
            mTvLogin.setVisibility(GONE);
        }else {
            mTvLogin.setVisibility(VISIBLE);
        }
        mTvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Polling stays stopped until the host calls start() again after the login screen
                // closes.
                stop();//弹出登录窗口停止轮询
                Activity activity = (Activity) mContext;
                LoginUtil.getInstance().enterLoignWithFlag(activity, 0);
            }
        });
    }

    private void initRuleView() {
        mTvTradeRule = mRootView.findViewById(R.id.tv_trade_rule);
        mTvTradeRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SXTradeProtocolActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 判断是否显示交易规则
     * @param status
     */
    private void ifShowTradeRules(int status) {
        // The trade rules link is shown only when all three hold: logged in, qualified the same
        // way as in refresh(), and the auction not yet started.
        boolean auth = ProfileManager.getInstance().isCerMerchant() || ProfileManager.getInstance().isSpCertMerchant() ||
                ProfileManager.getInstance().isHonorUser() || mIsSmallRings;
        boolean s = SXOnlineBidController.STATUS_TOSTART == status;
        if (!LoginManager.getInstance().isLogined() || !auth || !s) {
            mTvTradeRule.setVisibility(GONE);
        }else {
            mTvTradeRule.setVisibility(VISIBLE);
        }
    }

    private void initDetail() {
        mToStartView = mRootView.findViewById(R.id.to_start_view);
        mBidingView = mRootView.findViewById(R.id.bidding_view);
        mBidFinishView = mRootView.findViewById(R.id.bidd_finish_view);
        mBidConfirmView = mRootView.findViewById(R.id.bid_confirm_view);
    }

    private void initController() {
        if (mBidController == null){
            mBidController = new SXOnlineBidController();
        }
        mBidConfirmView.setController(mBidController);
        mBidingView.setBidController(mBidController);
        mBidController.setStatusListener(new SXOnlineBidController.OnCurrentStatusListener() {
            @Override
            public void onGetCurrentStatus(final SXOnlinePriceBean bean) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshStatus(bean);
                        refreshDetail(bean.status);
                        refreshCountDown(bean);
                        updatePriceBean(bean);
                    }
                });
            }

            @Override
            public void onAuctionNotExist() {
                final Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any other page type leaves the view on screen when the auction does not
                        // exist.
                        if (pageType == 3) {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * 竞拍主提示
     * 1-待开始
     * 2-已锁定
     * 3-选择成交
     * 4-选择流拍
     * 5-正在竞价
     * 6-待开始
     * 7-他人成交
     */
    private void refreshStatus(SXOnlinePriceBean bean) {
        // Gray header and button are the defaults, kept by the confirmation and ended branches.
        String status;
        int headerBg = R.drawable.bid_header_gray;
        int arrowBg = R.drawable.bid_header_btn_gray;
        if(SXOnlineBidController.STATUS_TOSTART == bean.status){
            headerBg = R.drawable.bid_header_blue;
            arrowBg = R.drawable.bid_header_btn_blue;
            status = "待开始";
            mTvTimeTitle.setText("距开始：");
            mTvBidHeaderStatus.setTextColor(getResources().getColor(R.color.blue_3995be));
        }else if(SXOnlineBidController.STATUS_BIDDING == bean.status){
            headerBg = R.drawable.bid_header_orange;
            arrowBg = R.drawable.bid_header_btn_orange;
            status = "正在竞拍";
            mTvTimeTitle.setText("距结束：");
            mTvBidHeaderStatus.setTextColor(getResources().getColor(R.color.red_e85332));
        }else if(SXOnlineBidController.STATUS_CONFIRM == bean.status && bean.myBidPrice != 0){
            status = "成交确认";
            mTvBidHeaderStatus.setTextColor(getResources().getColor(R.color.gray_666666));
            // When refreshCountDown() shows the fixed end time instead of a countdown, the title
            // switches to an end-time label.
            if (bean.seconds == 0 || bean.currentPirce != bean.myBidPrice
                    || bean.myBidPrice + bean.onlinePriceDiff < bean.reservePrice) {
                // The three conditions are the complement of the confirmation case in
                // refreshCountDown, so the two must change together; e.g. own bid 100, price diff
                // 5 and reserve 110 give 105 < 110, so the end time label is shown.
                mTvTimeTitle.setText("结束时间：");
            } else {
                mTvTimeTitle.setText("距结束：");
            }
        }else{
            // A confirmation status with no own bid (myBidPrice 0) also lands here and is labeled
            // as ended, while refreshDetail still shows the confirmation child for it.
            mTvTimeTitle.setText("结束时间：");
            status = "竞拍结束";
            mTvBidHeaderStatus.setTextColor(getResources().getColor(R.color.gray_666666));
        }
        mTvBidHeaderStatus.setText(status);
        mRlHeader.setBackgroundResource(headerBg);
        mRlShow.setBackgroundResource(arrowBg);
        // Runs after the header is set, and relies on refresh() having already set the prompt
        // visibility.
        autoShow(bean.status);
        ifShowTradeRules(bean.status);
    }

    /**
     * Exactly one child ends up visible; any status other than the three named ones, including
     * success, failed and finish, shows the finished view.
     */
    private void refreshDetail(int status) {
        if(SXOnlineBidController.STATUS_TOSTART == status){
            mToStartView.setVisibility(VISIBLE);
            mBidingView.setVisibility(GONE);
            mBidFinishView.setVisibility(GONE);
            mBidConfirmView.setVisibility(GONE);
        }else if (SXOnlineBidController.STATUS_BIDDING == status){
            mToStartView.setVisibility(GONE);
            mBidingView.setVisibility(VISIBLE);
            mBidFinishView.setVisibility(GONE);
            mBidConfirmView.setVisibility(GONE);
        }else if (SXOnlineBidController.STATUS_CONFIRM == status) {
            mToStartView.setVisibility(GONE);
            mBidingView.setVisibility(GONE);
            mBidFinishView.setVisibility(GONE);
            mBidConfirmView.setVisibility(VISIBLE);
        }else {
            mToStartView.setVisibility(GONE);
            mBidingView.setVisibility(GONE);
            mBidFinishView.setVisibility(VISIBLE);
            mBidConfirmView.setVisibility(GONE);
        }
    }

    /**
     * 倒计时拼接
     * 待开始为开始时间
     * 正在拍卖为结束时间
     * 选择成交为30分钟后为结束时间
     * 其余为最终结束时间
     */
    private void refreshCountDown(SXOnlinePriceBean bean) {
        // A live countdown is shown before start, during bidding, and during confirmation only
        // when the user holds the current price, that bid plus the price diff reaches the reserve,
        // and seconds remain; every other case shows the fixed end time.
        if (SXOnlineBidController.STATUS_TOSTART == bean.status || SXOnlineBidController.STATUS_BIDDING == bean.status ||
                (SXOnlineBidController.STATUS_CONFIRM == bean.status && bean.myBidPrice != 0 && bean.currentPirce == bean.myBidPrice
                        && bean.myBidPrice + bean.onlinePriceDiff >= bean.reservePrice && bean.seconds != 0)){
            setShowTime(bean.seconds);
        }else {
            setEndTime(bean.endTime);
        }
    }

    private void setEndTime(long seconds) {
        // Receives bean.endTime despite the parameter name; a null result from TimeUtil.getDate
        // clears the text and leaves the color unchanged.
        String timer = TimeUtil.getDate(seconds);
        if (timer != null) {
            mTvTime.setText(timer);
            mTvTime.setTextColor(getResources().getColor(R.color.green_93A533));
        } else {
            mTvTime.setText("");
        }
    }

    private void setShowTime(int seconds) {
        // For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second, formatted as
        // "01天01时01分01秒".
        int day = seconds / (60 * 60 * 24);
        int hour = (seconds % (60 * 60 * 24)) / (60 * 60);
        int minute = ((seconds % (60 * 60 * 24)) % (60 * 60)) / 60;
        int second = ((seconds % (60 * 60 * 24)) % (60 * 60)) % 60;
        String timer = String.format("%02d天%02d时%02d分%02d秒", day, hour, minute, second);
        SpannableStringBuilder builder = new SpannableStringBuilder(timer) ;

        int green = getResources().getColor(R.color.green_93A533);

        // The spans color the four numeric fields at offsets 0-2, 3-5, 6-8 and 9-11, each followed
        // by a one-character unit; this layout holds only while every field formats to exactly two
        // digits, which means days must be below 100.
        builder.setSpan(new ForegroundColorSpan(green),0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(green),3, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(green),6, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(green),9, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTime.setText(builder);
    }

    private void updatePriceBean(SXOnlinePriceBean bean){
        // Data is pushed only into the child that refreshDetail made visible; a status not named
        // here updates nothing, even though the finished view is shown for it.
        if(SXOnlineBidController.STATUS_TOSTART == bean.status){
            mToStartView.setPrice(bean);
        }else if (SXOnlineBidController.STATUS_SUCCESS == bean.status || SXOnlineBidController.STATUS_FAILED == bean.status || SXOnlineBidController.STATUS_FINISH == bean.status){
            mBidFinishView.setBidStatus(bean);
        }else if (SXOnlineBidController.STATUS_BIDDING == bean.status){
            mBidingView.setPriceBean(bean);
        }else if (SXOnlineBidController.STATUS_CONFIRM == bean.status) {
            mBidConfirmView.setPriceBean(bean);
        }
    }

    /**
     * Takes effect only the next time the controller reports that the auction does not exist.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * Does not refresh by itself; it is read on the next refresh() or status update, so set it
     * before start().
     */
    public void setIsSmallRings(boolean isSmallRings){
        mIsSmallRings = isSmallRings;
    }

    /**
     * Forwards to the bidding child; the null check covers a layout without that child.
     */
    public void setmIsShowActivity(boolean show){
        if(mBidingView != null){
            mBidingView.setShowActivity(show);
        }
    }

    /**
     * Exposes the toggle area whose click listener expands or collapses the panel.
     */
    public View getShowView(){
        return mRlShow;
    }
}
