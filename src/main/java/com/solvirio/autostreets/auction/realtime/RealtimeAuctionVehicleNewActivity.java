package com.solvirio.autostreets.auction.realtime;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import cn.sharesdk.framework.PlatformActionListener;
import com.baidu.mapapi.map.MapView;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkBidView;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkKillView;
import com.solvirio.autostreets.auction.realtime.view.RadarChartView;
import com.solvirio.autostreets.auction.realtime.view.quickaction.QuickActionBar_V;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.bid.SXOnlineBidView;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.ui.ImageAdapter;
import com.solvirio.autostreets.ui.MarQueeText;
import com.solvirio.autostreets.widget.SeekArc;
import com.solvirio.libs.video.VideoImageBanner;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * desc:实时竞价车辆界面
 */

public class RealtimeAuctionVehicleNewActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback, LoginUtil.LoginCallback {

    @Bind(R.id.pageview_layout)
    RelativeLayout pageviewLayout;
    @Bind(R.id.mask)
    View msk;
    /**
     * The five damage categories take the distinct values 1 to 5. Any code that switches on or
     * stores these numbers depends on the exact values, not only the names.
     */
    public static final int DAMAGE_SKELETON = 1;
    public static final int DAMAGE_FACADE = 2;
    public static final int DAMAGE_INTERIOR = 3;
    public static final int DAMAGE_CONDITION = 4;
    public static final int DAMAGE_ELECTRIC = 5;

    private static final long DELAY = 1500;
    @Bind(R.id.bid_view)
    SXOnlineBidView bidView;
    /**
     * Request codes must differ from one another so a returning result can be told apart. Android
     * delivers a result only for a code of 0 or more. REQUEST_CODE_ALL_NET has the same value 1 as
     * DAMAGE_SKELETON, which is harmless because the two are never compared.
     */
    protected static final int REQUEST_CODE_ALL_NET = 1;
    protected static final int REQUEST_CODE_LOGIN = 0;
    /**
     * REQUEST_VERIFY is 1001, well above the other request codes 0 and 1, so the three stay
     * distinct.
     */
    public static final int REQUEST_VERIFY = 1001;
    /**
     * Result codes 1010 to 1012 stay clear of Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
     * That lets a caller tell these outcomes apart from a plain success or a cancel.
     */
    public static final int RESULT_FAV = 1010;
    public static final int RESULT_ONLINE_BID = 1011;
    public static final int RESULT_SYNC_BID = 1012;

