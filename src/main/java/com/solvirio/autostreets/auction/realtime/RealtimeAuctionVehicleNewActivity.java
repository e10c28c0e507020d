/*
 * Activity that shows one auction vehicle's detail page and keeps its bid area in step with the
 * server. onCreate reads the launch extras, builds the tab indicator and scroll listeners, and
 * calls loading(). For the SpecialAuction type, loading() fetches data that is parsed into
 * mNissanVehicleDetailBean and drawn by updateNissanUI. Otherwise the response is stored in
 * RealtimeAuctionManager and drawn by updateUI. updateUI rebuilds the media lists, settles
 * pageType, runs init() and then the section builders for photos, scores, vehicle info,
 * formalities and the inspection report. For page types 1 and 2 it also starts a status poll that
 * re-posts mLoadStatusRunnable every 1500 ms while pullLoop is true; onResume sets that flag and
 * onPause clears it and removes the pending runnable. Favorite state, bid prices and share
 * outcomes come back through network listeners, setResult codes and the UIHandler callback.
 */
package com.solvirio.autostreets.auction.realtime;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager.widget.ViewPager;
import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighlightOptions;
import com.baidu.mapapi.map.MapView;
import com.baidu.mobstat.StatService;
import com.bellebex.cropimage.utils.LogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.mob.tools.utils.UIHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkKillView;
import com.solvirio.autostreets.auction.realtime.view.RadarChartView;
import com.solvirio.autostreets.auction.realtime.view.XColorTransitionPagerTitleView;
import com.solvirio.autostreets.auction.realtime.view.XSimplePagerTitleView;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickAction;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickActionBar_V;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickActionWidget;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.common.PoiCitySearch;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.TipDialogFragment;
import com.solvirio.autostreets.entity.AuctionBidArgument;
import com.solvirio.autostreets.entity.AuctionStatusBean;
import com.solvirio.autostreets.entity.MaintenanceStateBean;
import com.solvirio.autostreets.entity.PackageQueryParamBean;
import com.solvirio.autostreets.entity.PlaceOrderBean;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.imUtil.IMManager;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newauction.CarCheckImgShowActivity;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.ui.IconTextSpan;
import com.solvirio.autostreets.ui.ImageAdapter;
import com.solvirio.autostreets.ui.MarQueeText;
import com.solvirio.autostreets.ui.RoundBackgroundColorSpan;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.StringUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.SXValueServiceActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.autostreets.widget.SeekArc;
import com.solvirio.libs.utils.ImageLoaderUtil;
import com.solvirio.libs.video.ImageBean;
import com.solvirio.libs.video.VideoBean;
import com.solvirio.libs.video.VideoImageBanner;
import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import org.json.JSONObject;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * desc:实时竞价车辆界面
 * Realtime auction vehicle detail screen: binds views, keeps favorites, loads
 * maintenance status and vehicle details, and reports results to the user.
 * 功能描述: 实时拍卖车辆详情(新)
 * Activity that shows the details of a realtime auction vehicle.
 * It covers the favorite state, the share and quick-action menus, the Nissan detail view
 * and the bid result hand-back.
 * Detail screen for one realtime auction vehicle. updateUI() rebuilds all media lists and header
 * text from the bean held by RealtimeAuctionManager.
 * 实时拍卖车辆详情页
 * 实时竞拍车辆详情(new)页面
 */
