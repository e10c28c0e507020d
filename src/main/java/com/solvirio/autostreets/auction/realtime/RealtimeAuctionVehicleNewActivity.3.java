package com.solvirio.autostreets.auction.realtime;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.baidu.mobstat.StatService;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkKillView;
import com.solvirio.autostreets.auction.realtime.view.XColorTransitionPagerTitleView;
import com.solvirio.autostreets.auction.realtime.view.XSimplePagerTitleView;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.entity.AuctionStatusBean;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.video.VideoImageBanner;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.json.JSONObject;

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {

    /**
     * Drives the indicator's selected tab by hand, from both tab clicks and scroll position, as no
     * pager is attached.
     */
    protected FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    @Bind(R.id.ll_bid)
    LinearLayout mLlBid;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.vib)
    VideoImageBanner mVib;
    @Bind(R.id.ll_indicator)
    LinearLayout mLlIndicator;
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.ll_base_info)
    View mLlBaseInfo;
    @Bind(R.id.special_auction_price)
    ConstraintLayout special_auction_price;
    @Bind(R.id.ll_annex_more)
    LinearLayout llAnnexMore;
    @Bind(R.id.ll_view_maintenance_record)
    LinearLayout llViewMaintenanceRecord;
    //UI相关
    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;

    MapView mMapView;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.ll_formalities)
    LinearLayout llFormalities;
    @Bind(R.id.ll_base_config_more)
    LinearLayout llBaseConfigMore;
    @Bind(R.id.all_net_work_kill)
    AllNetWorkKillView mAllNetWorkKillView;
    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;
    @Bind(R.id.go_to_active_room)
    Button goToActiveRoom;
    @Bind(R.id.score_desc_layout)
    LinearLayout scoreDescLayout;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.ll_score)
    LinearLayout llScore;
    @Bind(R.id.ll_info_more)
    LinearLayout llInfoMore;
    private String mAuctionItemId;
    private String mAuctionName;
    private String mAuctionRoomId;
    private boolean mIsFromMsg;
    @Bind(R.id.sellname)
    TextView sellname;
    protected boolean mIsFromSearchPage;
    /**
     * Order must match the switch in the tab click handler and the position mapping in the scroll
     * listener: index 0 is the overview, 1 maintenance, 2 vehicle info, 3 formalities, 4 the
     * report section.
     */
    private String[] tabTxt = new String[]{"车辆概况", "查看维保", "车辆信息", "手续信息", "检测报告"};
    @Bind(R.id.ll_bid_price)
    LinearLayout llBidPrice;
    @Bind(R.id.ll_info_show_more)
    LinearLayout llInfoShowMore;
    @Bind(R.id.ib_totop)
    ImageButton ibTotop;
    @Bind(R.id.sv_main)
    NestedScrollView svMain;
    private boolean isLoadAuction;
    private String vmAuctionId;
    private Handler handler;
    private boolean hasSmallRingsRights;
    private double lastPreBid;
    /**
     * Scroll position seen at the previous poll of the scroll-settle handler; polling stops once
     * two polls agree.
     */
    private int lastScrollY;
    private boolean mSmallRings;
    private int pageType;
    private int avType = 0;
    private String status = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_realtime_vehicle_detail_new);
        ButterKnife.bind(this);
        mAllNetWorkKillView.setVisibility(View.GONE);
        VideoImageBanner videoImageBanner = (VideoImageBanner) findViewById(R.id.vib);
        UIUtil.fixSize(videoImageBanner);
        Intent intent = getIntent();
        if (intent != null) {
            mAuctionRoomId = intent.getStringExtra("auction_room_id");
            mAuctionItemId = intent.getStringExtra("auction_item_id");
            avType = intent.getIntExtra("auction_av_type", 0);
            mSmallRings = intent.getBooleanExtra("small_rings", false);
            status = intent.getStringExtra("status");
            mAuctionName = intent.getStringExtra("auction_name");
            pageType = intent.getIntExtra("page_type", 1);
            mIsFromMsg = intent.getBooleanExtra("IS_FROM_MSG", false);
            mIsFromSearchPage = intent.getBooleanExtra("key_search_page",false);

        }
        // Counts how many screens deep the user is after tapping a message; kept on the IMManager
        // singleton so it is shared across screens.
        if (mIsFromMsg) {
            IMManager.getInstance().MSG_CLICK_LAYER ++;
        }
        // Nothing can be loaded without an item id. This returns before the handler and listeners
        // exist, so no later code here may assume them.
        if (TextUtils.isEmpty(mAuctionItemId)) {
            showToast(R.string.error);
            finish();
            return;
        }
        if (bidView != null) {
            bidView.setAvSid(mAuctionItemId);
        }
        showProgressDg(R.string.loading, false);
        // For avType 2 the all-network bottom bar is shown right away, before any status has
        // loaded.
        if (avType == 2) {
            llAllNetBottom.setKillInfo(mAuctionItemId);
            llAllNetBottom.setVisibility(View.VISIBLE);
        }
        loading();
        StatService.onEvent(this, "sync_car_detail", "页面被打开", 1);

        // Scroll offset beyond which the "back to top" button is shown
        int viewPagerTop = getResources().getDisplayMetrics().heightPixels - DensityTool.dp2px(RealtimeAuctionVehicleNewActivity.this,150.0F);
        // Polls the scroll position after a touch: message 1 re-posts itself every 300 ms while
        // the position keeps changing, so it also tracks the fling after the finger lifts, and
        // stops once it settles. For example, a 1920 px tall screen at density 3 gives a threshold
        // of 1920 - 450 = 1470 px.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    int i = svMain.getScrollY();
                    if (i != lastScrollY) {
                        sendMessageDelayed(obtainMessage(1), 300);
                        lastScrollY = i;
                    }
                    if (lastScrollY >= viewPagerTop) {
                        ibTotop.setVisibility(View.VISIBLE);
                    } else {
                        ibTotop.setVisibility(View.GONE);

                    }
                }
                super.handleMessage(msg);
            }
        };
        svMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 100);
                }
                // Returning false leaves the touch for the scroll view to handle; this listener
                // only starts the polling.
                return false;
            }
        });

        // The report subclass keeps its own action bar title and gets no section-tracking scroll
        // listener.
        if (!(this instanceof ViewReportActivity)) {
            TextView textView = (TextView) getActionBar().getCustomView()
                    .findViewById(R.id.actionbar_custom_title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            // Special auctions hide most sections, so they get no section tracking either.
            if (!"SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))) {
                RealtimeAuctionVehicleNewActivity activity = this;
                svMain.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    Rect rect = new Rect();
                    v.getHitRect(rect);
                    int position;
                    // True while any part of the banner is on screen. The banner then leaves tiny
                    // mode and the full title is restored at 18 sp. Once it has scrolled away, the
                    // indicator appears, the vehicle title is shown at 13 sp, and a playing video
                    // shrinks to tiny mode.
                    if (activity.mVib.getLocalVisibleRect(rect)) {
                        activity.mLlIndicator.setVisibility(View.INVISIBLE);
                        activity.mVib.exitTiny(false);
                        activity.setTitle(R.string.auction_detail);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    } else {
                        activity.mLlIndicator.setVisibility(View.VISIBLE);
                        RealtimeAuctionVehicleNewBean realtimeAuctionVehicleNewBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                        if (realtimeAuctionVehicleNewBean!=null){
                            activity.setTitle(realtimeAuctionVehicleNewBean.getBaseInfo().getVehicleTitle());
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        }
                        if (activity.mVib.getIsShowVideoPage()){
                            activity.mVib.goToTiny();
                        }

                    }
                    // Each section counts as current once its top passes under the indicator,
                    // hence the subtraction of the indicator height. For example, llInfo at top
                    // 2400 with a 120 px indicator selects tab 2 from scrollY 2280. Anything at or
                    // past llBaseConfigMore's threshold, and not matched earlier, selects tab 4.
                    if ( scrollY < activity.sellname.getTop()) {
                        position= 0;
                    }else if (scrollY >= activity.sellname.getTop()&&scrollY<activity.llViewMaintenanceRecord.getTop()-activity.mLlIndicator.getHeight()){
                        position = 0;
                    }else if (scrollY >=activity.llViewMaintenanceRecord.getTop()-activity.mLlIndicator.getHeight()&&scrollY<activity.llInfo.getTop()-activity.mLlIndicator.getHeight()){
                        position = 1;
                    }else if (scrollY >=activity.llInfo.getTop()-activity.mLlIndicator.getHeight()&&scrollY<activity.llFormalities.getTop()-activity.mLlIndicator.getHeight()){
                        position = 2;
                    }else if (scrollY >=activity.llFormalities.getTop()-activity.mLlIndicator.getHeight()&&scrollY<activity.llBaseConfigMore.getTop()-activity.mLlIndicator.getHeight()){
                        position = 3;
                    }else if (scrollY <activity.llBaseConfigMore.getTop()-activity.mLlIndicator.getHeight()){
                        position = 0;
                    }else {
                        position = 4;
                    }
                    // Keeps the highlighted tab in step with the content without a click.
                    activity.mFragmentContainerHelper.handlePageSelected(position);
                });
            }
        }
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five tabs evenly across the width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTxt.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                XSimplePagerTitleView simplePagerTitleView = new XColorTransitionPagerTitleView(context);
                // Auto-size is combined with maxLines 1 rather than single-line mode. Titles
                // shrink from 14 sp down to 10 sp in 1 sp steps to fit one line.
                simplePagerTitleView.setSingleLine(false);
                simplePagerTitleView.setMaxLines(1);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(simplePagerTitleView,10,14,1, TypedValue.COMPLEX_UNIT_SP);
                int selectedColor = Color.parseColor("#a7b218");
                int normalColor = Color.parseColor("#202020");
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setText(tabTxt[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        RealtimeAuctionVehicleNewBean realtimeAuctionVehicleDetail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                        // Section tops are only meaningful once the detail is loaded, so clicks
                        // are ignored until then.
                        if (realtimeAuctionVehicleDetail == null) {
                            return;
                        }
                        int y = 0;
                        switch (index) {
                            case 0:
                                if (RealtimeAuctionVehicleNewActivity.this instanceof ViewReportActivity) {
                                    // Tab 0 targets the score section: in the report subclass 1 px
                                    // above its description, elsewhere above llScore by the
                                    // indicator height, so the header is not hidden under the
                                    // pinned indicator.
                                    y = scoreDescLayout.getTop() -1 ;
                                }else  {
                                    y = llScore.getTop() - mLlIndicator.getHeight();
                                }

                                break;
                            case 1:
                                y = llViewMaintenanceRecord.getTop() - mLlIndicator.getHeight();
                                break;
                            case 2:
                                y = llInfo.getTop() - mLlIndicator.getHeight();
                                break;
                            case 3:
                                y = llFormalities.getTop() - mLlIndicator.getHeight();
                                break;
                            case 4:
                                y = llBaseConfigMore.getTop() - mLlIndicator.getHeight();
                                break;
                        }
                        // Animating scrollY triggers the scroll listener, which then moves the tab
                        // highlight along to the target section.
                        ObjectAnimator.ofInt(svMain, "scrollY", y).setDuration(150).start();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#a7b218"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mMagicIndicator);
        // Tab 0 starts selected, matching the top of the page.
        mFragmentContainerHelper.handlePageSelected(0);

        vmAuctionId =   getIntent().getStringExtra("vmAuctionId");
        String auctionType = getIntent().getStringExtra("AuctionType");
        LogUtil.d(RealtimeAuctionVehicleNewActivity.class,"AuctionType: "+auctionType);
        // In the special layout the score, maintenance, formalities and config sections are gone,
        // and their own wrappers are shown instead.
        if (intent != null && "SpecialAuction".equals(intent.getStringExtra("AuctionType"))){
            mLlBaseInfo.setVisibility(View.GONE);
            special_auction_price.setVisibility(View.VISIBLE);
            findViewById(R.id.special_car_title_line).setVisibility(View.VISIBLE);
            llScore.setVisibility(View.GONE);
            scoreDescLayout.setVisibility(View.GONE);
            findViewById(R.id.score_line).setVisibility(View.GONE);
            llViewMaintenanceRecord.setVisibility(View.GONE);
            tvDesc2.setVisibility(View.GONE);
            findViewById(R.id.ic_share).setVisibility(View.GONE);
            findViewById(R.id.vehicle_info_grid_layout).setVisibility(View.GONE);
            findViewById(R.id.vehicle_info_grid_layout_special).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_info_more_line).setVisibility(View.GONE);
            llInfoMore.setVisibility(View.GONE);
            llInfoShowMore.setVisibility(View.GONE);
            llFormalities.setVisibility(View.GONE);
            llBaseConfigMore.setVisibility(View.GONE);
            findViewById(R.id.jcpz_scpj_line).setVisibility(View.GONE);
            llAnnexMore.setVisibility(View.GONE);
            llReport.setVisibility(View.GONE);
            findViewById(R.id.pgbg_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.clszd_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.jylc_wrapper).setVisibility(View.VISIBLE);
            findViewById(R.id.jygz_wrapper).setVisibility(View.VISIBLE);
            llAllNetBottom.llAllNetBid.setBackgroundResource(R.drawable.special_bid_btn_selector);
            llAllNetBottom.tv_all_net_change_price.setBackgroundResource(R.color.c_ff3ecfdb);
            llAllNetBottom.setAuctionType("SpecialAuction");
            llAllNetBottom.setVmAuctionId(vmAuctionId);
            // iv_share_base is a static view shared across screens, so each branch sets its
            // visibility explicitly rather than relying on an earlier screen's state.
            Util.iv_share_base.setVisibility(View.GONE);
        }else{
            llAllNetBottom.llAllNetBid.setBackgroundResource(R.drawable.all_net_bid_btn_selector);
            llAllNetBottom.tv_all_net_change_price.setBackgroundResource(R.color.c_f75d1f);
            Util.iv_share_base.setVisibility(View.VISIBLE);

        }
        mMapView = (MapView) findViewById(R.id.imageView);

    }

    /**
     * The kill view must be attached before start so the bar can drive it; start receives the same
     * AuctionType extra as onCreate.
     */
    private void initAllNetWorkView() {
        llAllNetBottom.setAllNetWorkKillView(mAllNetWorkKillView);
        llAllNetBottom.setAvSid(mAuctionItemId);
        llAllNetBottom.start(getIntent().getStringExtra("AuctionType"));
        llAllNetBottom.setVisibility(View.VISIBLE);
    }

    /**
     * One poll round. The next round is always scheduled 1500 ms later, whether or not a request
     * was sent or answered. The handler created in onCreate must exist first.
     */
    private void getStatusByAuctionVehicleSid() {
        this.isLoadAuction = true;
        NetworkListener networkListener = new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonObject) {
                // Drops the response when getActivity() returns null.
                if (getActivity() == null) {
                    return;
                }
                // Parsing and view updates run on the UI thread, whichever thread delivered the
                // response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AuctionStatusBean auctionStatusBean = JSON.parseObject(jsonObject.toString(), AuctionStatusBean.class);
                        AuctionStatusBean.DataBean data = auctionStatusBean.getData();
                        // A response without data leaves the last known price, status and bottom
                        // view untouched.
                        if (data != null) {
                            lastPreBid = data.getPreBidPrice();
                            status = data.getStatus();
                            updateBottomView(data);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {

            }

        };
        if (mAuctionItemId != null) {
            Proxyer.getInstance().getStatusByAuctionVehicleSid(networkListener, mAuctionItemId);
        }
        handler.postDelayed(mLoadStatusRunnable, 1500);
    }

    private Runnable mLoadStatusRunnable = new Runnable() {
        @Override
        public void run() {

            // The loop continues only while pullLoop is set. Exceptions are printed and swallowed;
            // one thrown before the re-post in getStatusByAuctionVehicleSid ends the loop.
            if (pullLoop) {
                try {
                    getStatusByAuctionVehicleSid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void updateBottomView(AuctionStatusBean.DataBean data) {
        // During pre-bid the bid controls are shown for status "3", logged-out users, either kind
        // of certified merchant, or holders of small-rings rights. Everyone else gets the
        // apply-for-rights button, and the countdown is skipped for them.
        if (data.isPreBid()) {
            if ("3".equals(data.getStatus()) || !LoginManager.getInstance().isLogined() || ProfileManager.getInstance().isCerMerchant() || ProfileManager.getInstance().isSpCertMerchant() || hasSmallRingsRights) {
                updateBidButton(data);
            } else {
                goToActiveRoom.setText("申请竞拍权限");
                goToActiveRoom.setEnabled(true);
                goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_blue_btn));
                goToActiveRoom.setVisibility(View.VISIBLE);
                mLlBid.setVisibility(View.GONE);
                llBidPrice.setVisibility(View.GONE);
                return;
            }
        } else {
            // Outside pre-bid the bid controls are hidden and only the room button is shown.
            goToActiveRoom.setVisibility(View.VISIBLE);
            mLlBid.setVisibility(View.GONE);
            llBidPrice.setVisibility(View.GONE);
            updateActiveRoomButton();

        }
        // Runs for both the bid-controls and the room-button outcomes; only the apply-for-rights
        // branch returns before it.
        countDown(data);

    }

}