    @Bind(R.id.all_net_work_bid_view)
    AllNetWorkBidView llAllNetBottom;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.search_layout)
    LinearLayout mSearchLayout;

    @Bind(R.id.vib_special)
    ImageView mSpecialImage;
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
    @Bind(R.id.iv_maintenance_arrow)
    ImageView ivMaintenanceArrow;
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

    @Bind(R.id.car_pics_layout)
    GridLayout carPicsLayout;
    @Bind(R.id.ll_score)
    LinearLayout llScore;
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
    private String mAuctionItemId;
    private String mAuctionName;
    private String mAuctionRoomId;
    private boolean isChangePrice;

    /**
     * These keys are public so other classes can use the same constants. Changing a string value
     * changes the key the data is stored under, so anything written with the old value will no
     * longer be found.
     */
    public static final String KEY_AUCTION_VEHICLE_ID = "auction_vehicle_id";
    public static final String KEY_AUCTION_ITEM_ID = "auction_item_id";
    public static final String KEY_AUCTION_ROOM_ID = "auction_room_id";
    public static final String KEY_AUCTION_NAME = "auction_name";
    public static final String KEY_AUCTION_AV_TYPE = "auction_av_type";
    public static final String KEY_PAGE_TYPE = "page_type";
    public static final String KEY_SMALL_RINGS = "small_rings";
    public static final String KEY_SEARCH_PAGE = "key_search_page";
    private boolean mSmallRings;

    private Menu mMenu;
    /**
     * Like the KEY_ constants, STATUS works by its string value. Renaming the constant is safe,
     * but changing the string is not.
     */
    public static final String STATUS = "status";
    private QuickActionBar_V popMenu;
    /**
     * A CountDownTimer keeps firing until cancel() is called or its time runs out. This happens
     * independently of the activity lifecycle, so ticks can arrive after the screen has gone.
     */
    private CountDownTimer mCountDownTimer;

    private boolean first;

    private boolean pullLoop;

    /**
     * This activity implements Handler.Callback, so its handleMessage receives any messages sent
     * to a Handler built with it as the callback.
     */
    private Handler handler;

    /**
     * KEY_ONLINE_BID_PRICE follows the same rule as the other KEY_ strings: its value is the
     * lookup key, so it must match wherever it is read.
     */
    public static final String KEY_ONLINE_BID_PRICE = "key_online_bid_price";
    @Bind(R.id.ll_report)
    LinearLayout llReport;
    @Bind(R.id.textView4)
    TextView mStatusName;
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


    private Drawable[] drawableReportWgPoints;

    /**
     * These Bitmap fields hold their images for as long as the activity instance lives. Each one
     * keeps its pixel memory reachable until the field is cleared.
     */
    Bitmap b_two_exterior;
    Bitmap b_two_interior;
    Bitmap b_three_interior;
    Bitmap b_three_top_frame;
    Bitmap b_three_bottom_frame;
    Bitmap b_two_top_frame;
    Bitmap b_two_bottom_frame;

    Bitmap b_three_exterior;

    private ImageAdapter mImageAdapter;

    @Bind(R.id.special_auction_price)
    ConstraintLayout special_auction_price;
    @Bind(R.id.seekarc_report)
    SeekArc seekarcReport;
    @Bind(R.id.ll_car_3d)
    LinearLayout llCar3d;
    @Bind(R.id.ll_view_maintenance_record)
    LinearLayout llViewMaintenanceRecord;
    @Bind(R.id.score_desc_layout)
    LinearLayout scoreDescLayout;    // 分数和按钮的外布局

    protected boolean mIsReportView = false;    // 标注是不是从报告界面进入的
    protected boolean mIsFromSearchPage = false;   // 是否是首页搜索页面进入的

    MapView mMapView;

    @Bind(R.id.iv_report_wg_car)
    ImageView ivReportWgCar;

    /**
     * mIsFromMsg starts false explicitly, like mIsReportView and mIsFromSearchPage. A field
     * without an initializer, such as first or pullLoop, also starts false by Java's default.
     */
    private boolean mIsFromMsg = false;
    private int lastScrollY;
    private boolean hasSmallRingsRights;
    private double lastPreBid;
    private int clickTime;
    private int pageType;
    private String mVinCode;
    private String mMaintenanceId;
    private int mFreeMaintenance;
    private int mHasMaintenanceListRecord;
    private int mHasReportMaintenance;

    // 页面各模块的滚动定位位置
    private int mBaseConfigPositionAnchor;
    private int mFormalitiesPositionAnchor;
    private int mVehicleInfoPositionAnchor;
    private int mVehicleProfilePositionAnchor;
    private int mViewReportPositionAnchor;

    /**
     * This table holds 30 drawables in order, so index n maps to R.drawable.d(n+1). For example,
     * carImgRids[0] is d1 and carImgRids[29] is d30. Valid indices are 0 to 29, and any other
     * index throws ArrayIndexOutOfBoundsException. Inserting or removing an entry shifts every
     * index after it.
     */
    private static final int[] carImgRids = new int[]{R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9, R.drawable.d10, R.drawable.d11, R.drawable.d12, R.drawable.d13, R.drawable.d14, R.drawable.d15, R.drawable.d16, R.drawable.d17, R.drawable.d18, R.drawable.d19, R.drawable.d20, R.drawable.d21, R.drawable.d22, R.drawable.d23, R.drawable.d24, R.drawable.d25, R.drawable.d26, R.drawable.d27, R.drawable.d28, R.drawable.d29, R.drawable.d30};
}