public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {
    @Bind(R.id.pageview_layout)
    RelativeLayout pageviewLayout;
    /**
     * Overlay paired with stateImageview. init() and initNissan() hide it, the first tap on
     * stateImageview shows it, and a later tap on either view hides both. The clickTime counter
     * tracks which step the user is on.
     */
    @Bind(R.id.mask)
    View msk;
    /**
     * Section codes for the five inspection areas. They match the type argument initReport passes
     * to initReportView (skeleton 1, facade 2, interior 3, condition 4, electric 5) and the
     * strings stored in damage_typeList. They also follow the same order as the labels in menus.
     */
    public static final int DAMAGE_SKELETON = 1;
    public static final int DAMAGE_FACADE = 2;
    public static final int DAMAGE_INTERIOR = 3;
    public static final int DAMAGE_CONDITION = 4;
    public static final int DAMAGE_ELECTRIC = 5;
    private static final long DELAY = 1500;
    /**
     * Online bid view used when pageType is 3. init() and onResume start it there. favAction,
     * goToActiveRoom and the maintenance click stop it before sending the user to login, and
     * onDestroy stops it for good.
     */
    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;
    /**
     * Request codes passed to LoginUtil. Code 0 is the one loginCallback reacts to, refreshing the
     * favorite icon and the live-room button. allNetBid logs in with code 1, which loginCallback
     * ignores.
     */
    protected static final int REQUEST_CODE_ALL_NET = 1;
    protected static final int REQUEST_CODE_LOGIN = 0;
    public static final int REQUEST_VERIFY = 1001;
    /**
     * Result codes sent back to the caller. setFavResult uses 1010, setOnlineBidResult uses 1011
     * and setBidPriceResult uses 1012. Each is written as a literal there, so a changed value here
     * must also be changed in those methods.
     */
    public static final int RESULT_FAV = 1010;
    public static final int RESULT_ONLINE_BID = 1011;
    public static final int RESULT_SYNC_BID = 1012;
    /**
     * 全网竞价
     */
    //UI相关
    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;
    /**
     * Bottom bar for the plain detail pages. init() shows it for page types 1 and 2 and hides it
     * for 3 and 5, where bidView or llAllNetBottom take its place.
     */
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Replaces auctionDesc and dateDesc when the screen was opened from the search page
     * (mIsFromSearchPage). Tapping it opens the auction room detail through goToAuctionDetail.
     */
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;
    /**
     * Single picture shown instead of the mVib banner on the SpecialAuction path. updateNissanUI
     * loads the vehicle's left-front photo into it, and updateUI hides it again for other auction
     * types.
     */
    @Bind(R.id.vib_special)
    ImageView mSpecialImage;
    /**
     * Banner of star photos and videos. init() and initNissan() hand it mStarPhotoList and
     * mVideoList. Its item clicks open VideoImageBannerDetailActivity, and scrolling it off screen
     * can shrink a playing video to tiny mode.
     */
    @Bind(R.id.vib)
    VideoImageBanner mVib;
    @Bind(R.id.sellname)
    TextView sellname;
    @Bind(R.id.auction_desc)
    TextView auctionDesc;
    @Bind(R.id.date_desc)
    TextView dateDesc;
    @Bind(R.id.ll_view_maintenance)
    LinearLayout llViewMaintenance;
    /**
     * Start-price text on the special-auction header, filled only by updateNissanUI.
     * mRemainingName and mRemainingTime below are that header's countdown label and value.
     */
    @Bind(R.id.textView3)
    TextView mStartPrice;
    @Bind(R.id.textView5)
    TextView mRemainingName;
    @Bind(R.id.textView6)
    TextView mRemainingTime;
    @Bind(R.id.iv_starphoto_arrow)
    ImageView ivStarphotoArrow;
    @Bind(R.id.ll_photo_no)
    LinearLayout llPhotoNo;
    @Bind(R.id.tv_formalities_syr_layout)
    LinearLayout llFormalitiesSyr;
    /**
     * 车况概览
     */
    @Bind(R.id.iv_maintenance_arrow)
    ImageView ivMaintenanceArrow;//维保箭头
    @Bind(R.id.auction_desc_search)
    TextView mAuctionDescSearch;
    @Bind(R.id.textView12)
    TextView mVehicleAddr;
    @Bind(R.id.date_desc_search)
    TextView mDateDescSearch;
    @Bind(R.id.textView18)
    TextView mTextView18;
    @Bind(R.id.textView21)
    TextView mTextView21;
    /**
     * Media grid of the skeleton report section. initReportView fills it with a video thumbnail
     * cell, damage photos and, when needed, a padding cell. The skeleton expand toggle forces it
     * visible.
     */
    @Bind(R.id.car_pics_layout)
    GridLayout carPicsLayout;
    @Bind(R.id.ll_score)
    LinearLayout llScore;
    /**
     * Radar chart fed by initScore with five values, each computed by setScoreStar as stars times
     * 20.
     */
    @Bind(R.id.rcv_score)
    RadarChartView rcvScore;
    @Bind(R.id.ll_score_desc)
    LinearLayout llScoreDesc;
    @Bind(R.id.ll_score_show_report)
    LinearLayout llScoreShowReport;
    @Bind(R.id.ll_score_star_gj)
    LinearLayout llScoreStarGj;
    @Bind(R.id.ll_score_star_ns)
    LinearLayout llScoreStarNs;
    @Bind(R.id.ll_score_star_wg)
    LinearLayout llScoreStarWg;
    @Bind(R.id.ll_score_star_dq)
    LinearLayout llScoreStarDq;
    @Bind(R.id.ll_score_star_gk)
    LinearLayout llScoreStarGk;
    @Bind(R.id.iv_score_caveat_gj)
    ImageView ivScoreCaveatGj;
    @Bind(R.id.iv_score_caveat_ns)
    ImageView ivScoreCaveatNs;
    @Bind(R.id.iv_score_caveat_wg)
    ImageView ivScoreCaveatWg;
    @Bind(R.id.iv_score_caveat_dq)
    ImageView ivScoreCaveatDq;
    @Bind(R.id.iv_score_caveat_gk)
    ImageView ivScoreCaveatGk;
    /**
     * Parsed special-auction response. It stays null until listenerNissanVehicleDetail succeeds.
     * updateNissanUI checks it for null, but initNissan and the click handlers that updateNissanUI
     * attaches read it without a check, so they run only after it is set.
     */
    NissanVehicleDetailBean mNissanVehicleDetailBean;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.ll_info_show_more)
    LinearLayout llInfoShowMore;
    @Bind(R.id.ll_info_more)
    LinearLayout llInfoMore;
    @Bind(R.id.iv_info_more_arrow)
    ImageView ivInfoMoreArrow;
    @Bind(R.id.ll_base_config_more)
    LinearLayout llBaseConfigMore;
    @Bind(R.id.ll_annex_more)
    LinearLayout llAnnexMore;
    @Bind(R.id.iv_fav)
    ImageView ivFav;
    @Bind(R.id.ib_menu)
    ImageButton ibMenu;
    @Bind(R.id.ib_totop)
    ImageButton ibTotop;
    @Bind(R.id.ll_top_status)
    LinearLayout llTopStatus;
    @Bind(R.id.all_net_work_kill)
    AllNetWorkKillView mAllNetWorkKillView;
    @Bind(R.id.ll_formalities)
    LinearLayout llFormalities;
    @Bind(R.id.ll_formalities_more_info)
    LinearLayout llFormalitiesMoreInfo;
    @Bind(R.id.ll_formalities_more)
    LinearLayout llFormalitiesMore;
    @Bind(R.id.ll_formalities_ghbz)
    LinearLayout llFormalitiesGhbz;
    @Bind(R.id.tv_owner_before_layout)
    LinearLayout llOwnerBefore;
    @Bind(R.id.iv_formalities_more_arrow)
    ImageView ivFormalitiesMoreArrow;
    @Bind(R.id.ll_show_formalities)
    LinearLayout llShowFormalities;
    private String mAuctionVehicleId;
    /**
     * 车源id
     */
    private String mAuctionItemId;
    /**
     * Room name from the launch intent. showShare appends it to the share title when it is not
     * empty.
     */
    private String mAuctionName;
    /**
     * Live-room id from the launch intent. It is used to enter the live room, to open the auction
     * room detail and to build the bid dialog argument.
     */
    private String mAuctionRoomId;
    /**
     * Set by updateRightBtn from the latest status. When true, the tv_change_price button opens
     * the bid dialog; when false, it sends the user to the live room instead.
     */
    private boolean isChangePrice = false;

    /**
     * Keys for the launch extras. onCreate reads the same strings as literals, not through these
     * constants, so renaming a key here also needs a matching change there.
     */
    public static final String KEY_AUCTION_VEHICLE_ID = "auction_vehicle_id";
    public static final String KEY_AUCTION_ITEM_ID = "auction_item_id";
    public static final String KEY_AUCTION_ROOM_ID = "auction_room_id";
    public static final String KEY_AUCTION_NAME = "auction_name";
    public static final String KEY_AUCTION_AV_TYPE = "auction_av_type";
    public static final String KEY_PAGE_TYPE = "page_type";
    public static final String KEY_SMALL_RINGS = "small_rings";
    public static final String KEY_SEARCH_PAGE = "key_search_page";
    /**
     * Starts as the small_rings launch extra, then updateUI overwrites it from the detail's base
     * info. goToActiveRoom and allNetBid accept it in place of a merchant certificate.
     */
    private boolean mSmallRings;
    private Menu mMenu;
    public static final String STATUS = "status";
    /**
     * Quick-action popup listing the five report sections. showMenu builds it on first use and
     * reuses it afterwards.
     */
    private QuickActionBar_V popMenu;
    /**
     * Countdown timer shared by countDown() and updateNissanUI. A non-null value means a timer is
     * running, and both callers skip creating another. cancelTimer stops it and nulls the field so
     * a later call may start a new one.
     */
    private CountDownTimer mCountDownTimer;
    private boolean first;
    /**
     * Gate for the status poll. onResume sets it and onPause clears it. mLoadStatusRunnable checks
     * it each time it runs, so a runnable still queued after a pause does nothing.
     */
    private boolean pullLoop;

    /**
     * Main-thread handler created in onCreate. It carries message 1, which samples the scroll
     * position, and the delayed mLoadStatusRunnable. onDestroy removes both.
     */
    private Handler handler;

    /**
     * Extra key under which setOnlineBidResult returns the bid price. The method writes the same
     * string as a literal.
     */
    public static final String KEY_ONLINE_BID_PRICE = "key_online_bid_price";
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.textView4)
    TextView mStatusName;
    /**
     * Becomes true on the first getStatusByAuctionVehicleSid call. onResume restarts polling only
     * after updateUI has started it once.
     */
    private boolean isLoadAuction;
    @Bind(R.id.ll_show_condition)
    LinearLayout llShowCondition;
    @Bind(R.id.ll_bid_price)
    LinearLayout llBidPrice;
    @Bind(R.id.go_to_active_room)
    Button goToActiveRoom;
    @Bind(R.id.ll_indicator)
    LinearLayout mLlIndicator;
    @Bind(R.id.ll_order_final)
    LinearLayout mLlOrderFinal;
    @Bind(R.id.order_final)
    MarQueeText mOrderFinal;
    @Bind(R.id.ll_bid)
    LinearLayout mLlBid;
    @Bind(R.id.ll_trade_info)
    LinearLayout mLlTradeInfo;
    @Bind(R.id.tv_trade_info)
    TextView mTvTradeInfo;
    @Bind(R.id.tv_trade_notes)
    TextView mTvTradeNotes;
    @Bind(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @Bind(R.id.ll_base_info)
    View mLlBaseInfo;
    @Bind(R.id.ll_gh_report)
    LinearLayout mLlGhReport;
    @Bind(R.id.gl_report_wg)
    GridLayout glReportWg;
    @Bind(R.id.ll_report_wg)
            LinearLayout llReportWg;
    @Bind(R.id.ll_report_wg_more)
    LinearLayout llReportWgMore;
    @Bind(R.id.gl_report_ns)
    GridLayout glReportNs;
    @Bind(R.id.gl_report_dq)
    GridLayout glReportDq;
    @Bind(R.id.gl_report_gk)
    GridLayout glReportGk;
    @Bind(R.id.iv_report_wg_more_arrow)
    ImageView ivReportWgMoreArrow;
    @Bind(R.id.iv_report_ns_more_arrow)
    ImageView ivReportNsMoreArrow;
    @Bind(R.id.iv_report_dq_more_arrow)
    ImageView ivReportDqMoreArrow;
    @Bind(R.id.iv_report_wg_star1)
    ImageView ivReportWgStar1;
    @Bind(R.id.iv_report_wg_star2)
    ImageView ivReportWgStar2;
    @Bind(R.id.iv_report_wg_star3)
    ImageView ivReportWgStar3;
    @Bind(R.id.iv_report_wg_star4)
    ImageView ivReportWgStar4;
    @Bind(R.id.iv_report_wg_star5)
    ImageView ivReportWgStar5;
    @Bind(R.id.iv_report_ns_star1)
    ImageView ivReportNsStar1;
    @Bind(R.id.iv_report_ns_star2)
    ImageView ivReportNsStar2;
    @Bind(R.id.iv_report_ns_star3)
    ImageView ivReportNsStar3;
    @Bind(R.id.iv_report_ns_star4)
    ImageView ivReportNsStar4;
    @Bind(R.id.iv_report_ns_star5)
    ImageView ivReportNsStar5;
    @Bind(R.id.iv_report_dq_star1)
    ImageView ivReportDqStar1;
    @Bind(R.id.iv_report_dq_star2)
    ImageView ivReportDqStar2;
    @Bind(R.id.iv_report_dq_star3)
    ImageView ivReportDqStar3;
    @Bind(R.id.iv_report_dq_star4)
    ImageView ivReportDqStar4;
    @Bind(R.id.iv_report_dq_star5)
    ImageView ivReportDqStar5;
    @Bind(R.id.iv_report_gj_more_arrrow)
    ImageView ivReportGjMoreArrrow;
    @Bind(R.id.iv_report_gj_star1)
    ImageView ivReportGjStar1;
    @Bind(R.id.iv_report_gj_star2)
    ImageView ivReportGjStar2;
    @Bind(R.id.iv_report_gj_star3)
    ImageView ivReportGjStar3;
    @Bind(R.id.iv_report_gj_star4)
    ImageView ivReportGjStar4;
    @Bind(R.id.iv_report_gj_star5)
    ImageView ivReportGjStar5;
    @Bind(R.id.iv_report_gj_kt1)
    ImageView ivReportGjKt1;
    @Bind(R.id.iv_report_gj_kt2)
    ImageView ivReportGjKt2;
    @Bind(R.id.ll_report_gj_more)
    LinearLayout llReportGjMore;
    @Bind(R.id.iv_report_gk_star1)
    ImageView ivReportGkStar1;
    @Bind(R.id.iv_report_gk_star2)
    ImageView ivReportGkStar2;
    @Bind(R.id.iv_report_gk_star3)
    ImageView ivReportGkStar3;
    @Bind(R.id.iv_report_gk_star4)
    ImageView ivReportGkStar4;
    @Bind(R.id.iv_report_gk_star5)
    ImageView ivReportGkStar5;
    @Bind(R.id.iv_report_gk_more_arrow)
    ImageView ivReportGkMoreArrow;
    @Bind(R.id.ll_report_gk_more)
    LinearLayout llReportGkMore;
    @Bind(R.id.iv_report_ns_kt1)
    ImageView ivReportNsKt1;
    @Bind(R.id.iv_report_ns_kt2)
    ImageView ivReportNsKt2;
    @Bind(R.id.ll_report_ns_more)
    LinearLayout llReportNsMore;
    @Bind(R.id.iv_report_wg_kt1)
    ImageView ivReportWgKt1;
    @Bind(R.id.iv_report_wg_kt2)
    ImageView ivReportWgKt2;


    @Bind(R.id.ll_report_dq_more)
    LinearLayout llReportDqMore;
    @Bind(R.id.lv_report_wg_desc)
    ListView lvReportWgDesc;
    @Bind(R.id.lv_report_ns_desc)
    ListView lvReportNsDesc;
    @Bind(R.id.lv_report_dq_desc)
    ListView lvReportDqDesc;
    @Bind(R.id.lv_report_gk_desc)
    ListView lvReportGkDesc;
    @Bind(R.id.lv_report_gj_desc)
    ListView lvReportGjDesc;


    @Bind(R.id.ll_report_wg_hide)
    LinearLayout llReportWgHide;
    @Bind(R.id.ll_report_ns_hide)
    LinearLayout llReportNsHide;
    @Bind(R.id.ll_report_gj)
    LinearLayout llReportGj;
    @Bind(R.id.ll_report_gk)
    LinearLayout llReportGk;


    @Bind(R.id.ll_report_dq)
    LinearLayout llReportDq;
    @Bind(R.id.ll_report_ns)
    LinearLayout llReportNs;
    @Bind(R.id.ll_report_gj_hide)
    LinearLayout llReportGjHide;


    /**
     * Thirty dot overlays, one per position of seekarcReport. initReport3Dcars builds them, the
     * arc listener picks one by index 29 minus progress, and releaseResources nulls the array.
     * Once it is null the arc listener returns without changing the image.
     */
    private Drawable[] drawableReportWgPoints; // 外观拍摄 点

    /**
     * These Bitmap fields hold their images for as long as the activity instance lives. Each one
     * keeps its pixel memory reachable until the field is cleared.
     * 底盘报告 钣件报告 首页此车图解 顶、底
     */
    Bitmap b_two_exterior;
    /**
     * These fields and b_two_exterior above form a per-resource cache. getFrameImg decodes each
     * frame resource on first request and returns the same Bitmap afterwards, and releaseResources
     * recycles each one through freedBitmap.
     */
    Bitmap b_two_interior;
    Bitmap b_three_interior;
    Bitmap b_three_top_frame;
    Bitmap b_three_bottom_frame;
    Bitmap b_two_top_frame;
    Bitmap b_two_bottom_frame;
    Bitmap b_three_exterior;
    /**
     * Adapter of the star-photo ViewPager. init() and initNissan() each create a new empty one,
     * and initStarPhonto later fills it with absolute URLs.
     */
    private ImageAdapter mImageAdapter;
    @Bind(R.id.special_auction_price)
    ConstraintLayout special_auction_price;
    /**
     * Arc slider with range 0 to 29 that chooses the car angle shown in ivReportWgCar.
     * initReport3Dcars configures it and starts it at 29.
     */
    @Bind(R.id.seekarc_report)
    SeekArc seekarcReport;
    @Bind(R.id.ll_car_3d)
    LinearLayout llCar3d;
    @Bind(R.id.ll_view_maintenance_record)
    LinearLayout llViewMaintenanceRecord;//查看保养记录入口
    @Bind(R.id.score_desc_layout)
    LinearLayout scoreDescLayout;    // 分数和按钮的外布局
    protected boolean mIsReportView = false;    // 标注是不是从报告界面进入的
    protected boolean mIsFromSearchPage = false;   // 是否是首页搜索页面进入的
    /**
     * Map view found in onCreate. onResume, onPause and onDestroy forward the lifecycle to it, and
     * updateNissanUI points it at the vehicle address through PoiCitySearch. onResume and onPause
     * call it without a null check, so the layout must contain this view.
     */
    MapView mMapView;
    @Bind(R.id.iv_report_wg_car)
    ImageView ivReportWgCar;

    /**
     * 页面的来源，是否来自推送
     */
    private boolean mIsFromMsg = false;
    /**
     * Scroll offset last sampled by the handler's message 1. When a new sample differs from it,
     * sampling continues.
     */
    private int lastScrollY;
    /**
     * Computed in updateUI by ProfileManager.hasSmallRingsRight from the small-rings flag and the
     * margin. updateBottomView, updateActiveRoomButton and bidView accept it in place of a
     * merchant certificate.
     */
    private boolean hasSmallRingsRights;
    /**
     * Pre-bid price from the latest status poll. showBidDialog passes it into the bid dialog
     * argument.
     */
    private double lastPreBid;
    /**
     * Taps counted by the stateImageview and mask handlers. At 0 the first tap shows the close
     * icon; at 1 or more a tap hides both views.
     */
    private int clickTime;
    /**
     * 页面的类型
     */
    private int pageType;
    /**
     * VIN from the maintenance status response. It stays null until that response arrives and
     * feeds the package query and the payment and transition URLs.
     */
    private String mVinCode;
    /**
     * 保养单id
     */
    private String mMaintenanceId;
    /**
     * 是否免费
     */
    private int mFreeMaintenance;
    /**
     * 是否含有维修记录
     */
    private int mHasMaintenanceListRecord;
    /**
     * Together with mHasMaintenanceListRecord and mFreeMaintenance, it decides in
     * maintenanceStatusListener whether the maintenance entry is clickable. The value 1 enables
     * it.
     */
    private int mHasReportMaintenance;

    // 页面各模块的滚动定位位置
    private int mBaseConfigPositionAnchor;
    private int mFormalitiesPositionAnchor;
    private int mVehicleInfoPositionAnchor;
    private int mVehicleProfilePositionAnchor;
    private int mViewReportPositionAnchor;

    /**
     * Thirty car background drawables, parallel to drawableReportWgPoints. The arc listener uses
     * the same index, 29 minus progress, for both.
     */
    private static final int[] carImgRids = new int[]{R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9, R.drawable.d10, R.drawable.d11, R.drawable.d12, R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16, R.drawable.d17, R.drawable.d18, R.drawable.d19, R.drawable.d20, R.drawable.d21, R.drawable.d22, R.drawable.d23, R.drawable.d24, R.drawable.d25, R.drawable.d26, R.drawable.d27, R.drawable.d28, R.drawable.d29, R.drawable.d30};
    @Bind(R.id.tv_status_desc)
    TextView tvStatusDesc;

    /**
     * 图片浏览
     */
    @Bind(R.id.sv_main)
    NestedScrollView svMain;
    @Bind(R.id.tv_photo_desc)
    TextView tvPhotoDesc;
    @Bind(R.id.tv_photo_no)
    TextView tvPhotoNo;
    @Bind(R.id.tv_starphoto_lable)
    TextView tvStarphotoLable;
    @Bind(R.id.vehicle_pages)
    ViewPager vehiclePages;
    /**
     * Id from the vmAuctionId launch extra. On the SpecialAuction path it is passed to
     * llAllNetBottom.
     */
    private String vmAuctionId;

    /**
     * 评分
     */
    @Bind(R.id.state_show)
    StateImageview stateImageview;
    @Bind(R.id.tv_score_star_ns)
    TextView tvScoreStarNs;
    @Bind(R.id.tv_score_star_ns_sl)
    TextView tvScoreStarNsSl;
    @Bind(R.id.tv_score_star_wg)
    TextView tvScoreStarWg;
    @Bind(R.id.tv_score_star_wg_sl)
    TextView tvScoreStarWgSl;
    @Bind(R.id.tv_score_star_gk)
    TextView tvScoreStarGk;
    @Bind(R.id.tv_score_star_gk_sl)
    TextView tvScoreStarGkSl;
    @Bind(R.id.tv_score_star_gj)
    TextView tvScoreStarGj;
    @Bind(R.id.tv_score_star_gj_sl)
    TextView tvScoreStarGjSl;
    @Bind(R.id.tv_score_star_dq)
    TextView tvScoreStarDq;
    @Bind(R.id.tv_score_star_dq_sl)
    TextView tvScoreStarDqSl;
    @Bind(R.id.tv_score_desc)
    TextView tvScoreDesc;
    @Bind(R.id.tv_score_desc_title)
    TextView tvScoreDescTitle;
    @Bind(R.id.tv_scoredesc_supplement)
    TextView tvScoredescSupplement;

    /**
     * 生产年份
     */
    @Bind(R.id.tv_produce_years)
    TextView tvProduceYears;

    /**
     * 手续 formalities
     */
    @Bind(R.id.tv_formalities_syx)
    TextView tvFormalitiesSyx;
    @Bind(R.id.tv_formalities_syr)
    TextView tvFormalitiesSyr;
    @Bind(R.id.tv_formalities_ghbz)
    TextView tvFormalitiesGhbz;
    @Bind(R.id.tv_formalities_jqx)
    TextView tvFormalitiesJqx;
    @Bind(R.id.tv_formalities_ghcs)
    TextView tvFormalitiesGhcs;
    @Bind(R.id.tv_formalities_nj)
    TextView tvFormalitiesNj;
    @Bind(R.id.tv_formalities_more)
    TextView tvFormalitiesMore;

    /**
     * 车辆信息
     */
    @Bind(R.id.tv_info_location)
    TextView tvInfoLocation;
    @Bind(R.id.tv_info_color)
    TextView tvInfoColor;
    @Bind(R.id.tv_info_displacement)
    TextView tvInfoDisplacement;
    @Bind(R.id.tv_info_gearbox_type)
    TextView tvInfoGearboxType;
    @Bind(R.id.tv_info_user_type)
    TextView tvInfoUserType;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.tv_info_show_more)
    TextView tvInfoShowMore;

    /**
     * 车辆检查
     */
    @Bind(R.id.tv_report_ns_more)
    TextView tvReportNsMore;
    @Bind(R.id.tv_report_ns_desc)
    TextView tvReportNsDesc;
    @Bind(R.id.tv_report_ns_desc_num)
    TextView tvReportNsDescNum;
    @Bind(R.id.tv_report_wg_more)
    TextView tvReportWgMore;
    @Bind(R.id.tv_report_wg_desc)
    TextView tvReportWgDesc;
    @Bind(R.id.tv_report_wg_desc_num)
    TextView tvReportWgDescNum;
    @Bind(R.id.tv_report_gk_more)
    TextView tvReportGkMore;
    @Bind(R.id.tv_report_gk_desc)
    TextView tvReportGkDesc;
    @Bind(R.id.tv_report_gk_desc_num)
    TextView tvReportGkDescNum;
    @Bind(R.id.tv_report_gj_more)
    TextView tvReportGjMore;
    @Bind(R.id.tv_report_gj_desc)
    TextView tvReportGjDesc;
    @Bind(R.id.tv_report_gj_desc_num)
    TextView tvReportGjDescNum;
    @Bind(R.id.tv_report_dq_more)
    TextView tvReportDqMore;
    @Bind(R.id.tv_report_dq_desc)
    TextView tvReportDqDesc;
    @Bind(R.id.tv_report_dq_desc_num)
    TextView tvReportDqDescNum;
    @Bind(R.id.tv_owner_before)
    TextView tvOwnerBefore;

    /**
     * 竞价状态
     */
    @Bind(R.id.tv_status1)
    TextView tvStatus1;
    @Bind(R.id.tv_status2)
    TextView tvStatus2;
    @Bind(R.id.tv_change_price)
    TextView tvChangePrice;
    @Bind(R.id.tv_count_down_2)
    TextView tvCountDown2;
    @Bind(R.id.tv_count_down)
    TextView tvCountDown;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_bid_price)
    TextView tvBidPrice;
    @Bind(R.id.tv_bid)
    TextView tvBid;
    @Bind(R.id.tv_not_on_the_scene)
    TextView tvNotOnTheScene;

    /**
     * Popup labels. Each label's array index becomes its quick-action id, which showMenu's switch
     * maps to a report section in the same order: skeleton, facade, interior, condition, electric.
     */
    private final String[] menus = new String[]{
            "骨架检测", "外观检测", "内饰检测", "工况检测", "电器检测"};
    /**
     * Keeps the tab indicator's selected item in step with scrolling. onScrollChange calls
     * handlePageSelected with the index it computes from the scroll position.
     */
    protected FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Media lists that updateUI clears and refills on each detail response. Each ImageBean carries
     * a kind code: star 1, skeleton 2, facade 3, interior 4, condition 5, electric 6. Both banner
     * click handlers send all six lists to VideoImageBannerDetailActivity.
     */
    ArrayList<VideoBean> mVideoList = new ArrayList<>();
    ArrayList<ImageBean> mStarPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mSkeletonPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mFacadePhotoList = new ArrayList<>();
    ArrayList<ImageBean> mInteriorPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mConditionPhotoList = new ArrayList<>();
    ArrayList<ImageBean> mElectricPhotoList = new ArrayList<>();
    int frameScan = 1;
    /**
     * 传给web url
     */
    String url = "";
    /**
     * Four parallel lists with one entry per damage photo, appended by initReportView across all
     * report sections. An index into them is the position given to CarCheckImgShowActivity, so all
     * four must grow together. releaseResources clears and nulls them.
     */
    ArrayList<String> damage_urlList = new ArrayList<String>();
    ArrayList<String> damage_nameList = new ArrayList<String>();
    ArrayList<String> damage_descList = new ArrayList<String>();
    ArrayList<String> damage_typeList = new ArrayList<String>();
    /**
     * Launch-time auction type. When it is 2, onCreate gives llAllNetBottom the kill info and
     * shows it before any detail arrives.
     */
    private int avType = 0;
    private boolean isFavorite = false; //是否被收藏
    /**
     * Auction status string. It starts from the launch extra and is replaced by each status poll.
     * updateActiveRoomButton reads "0" and "1" as not started, "2" as live and "3" as ended.
     */
    private String status = null;
    /**
     * On success it sets isFavorite first, so the posted UI runnable redraws with the new value.
     * refreshFavorite also rewrites the activity result through setFavResult. On failure the flag
     * and icon stay as they were and only the message is shown.
     */
    NetworkListener saveFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            isFavorite = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFavorite();
                    //收藏状态更新后，通知flutter
                    FlutterManager.getInstance().sendFavorite(1, mAuctionItemId);
                }
            });
            showToastCenter(getString(R.string.add_fav_ok), 0);
        }

        @Override
        public void onFailed(String code, String msg) {
            showInfo(msg);
        }
    };
    /**
     * Mirror of saveFavListener for removal. It clears isFavorite, redraws the icon and notifies
     * FlutterManager with 0 instead of 1.
     */
    NetworkListener delFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            isFavorite = false;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFavorite();
                    //收藏状态更新后，通知flutter
                    FlutterManager.getInstance().sendFavorite(0, mAuctionItemId);
                }
            });
            showToastCenter(getString(R.string.del_fav_ok), 0);
        }

        @Override
        public void onFailed(String code, String msg) {
            showInfo(msg);
        }
    };

    /**
     * 在线支付参数
     */
    /**
     * 参数
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Handles the maintenance package query started by createNewOrder. An amount of 0 goes
     * straight to the transition page. Any other amount rebuilds the shared paramMap with the
     * order id, user id, VIN and this item, and opens the online payment page. If the response has
     * no data, nothing opens after the progress dialog closes.
     */
    NetworkListener packageQueryListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            dismiss();
            PlaceOrderBean placeOrderBean = JSON.parseObject(data.toString(), PlaceOrderBean.class);
            if (placeOrderBean != null && placeOrderBean.getData() != null) {
                if (placeOrderBean.getData().getAmt() == 0) {
                    // 免费，直接跳转
                    jumpToTransitionPage();
                } else {
                    paramMap.clear();
                    paramMap.put("id", String.valueOf(placeOrderBean.getData().getId()));
                    paramMap.put("memberSid", ProfileManager.getInstance().getUserID());
                    paramMap.put("vinCode", mVinCode);
                    paramMap.put("outType", "1");
                    paramMap.put("outId", mAuctionItemId);

                    Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
                    intent.putExtra("KEY_WEB_URL",
                            Util.advTypeVas(
                                    StringUtil.appendParameter(Proxyer.URL_ONLINE_PAYMENT,
                                            paramMap)));
                    startActivity(intent);
                }
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            showErrorToast(code, msg);
        }
    };

    /**
     * Titles of the five indicator tabs. The tab index is also the scroll-section index computed
     * in onScrollChange and handled by the tab click switch, so reordering the titles means
     * reordering both.
     */
    private String[] tabTxt = new String[]{"车辆概况", "查看维保", "车辆信息", "手续信息", "检测报告"};

    /**
     * 拍卖车辆状态刷新
     */
    // Polls the auction status again while polling is active
    private Runnable mLoadStatusRunnable = new Runnable() {
        @Override
        public void run() {
            // When pullLoop is false the run does nothing. Exceptions from the status request are
            // caught and printed so they do not escape the Handler's thread.
            // The loop continues only while pullLoop is set. Exceptions are printed and swallowed;
            // one thrown before the re-post in getStatusByAuctionVehicleSid ends the loop.
            // Checked when the runnable actually runs, so a poll already dispatched after onPause
            // does nothing. Exceptions are swallowed so one failed poll cannot crash the screen.
            // The status poll runs only while pullLoop is set. Exceptions are swallowed so a
            // failed poll cannot crash the thread that runs this runnable.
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
     * Sets the maintenance entry from the server flags. The entry is enabled, shows its arrow and
     * turns blue when the list-record flag is 1, the free flag is 0 or -1, or the report flag is
     * 1. For example, free 1 with both other flags 0 greys it out and disables it. onResume
     * disables the entry before sending the request, and a failure leaves it disabled.
     */
    private NetworkListener maintenanceStatusListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            if (getActivity() == null) {
                return;
            }
            dismiss();
            MaintenanceStateBean maintenanceStateBean = JSON.parseObject(data.toString(), MaintenanceStateBean.class);
            if (maintenanceStateBean == null || maintenanceStateBean.getData() == null) {
                return;
            }

            final MaintenanceStateBean.DataBean dataBean = maintenanceStateBean.getData();
            mFreeMaintenance = dataBean.getFreeMaintenance();
            mHasReportMaintenance = dataBean.getHasReportMaintenance();
            mHasMaintenanceListRecord = dataBean.getHasMaintenanceListRecord();
            mVinCode = dataBean.getVinCode();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    llViewMaintenanceRecord.setEnabled(true);//恢复可点击
                    tvStatusDesc.setText(dataBean.getStatusDesc());
                    if (mHasMaintenanceListRecord == 1
                            || mFreeMaintenance == 0 || mFreeMaintenance == -1 || mHasReportMaintenance == 1) {

                        llViewMaintenanceRecord.setEnabled(true);//可点击
                        ivMaintenanceArrow.setVisibility(View.VISIBLE);//箭头可见
                        tvStatusDesc.setTextColor(getResources().getColor(R.color.blue_505fbb));//颜色蓝色505FBB

                    } else {
                        ivMaintenanceArrow.setVisibility(View.GONE);//隐藏箭头
                        llViewMaintenanceRecord.setEnabled(false);//禁用点击
                        tvStatusDesc.setTextColor(getResources().getColor(R.color.grey_666666));//颜色灰色666666

                    }
                }
            });
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            showError(msg);
        }
    };
    /**
     * Set only in onBackPressed. Afterwards initReport returns immediately and updateUI skips its
     * section builders, so a late response does not rebuild views being torn down.
     */
    private boolean isDestroyed = false;
    /**
     * The detail is stored in RealtimeAuctionManager before updateUI runs because updateUI reads
     * it back from there. The extras url becomes the share link. The progress dialog is dismissed
     * from a background thread after a 2-second sleep, and an interrupt skips the dismissal.
     */
    private NetworkListener listener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            if (getActivity() == null) {
                return;
            }
            RealtimeAuctionManager.getInstance().putRealtimeAuctionVehicleNewDetail(object);
            updateUI();
            JSONObject extras = object.optJSONObject("extras");
            if (extras != null) {
                url = extras.optString("url");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            showError(msg);
        }
    };

    /**
     * 日产车辆详情监听
     **/
    private NetworkListener listenerNissanVehicleDetail = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject object) {
            if (getActivity() == null) {
                return;
            }
            // The agreement id goes to the bottom bid view before updateNissanUI draws the page. A
            // response without data fails here, before any drawing.
            mNissanVehicleDetailBean = new Gson().fromJson(String.valueOf(object), NissanVehicleDetailBean.class);
            llAllNetBottom.setAgreementId(mNissanVehicleDetailBean.getData().getAgreementId());
            updateNissanUI();
            JSONObject extras = object.optJSONObject("extras");
            if (extras != null) {
                url = extras.optString("url");
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                        dismiss();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }

        @Override
        public void onFailed(String code, String msg) {
            dismiss();
            showError(msg);
        }
    };
    /**
     * Setup order matters: views are bound first, launch extras are read, a missing item id ends
     * the screen, and then the detail request is sent. The scroll and tab machinery comes next,
     * and the SpecialAuction layout switch runs last.
     */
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
        if (mIsFromMsg) {
            // Raises the count of screens opened from a push message, kept in IMManager.
            IMManager.getInstance().MSG_CLICK_LAYER ++;
        }
        // The item id is the only required extra. Without it the screen shows an error, finishes
        // and returns before any view is configured.
        if (TextUtils.isEmpty(mAuctionItemId)) {
            showToast(R.string.error);
            finish();
            return;
        }
        if (bidView != null) {
            bidView.setAvSid(mAuctionItemId);
        }
        // Non-cancelable progress dialog, closed by the detail listeners. For page types other
        // than 3 updateUI also closes it.
        showProgressDg(R.string.loading, false);
        if (avType == 2) {
            llAllNetBottom.setKillInfo(mAuctionItemId);
            llAllNetBottom.setVisibility(View.VISIBLE);
        }
        loading();
        StatService.onEvent(this, "sync_car_detail", "页面被打开", 1);

        // Scroll offset beyond which the "back to top" button is shown
        int viewPagerTop = getResources().getDisplayMetrics().heightPixels - DensityTool.dp2px(RealtimeAuctionVehicleNewActivity.this,150.0F);
        // Message 1 samples scrollY. While the value keeps changing it re-sends itself every 300
        // ms, so it follows a fling after the finger lifts. Once the offset reaches viewPagerTop
        // the back-to-top button appears. For example, with a 2000 px screen and 150 dp equal to
        // 450 px, the button appears at 1550 px.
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
        // A touch-down starts the sampling loop after 100 ms. Returning false leaves the touch to
        // the scroll view.
        svMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.sendMessageDelayed(handler.obtainMessage(1), 100);
                }
                return false;
            }
        });

        // ViewReportActivity instances skip the title resize and the scroll listener. Every other
        // caller needs a custom action bar that contains actionbar_custom_title.
        if (!(this instanceof ViewReportActivity)) {
            TextView textView = (TextView) getActionBar().getCustomView()
                    .findViewById(R.id.actionbar_custom_title);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
            if (!"SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))) {
                RealtimeAuctionVehicleNewActivity activity = this;
                // While the banner is on screen, the tab strip is hidden and the title is restored
                // at 18 sp. Otherwise the strip shows, the title becomes the vehicle title at 13
                // sp (only when a detail is stored), and a playing banner video shrinks to tiny
                // mode.
                svMain.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    Rect rect = new Rect();
                    v.getHitRect(rect);
                    int position;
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
                    // Maps scrollY to a tab. Each boundary is a section top minus the strip
                    // height, so a section counts as reached once it meets the strip's lower edge.
                    // Example: a maintenance top of 1200, an info top of 1800 and a 100 px strip
                    // put scrollY 1150 in tab 1.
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
                    activity.mFragmentContainerHelper.handlePageSelected(position);
                });
            }
        }
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five tabs across the strip's width. Each title auto-sizes
        // between 10 and 14 sp on one line.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTxt.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                XSimplePagerTitleView simplePagerTitleView = new XColorTransitionPagerTitleView(context);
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
                        // Tab taps do nothing until RealtimeAuctionManager holds a regular detail.
                        RealtimeAuctionVehicleNewBean realtimeAuctionVehicleDetail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                        if (realtimeAuctionVehicleDetail == null) {
                            return;
                        }
                        int y = 0;
                        // Each target is a section top minus the strip height, so the section
                        // starts just under the strip. Tab 0 in ViewReportActivity scrolls to one
                        // pixel above scoreDescLayout instead.
                        switch (index) {
                            case 0:
                                if (RealtimeAuctionVehicleNewActivity.this instanceof ViewReportActivity) {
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
                        // Animates scrollY over 150 ms rather than jumping.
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
        // Selects the first tab before any scrolling happens.
        mFragmentContainerHelper.handlePageSelected(0);

        vmAuctionId =   getIntent().getStringExtra("vmAuctionId");
        String auctionType = getIntent().getStringExtra("AuctionType");
        LogUtil.d(RealtimeAuctionVehicleNewActivity.class,"AuctionType: "+auctionType);
        // The SpecialAuction layout hides the score, maintenance, formalities, configuration and
        // report sections and shows the special info wrappers. It also restyles the bottom bid
        // view and hands it the auction type and vmAuctionId.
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
            // Util.iv_share_base is a view held statically in Util. It is hidden here and shown
            // for every other type.
            Util.iv_share_base.setVisibility(View.GONE);
        }else{
            llAllNetBottom.llAllNetBid.setBackgroundResource(R.drawable.all_net_bid_btn_selector);
            llAllNetBottom.tv_all_net_change_price.setBackgroundResource(R.color.c_f75d1f);
            Util.iv_share_base.setVisibility(View.VISIBLE);

        }
        mMapView = (MapView) findViewById(R.id.imageView);

    }

    /**
     * Runs from onResume for page type 5. onStop calls llAllNetBottom.stop() as its counterpart.
     */
    private void initAllNetWorkView() {
        llAllNetBottom.setAllNetWorkKillView(mAllNetWorkKillView);
        llAllNetBottom.setAvSid(mAuctionItemId);
        llAllNetBottom.start(getIntent().getStringExtra("AuctionType"));
        llAllNetBottom.setVisibility(View.VISIBLE);
    }

    /**
     * One poll step: it sends the status request and then schedules the next run 1500 ms later.
     * The next run is scheduled whether or not a response arrives, so the poll keeps its pace
     * through failures. It continues only while pullLoop is true.
     */
    private void getStatusByAuctionVehicleSid() {
        this.isLoadAuction = true;
        NetworkListener networkListener = new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject jsonObject) {
                if (getActivity() == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The status is parsed on the UI thread. Both lastPreBid and status are
                        // updated before the bottom area is redrawn. When the response has no
                        // data, nothing changes.
                        AuctionStatusBean auctionStatusBean = JSON.parseObject(jsonObject.toString(), AuctionStatusBean.class);
                        AuctionStatusBean.DataBean data = auctionStatusBean.getData();
                        if (data != null) {
                            lastPreBid = data.getPreBidPrice();
                            status = data.getStatus();
                            updateBottomView(data);
                        }
                    }
                });
            }

            // A failed poll is ignored; the next scheduled run sends the request again.
            @Override
            public void onFailed(String code, String msg) {

            }

        };
        if (mAuctionItemId != null) {
            Proxyer.getInstance().getStatusByAuctionVehicleSid(networkListener, mAuctionItemId);
        }
        handler.postDelayed(mLoadStatusRunnable, 1500);
    }
    private void updateBottomView(AuctionStatusBean.DataBean data) {
        // During pre-bidding, the bid buttons appear when the auction has ended (status "3"), the
        // user is logged out, the user is a certified merchant or has small-rings rights. Any
        // other logged-in user sees the apply-for-rights button and no countdown. Outside
        // pre-bidding, the live-room button is shown.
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
            goToActiveRoom.setVisibility(View.VISIBLE);
            mLlBid.setVisibility(View.GONE);
            llBidPrice.setVisibility(View.GONE);
            updateActiveRoomButton();

        }
        countDown(data);

    }

    /**
     * The first matching state wins: an existing pre-bid shows the user's price and the right-hand
     * button; an open pre-bid shows an enabled orange bid bar; a scheduled start shows a grey
     * disabled bar with the start time; anything else shows the ended text. Example: a pre-bid of
     * 125000 is divided by 10000 and formatted as 12.5, and characters from index 5 to the end are
     * colored orange.
     */
    private void updateBidButton(AuctionStatusBean.DataBean bean) {
        if (bean.getPreBidPrice() > 0) {
            goToActiveRoom.setVisibility(View.GONE);
            mLlBid.setVisibility(View.GONE);
            llBidPrice.setVisibility(View.VISIBLE);
            String myBidPrice = getString(R.string.my_bid_price, Util.formatCurrency(bean.getPreBidPrice() / 10000d));
            tvBidPrice.setTextColor(getResources().getColor(R.color.grey_333333));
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
     * Status "2" takes priority over an open pre-bid, so a live auction always offers the live
     * room. Only the change-price branch sets isChangePrice to true.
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
     * A countdown runs only while pre-bidding is on and still open; otherwise both labels hide and
     * the timer stops. The null check means later polls leave a running timer alone. Example: 90
     * countdown seconds give a 90000 ms timer that ticks each second, and onFinish nulls it so the
     * next poll may start a new one.
     */
    private void countDown(AuctionStatusBean.DataBean bean) {
        if (!bean.isPreBid() || !bean.isCanPreBid()) {
            tvCountDown.setVisibility(View.GONE);
            tvCountDown2.setVisibility(View.GONE);
            cancelTimer();
        } else {
            if (bean.getCountdownSeconds() > 0 && mCountDownTimer == null) {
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
                        cancelTimer();
                    }
                };
                mCountDownTimer.start();
            }
        }
    }

    final void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
    /**
     * The resource lookup is skipped when getResources() is null; the text and clickable state are
     * still applied.
     */
    private void updateTvView(TextView tv, CharSequence text, int color, boolean click) {
        tv.setText(text);
        tv.setClickable(click);
        if (getResources() != null) {
            tv.setBackgroundColor(getResources().getColor(color));
        }
    }

    // Reads the scroll view's private scroller to tell whether a fling is still running
    private boolean checkIsScrolling() {
        // Reads NestedScrollView's private mScroller field through reflection. computeScrollOffset
        // returns true while a fling is running, which lets banner taps during a fling be ignored.
        // Any reflection failure returns false, so taps then go through.
        try {
            boolean isScrolling = false;
            Field mScrollerField = svMain.getClass().getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);
            OverScroller mScroller = (OverScroller) mScrollerField.get(svMain);
            isScrolling = mScroller.computeScrollOffset();
            return isScrolling;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * pullLoop is set before the status call so the re-posted runnable keeps running. The
     * maintenance entry is disabled until maintenanceStatusListener answers. Polling restarts only
     * when updateUI has already started it once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pullLoop = true;
        showProgress();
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
        if (pullLoop && isLoadAuction) {
            getStatusByAuctionVehicleSid();
        }
        mMapView.onResume();
    }
    /**
     * Clearing the flag and removing the queued runnable together stops the poll: one covers a run
     * that is already dispatched, the other a run that is still waiting.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
    /**
     * Hides the bid view from visibility-dependent work and stops the all-net bottom view that
     * onResume started for page type 5.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != bidView) {
            bidView.setmIsShowActivity(false);
        }
        if (pageType == 5) {
            llAllNetBottom.stop();
        }
    }

    /**
     * Runs from updateUI each time a detail arrives, after pageType is settled. It switches the
     * bottom area for page types 1, 2, 3 and 5, wires the tutorial overlay, resets the photo
     * adapter and banner, and rebinds the click listener.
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
            // On page type 2 the score block above is hidden, so the description block gets a 15
            // dp top margin instead.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scoreDescLayout.getLayoutParams();
            layoutParams.setMargins(0, DensityTool.dp2px(this, 15f), 0, 0);
            scoreDescLayout.setLayoutParams(layoutParams);
        } else if (pageType == 3) {
            SXSharePreferences.getInstance().saveBool("have_open_4", true);
            bidView.setVisibility(View.VISIBLE);
            bidView.setAvSid(mAuctionItemId);
            bidView.setPageType(pageType);
            bidView.setIsSmallRings(hasSmallRingsRights);
            bidView.start();
            llBottom.setVisibility(View.GONE);
            ivStarphotoArrow.setVisibility(View.GONE);
            llShowCondition.setVisibility(View.GONE);
            // The bid guide is shown 500 ms later so bidView has been laid out when its position
            // is read.
            showOnlinGuideDelay();
        } else if (pageType == 5) {
            RealtimeAuctionVehicleNewBean data = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
            // Page type 5 reconfigures only when the stored detail has base info. The start price
            // and the two fees go to the bottom view, with "-" for a missing fee.
            if (data != null && data.getBaseInfo() != null) {
                llBottom.setVisibility(View.GONE);
                bidView.setVisibility(View.GONE);
                ivStarphotoArrow.setVisibility(View.GONE);
                llShowCondition.setVisibility(View.GONE);
                msk.setVisibility(View.GONE);
                stateImageview.setVisibility(View.GONE);

                llAllNetBottom.setStartPrice(data.getBaseInfo().getStartPrice());
                llAllNetBottom.setPrice(data.getBaseInfo().getLicenseFee() == null ? "-" : Util.formatCurrency(data.getBaseInfo().getLicenseFee().doubleValue()),
                        data.getBaseInfo().getExWarehouseFee() == null ? "-" : Util.formatCurrency(data.getBaseInfo().getExWarehouseFee().doubleValue()));
            }
        }
        // Two-step dismissal. The first tap on the state image shows the mask and swaps to the
        // close icon. A further tap on either view hides both. A tap on the mask before any image
        // tap only swaps the icon and counts it.
        stateImageview.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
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
                if (clickTime > 0) {
                    msk.setVisibility(View.GONE);
                    stateImageview.setVisibility(View.GONE);

                } else {
                    stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                    clickTime++;
                }
            }
        });

        // Starts with an empty URL array. initStarPhonto replaces the data once photos are known.
        mImageAdapter = new ImageAdapter(getSupportFragmentManager(), new String[0], true);
        vehiclePages.setAdapter(mImageAdapter);

        mVib.setBannerList(mStarPhotoList, mVideoList);
        // Taps during a fling are ignored. Otherwise tiny mode ends and the first video's
        // thumbnail is reloaded into the current player's tiny background image. The detail screen
        // then opens with the tapped type, position and playback progress plus all five report
        // photo lists.
        mVib.setOnItemClickListener(new VideoImageBanner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position, int progress, ArrayList<VideoBean> videos, ArrayList<ImageBean> images) {
                Log.d("Orin", checkIsScrolling() + "");
                if (checkIsScrolling()) return;
                mVib.exitTiny(false);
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
    /**
     * Statuses "0", "1" and "3" set text, a disabled state and a grey background, then return.
     * Status "2" enables the button and sets live-room text, then continues. A logged-in user
     * without a certificate or small-rings rights then gets the apply-for-rights text. Otherwise
     * the button is enabled by isAuctionAcitve(status) and its text is left as it was.
     */
    private void updateActiveRoomButton() {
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
        if (LoginManager.getInstance().isLogined() && !ProfileManager
                .getInstance().isCerMerchant() && !ProfileManager
                .getInstance().isSpCertMerchant() && !hasSmallRingsRights) {
            goToActiveRoom.setText("申请竞拍权限");
            goToActiveRoom.setEnabled(true);
            goToActiveRoom.setBackgroundDrawable(getResources().getDrawable(R
                    .drawable.main_blue_btn));
        }else{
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

    /**
     * 设置点击事件
     */
    private void setClickLib() {
        // One listener serves every clickable section and dispatches on the view id. init() and
        // initNissan() both call setClickLib, so the bindings are reapplied each time either runs.
        View.OnClickListener clickListener;
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ll_show_formalities://点击车辆手续
                        // page type 3 does not jump to the formalities section
                        if (pageType != 3) {
                            // Posting defers the scroll until queued layout has run, so getTop
                            // reflects the current layout.
                            svMain.post(new Runnable() {
                                @Override
                                public void run() {
                                    svMain.scrollTo(0, llFormalities.getTop());
                                    ibTotop.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        break;
                    case R.id.ll_view_maintenance://查看车辆维保
                        svMain.scrollTo(0, llViewMaintenanceRecord.getTop());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_show_condition://看车辆实况
                        svMain.post(new Runnable() {
                            @Override
                            public void run() {
                                svMain.scrollTo(0, llReport.getTop());
                                ibTotop.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case R.id.iv_fav://收藏
                        favAction();
                        break;
                    case R.id.ib_totop://置顶
                        // Jumping to 400 first keeps the 100 ms animation short on long pages.
                        svMain.scrollTo(0, 400);
                        ObjectAnimator.ofInt(svMain, "scrollY", 0).setDuration(100).start();
                        ibTotop.setVisibility(View.GONE);
                        break;
                    case R.id.ib_menu:
                        showMenu();
                        break;
                    case R.id.ll_base_config_more://全部车辆基础信息
                        toBaseConfig(1);
                        break;
                    case R.id.ll_annex_more://附加信息
                        toBaseConfig(2);
                        break;
                    case R.id.ll_score_desc:
                        viewRating();
                        break;
                    case R.id.ll_score_star_wg:
                        // The star rows jump to their report section. The target is the report
                        // block's top plus the section's top inside it, minus the strip height.
                        svMain.scrollTo(0, llReport.getTop() + llReportWg.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_gj:
                        svMain.scrollTo(0, llReport.getTop() + llReportGj.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_dq:
                        svMain.scrollTo(0, llReport.getTop() + llReportDq.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_gk:
                        svMain.scrollTo(0, llReport.getTop() + llReportGk.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_star_ns:
                        svMain.scrollTo(0, llReport.getTop() + llReportNs.getTop()-mLlIndicator.getHeight());
                        ibTotop.setVisibility(View.VISIBLE);
                        break;
                    case R.id.ll_score_show_report:
                        viewRepairReport();
                        break;
                    case R.id.ll_info_show_more://显示车辆信息
                        // Each expand toggle swaps visibility, label and arrow. Collapsing vehicle
                        // info or formalities also scrolls back to the section start so the view
                        // does not stay below a shrunken block.
                        if (llInfoMore.getVisibility() == View.GONE) {
                            llInfoMore.setVisibility(View.VISIBLE);
                            tvInfoShowMore.setText("\u6536\u8d77\u8f66\u8f86\u4fe1\u606f");
                            ivInfoMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llInfoMore.setVisibility(View.GONE);
                            tvInfoShowMore.setText("\u67e5\u770b\u5168\u90e8\u8f66\u8f86\u4fe1\u606f");
                            ivInfoMoreArrow.setImageResource(R.drawable.arrow_down);
                            svMain.scrollTo(0, llInfo.getTop());
                        }
                        break;
                    case R.id.ll_formalities_more://手续信息
                        if (llFormalitiesMoreInfo.getVisibility() == View.GONE) {
                            llFormalitiesMoreInfo.setVisibility(View.VISIBLE);
                            tvFormalitiesMore.setText("\u6536\u8d77\u624b\u7eed\u4fe1\u606f");
                            ivFormalitiesMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llFormalitiesMoreInfo.setVisibility(View.GONE);
                            tvFormalitiesMore.setText("\u67e5\u770b\u5168\u90e8\u624b\u7eed\u4fe1\u606f");
                            ivFormalitiesMoreArrow.setImageResource(R.drawable.arrow_down);
                            svMain.scrollTo(0, llFormalities.getTop());
                        }
                        break;
                    // The report toggles differ. Skeleton expand also shows carPicsLayout, and
                    // collapse leaves it. Facade shows and hides its grid with the hidden block.
                    // Interior shows its grid on expand only. Electric and condition toggle just
                    // their grid.
                    case R.id.ll_report_gj_more:
                        if (llReportGjHide.getVisibility() == View.GONE) {
                            llReportGjHide.setVisibility(View.VISIBLE);
                            carPicsLayout.setVisibility(View.VISIBLE);
                            tvReportGjMore.setText("\u6536\u8d77");
                            ivReportGjMoreArrrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llReportGjHide.setVisibility(View.GONE);
                            tvReportGjMore.setText("\u5c55\u5f00");
                            ivReportGjMoreArrrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.ll_report_wg_more://外观
                        if (llReportWgHide.getVisibility() == View.GONE) {
                            llReportWgHide.setVisibility(View.VISIBLE);
                            glReportWg.setVisibility(View.VISIBLE);
                            tvReportWgMore.setText("\u6536\u8d77");
                            ivReportWgMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llReportWgHide.setVisibility(View.GONE);
                            tvReportWgMore.setText("\u5c55\u5f00");
                            ivReportWgMoreArrow.setImageResource(R.drawable.arrow_down);
                            glReportWg.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.ll_report_ns_more://内饰
                        if (llReportNsHide.getVisibility() == View.GONE) {
                            llReportNsHide.setVisibility(View.VISIBLE);
                            glReportNs.setVisibility(View.VISIBLE);
                            tvReportNsMore.setText("\u6536\u8d77");
                            ivReportNsMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            llReportNsHide.setVisibility(View.GONE);
                            tvReportNsMore.setText("\u5c55\u5f00");
                            ivReportNsMoreArrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.ll_report_dq_more:
                        if (glReportDq.getVisibility() == View.GONE) {
                            glReportDq.setVisibility(View.VISIBLE);
                            tvReportDqMore.setText("\u6536\u8d77");
                            ivReportDqMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            glReportDq.setVisibility(View.GONE);
                            tvReportDqMore.setText("\u5c55\u5f00");
                            ivReportDqMoreArrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.ll_report_gk_more:
                        if (glReportGk.getVisibility() == View.GONE) {
                            glReportGk.setVisibility(View.VISIBLE);
                            tvReportGkMore.setText("\u6536\u8d77");
                            ivReportGkMoreArrow.setImageResource(R.drawable.arrow_up);
                        } else {
                            glReportGk.setVisibility(View.GONE);
                            tvReportGkMore.setText("\u5c55\u5f00");
                            ivReportGkMoreArrow.setImageResource(R.drawable.arrow_down);
                        }
                        break;
                    case R.id.search_layout:
                        goToAuctionDetail();
                        break;
                    case R.id.go_to_active_room://现场直播
                        goToActiveRoom();
                        break;
                    default:
                        break;

                }
            }
        };
        llShowFormalities.setOnClickListener(clickListener);
        llViewMaintenance.setOnClickListener(clickListener);
        llShowCondition.setOnClickListener(clickListener);
        ivFav.setOnClickListener(clickListener);
        ibTotop.setOnClickListener(clickListener);
        ibMenu.setOnClickListener(clickListener);
        llBaseConfigMore.setOnClickListener(clickListener);
        llAnnexMore.setOnClickListener(clickListener);
        llScoreDesc.setOnClickListener(clickListener);
        llScoreStarGj.setOnClickListener(clickListener);
        llScoreStarDq.setOnClickListener(clickListener);
        llScoreStarGk.setOnClickListener(clickListener);
        llScoreStarNs.setOnClickListener(clickListener);
        llScoreStarWg.setOnClickListener(clickListener);
        llScoreShowReport.setOnClickListener(clickListener);
        llInfoShowMore.setOnClickListener(clickListener);
        llFormalitiesMore.setOnClickListener(clickListener);
        llReportGjMore.setOnClickListener(clickListener);
        llReportWgMore.setOnClickListener(clickListener);
        llReportNsMore.setOnClickListener(clickListener);
        llReportGkMore.setOnClickListener(clickListener);
        llReportDqMore.setOnClickListener(clickListener);
        goToActiveRoom.setOnClickListener(clickListener);
        mSearchLayout.setOnClickListener(clickListener);
    }

    /**
     * Photos are placed by photoOrder minus 1, not by list order. Example: orders 2, 1, 3 fill
     * slots 1, 0, 2. An order above the list size is skipped, and its slot stays null. Relative
     * URLs get the image host prefix.
     */
    private void initStarPhonto(RealtimeAuctionVehicleNewBean bean) {
        if(bean!=null&&bean.getStarPhotoList()!=null){
            if(bean.getStarPhotoList().size()>0){
                final String [] urls=new String[bean.getStarPhotoList().size()];
                final String [] photoDec=new String[bean.getStarPhotoList().size()];
                for(int i=0;i<bean.getStarPhotoList().size();i++){
                    RealtimeAuctionVehicleNewBean.StarPhoto starPhoto= bean.getStarPhotoList().get(i);
                    if(starPhoto!=null){
                        int index=starPhoto.getPhotoOrder()-1;//按图片排序存放
                        if(index<urls.length){
                            String url=starPhoto.getPhotoUrl();
                            if(url!=null){
                                if(!url.contains("http")){
                                    url="http://images.autostreets.com/"+url;
                                }
                                urls[index]=url;
                                photoDec[index]=starPhoto.getPhotoName();
                            }
                        }
                    }
                }
                mImageAdapter.notifyDataSetChanged(urls);
                // The counter and caption update during page scrolls, so they change while the
                // user drags.
                vehiclePages.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        tvPhotoNo.setText((position + 1) + "/" + mImageAdapter.getCount());
                        tvPhotoDesc.setText(photoDec[position]);
                    }
                    @Override
                    public void onPageSelected(int position) {

                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                tvPhotoNo.setText((1) + "/" + mImageAdapter.getCount());
                tvPhotoDesc.setText(photoDec[0]);
            }
           // On page types 3 and 5 the highlight label and its toggle row appear only when the
           // activity title is not empty.
           if(pageType==3 || pageType==5){
                    if(TextUtils.isEmpty(bean.getBaseInfo().getActivityTitle())){
                        llShowFormalities.setVisibility(View.INVISIBLE);//展示/隐藏亮点
                        tvStarphotoLable.setVisibility(View.INVISIBLE);//展示亮点标题
                    }else{
                        llShowFormalities.setVisibility(View.VISIBLE);//展示/隐藏亮点
                        tvStarphotoLable.setVisibility(View.VISIBLE);//展示亮点标题
                        tvStarphotoLable.setText(bean.getBaseInfo().getActivityTitle());
                    }
            }
        }
    }


    /**
     * The five radar values follow the label order, skeleton, electric, condition, interior,
     * facade. Each value comes from setScoreStar, which also fills that section's star and damage
     * texts.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initScore(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        if (realtimeAuctionCarBean == null) {
            return;
        }
        ArrayList<String> labels = new ArrayList<>();
        labels.add("骨架");
        labels.add("电器");
        labels.add("工况");
        labels.add("内饰");
        labels.add("外观");
        LinkedList<Double> data = new LinkedList<>();
        data.add(setScoreStar(realtimeAuctionCarBean.getSkeleton(),tvScoreStarGj,ivScoreCaveatGj,tvScoreStarGjSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getElectric(),tvScoreStarDq,ivScoreCaveatDq,tvScoreStarDqSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getCondition(),tvScoreStarGk,ivScoreCaveatGk,tvScoreStarGkSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getInterior(),tvScoreStarNs,ivScoreCaveatNs,tvScoreStarNsSl));
        data.add(setScoreStar(realtimeAuctionCarBean.getFacade(),tvScoreStarWg,ivScoreCaveatWg,tvScoreStarWgSl));
        rcvScore.setLabels(labels, data,"车辆评分");
        // With no vehicle description the text, its title and the supplement are all hidden.
        if (TextUtils.isEmpty(realtimeAuctionCarBean.getBaseInfo().getVehicleDesc())) {
            tvScoreDesc.setVisibility(View.GONE);
            tvScoreDescTitle.setVisibility(View.GONE);
            tvScoredescSupplement.setVisibility(View.GONE);
        } else {
            tvScoreDescTitle.setVisibility(View.VISIBLE);
            tvScoreDesc.setVisibility(View.VISIBLE);
            tvScoreDesc.setText(realtimeAuctionCarBean.getBaseInfo().getVehicleDesc());
            tvScoredescSupplement.setVisibility(View.GONE);
        }
    }

    /**
     * Returns stars times 20 for the radar. Example: 3 stars and 2 damages give the texts 3星 and
     * 2项, a visible warning icon, orange color and 60. A missing section shows 0 stars and 0 items
     * but still returns 80.
     */
    private double setScoreStar(RealtimeAuctionVehicleNewBean.ReportItem data,TextView tvStar,ImageView ivCaveat,TextView tvSL) {

        if(data!=null){
            int starSystem=data.getStarSystem();
            int SL=data.getDamageCount();
            tvStar.setText(starSystem+"星");
            tvSL.setText(SL+"项");
            ivCaveat.setVisibility(SL>0?View.VISIBLE:View.INVISIBLE);
            tvSL.setTextColor(getResources().getColor(SL>0?R.color.orange:R.color.black_202020));
            return starSystem*20;
        }
        tvStar.setText("0星");
        tvSL.setText("0项");
        ivCaveat.setVisibility(View.INVISIBLE);
        tvSL.setTextColor(getResources().getColor(R.color.black_202020));
        return 80;
    }


    /**
     * Known keywords fill fixed views, and every other entry becomes a key and value row appended
     * to llInfoMore. Rows are appended, not replaced, on each call. For report type 2 the loop
     * stops at the seatNumber entry.
     */
    private void initVehicleInfo(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        if (realtimeAuctionCarBean == null||realtimeAuctionCarBean.getVehicleDetail()==null) {
            return;
        }else{
            List<RealtimeAuctionVehicleNewBean.VehicleDetail> vehicleDetailList=realtimeAuctionCarBean.getVehicleDetail();
            if(vehicleDetailList!=null){
                for(int i=0;i<vehicleDetailList.size();i++){
                    RealtimeAuctionVehicleNewBean.VehicleDetail vehicleDetail=vehicleDetailList.get(i);
                    if(vehicleDetail!=null){
                        //报告类型为2时，遇到座位数即停止展示后续信息
                        if(realtimeAuctionCarBean.getBaseInfo()!=null&&realtimeAuctionCarBean.getBaseInfo().getReportType()!=null&&realtimeAuctionCarBean.getBaseInfo().getReportType().intValue()==2){
                            if("seatNumber".equals(vehicleDetail.getKeyword())){
                                break;
                            }
                        }

                        if("transmissionType".equals(vehicleDetail.getKeyword())){
                            tvInfoGearboxType.setText(vehicleDetail.getValue());
                        }else if("usingModel".equals(vehicleDetail.getKeyword())){
                            // Usage types other than 非营运 and the -- placeholder are shown in
                            // orange. setValue still runs for every value.
                            if(vehicleDetail.getValue().equals("非营运")||vehicleDetail.getValue().equals("--")){
                            }else{
                                tvInfoUserType.setTextColor(getResources().getColor(R.color.orange_ee502c));

                            }
                            tvInfoUserType.setText(vehicleDetail.getValue());
                        }else if("bodyColor".equals(vehicleDetail.getKeyword())){
                            tvInfoColor.setText(vehicleDetail.getValue());
                        }else if("sweptVolume".equals(vehicleDetail.getKeyword())){
                            tvInfoDisplacement.setText(vehicleDetail.getValue());
                        }else if("currentCity".equals(vehicleDetail.getKeyword())){
                            tvInfoLocation.setText(vehicleDetail.getValue());
                        }else if("producedYears".equals(vehicleDetail.getKeyword())){//生产年份
                             tvProduceYears.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else{
                            View view=getInfoItem(vehicleDetail.getKey(),vehicleDetail.getValue());
                            if(view!=null){
                                llInfoMore.addView(view);
                            }
                        }
                    }
                }
            }
            //展示描述
            if(!TextUtils.isEmpty(realtimeAuctionCarBean.getVehicleDetailDesc())){
                View view=getInfoItem(realtimeAuctionCarBean.getVehicleDetailDesc(),null);
                llInfoMore.addView(view);
            }
        }
    }

    /**
     * Returns null for an empty key, so callers must check the result. An empty value leaves the
     * value view as the layout set it.
     */
    private View getInfoItem(String key,String value){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        View view=getLayoutInflater().inflate(R.layout.item_auction_vehicle_info,null);
        TextView tvKey=(TextView)view.findViewById(R.id.tv_name);
        tvKey.setText(key);
        if(!TextUtils.isEmpty(value)){
            TextView tvValue=(TextView)view.findViewById(R.id.tv_value);
            tvValue.setText(value);
        }
        return view;
    }

    /**
     * Same routing as initVehicleInfo for the formalities. Other entries with a value go into
     * llFormalitiesMoreInfo, with commas turned into line breaks; for example, A,B becomes two
     * lines. Without a process description the llFormalitiesGhbz row and its text are hidden.
     */
    private void initProcessInfo(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        if (realtimeAuctionCarBean == null) {
            return;
        }else{
            List<RealtimeAuctionVehicleNewBean.VehicleDetail> vehicleDetailList=realtimeAuctionCarBean.getProcessDetail();
            if(vehicleDetailList!=null&&vehicleDetailList.size()>0){
                for(int i=0;i<vehicleDetailList.size();i++){
                    RealtimeAuctionVehicleNewBean.VehicleDetail vehicleDetail=vehicleDetailList.get(i);
                    if(vehicleDetail!=null){

                        if("annualSurvey".equals(vehicleDetail.getKeyword())){//年检
                            tvFormalitiesNj.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else if("trafficCompulsoryInsurance".equals(vehicleDetail.getKeyword())) {//交强险
                            tvFormalitiesJqx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("businessInsuranceDate".equals(vehicleDetail.getKeyword())) {//商业险
                            tvFormalitiesSyx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("transferNumber".equals(vehicleDetail.getKeyword())) {
                            tvFormalitiesGhcs.setText(vehicleDetail.getValue());
                        }else if("ownerCurrent".equals(vehicleDetail.getKeyword())) {
                            // Owner values other than 个人 and the -- placeholder turn orange.
                            if(vehicleDetail.getValue().equals("个人")|| vehicleDetail.getValue().equals("--")){
                            }else{
                                tvFormalitiesSyr.setTextColor(getResources().getColor(R.color.orange_ee502c));
                            }
                            tvFormalitiesSyr.setText(vehicleDetail.getValue());
                        }else if("ownerBefore".equals(vehicleDetail.getKeyword())) {
                            tvOwnerBefore.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else{
                            if(!TextUtils.isEmpty(vehicleDetail.getValue())) {
                                String value =vehicleDetail.getValue().replaceAll(",", "\n");
                                View view = getInfoItem(vehicleDetail.getKey(),value);
                                if(view!=null){
                                    llFormalitiesMoreInfo.addView(view);
                                }
                            }
                        }
                    }
                }
            }
            if(!TextUtils.isEmpty(realtimeAuctionCarBean.getProcessDetailDesc())){
                View view=getInfoItem(realtimeAuctionCarBean.getProcessDetailDesc(),null);
                if(view!=null){
                    llFormalitiesMoreInfo.addView(view);
                }
            }else{
                llFormalitiesGhbz.setVisibility(View.GONE);
                tvFormalitiesGhbz.setVisibility(View.GONE);
            }
        }
    }




    /**
     * Used for report type 2. The owner and extra-info rows are hidden first, so they stay hidden
     * even when the bean is null. Only the inspection, insurance and transfer-count keywords are
     * shown.
     */
    private void initProcessInfoReport(RealtimeAuctionVehicleNewBean realtimeAuctionCarBean) {
        tvFormalitiesSyr.setVisibility(View.GONE);
        tvOwnerBefore.setVisibility(View.GONE);
        llFormalitiesGhbz.setVisibility(View.GONE);
        tvFormalitiesGhbz.setVisibility(View.GONE);
        llFormalitiesMoreInfo.setVisibility(View.GONE);
        llFormalitiesMore.setVisibility(View.GONE);
        llFormalitiesSyr.setVisibility(View.GONE);
        llOwnerBefore.setVisibility(View.GONE);
        if (realtimeAuctionCarBean == null) {
            return;
        }else{
            List<RealtimeAuctionVehicleNewBean.VehicleDetail> vehicleDetailList=realtimeAuctionCarBean.getProcessDetail();
            if(vehicleDetailList!=null&&vehicleDetailList.size()>0){
                for(int i=0;i<vehicleDetailList.size();i++){
                    RealtimeAuctionVehicleNewBean.VehicleDetail vehicleDetail=vehicleDetailList.get(i);
                    if(vehicleDetail!=null){
                        if("annualSurvey".equals(vehicleDetail.getKeyword())){//年检
                            tvFormalitiesNj.setText(TextUtils.isEmpty(vehicleDetail.getValue())?"--":vehicleDetail.getValue());
                        }else if("trafficCompulsoryInsurance".equals(vehicleDetail.getKeyword())) {//交强险
                            tvFormalitiesJqx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("businessInsuranceDate".equals(vehicleDetail.getKeyword())) {//商业险
                            tvFormalitiesSyx.setText(TextUtils.isEmpty(vehicleDetail.getValue()) ? "--" : vehicleDetail.getValue());
                        }else if("transferNumber".equals(vehicleDetail.getKeyword())) {
                            tvFormalitiesGhcs.setText(vehicleDetail.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the five report sections with type codes 1 to 5 and the car body type. Only skeleton,
     * facade and interior get the two frame image views; condition and electric pass null, so no
     * frame is drawn for them. The 3D facade view is built last.
     */
    @TargetApi(21)
    private void initReport(RealtimeAuctionVehicleNewBean realTimeAuctionCarBean) {
        if(isDestroyed){
            return;
        }

        RealtimeAuctionVehicleNewBean.ReportItem skeleton=realTimeAuctionCarBean.getSkeleton();
        ImageView[] ivStars= new ImageView[]{ivReportGjStar1,ivReportGjStar2,ivReportGjStar3,ivReportGjStar4,ivReportGjStar5};
        int bodyType=realTimeAuctionCarBean.getBaseInfo().getBodyType();
        initReportView(skeleton,bodyType,ivStars,tvReportGjDescNum,llReportGjMore,tvReportGjDesc,lvReportGjDesc,carPicsLayout,1,ivReportGjKt1,ivReportGjKt2);

        RealtimeAuctionVehicleNewBean.ReportItem wgData=realTimeAuctionCarBean.getFacade();
        ImageView[] ivWgStars= new ImageView[]{ivReportWgStar1,ivReportWgStar2,ivReportWgStar3,ivReportWgStar4,ivReportWgStar5};
        initReportView(wgData,bodyType,ivWgStars,tvReportWgDescNum,llReportWgMore,tvReportWgDesc,lvReportWgDesc,glReportWg,2,ivReportWgKt1,ivReportWgKt2);

        RealtimeAuctionVehicleNewBean.ReportItem nsData=realTimeAuctionCarBean.getInterior();
        ImageView[] ivNsStars= new ImageView[]{ivReportNsStar1,ivReportNsStar2,ivReportNsStar3,ivReportNsStar4,ivReportNsStar5};
        initReportView(nsData,bodyType,ivNsStars,tvReportNsDescNum,llReportNsMore,tvReportNsDesc,lvReportNsDesc,glReportNs,3,ivReportNsKt1,ivReportNsKt2);

        RealtimeAuctionVehicleNewBean.ReportItem gkData=realTimeAuctionCarBean.getCondition();
        ImageView[] ivGkStars= new ImageView[]{ivReportGkStar1,ivReportGkStar2,ivReportGkStar3,ivReportGkStar4,ivReportGkStar5};
        initReportView(gkData,bodyType,ivGkStars,tvReportGkDescNum,llReportGkMore,tvReportGkDesc,lvReportGkDesc,glReportGk,4,null,null);

        RealtimeAuctionVehicleNewBean.ReportItem dqData=realTimeAuctionCarBean.getElectric();
        ImageView[] ivDqStars= new ImageView[]{ivReportDqStar1,ivReportDqStar2,ivReportDqStar3,ivReportDqStar4,ivReportDqStar5};
        initReportView(dqData,bodyType,ivDqStars,tvReportDqDescNum,llReportDqMore,tvReportDqDesc,lvReportDqDesc,glReportDq,5,null,null);

        initReportWg(realTimeAuctionCarBean);

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initReportView(final RealtimeAuctionVehicleNewBean.ReportItem item, int nsType,
                                ImageView[] starts, TextView damageCount, LinearLayout damageLayout, TextView complexDesc,
                                ListView lvDesc, GridLayout layout, final int type, ImageView iv_top_frame, ImageView iv_bottom_frame) {
        if (item == null) {
            return;
        }

        // The first starSystem stars are shown as selected. Example: 3 gives three selected and
        // two unselected. Glide loads are skipped while the activity cannot host them.
        for (int i = 0; i < starts.length; i++) {
            ImageView mStar = starts[i];
            if (i < item.getStarSystem()) {
                if (!UIUtil.isInvalidState2Dialog(getActivity())) {
                    Glide.with(getActivity()).load(R.drawable.filter_star_selected).into(mStar);
                }
            } else {
                if (!UIUtil.isInvalidState2Dialog(getActivity())) {
                    Glide.with(getActivity()).load(R.drawable.filter_star_unselected).into(mStar);
                }
            }
        }

        // The damage label shows only when the count is above zero. damageLayout's visibility is
        // decided again by the media check that follows.
        if (item.getDamageCount() > 0) {
            damageCount.setText(item.getDamageCount() + "项损伤");
            damageCount.setTextColor(getResources().getColor(R.color.orange));
            damageCount.setVisibility(View.VISIBLE);
            damageLayout.setVisibility(View.VISIBLE);
        } else {
            damageCount.setVisibility(View.INVISIBLE);
            damageCount.setTextColor(getResources().getColor(R.color.black_202020));
            damageLayout.setVisibility(View.GONE);
        }

        // The expand row is shown when the section has a video URL or at least one damage photo.
        if (!TextUtils.isEmpty(item.getMediaUrl()) || item.getDamagePhotoCount() > 0) {
            damageLayout.setVisibility(View.VISIBLE);
        } else {
            damageLayout.setVisibility(View.GONE);
        }

        ArrayList<String> picUrls = new ArrayList<>();
        // Start index of this section's photos in the shared damage lists. Click positions in
        // setPicInGrid are offset by it. Example: if skeleton added 4 photos, facade starts at 4.
        int pos = damage_urlList.size();

        if (item.getItemInfoList() != null && item.getItemInfoList().size() > 0) {
            // Chooses the TimeAxisAdapter mode: 0 for the facade list, 1 for the interior list and
            // -1 otherwise.
            int type2 = -1;
            if (lvDesc == lvReportWgDesc) {
                type2 = 0;
            } else if (lvDesc == lvReportNsDesc) {
                type2 = 1;
            }


            lvDesc.setAdapter(new TimeAxisAdapter(this, type2, item.getItemInfoList()));
            ArrayList<int[]> list1 = new ArrayList<>();
            ArrayList<int[]> list2 = new ArrayList<>();
            ArrayList<int[]> list3 = new ArrayList<>();
            ArrayList<int[]> list4 = new ArrayList<>();

            for (int i = 0; i < item.getItemInfoList().size(); i++) {
                RealtimeAuctionVehicleNewBean.ReportItemInfo info = item.getItemInfoList().get(i);
                // Damage points are sorted into list1 to list4 by their picture id. For facade and
                // interior, body type 2 also adds each point to list3 and body type 3 to list1.
                if (info.isDamage()) {

                    if (info.getConfPicID() == 177) {
                        list1.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    } else if (info.getConfPicID() == 178) {
                        list2.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    } else if (info.getConfPicID() == 179) {
                        list3.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    } else if (info.getConfPicID() == 180) {
                        list4.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                    }

                    if (type == 2) {
                        if (nsType == 2) {
                            list3.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        } else if (nsType == 3) {
                            list1.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        }

                    } else if (type == 3) {
                        if (nsType == 2) {
                            list3.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        } else if (nsType == 3) {
                            list1.add(new int[]{(int) info.getAxisx(), (int) info.getAxisy()});
                        }
                    }

                }

                // Each photo goes twice: as an absolute URL into picUrls for the grid, and into
                // the shared damage lists with its name, description and section type. Both are
                // appended in one loop, so grid index i here matches damage index pos plus i.
                if (info.getPhotoUrlList() != null) {
                    for (int j = 0; j < info.getPhotoUrlList().size(); j++) {
                        RealtimeAuctionVehicleNewBean.PhotoUrl photoUrl = info.getPhotoUrlList().get(j);
                        String url = photoUrl.getPhotoUrl();
                        url = url.contains("http") ? url : "http://images.carsite.example/" + url;
                        picUrls.add(url);

                        url = photoUrl.getPhotoUrl();
                        url = url.contains("http") ? url.substring("http://images.carsite.example/".length() - 1) : url;
                        damage_urlList.add(url);
                        damage_nameList.add(photoUrl.getItemName());
                        damage_descList.add(photoUrl.getDamageDesc());

                        damage_typeList.add(type + "");
                    }
                }

            }


            //添加框
            if (iv_top_frame != null && list1.size() > 0) {
                // list1 points are drawn on the top frame resource chosen by section type: top
                // frame, exterior or interior. A skeleton section also gets the matching bottom
                // frame without points.
                int mres = 0;
                if (type == 1) {
                    mres = R.drawable.three_top_frame;
                }
                if (type == 2) {//车身外观
                    mres = R.drawable.three_exterior;
                }
                if (type == 3) {
                    mres = R.drawable.three_interior;//内饰
                }
                if (mres != 0) {
                    int[][] items = new int[list1.size()][];
                    for (int k = 0; k < list1.size(); k++) {
                        items[k] = list1.get(k);
                    }

                    processBitmap(mres, items, iv_top_frame);
                    //设置底框
                    if (type == 1 && iv_bottom_frame != null) {
                        processBitmap(R.drawable.three_bottom_frame, null, iv_bottom_frame);
                    }
                }
            }
            // list2 points are drawn on the bottom frame. A skeleton section also gets an empty
            // top frame when the top view is not yet visible.
            if (iv_bottom_frame != null && list2.size() > 0) {
                int[][] items = new int[list2.size()][];
                for (int k = 0; k < list2.size(); k++) {
                    items[k] = list2.get(k);
                }
                processBitmap(R.drawable.three_bottom_frame, items, iv_bottom_frame);
                //设置顶框
                if (type == 1 && iv_top_frame != null && iv_top_frame.getVisibility() != View.VISIBLE) {
                    processBitmap(R.drawable.three_top_frame, null, iv_top_frame);
                }
            }
            // list3 and list4 repeat the steps above with the second set of frame resources.
            if (iv_top_frame != null && list3.size() > 0) {
                int mres = 0;
                if (type == 1) {
                    mres = R.drawable.two_top_frame;
                }
                if (type == 2) {//车身外观
                    mres = R.drawable.two_exterior;
                }
                if (type == 3) {
                    mres = R.drawable.two_interior;//内饰
                }
                if (mres != 0) {
                    int[][] items = new int[list3.size()][];
                    for (int k = 0; k < list3.size(); k++) {
                        items[k] = list3.get(k);
                    }

                    processBitmap(mres, items, iv_top_frame);
                    //设置底框
                    if (type == 1 && iv_bottom_frame != null) {
                        processBitmap(R.drawable.two_bottom_frame, null, iv_bottom_frame);
                    }
                }
            }
            if (iv_bottom_frame != null && list4.size() > 0) {
                int[][] items = new int[list4.size()][];
                for (int k = 0; k < list4.size(); k++) {
                    items[k] = list4.get(k);
                }
                processBitmap(R.drawable.two_bottom_frame, items, iv_bottom_frame);
                //设置顶框
                if (type == 1 && iv_top_frame != null && iv_top_frame.getVisibility() != View.VISIBLE) {
                    processBitmap(R.drawable.two_top_frame, null, iv_top_frame);
                }
            }

            list1.clear();
            list2.clear();
            list3.clear();
            list4.clear();

        }

        // The first three characters, the 备注： prefix, get the rounded highlight span, and the
        // trimmed note follows. An empty note hides the view.
        if (!TextUtils.isEmpty(item.getComplexDesc().trim())) {
            String xx = "备注：";
            String descs = item.getComplexDesc().trim();
            String msg = xx + descs;
            complexDesc.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(msg);
            spannableString.setSpan(new RoundBackgroundColorSpan(getResources().getColor(R.color.red_fee9de), getResources().getColor(R.color.orange_f37310)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            complexDesc.setText(spannableString);
        } else {
            complexDesc.setVisibility(View.GONE);
        }

        // When there is a media thumbnail, it becomes the first grid cell, with a play icon, and
        // tapping it plays the section video.
        if (item.getMediaPhotoUrl() != null) {
            String url = item.getMediaPhotoUrl();
            View view = getGridImg(null, url.contains("http") ? url : "http://images.carsite.example/" + url, true);
            layout.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    goToPlayMedia(item.getMediaUrl());
                }
            });
        }

        if (picUrls.size() > 0) {
            setPicInGrid(layout, picUrls, pos);
        }

        // The grid has two columns, so an odd cell count gets one blank cell. Example: 3 cells
        // become 4.
        if (layout.getChildCount() % 2 == 1)
            layout.addView(getGridImg(null, null, false));
    }


    /**
     * Decodes each frame resource on first request and reuses the cached Bitmap afterwards. An id
     * outside the eight cases returns null.
     */
    private Bitmap getFrameImg(int mres) {
        Bitmap mBitmap = null;
        switch (mres) {
            case R.drawable.three_top_frame:
                if (b_three_top_frame == null) {
                    b_three_top_frame = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_three_top_frame;
                break;
            case R.drawable.three_exterior:
                if (b_three_exterior == null) {
                    b_three_exterior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_three_exterior;
                break;
            case R.drawable.three_interior:
                if (b_three_interior == null) {
                    b_three_interior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_three_interior;
                break;
            case R.drawable.three_bottom_frame:
                if (b_three_bottom_frame == null) {
                    b_three_bottom_frame = BitmapFactory.decodeResource(getResources(), mres);
                }

                mBitmap = b_three_bottom_frame;
                break;
            case R.drawable.two_top_frame:
                if (b_two_top_frame == null) {
                    b_two_top_frame = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_two_top_frame;
                break;
            case R.drawable.two_exterior:
                if (b_two_exterior == null) {
                    b_two_exterior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_two_exterior;
                break;
            case R.drawable.two_interior:
                if (b_two_interior == null) {
                    b_two_interior = BitmapFactory.decodeResource(getResources(), mres);
                }
                mBitmap = b_two_interior;
                break;
            case R.drawable.two_bottom_frame:
                if (b_two_bottom_frame == null) {
                    b_two_bottom_frame = BitmapFactory.decodeResource(getResources(), mres);
                }

                mBitmap = b_two_bottom_frame;
                break;
        }
        return mBitmap;
    }



    /**
     * Empty URLs are skipped. Each cell's position is i plus the section offset and indexes the
     * shared damage lists, which give its caption and the data sent to CarCheckImgShowActivity.
     */
    private void setPicInGrid(GridLayout layout, final List<String> urls, final int size) {
        if (layout == null || urls == null) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            final int position = i + size;
            View view = getGridImg(damage_nameList.get(position), url, false);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Log.d("test", "点击图片:" + position);
                    Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, CarCheckImgShowActivity.class);
                    intent.putExtra("img_data", damage_urlList);
                    intent.putExtra("name", damage_nameList);
                    intent.putExtra("desc", damage_descList);
                    intent.putExtra("type", damage_typeList);
                    intent.putExtra("title", "车辆详情");
                    intent.putExtra("position", position);
                    //开始图片详情界面
                    startActivity(intent);
                }
            });
            layout.addView(view);
        }
    }
    private void initReportWg(RealtimeAuctionVehicleNewBean driverDetail) {
        initReport3Dcars(driverDetail);
    }
    /**
     * Builds the 30 dot overlays from the photo's 3D point groups. Group i holds the points for
     * arc index i. A null group leaves a null point array, and processDrawable then returns null
     * for that angle.
     */
    private void initReport3Dcars(RealtimeAuctionVehicleNewBean driverDetail) {
        drawableReportWgPoints = new Drawable[30];
        if (driverDetail != null && driverDetail.getPhoto3DPoint() != null) {
            int[][][] pointPos = new int[driverDetail.getPhoto3DPoint().size()][][];
            for (int i = 0; i < driverDetail.getPhoto3DPoint().size(); i++) {
                List<RealtimeAuctionVehicleNewBean.Photo3DPointItem> dots = driverDetail.getPhoto3DPoint().get(i);
                if (dots != null) {
                    pointPos[i] = new int[dots.size()][];
                    for (int j = 0; j < dots.size(); j++) {
                        RealtimeAuctionVehicleNewBean.Photo3DPointItem item = dots.get(j);
                        pointPos[i][j] = new int[]{(int) item.getAxisx(), (int) item.getAxisy()};
                    }
                }
            }
            setReport3DcarPoint(carImgRids, pointPos);
        }
        seekarcReport.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onProgressChanged(SeekArc seekBar, int progress, boolean fromUser) {
                // The arc is reversed: progress p shows image 29 minus p. setMax(29) then
                // setProgress(29) starts on index 0.
                progress = 29 - progress;
                if (drawableReportWgPoints == null || progress >= drawableReportWgPoints.length) {
                    return;
                }
                ivReportWgCar.setBackground(getResources().getDrawable(carImgRids[progress]));
                ivReportWgCar.setImageDrawable(drawableReportWgPoints[progress]);
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekArc seekBar) {
            }
        });
        seekarcReport.setProgressColor(0xFF00FF00);
        seekarcReport.setProgressWidth(1);
        seekarcReport.setMax(29);
        seekarcReport.setProgress(29);
        seekarcReport.setScale(new String[]{"右侧", "正面", "左前45°", "左侧", "背面"});
    }
    private void setReport3DcarPoint(int[] rids, int[][][] pointsArr) {
        if (drawableReportWgPoints != null)
            for (int i = 0; i < drawableReportWgPoints.length; i++) {
                // pointsArr has one entry per dot group, which may be fewer than the 30 arc
                // positions. A missing or null entry gives a null overlay, and the image view then
                // shows only the car background.
                int[][] points = i < pointsArr.length ? pointsArr[i] : null;
                drawableReportWgPoints[i] = processDrawable(750, 330, points, 1);
            }
    }

    /**
     * Loads the resource as a Bitmap through Glide. Points are drawn onto it when given, and the
     * view is made visible either way. The load is skipped while the activity cannot host it, and
     * the result is dropped if the activity is gone by then.
     */
    private void processBitmap(int mres, final int[][] points, final ImageView imageView) {
        if (UIUtil.isInvalidState2Dialog(getActivity())) {
            return;
        }

        Glide.with(this).load(mres).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                if (getActivity() == null) {
                    return;
                }
                if (points != null) {
                    Bitmap b = processBitmap(resource, points);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(b);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * Draws orange dots on a transparent ARGB_4444 bitmap the size of the car picture, divided by
     * div. Example: div 1 gives 750 by 330 px with radius 8; div 2 gives 375 by 165 px with radius
     * 4, and point (100,50) lands at (50,25). Null points return null.
     */
    private Drawable processDrawable(int width, int height, int[][] points, int div) {

        if (points != null) {
            width = width / div;
            height = height / div;
            final int RADIS = 8 / div;
            Log.d("test", "processBitmap:" + width + "/" + height);
            Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(mBitmap);
            Paint mCirclePaint = new Paint();
            mCirclePaint.setColor(getResources().getColor(R.color.orange));
            mCirclePaint.setAntiAlias(true);

            for (int i = 0; i < points.length; i++) {
                canvas.drawCircle(points[i][0] / div, points[i][1] / div, RADIS, mCirclePaint);
            }
            return new BitmapDrawable(mBitmap);
        }

        return null;
    }

    /**
     * Draws radius-14 orange dots straight onto the given bitmap and returns that same object.
     * Canvas requires a mutable bitmap.
     */
    private Bitmap processBitmap(Bitmap bitmap, int[][] points) {
        if (bitmap == null || points == null) {
            return bitmap;
        }
        final int RADIS = 14;
        Canvas canvas = new Canvas(bitmap);
        Paint mCirclePaint = new Paint();
        mCirclePaint.setColor(getResources().getColor(R.color.orange));
        mCirclePaint.setAntiAlias(true);

        for (int i = 0; i < points.length; i++) {
            canvas.drawCircle(points[i][0], points[i][1], RADIS, mCirclePaint);
        }

        return bitmap;
    }


    /**
     * statusConfig 1 is sent by the base-configuration row and 2 by the annex row. It does nothing
     * until a regular detail is stored.
     */
    private void toBaseConfig(int statusConfig) {
        RealtimeAuctionVehicleNewBean bigBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
        if (bigBean == null) {
            return;
        }
        Intent intent = new Intent(this, CarBaseConfigActivity.class);
        intent.putExtra("status_config", statusConfig);

        intent.putStringArrayListExtra("featureItem", bigBean.getFeatureItem());
        intent.putExtra("accessoryList", bigBean.getAccessoryList());
        intent.putExtra("accessoryDesc", bigBean.getAccessoryDesc());
        startActivity(intent);
    }

    //set favorite icon
    private void updateFavMenu() {
        String userId = ProfileManager.getInstance().getUserID();
        Proxyer.getInstance().isFavorite(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject json) {
                isFavorite = json.optBoolean("data", false);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshFavorite();
                    }
                });
            }

            @Override
            public void onFailed(String code, String message) {
                ATLog.printRelease(message);
            }
        }, userId, mAuctionItemId, "2");
    }
    /**
     * Logged-out users always see the empty icon. For logged-in users the icon follows isFavorite
     * and the activity result is rewritten.
     */
    private void refreshFavorite() {
        if (LoginManager.getInstance().isLogined()) {
            ivFav.setVisibility(View.VISIBLE);
            if (isFavorite) {
                ivFav.setImageResource(R.drawable.favorite_on);
            } else {
                ivFav.setImageResource(R.drawable.favorite_off);
            }
            setFavResult(isFavorite ? 1:0);
        } else {
            ivFav.setVisibility(View.VISIBLE);
            ivFav.setImageResource(R.drawable.favorite_off);
        }
    }
    /**
     * Each call replaces the pending result. The bid result methods use the same mechanism, so
     * whichever setResult runs last is what the caller receives.
     */
    private void setFavResult(int result) {
        Intent intent = new Intent();
        intent.putExtra("is_favorite", result);
        setResult(1010, intent);
    }
    public void setBidPriceResult(double bidPrice) {
        Intent intent = new Intent();
        intent.putExtra("bid_price",bidPrice);

        setResult(1012, intent);

    }
    public void setOnlineBidResult(double bidPrice) {
        Intent intent = new Intent();
        intent.putExtra("key_online_bid_price",bidPrice);

        setResult(1011, intent);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        findViewById(R.id.ic_share).setVisibility(View.VISIBLE);
        refreshFavorite();
        return super.onCreateOptionsMenu(menu);
    }



    /**
     * When a menu is held, its first item is cleared, disabled and given a blank title.
     */
    private void showShareMenu(boolean isShow) {
        if(mMenu != null) {
            mMenu.getItem(0).setIcon(null);
            mMenu.getItem(0).setEnabled(false);
            mMenu.getItem(0).setTitle("  ");
        }
    }
    /**
     * The scroll target is the report block's top plus the chosen section's top, minus one pixel.
     * A zero target causes no scroll.
     */
    private void showMenu() {
        if (popMenu == null) {
            popMenu = new QuickActionBar_V(this);
            for (int i = 0; i < menus.length; i++) {
                QuickAction quickAction = new QuickAction(menus[i], i);
                popMenu.addQuickAction(quickAction);
            }
            popMenu.setOnQuickActionClickListener(new QuickActionWidget.OnQuickActionClickListener() {
                @Override
                public void onQuickActionClicked(QuickActionWidget widget, int buttonId, final int index) {
                    // Scroll offset of the selected report section inside the scroll view
                    int scrollTo = 0;
                    int svMainTop = 0;
                    switch (buttonId) {
                        //骨架
                        case 0:
                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportGj.getTop();
                            break;
                        //外观
                        case 1:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportWg.getTop();

                            break;
                        //内饰
                        case 2:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportNs.getTop();
                            break;
                        //工况
                        case 3:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportGk.getTop();
                            break;
                        //电器
                        case 4:

                            svMainTop = llReport.getTop();
                            scrollTo = svMainTop + llReportDq.getTop();
                            break;
                    }


                    Log.d("test", "scrollTo:" + scrollTo);
                    if (scrollTo != 0) {
                        final int finalScrollTo = scrollTo - 1;
                        svMain.post(new Runnable() {
                            @Override
                            public void run() {
                                svMain.scrollTo(0, finalScrollTo);
                            }
                        });
                    }

                }
            });
        }
        popMenu.show(ibMenu);
    }
    /**
     * Share text is built from the stored detail and does nothing without base info. On page type
     * 5 the title starts with the kill or all-network tagline according to avType. Otherwise it is
     * the auction tagline plus the vehicle title, plus the room name when set. A start time of 0
     * leaves out the start-date segment.
     */
    private void showShare() {
        StatService.onEvent(this, "ShareAuctionBidDetail", "分享同步拍详情", 1);

        RealtimeAuctionVehicleNewBean vehicleDetail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
        if (vehicleDetail == null) {
            return;
        }
        RealtimeAuctionVehicleNewBean.BaseInfo baseInfo = vehicleDetail.getBaseInfo();
        if (baseInfo == null) {
            return;
        }
        String vehType = baseInfo.getAvType()  == 2 ? "限时秒杀！" : "全网拍优质车源！";
        String titleTemp = pageType==5 ? vehType + " " +baseInfo.getVehicleTitle() : TextUtils.isEmpty(mAuctionName) ? "拍卖好车！ " + baseInfo.getVehicleTitle() : "拍卖好车！ " + baseInfo.getVehicleTitle() + "——" + mAuctionName;

        String coverUrlTemp = "";
        if(vehicleDetail.getStarPhotoList() != null && vehicleDetail.getStarPhotoList().size() > 0) {
            coverUrlTemp = vehicleDetail.getStarPhotoList().get(0).getPhotoUrl();
        }


        int vehicleCard = baseInfo.getVehicleCard();
        String mileage = baseInfo.getDisplayMileage();
        String useName = baseInfo.getUsingModel();

        StringBuilder msg = new StringBuilder();
        if(vehicleCard == 1) {

            msg.append(" 首次上牌 " + baseInfo.getRegisterLicenseYears());
        }  else {
            msg.append(" 首次上牌 未上牌");
        }

        if(!TextUtils.isEmpty(mileage)) {
            msg.append(" | " + mileage);
        }

        if(!TextUtils.isEmpty(useName)) {
            msg.append(" | 使用性质 " + useName);
        }

        if (baseInfo.getStartedTime() != 0) {
            Date date = new Date();
            date.setTime(baseInfo.getStartedTime());
            msg.append(" | " + new SimpleDateFormat("yyyy-MM-dd").format(date) + "开拍");
        }

        if (!UIUtil.isInvalidState2Dialog(this)) {
            try {
                String imageUrl = coverUrlTemp;
                // A relative cover path gets the image host prefix. With no star photos the cover
                // is just the prefix.
                if(!coverUrlTemp.contains("http")) {
                    imageUrl = "http://images.auction-site.example/" + coverUrlTemp;
                }
                ShareShowDialog.showDialog(this, this, this,
                        msg.toString(), titleTemp, url, imageUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Logged-in users toggle the favorite through the save or remove listener. Logged-out users
     * have the bid timer stopped and are sent to login with request code 0, which refreshes the
     * icon on return.
     */
    public void favAction() {
        if(LoginManager.getInstance().isLogined()) {
            if(isFavorite) {
                showProgress(R.string.waiting, false);
                Proxyer.getInstance().removeFavorite(delFavListener, ProfileManager.getInstance().getUserID(), mAuctionItemId,"2");
            } else {
                showProgress(R.string.waiting, false);
                Proxyer.getInstance().saveFavorite(saveFavListener, ProfileManager.getInstance().getUserID(), mAuctionItemId,"2");
            }
        } else {
            //停止计时
            if (bidView != null) {
                bidView.stop();
            }

            LoginUtil.getInstance().enterLoignWithCallback(RealtimeAuctionVehicleNewActivity.this,0, this);

        }

    }
    /**
     * The SpecialAuction type uses its own endpoint and listener; every other type fetches the
     * regular V4 detail.
     */
    private void loading() {
        if ("SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))){
            Proxyer.fetchNissanVehicleDetail(listenerNissanVehicleDetail, mAuctionItemId, ProfileManager.getInstance().getUserID());
        } else {
            Proxyer.fetchRealtimeAuctionVehicleDetailsV4(listener, mAuctionItemId, ProfileManager.getInstance().getUserID());
        }

    }
    /**
     * Report type 2 hides the score, maintenance, configuration and report sections and the tab
     * strip. It also swaps in an empty scroll listener, which ends tab syncing and title
     * switching, and blanks the share menu item.
     */
    private void setGhView(RealtimeAuctionVehicleNewBean vehicleDetail) {
        if (vehicleDetail == null) {
            return;
        }
        RealtimeAuctionVehicleNewBean.BaseInfo baseInfo = vehicleDetail.getBaseInfo();
        if (baseInfo == null) {
            return;
        }
        if(baseInfo.getReportType() != null && baseInfo.getReportType() == 2) {
            mLlGhReport.setVisibility(View.VISIBLE);
            llScore.setVisibility(View.GONE);
            llViewMaintenanceRecord.setVisibility(View.GONE);
            llBaseConfigMore.setVisibility(View.GONE);
            llAnnexMore.setVisibility(View.GONE);
            llReport.setVisibility(View.GONE);
            mLlIndicator.setVisibility(View.GONE);
            svMain.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                }
            });

            showShareMenu(false);
        }



    }
    /**
     * Runs on the UI thread and only when the parsed bean exists. Status "0" stops any timer and
     * shows the not-started notice. A positive remaining time with no running timer starts a
     * one-second countdown. Anything else shows the ended text.
     */
    private void updateNissanUI() {
        runOnUiThread(()->{
            if (this.getActivity() != null && mNissanVehicleDetailBean != null) {
                this.mFacadePhotoList.clear();
                mStartPrice.setText(String.valueOf("¥" + Util.formatForCash2(mNissanVehicleDetailBean.getData().getStartPrice())));
                mStatusName.setText(mNissanVehicleDetailBean.getData().getStatusName());
                if(mNissanVehicleDetailBean.getData().getStatus().equals("0")) {
                    cancelTimer();
                    mRemainingTime.setText(mNissanVehicleDetailBean.getData().getNotStartNotice());
                    mRemainingName.setVisibility(View.INVISIBLE);
                }else if(mNissanVehicleDetailBean.getData().getRemainingTime()>0&&mCountDownTimer==null) {
                    mCountDownTimer = new CountDownTimer(mNissanVehicleDetailBean.getData().getRemainingTime()*1000, 1000) {
                        @Override
                        public void onFinish() {
                            mRemainingTime.setText("已结束");
                            mRemainingName.setVisibility(View.INVISIBLE);
                            mRemainingTime.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {

                            // Splits the remaining time into zero-padded hours, minutes and
                            // seconds. Example: 3725000 ms gives 1 h, 2 min and 5 s, shown as
                            // 01:02:05.
                            int timeHourseLeft = (int) (millisUntilFinished / 3600000);
                            int timeMinsLeft = (int) (millisUntilFinished / 60000) % 60;
                            int timeSecondLeft = (int) (millisUntilFinished / 1000) % 60;

                            StringBuilder stringBuilder = new StringBuilder();
                            if (timeHourseLeft < 10) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(String.valueOf(timeHourseLeft));
                            stringBuilder.append(":");
                            if (timeMinsLeft < 10) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(String.valueOf(timeMinsLeft));
                            stringBuilder.append(":");
                            if (timeSecondLeft < 10) {
                                stringBuilder.append("0");
                            }
                            stringBuilder.append(String.valueOf(timeSecondLeft));


                            mRemainingTime.setText(stringBuilder.toString());
                            mRemainingName.setVisibility(View.VISIBLE);

                        }
                    };
                    mCountDownTimer.start();
                }else{
                    mRemainingTime.setText("已结束");
                    mRemainingName.setVisibility(View.INVISIBLE);
                    mRemainingTime.setVisibility(View.INVISIBLE);
                }
                if ("SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))){
                    mSpecialImage.setVisibility(View.VISIBLE);
                    mVib.setVisibility(View.GONE);
                }
                Glide.with(this).load("http://images.auction-site.example/" + mNissanVehicleDetailBean.getData().getLeft45Url()).into(mSpecialImage);
                // initNissan configures the layout and banner before the text fields below are
                // filled.
                initNissan();
                sellname.setText(mNissanVehicleDetailBean.getData().getVehicleName());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.bxlc)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getShowDisplayMileage()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.spny)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getShowLicenseYears()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.spcc)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getLicenseCity()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.syxz)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getUsingModel()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.ccny)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getShowProducedYears()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.njdq)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getNextAnnualExamination()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.csys)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getBodyColor()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.bsqlx)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getTransmissionType()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.ghcs)).setText(showTwoLine(mNissanVehicleDetailBean.getData().getTransferNumber()));
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView11)).setText(mNissanVehicleDetailBean.getData().getContact()+" "+mNissanVehicleDetailBean.getData().getCellphone());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(RealtimeAuctionVehicleNewActivity.this,AccessionInformationActivity.class);
                        intent.putExtra("vmId",mNissanVehicleDetailBean.getData().getVmAuctionId()+"");
                        intent.putExtra("limitBid",mNissanVehicleDetailBean.getData().getLimitBid()+"");
                        startActivity(intent);
                    }
                });
                mVehicleAddr.setText(mNissanVehicleDetailBean.getData().getVehicleAddr());
                PoiCitySearch mPoiCitySearch = new PoiCitySearch(this);

                // Searches the vehicle address on the map view, with svMain passed along.
                new PoiCitySearch(this).searchPoiInCity(svMain, mMapView, mNissanVehicleDetailBean.getData().getVehicleAddr());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView18)).setText(mNissanVehicleDetailBean.getData().getRuleName());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView18)).setOnClickListener((v)->{

                    // The rule link and the agreement link below open the same web page with a
                    // different id, together with the user id and vmAuctionId.
                    Intent intent=new Intent(this, WebViewActivity.class);
                    intent.putExtra("KEY_WEB_URL","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getRuleId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    LogUtil.d("----WebViewActivity","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getRuleId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    startActivity(intent);
                });
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView21)).setText(mNissanVehicleDetailBean.getData().getAgreementName());
                ((TextView)RealtimeAuctionVehicleNewActivity.this.findViewById(R.id.textView21)).setOnClickListener((v)->{

                    Intent intent=new Intent(this, WebViewActivity.class);
                    intent.putExtra("KEY_WEB_URL","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getAgreementId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    LogUtil.d("----WebViewActivity","http://mf.auction-site.example/h5-static/nissan-auction/index.html?ruleAgreementId="+mNissanVehicleDetailBean.getData().getAgreementId()+"&memberSid="+ ProfileManager.getInstance().getUserID()+"&vmAuctionId="+mNissanVehicleDetailBean.getData().getVmAuctionId());
                    startActivity(intent);
                });

            }
        });


    }
    // Dash placeholder for missing values
    String showTwoLine(String data) {
        if(data==null||data.isEmpty()){
            return "——";
        }
        return data;
    }

    // Sets up the Nissan detail layout: hides the bottom panels, wires the state image and mask
    // clicks, and configures the photo banner and its item click navigation.
    private void initNissan() {
        setTitle(R.string.auction_detail);
        llBottom.setVisibility(View.GONE);
        bidView.setVisibility(View.GONE);
        ivStarphotoArrow.setVisibility(View.GONE);
        llShowCondition.setVisibility(View.GONE);
        msk.setVisibility(View.GONE);
        stateImageview.setVisibility(View.GONE);
        // Gives the bottom view the special auction's start price. The bean was already checked
        // for null by updateNissanUI, the only caller.
        llAllNetBottom.setStartPrice(mNissanVehicleDetailBean.getData().getStartPrice());
        stateImageview.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                if (clickTime==0) {
                    msk.setVisibility(View.VISIBLE);
                    stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                    //已点击次数加1
                    clickTime=clickTime+1;
                }else {
                    msk.setVisibility(View.GONE);
                    stateImageview.setVisibility(View.GONE);
                }
            }
        });
        msk.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
              if (clickTime>0){
                  msk.setVisibility(View.GONE);
                  stateImageview.setVisibility(View.GONE);
              }else{
                  stateImageview.setBackground(getResources().getDrawable(R.drawable.state_close));
                  clickTime=clickTime+1;
              }
            }
        });

        //图片展示清晰的地方
        mImageAdapter = new ImageAdapter(getSupportFragmentManager(), new String[]{}, true);
        vehiclePages.setAdapter(mImageAdapter);
        mVib.setBannerList(mStarPhotoList, mVideoList);

        mVib.setOnItemClickListener(new VideoImageBanner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int type, int position, int progress, ArrayList<VideoBean> videoList, ArrayList<ImageBean> imageList) {
                Log.d("VehicleBanner", checkIsScrolling() + "");
                if (checkIsScrolling()) {
                    return;
                }
                mVib.exitTiny(false);
                if (mVideoList != null && mVideoList.size() > 0 && mVideoList.get(0) != null) {
                    if (Jzvd.CURRENT_JZVD != null) {
                        Glide.with(getActivity())
                                .load(mVideoList.get(0).getMediaPhotoUrl())
                                .placeholder(R.drawable.banner_image_default)
                                .error(R.drawable.banner_image_default)
                                .dontAnimate()
                                .into(((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView);
                    }
                }
                Log.d("VehicleBanner", "type = " + type + ", position = " + position + ", progress = " + progress);
                Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, VideoImageBannerDetailActivity.class);
                intent.putExtra("TYPE", type);
                intent.putExtra("POSITION", position);
                intent.putExtra("PROGRESS", progress);
                intent.putExtra("VIDEO_LIST", videoList);
                intent.putExtra("STAR_IMAGE_LIST", imageList);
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

    /**
     * Runs on the UI thread and reads the detail back from RealtimeAuctionManager, not from the
     * response. All seven media lists are cleared before refilling, so a reload does not duplicate
     * entries.
     */
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                RealtimeAuctionVehicleNewBean vehicleNewBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                if (vehicleNewBean == null) {
                    return;
                }
                mVideoList.clear();
                mStarPhotoList.clear();
                mSkeletonPhotoList.clear();
                mFacadePhotoList.clear();
                mInteriorPhotoList.clear();
                mConditionPhotoList.clear();
                mElectricPhotoList.clear();
                RealtimeAuctionVehicleNewBean.ReportItem facadeReportItem = vehicleNewBean.getFacade();
                if (facadeReportItem != null) {
                    // An absolute media URL is used as it is. A relative one gets an http scheme,
                    // and its thumbnail gets the image host prefix.
                    if (!TextUtils.isEmpty(facadeReportItem.getMediaUrl())) {
                        if (facadeReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(facadeReportItem.getMediaPhotoUrl(), facadeReportItem.getMediaUrl(), "外观"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + facadeReportItem.getMediaPhotoUrl(), "http://" + facadeReportItem.getMediaUrl(), "外观"));
                        }
                    }

                    // Any non-special type switches the banner back on in place of the single
                    // special image.
                    if (!"SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))) {
                        mSpecialImage.setVisibility(View.GONE);
                        mVib.setVisibility(View.VISIBLE);
                    }

                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : facadeReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mFacadePhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), url.getPhotoUrl(), 3));
                            } else {
                                mFacadePhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 3));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem skeletonReportItem = vehicleNewBean.getSkeleton();
                if (skeletonReportItem != null) {
                    if (!TextUtils.isEmpty(skeletonReportItem.getMediaUrl())) {
                        if (skeletonReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(skeletonReportItem.getMediaPhotoUrl(), skeletonReportItem.getMediaUrl(), "骨架"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + skeletonReportItem.getMediaPhotoUrl(), "http://" + skeletonReportItem.getMediaUrl(), "骨架"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : skeletonReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mSkeletonPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), url.getPhotoUrl(), 2));
                            } else {
                                mSkeletonPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 2));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem interiorReportItem = vehicleNewBean.getInterior();
                if (interiorReportItem != null) {
                    if (!TextUtils.isEmpty(interiorReportItem.getMediaUrl())) {
                        if (interiorReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(interiorReportItem.getMediaPhotoUrl(), interiorReportItem.getMediaUrl(), "内饰"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + interiorReportItem.getMediaPhotoUrl(), "http://" + interiorReportItem.getMediaUrl(), "内饰"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : interiorReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mInteriorPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), url.getPhotoUrl(), 4));
                            } else {
                                mInteriorPhotoList.add(new ImageBean(url.getItemName(), url.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 4));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem conditionReportItem = vehicleNewBean.getCondition();
                if (conditionReportItem != null) {
                    if (!TextUtils.isEmpty(conditionReportItem.getMediaUrl())) {
                        if (conditionReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(conditionReportItem.getMediaPhotoUrl(), conditionReportItem.getMediaUrl(), "工况"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + conditionReportItem.getMediaPhotoUrl(), "http://" + conditionReportItem.getMediaUrl(), "工况"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : conditionReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                // Condition and electric captions use the item-level damage
                                // description; the other sections use the photo-level one.
                                mConditionPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), url.getPhotoUrl(), 5));
                            } else {
                                mConditionPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 5));
                            }
                        }
                    }
                }

                RealtimeAuctionVehicleNewBean.ReportItem electricReportItem = vehicleNewBean.getElectric();
                if (electricReportItem != null) {
                    if (!TextUtils.isEmpty(electricReportItem.getMediaUrl())) {
                        if (electricReportItem.getMediaUrl().contains("http")) {
                            mVideoList.add(new VideoBean(electricReportItem.getMediaPhotoUrl(), electricReportItem.getMediaUrl(), "电器"));
                        } else {
                            mVideoList.add(new VideoBean("http://images.vehicle-media.example/" + electricReportItem.getMediaPhotoUrl(), "http://" + electricReportItem.getMediaUrl(), "电器"));
                        }
                    }
                    for (RealtimeAuctionVehicleNewBean.ReportItemInfo info : electricReportItem.getItemInfoList()) {
                        for (RealtimeAuctionVehicleNewBean.PhotoUrl url : info.getPhotoUrlList()) {
                            if (url.getPhotoUrl().contains("http")) {
                                mElectricPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), url.getPhotoUrl(), 6));
                            } else {
                                mElectricPhotoList.add(new ImageBean(url.getItemName(), info.getDamageDesc(), "http://images.vehicle-media.example/" + url.getPhotoUrl(), 6));
                            }
                        }
                    }
                }

                if (vehicleNewBean != null && vehicleNewBean.getStarPhotoList() != null) {
                    for (RealtimeAuctionVehicleNewBean.StarPhoto starPhoto : vehicleNewBean.getStarPhotoList()) {
                        if (starPhoto.getPhotoUrl().contains("http")) {
                            mStarPhotoList.add(new ImageBean(starPhoto.getPhotoName(), null, starPhoto.getPhotoUrl(), 1));
                        } else {
                            mStarPhotoList.add(new ImageBean(starPhoto.getPhotoName(), null, "http://images.vehicle-media.example/" + starPhoto.getPhotoUrl(), 1));
                        }
                    }
                }
                // The maintenance id is stored as text, for the free-report URL.
                mMaintenanceId = String.valueOf(vehicleNewBean.getBaseInfo().getMaintenanceId());
                mSmallRings = vehicleNewBean.getBaseInfo().isSmallRings();
                hasSmallRingsRights = ProfileManager.getInstance().hasSmallRingsRight(mSmallRings, vehicleNewBean.getBaseInfo().getMargin(), false);
                // Page types 3 and 5 come from the launcher and are kept. Otherwise isCheck equal
                // to 1 gives type 1 and any other value type 2. Types 1 and 2 then start the
                // status poll.
                if (pageType != 3 && pageType != 5) {
                    pageType = vehicleNewBean.getBaseInfo().getIsCheck() == 1 ? 1 : 2;
                }
                if (pageType == 1 || pageType == 2) {
                    getStatusByAuctionVehicleSid();
                }

                // init() branches on pageType, so it must run after the assignment above.
                init();

                sellname.setText(vehicleNewBean.getBaseInfo().getVehicleTitle());

                boolean isAllNet = pageType == 5;
                // The deal-closed banner is skipped when the screen is a report view.
                if (vehicleNewBean.getBaseInfo() != null
                        && vehicleNewBean.getBaseInfo().isOrderFinal()
                        && !mIsReportView) {
                    // 成交
                    mLlOrderFinal.setVisibility(View.VISIBLE);
                    if (vehicleNewBean.getBaseInfo().getOrderFinalDesc() != null) {
                        mOrderFinal.setText(vehicleNewBean.getBaseInfo().getOrderFinalDesc());
                    }
                } else {
                    // 未成交
                    mLlOrderFinal.setVisibility(View.GONE);
                }
                String dealRemark = vehicleNewBean.getBaseInfo().getDealRemark();
                if (TextUtils.isEmpty(dealRemark)) {
                    mTvTradeNotes.setVisibility(View.GONE);
                    mLlTradeInfo.setVisibility(View.GONE);
                } else {
                    // All-network pages show the remark as trade info and the commission plan. A
                    // kill auction (avType 2) also shows the reserve price and kill view. Other
                    // pages show the remark with a 交易备注 badge.
                    if(isAllNet){
                    // 全网通
                    boolean isKill = vehicleNewBean.getBaseInfo().getAvType() == 2;
                        if (isKill) {
                            if (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getReservePrice())) {
                                mAllNetWorkKillView.setKillPrice(vehicleNewBean.getBaseInfo().getReservePrice());
                            }
                            llAllNetBottom.setKillInfo(mAuctionItemId);
                            mAllNetWorkKillView.setVisibility(View.VISIBLE);
                        }
                        mTvTradeNotes.setVisibility(View.GONE);
                        mLlTradeInfo.setVisibility(View.VISIBLE);
                        mTvTradeInfo.setText(dealRemark);
                        llAllNetBottom.setPlan(vehicleNewBean.getBaseInfo().getCommissionDesc());
                        showAllNetGuideDelay(isKill);
                    }else {
                        mLlTradeInfo.setVisibility(View.GONE);
                        mTvTradeNotes.setVisibility(View.VISIBLE);
                        //交易备注：
                        IconTextSpan iconSpan = new IconTextSpan(RealtimeAuctionVehicleNewActivity.this,
                                R.color.red_1ae85332,
                                R.color.red_e85332,
                                "交易备注",
                                23f,
                                10f,
                                0f,
                                12f,
                                5f);
                        // The leading space is the single character that IconTextSpan replaces
                        // with the badge.
                        SpannableString spString = new SpannableString(" " + dealRemark);
                        spString.setSpan(iconSpan,
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvTradeNotes.setText(spString);
                    }
                }

                // Page types 1 and 2 build a header like licence | registration year | mileage |
                // usage. When usage is empty, the text ends with a separator, and the last two
                // characters are dropped. Example: X | 2018 | 12000km | becomes X | 2018 | 12000km
                // followed by a space.
                if (pageType != 3 && pageType != 5) {
                    String licenseCode = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getLicenseCode()) ? vehicleNewBean.getBaseInfo().getLicenseCode() + " | " : "";
                    String licenseValue = vehicleNewBean.getBaseInfo().getVehicleCard() == 1 ? (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getRegisterLicenseYears()) ? vehicleNewBean.getBaseInfo().getRegisterLicenseYears() + " | " : "") : "未上牌 | ";
                    String mileage = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getDisplayMileage()) ? vehicleNewBean.getBaseInfo().getDisplayMileage() + " | " : "里程不详 | ";
                    String display = "";
                    if (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getUsingModel())) {
                        display += vehicleNewBean.getBaseInfo().getUsingModel();
                    }

                    String desc = licenseCode + licenseValue + mileage + display;
                    if (desc.trim().endsWith("|")) {
                        desc = desc.substring(0, desc.length() - 2);
                    }
                    tvDesc.setText(desc);

                    // The start time is shown with date and minutes, the end time with hours and
                    // minutes only.
                    Date date = new Date();
                    date.setTime(vehicleNewBean.getBaseInfo().getStartedTime());
                    String timeDesc = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    Date date2 = new Date();
                    date2.setTime(vehicleNewBean.getBaseInfo().getEndTime());
                    String timeDesc2 = simpleDateFormat.format(date2);
                    // Search-page launches put the room title and time range in the tappable
                    // search layout; other launches use the two plain lines.
                    if (mIsFromSearchPage) {
                        auctionDesc.setVisibility(View.GONE);
                        dateDesc.setVisibility(View.GONE);
                        mSearchLayout.setVisibility(View.VISIBLE);
                        mAuctionDescSearch.setText(vehicleNewBean.getBaseInfo().getTitle());
                        mDateDescSearch.setText(timeDesc + "-" + timeDesc2);
                    } else {
                        auctionDesc.setVisibility(View.VISIBLE);
                        auctionDesc.setText("所属专场: " + vehicleNewBean.getBaseInfo().getTitle());
                        dateDesc.setVisibility(View.VISIBLE);
                        dateDesc.setText("拍卖时间: " + timeDesc + "-" + timeDesc2);
                        mSearchLayout.setVisibility(View.GONE);
                    }
                    llTopStatus.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getCarLocationStr())) {
                        tvNotOnTheScene.setVisibility(View.VISIBLE);
                        tvNotOnTheScene.setText(vehicleNewBean.getBaseInfo().getCarLocationStr());
                    }
                } else {
                    // Page types 3 and 5 replace usage with the skeleton star count and show a
                    // price line. Type 3 shows the start price in an orange font tag, the margin
                    // and the bid step, rendered through Html.fromHtml. Type 5 shows only the
                    // margin.
                    String licenseCode = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getLicenseCode()) ? vehicleNewBean.getBaseInfo().getLicenseCode() + " | " : "";
                    String licenseValue = vehicleNewBean.getBaseInfo().getVehicleCard() == 1 ? (!TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getRegisterLicenseYears()) ? vehicleNewBean.getBaseInfo().getRegisterLicenseYears() + " | " : "") : "未上牌 | ";
                    String mileage = !TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getDisplayMileage()) ? vehicleNewBean.getBaseInfo().getDisplayMileage() + " | " : "里程不详 | ";
                    String skeleton = vehicleNewBean.getSkeleton() != null ? "骨架:" + vehicleNewBean.getSkeleton().getStarSystem() + "星" : "";
                    String desc = licenseCode + licenseValue + mileage + skeleton;
                    tvDesc.setText(desc);

                    String price = vehicleNewBean.getBaseInfo().getStartPrice() == null ? "-" : Util.formatCurrency(vehicleNewBean.getBaseInfo().getStartPrice().doubleValue());
                    String priceDesc = pageType == 3 ? "起拍价:<font color='#ff6600'>" + price + "</font>元 | 交易保证金:" + vehicleNewBean.getBaseInfo().getMargin() + " | 加价幅度:" + vehicleNewBean.getBaseInfo().getPlusRange() + "元" : "交易保证金:" + vehicleNewBean.getBaseInfo().getMargin();
                    if (!"SpecialAuction".equals(getIntent().getStringExtra("AuctionType"))) {
                        tvDesc2.setVisibility(View.VISIBLE);
                    }
                    tvDesc2.setText(Html.fromHtml(priceDesc));
                    auctionDesc.setVisibility(View.GONE);
                    dateDesc.setVisibility(View.GONE);
                    mSearchLayout.setVisibility(View.GONE);
                    llTopStatus.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getUsingModel())) {
                        tvStatus1.setVisibility(View.GONE);
                    } else {
                        tvStatus1.setVisibility(View.VISIBLE);
                        tvStatus1.setText(vehicleNewBean.getBaseInfo().getUsingModel());
                    }
                    if (TextUtils.isEmpty(vehicleNewBean.getBaseInfo().getOwnerCurrent())) {
                        tvStatus2.setVisibility(View.GONE);
                    } else {
                        tvStatus2.setVisibility(View.VISIBLE);
                        tvStatus2.setText(vehicleNewBean.getBaseInfo().getOwnerCurrent());
                    }
                }
                // setGhView runs after the header so that report type 2 can hide sections the
                // header code just showed.
                setGhView(vehicleNewBean);
                if (!isDestroyed) {
                    String vehicleDesc = vehicleNewBean.getBaseInfo().getVehicleDesc();

                    // The favorite flag from the detail replaces whatever the earlier query set.
                    isFavorite = vehicleNewBean.getBaseInfo().isFavorite();
                    refreshFavorite();
                    initStarPhonto(vehicleNewBean);
                    // Page type 2 skips the score chart and inspection report and shows the
                    // description with its supplement note instead.
                    if (pageType != 2) {
                        initScore(vehicleNewBean);
                    }
                    initVehicleInfo(vehicleNewBean);
                    if (null != vehicleNewBean.getBaseInfo().getReportType()
                            && vehicleNewBean.getBaseInfo().getReportType() == 2) {
                        initProcessInfoReport(vehicleNewBean);
                    } else {
                        initProcessInfo(vehicleNewBean);
                    }
                    if (pageType != 2) {
                        initReport(vehicleNewBean);
                    }
                    if (pageType == 2 && pageType == 2) {
                        tvScoreDescTitle.setVisibility(View.VISIBLE);
                        tvScoreDesc.setVisibility(View.VISIBLE);
                        tvScoreDesc.setText(TextUtils.isEmpty(vehicleDesc) ? "" : vehicleDesc);
                        tvScoredescSupplement.setVisibility(View.VISIBLE);
                    }
                }
                // On page type 3 the progress dialog stays up here.
                if (3 != pageType) {
                    dismiss();
                }
            }
        });
    }
    /**
     * Builds one grid cell half the screen width, less 12 dp margins, with a height of 0.8 times
     * that. Example: 1080 px at density 3 gives width (1080 minus 72) / 2, rounded to 504, height
     * 403 and padding 9. Without a title the caption hides; with isVideo the play icon shows.
     */
    private View getGridImg(String title, String url, boolean isVideo) {
        View v = LayoutInflater.from(this).inflate(R.layout.item_auction_griditem, null);
        ImageView img = (ImageView) v.findViewById(R.id.grid_img);

        final float scale = getResources().getDisplayMetrics().density;

        GridLayout.LayoutParams gp = new GridLayout.LayoutParams();
        gp.width = (int) ((getResources().getDisplayMetrics().widthPixels - ((float) 12 * scale) * 2) / 2 + 0.5f);
        gp.height = (int) (gp.width * 0.80f + 0.5f);
        v.setLayoutParams(gp);

        img.setScaleType(ImageView.ScaleType.FIT_XY);
        int padding = (int) (3 * scale + 0.5f);
        v.setPadding(padding, padding, padding, padding);

        if (!TextUtils.isEmpty(url))
            ImageLoaderUtil.download(url, img, R.drawable.aution_vehicle_report_default);

        if (TextUtils.isEmpty(title)) {
            v.findViewById(R.id.grid_desc).setVisibility(View.GONE);
        } else
            ((TextView) v.findViewById(R.id.grid_desc)).setText(title);

        if (isVideo) {
            v.findViewById(R.id.play_img).setVisibility(View.VISIBLE);
        }
        return v;
    }
    /**
     * Only request code 0 refreshes the favorite icon and the live-room button after a successful
     * login.
     */
    @Override
    public void loginCallback(int requestCode, boolean isLogin) {
        if (isLogin) {
            if (requestCode == 0) {
                updateFavMenu();

                updateActiveRoomButton();

            }
        }

    }
    /**
     * Sets isDestroyed before releasing, so responses arriving during teardown skip the section
     * builders.
     */
    @Override
    public void onBackPressed() {
        Log.d("test", "退出Activity！");
        finish();
        isDestroyed = true;
        releaseResources();
        super.onBackPressed();
    }

    /**
     * Nulls the overlay array, which the arc listener checks, and recycles the cached frame
     * bitmaps. It then clears and nulls the four damage lists, detaches the report frame drawables
     * and requests a garbage collection.
     */
    private void releaseResources() {

        if (drawableReportWgPoints != null) {
            for (int i = 0; i < drawableReportWgPoints.length; i++) {
                if (drawableReportWgPoints[i] != null) {
                    drawableReportWgPoints[i].setCallback(null);
                    drawableReportWgPoints[i] = null;
                }
            }
            drawableReportWgPoints = null;
        }
        freedBitmap(b_three_bottom_frame);
        freedBitmap(b_two_bottom_frame);
        freedBitmap(b_three_top_frame);
        freedBitmap(b_two_top_frame);
        freedBitmap(b_three_exterior);
        freedBitmap(b_two_exterior);
        freedBitmap(b_three_interior);
        freedBitmap(b_two_interior);


        if (damage_urlList != null) damage_urlList.clear();
        if (damage_nameList != null) damage_nameList.clear();
        if (damage_descList != null) damage_descList.clear();
        if (damage_typeList != null) damage_typeList.clear();

        damage_urlList = null;
        damage_nameList = null;
        damage_descList = null;
        damage_typeList = null;

        freedImageView(ivReportGjKt1);
        freedImageView(ivReportGjKt2);
        freedImageView(ivReportNsKt1);
        freedImageView(ivReportNsKt2);
        freedImageView(ivReportWgKt1);
        freedImageView(ivReportWgKt2);

        System.gc();
    }

    /**
     * Casts the drawable to BitmapDrawable, so the view must hold one or be empty. The background
     * is cleared and the drawable's callback detached.
     */
    private void freedImageView(ImageView imageView) {
        if (imageView != null) {
            BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
            if (drawable != null) {
                drawable.getBitmap();
                imageView.setBackgroundResource(0);
                drawable.setCallback(null);
            }
        }
    }
    private void freedBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) b.recycle();
    }
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);

    }
    /**
     * Besides stopping timers, video and map, it clears the shared detail in
     * RealtimeAuctionManager so the next screen does not read this vehicle. Queued scroll samples
     * and status polls are removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bidView != null)
            bidView.stop();

        if (this.getActivity() == null) {
            return;
        }
        // 清空分享相关
        ShareShowDialog.dismiss();

        ImageLoader.getInstance().clearMemoryCache();
        Glide.get(this).clearMemory();
        dismiss();

        Jzvd.releaseAllVideos();
        RealtimeAuctionManager.getInstance().putRealtimeAuctionVehicleNewDetail(null);

        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacks(mLoadStatusRunnable);
        }

        cancelTimer();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Only what 1, sent by onError, shows the failure toast. Completion and cancel messages just
     * close the share dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }
    /**
     * what keeps its default 0, so a completed share closes the dialog without a toast.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }
    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }
    /**
     * Opens the fixed star-rating page after passing its URL through Util.advType.
     */
    private void viewRating() {
        Intent ratingIntent = new Intent();
        ratingIntent.setClass(this, WebViewActivity.class);

        String ratingUrl = "http://img.cdn.example/m/build/1.00/html/star_explain.html";
        ratingUrl = Util.advType(ratingUrl);
        ratingIntent.putExtra("KEY_WEB_URL", ratingUrl);
        ratingIntent.putExtra("KEY_WEB_TITLE", "评星说明");
        ratingIntent.putExtra("hide_title", false);
        startActivity(ratingIntent);
    }


    /**
     * Resets any playing video first. Logged-out users stop the bid timer and log in with request
     * code 0. Users with small-rings rights or a merchant certificate enter the live room. All
     * others open verification with status 0.
     */
    private void goToActiveRoom() {
        if (Jzvd.CURRENT_JZVD != null)
            Jzvd.CURRENT_JZVD.reset();

        mVib.exitTiny(false);

        if (!LoginManager.getInstance().isLogined()) {
            if (bidView != null)
                bidView.stop();
            LoginUtil.getInstance().enterLoignWithCallback(this, 0, this);
        } else {
            if (mSmallRings || ProfileManager.getInstance().isSpCertMerchant() || ProfileManager.getInstance().isCerMerchant()) {
                SXLiveRoomCenter.shareCenter().tryEnterLiveRoom(this, mAuctionRoomId);
            } else {
                Intent intent = new Intent(getActivity(), VerifyInfoActivity.class);
                intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 0);
                startActivity(intent);
            }
        }
    }

    /**
     * Logs in with request code 1, which loginCallback ignores. A logged-in user without rights or
     * a certificate opens verification. A qualified user gets no action here.
     */
    private void allNetBid() {
        if (!LoginManager.getInstance().isLogined()) {
            LoginUtil.getInstance().enterLoignWithCallback(this, 1, this);
        } else if (!mSmallRings && !ProfileManager.getInstance().isSpCertMerchant() && !ProfileManager.getInstance().isCerMerchant()) {
            startActivity(new Intent(getActivity(), VerifyInfoActivity.class));
        }
    }
    /**
     * Does nothing when the launch gave no room id.
     */
    private void goToAuctionDetail() {
        if (!TextUtils.isEmpty(mAuctionRoomId)) {
            Intent intent = new Intent(RealtimeAuctionVehicleNewActivity.this, RealtimeAuctionDetailNewActivity.class);
            intent.putExtra("auction", mAuctionRoomId);
            startActivity(intent);
        }
    }
    /**
     * Adds an http scheme when the URL has neither http nor https. Taps during a fling are
     * ignored. Otherwise tiny mode ends and WebPlayVideoActivity opens with the URL.
     */
    private void goToPlayMedia(String url) {

        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Log.d("test", "视频url:" + url);
            String content = "<html>\n" +
                    "<head></head>\n" +
                    " \n" +
                    "<body>\n" +
                    "<div id=\"videos\">\n" +
                    "<video width=\"305\" height=\"305\" controls=\"controls\" preload=\"none\"  autoplay >\n" +
                    "              <source src=\"" + url + "\" type=\"video/mp4\">\n" +
                    "</video></div>\n" +
                    "</body>\n" +
                    "</html>";

            if (checkIsScrolling())
                return;
            mVib.exitTiny(false);
            if (mVideoList != null && mVideoList.size() > 0 && mVideoList.get(0) != null && Jzvd.CURRENT_JZVD != null) {
                Glide.with(getActivity()).load(mVideoList.get(0).getMediaPhotoUrl()).placeholder(R.drawable.banner_image_default).error(R.drawable.banner_image_default).dontAnimate().into(((JzvdStd) Jzvd.CURRENT_JZVD).tinyBackImageView);
            }

            Intent intent = new Intent();
            intent.setClass(this, WebPlayVideoActivity.class);
            intent.putExtra("key_video_url", url);
            startActivity(intent);
        }
    }


    /**
     * Rebuilds the shared paramMap with user id, VIN, out type 1 and this item, then opens the
     * transition page.
     */
    private void jumpToTransitionPage() {
        paramMap.clear();
        paramMap.put("memberSid", ProfileManager.getInstance().getUserID());
        paramMap.put("vinCode", mVinCode);
        paramMap.put("outType", "1");
        paramMap.put("outId", mAuctionItemId);

        Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
        intent.putExtra("KEY_WEB_URL", Util.advTypeVas(StringUtil.appendParameter(Proxyer.URL_TRANSITION, paramMap)));
        startActivity(intent);
    }
    /**
     * Queries service id "2" for this VIN. The VIN comes from the maintenance status response, so
     * it is null if that call has not answered yet.
     */
    private void createNewOrder() {

        PackageQueryParamBean packageQueryParamBean = new PackageQueryParamBean();
        PackageQueryParamBean.ParamsBean paramsBean = new PackageQueryParamBean.ParamsBean();
        paramsBean.setVinCode(mVinCode);
        packageQueryParamBean.setParams(paramsBean);

        List<String> serviceIds = new ArrayList<>();
        serviceIds.add("2");
        packageQueryParamBean.setServiceIds(serviceIds);
        showProgress();
        Proxyer.packageQuery(packageQueryListener, JSON.toJSONString(packageQueryParamBean));

    }

    /**
     * 实时拍卖正常出价弹框
     */
    private void showBidDialog() {
        // Needs the stored detail with base info; the dialog gets the room, item, start price,
        // both fees and the last pre-bid.
        RealtimeAuctionVehicleNewBean auctionVehicleNewBean = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
        if (auctionVehicleNewBean == null || auctionVehicleNewBean.getBaseInfo() == null) {
            return;
        }
        RealtimeAuctionVehicleNewBean.BaseInfo baseInfo = auctionVehicleNewBean.getBaseInfo();
        AuctionBidArgument bidArgument = new AuctionBidArgument();
        bidArgument.setAuctionRoomId(mAuctionRoomId);
        bidArgument.setaVId(mAuctionItemId);
        bidArgument.setStartPrice(baseInfo.getStartPrice());
        bidArgument.setLicenseFee(baseInfo.getLicenseFee());
        bidArgument.setExWarehouseFee(baseInfo.getExWarehouseFee());
        bidArgument.setLastPreBid(lastPreBid);

        BidDialogFragment bidDialogFragment = BidDialogFragment.newInstance(bidArgument);
        bidDialogFragment.show(getFragmentManager(), "bidDialogFragment");

    }


    /**
     * The canFreeze flag in extras picks between the bid dialog and the recharge prompt. A
     * response without extras shows nothing.
     */
    private void checkMargin(String auctionId) {

        Proxyer.getInstance().checkMargin(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject extras = item.optJSONObject("extras");
                        if (extras != null) {
                            if (extras.optBoolean("canFreeze")) {
                                // 可正常流程 出价
                                showBidDialog();
                            } else {
                                // 保证金不足
                                showRechargeDialog();
                            }
                        }
                    }
                });

            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        }, auctionId);
    }

    /**
     * 保证金不足提醒
     */
    public void showRechargeDialog() {

        // The OK button opens the margin top-up screen.
        TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance("您好，您的帐户可用保证金不足，请充值！", "充值");

        tipDialogFragment.show(getFragmentManager(), "tip");
        tipDialogFragment.setOnOkButtonClick(new TipDialogFragment.OnOkButtonClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent(getActivity(), ChargeMarginActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Draws a white dashed border 10 px outside the highlight, with rounded corners from API 21
     * and square corners below that.
     */
    private HighlightOptions getHighlightOptions() {
        return new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {

                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3);

                        PathEffect pathEffect = new DashPathEffect(new float[]{15, 10}, 0);
                        paint.setPathEffect(pathEffect);
                        if (Build.VERSION.SDK_INT >= 21) {
                            canvas.drawRoundRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, 10, 10, paint);
                        } else {
                            canvas.drawRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, paint);
                        }
                    }
                })
                .build();
    }
    /**
     * The 500 ms delay lets bidView finish layout before its window location is read.
     */
    private void showOnlinGuideDelay() {
        bidView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOnlinGuide();
            }
        }, 500);
    }
    /**
     * The label and a show count of 1 mean the guide appears once for this label. The guide image
     * sits 10 dp from the left, directly below the highlighted view.
     */
    private void showOnlinGuide() {

        final View highlightView = bidView.getShowView();

        final int[] mViewXy = new int[2];
        highlightView.getLocationInWindow(mViewXy);

        NewbieGuide.with(RealtimeAuctionVehicleNewActivity.this)
                .setLabel("label_shouqi")
                .setShowCounts(1)
                .anchor(getWindow().getDecorView())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(highlightView, getHighlightOptions())
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView ivGuide = (ImageView) view.findViewById(R.id.iv_guide);
                                ivGuide.setImageResource(R.drawable.guide_shouqi);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGuide.getLayoutParams();
                                layoutParams.topMargin = mViewXy[1] + highlightView.getMeasuredHeight();
                                layoutParams.leftMargin = Util.dip2px(10);
                                ivGuide.setLayoutParams(layoutParams);
                            }
                        }))
                .show();

    }


    private void showAllNetGuideDelay(final boolean isKill) {

        llAllNetBottom.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAllNetGuide(isKill);
            }
        }, 500);
    }
    public int getPageType() {
        return pageType;
    }
    public String getAuctionRoomId() {
        return mAuctionRoomId;
    }
    public String getAvId() {
        return mAuctionItemId;
    }
    public boolean isFromMsg() {
        return mIsFromMsg;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.ll_view_maintenance_record, R.id.ic_share, R.id.ll_bid, R.id.tv_change_price, R.id.ll_gh_report})
    void onViewClick(View view) {
        // The maintenance entry: an existing record goes to the transition page, a free report
        // opens its detail URL, and anything else creates a paid order. Logged-out users stop the
        // bid timer and are sent to login.
        switch (view.getId()) {
            case R.id.ll_view_maintenance_record:
                if (LoginManager.getInstance().isLogined()) {
                    if (mHasMaintenanceListRecord == 1) {
                        jumpToTransitionPage();
                    } else {
                        if (mFreeMaintenance == 1) {//免费
                            // paramMap is a shared field, so it is cleared before the four keys
                            // are set.
                            paramMap.clear();
                            paramMap.put("orderId", mMaintenanceId);
                            paramMap.put("memberSid", ProfileManager.getInstance().getUserID());
                            paramMap.put("outType", "1");
                            paramMap.put("outId", mAuctionItemId);
                            Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
                            String url = Util.advTypeVas(StringUtil.appendParameter(Proxyer.URL_REPORT_DETAIL, paramMap));
                            intent.putExtra("KEY_WEB_URL", url);
                            startActivity(intent);
                        } else {//创建保养单
                            showProgress();
                            createNewOrder();
                        }
                    }
                } else {
                    if (bidView != null) {
                        bidView.stop();
                    }
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
                }


                break;
            case R.id.ic_share:
                showShare();
                break;
            case R.id.ll_bid:
                checkMargin(mAuctionItemId);
                break;
            case R.id.tv_change_price:
                if (isChangePrice) {
                    showBidDialog();
                } else {
                    goToActiveRoom();
                }
                break;
            case R.id.ll_gh_report:
                RealtimeAuctionVehicleNewBean detail = RealtimeAuctionManager.getInstance().getRealtimeAuctionVehicleNewDetail();
                if (detail == null || detail.getBaseInfo() == null || detail.getBaseInfo().getReportUrl() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("KEY_WEB_URL", Util.advType(detail.getBaseInfo().getReportUrl()));
                intent.putExtra("KEY_WEB_TITLE", "检测报告");
                intent.putExtra("hide_title", false);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Only the image bounds are decoded, to get its height without loading pixels. topMargin is
     * the bid layout's y, minus that height, plus the bottom view's height, minus 3 dp. Example:
     * 1800 minus 300 plus 200 minus 9 gives 1691.
     */
    private void showAllNetGuide(boolean isKill) {
        final View allNetBidLayout = llAllNetBottom.getAllNetBidLayout();
        final int[] mViewXy = new int[2];
        allNetBidLayout.getLocationInWindow(mViewXy);
        Builder builder = NewbieGuide.with(this);
        if (isKill) {
            builder.setLabel("lable_miaosha");
        } else {
            builder.setLabel("lable_chujia");
        }
        builder.setShowCounts(1)
                .anchor(getWindow().getDecorView())
                .addGuidePage(
                        GuidePage.newInstance()
                                .addHighLight(allNetBidLayout)
                                .setLayoutRes(R.layout.home_guide_1)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, Controller controller) {
                                        ImageView mIvGuide = (ImageView) view.findViewById(R.id.iv_guide);
                                        if (isKill) {
                                            mIvGuide.setImageResource(R.drawable.guide_miaosha);
                                        } else {
                                            mIvGuide.setImageResource(R.drawable.guide_chujia);
                                        }
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeResource(getResources(), isKill ? R.drawable.guide_miaosha : R.drawable.guide_chujia, options);
                                        int width = options.outWidth;
                                        int height = options.outHeight;
                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvGuide.getLayoutParams();
                                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                                        layoutParams.topMargin = mViewXy[1] - height + llAllNetBottom.getMeasuredHeight() - DensityTool.dp2px(RealtimeAuctionVehicleNewActivity.this, 3f);
                                        mIvGuide.setLayoutParams(layoutParams);
                                    }
                                })
                ).show();
    }
    /**
     * On page type 3 the back key is consumed, so the user cannot leave that page with it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageType == 3) {//回执页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    private void viewRepairReport() {
    }
}
