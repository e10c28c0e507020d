/*
 * Builds the home screen and routes its taps to auction, web and native screens. It inflates and
 * binds the layout, sizes banners and entry images from the screen width, and fills banners,
 * logos, news, live auctions, auction centers and notices from the network. initLayout runs once
 * per inflation, while loadDatas reruns on every onResume and whenever the fragment is unhidden.
 * Proxyer callbacks hop to the activity's UI thread and return early when getActivity() is null.
 * Login-gated taps start login with a request code that onActivityResult matches to resume the
 * tapped action. mCurrentCity, the list fields and the broadcast receivers are shared across these
 * paths.
 */
package com.solvirio.autostreets.home;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.baidu.location.LocationClient;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.UtilKt;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.ads.AdsManager;
import com.solvirio.autostreets.auction.allnetwork.AllNetWorkAuctionListActivity;
import com.solvirio.autostreets.auction.allnetwork.SpecialAuctionListActivity;
import com.solvirio.autostreets.auction.online.AuctionDetailActivity;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.auction.realtime.SpaceItemDecoration;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.entity.SpecialEntryBean;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.flutter.PageRouter;
import com.solvirio.autostreets.home.beans.AuctionCenterCityBean;
import com.solvirio.autostreets.home.beans.AuctionCenterListBean;
import com.solvirio.autostreets.home.beans.AuctionNoticeListBean;
import com.solvirio.autostreets.home.beans.HomeBannerPic;
import com.solvirio.autostreets.home.beans.HomeLiveBean;
import com.solvirio.autostreets.home.beans.PlayInfoBean;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.location.SXLocationUtils;
import com.solvirio.autostreets.login.LoginConflictUtils;
import com.solvirio.autostreets.login.LoginJump;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newlogistics.NewLogisticsOrdersActivity;
import com.solvirio.autostreets.news.LatestNewsActivity;
import com.solvirio.autostreets.news.SXNNewsAdapter;
import com.solvirio.autostreets.news.SXNNewsBean;
import com.solvirio.autostreets.news.SXNPicNewsDetailActivity;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.ui.AnnualBillDialog;
import com.solvirio.autostreets.ui.BannerView;
import com.solvirio.autostreets.ui.FullyLinearLayoutManager;
import com.solvirio.autostreets.ui.SwitchView;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.ui.VerticalMarqueeAdapter;
import com.solvirio.autostreets.ui.VerticalMarqueeView;
import com.solvirio.autostreets.user.MyAuctionListActivity;
import com.solvirio.autostreets.user.ScanCaptureActivity2;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.CordovaWebViewActivity;
import com.solvirio.autostreets.webView.SXValueServiceActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.event.NetEvent;
import com.solvirio.libs.receiver.ConnectivityReceiver;
import com.solvirio.libs.utils.RxBus;
import com.solvirio.libs.video.DealWifiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the shortcut grid's item listener and as the live banner's listener. The live
 * banner's onPlay, onCounterFinish and onReset callbacks drive video playback and the connectivity
 * receiver.
 */
public class HomePageFragment extends BaseFragment implements AdapterView.OnItemClickListener, BannerLiveAdapter.OnBannerListener {

    /**
     * Bound view fields are set by ButterKnife.bind and nulled again in onDestroyView, so they are
     * usable only while the view exists.
     */
    @Bind(R.id.banner_view_1)
    BannerView mBannerViewFirst;
    @Bind(R.id.banner_view_2)
    BannerView mBannerViewSecond;

    @Bind(R.id.rl_first)
    RelativeLayout mRlFirst;

    @Bind(R.id.iv_sync)
    ImageView mIvSync;
    @Bind(R.id.iv_online)
    ImageView mIvOnline;

    /**
     * Bound to the iv_online_shop view. It is sized like mIvOnline and opens the all-network
     * auction list.
     */
    @Bind(R.id.iv_online_shop)
    ImageView mIvNewCar;

    @Bind(R.id.sv_notice)
    SwitchView mSvNotice;

    @Bind(R.id.gv_shortcut)
    GridView mGvShortcut;

    @Bind(R.id.logo_list)
    RecyclerView mRvLogoList;

    @Bind(R.id.rv_bidders_center)
    RecyclerView mRvBiddersCenter;

    @Bind(R.id.news_list_view)
    RecyclerView mRvNews;

    @Bind(R.id.ll_more)
    LinearLayout llNewsMore;
    @Bind(R.id.ll_logo)
    LinearLayout llLogo;

    @Bind(R.id.ll_used_car)
    LinearLayout llUsedCar;

    @Bind(R.id.ll_mine_auction)
    LinearLayout llMineAuction;

    @Bind(R.id.ll_mine_buy)
    LinearLayout llMineBuy;
    @Bind(R.id.ll_mine_sell)
    LinearLayout llMineSell;

    @Bind(R.id.tv_logo_des)
    TextView mTvLogoDes;

    @Bind(R.id.vmv_notice)
    VerticalMarqueeView mVerticalMarqueeView;

    @Bind(R.id.tv_all)
    TextView mTvNoticeAll;

    @Bind(R.id.rl_action_bar)
    RelativeLayout mRlActionBar;
    @Bind(R.id.more_live)
    LinearLayout mMoreLive;

    /**
     * Grid positions, in the order that initImgList and initTitleList add their entries.
     * onItemClick switches on them, so reordering those lists means changing these too.
     */
    private final int INDEX_MAINTENANCE_POLICY = 0;
    private final int INDEX_QUOTED_PRICE = 1;
    private final int INDEX_PECCANCY = 2;
    private final int INDEX_LOGISTICS = 3;

    private final int guidePadding = 15;

    private final String NEWS_LENGTH = "10";

    private final String CURRENT_PAGE = "1";

    private LogoAdapter mLogoAdapter;

    private SXNNewsAdapter mNewsAdapter;

    /**
     * Request codes handed to the login screen; onActivityResult matches each one to repeat the
     * action tapped before logging in. They must stay distinct from each other and from
     * REQUEST_ANNUAL_BILL.
     */
    private final int REQUEST_LOGISTIC = 1001;
    private final int REQUEST_MY_AUCTION = 1002;
    private final int REQUEST_SUBSCRIBE = 1003;

    public LocationClient mLocationClient = null;
    /**
     * Receives the three actions registered in receiveLoginBroadcast. After a loginService
     * broadcast it calls queryHasNewVehicle and isBindWechat on the host activity.
     */
    private BroadcastReceiver mLoginReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("loginService")) {
                // Skipped while detached; the cast assumes the host is HomeActivity.
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).queryHasNewVehicle();
                    ((HomeActivity) getActivity()).isBindWechat();
                }
            } else if (action.equals("sendtoservice")) {
            } else if (action.equals("loginConflict")) {
            }
        }
    };
    /**
     * The host activity, captured in onCreate. The login receiver is registered and unregistered
     * on this same context, and many screens are started from it.
     */
    private Context mContext;
    private boolean isLoginConflict;

    /**
     * Non-null only while registered; unregisterReceierNetReceiver nulls it so repeated calls do
     * not unregister twice.
     */
    private ConnectivityReceiver mConnectivityReceiver;

    /**
     * Click URL of the first small banner picture, filled by getSmallBannerPic; it stays empty
     * when no picture arrives.
     */
    private String mBannerUrl = "";

    public HomePageFragment() {

    }

    public static HomePageFragment newInstance() {
        return new HomePageFragment();
    }

    /**
     * Inflates fragment_home_page into rootView and binds the view fields, then runs initLayout,
     * which needs those fields already set.
     */
    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, rootView);
        initLayout();
        return rootView;
    }

    /**
     * City from the location callback, sent as the auction-center filter and passed to
     * AuctionCenterActivity. isContainsCity resets it to an empty string when the city is not
     * among the supported ones.
     */
    private String mCurrentCity = "";

    /**
     * Order matters here. initBannerView sets screenWidth, which calculateWidthHeight and
     * initBannerVideoView read. The adapters must also exist before the ad responses that fill
     * them arrive.
     */
    private void initLayout() {
        getSmallBannerPic();
        initBannerView();
        calculateWidthHeight();
        initGridView();
        initRecycleView();
        initAuctionCenter();
        initNewsView();
        requestAdv();
        loadHomeAds();
        initSwitchView();
        initBannerVideoView();

        // 合作商品牌 文本转换
        if (isAdded()) {
            // Colours the first three characters (span 0 to 3, end exclusive) of the distributor
            // hint, so the string must hold at least three characters. The isAdded guard is needed
            // because getString and getResources require an attached fragment.
            Spannable spannable = new SpannableString(getString(R.string.cooperative_distributor_hint));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.cFE9223));
            spannable.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvLogoDes.setText(spannable);
        }
    }

    private BannerAdapter mBannerViewFirstAdapter;
    private BannerAdapter mBannerViewSecondAdapter;
    private BannerLiveAdapter mBannerViewLiveAdapter;
    /**
     * Live banner height computed in initBannerVideoView and reused by getPlayInfo, so the player
     * gets the same height as the banner.
     */
    private int mLiveBannerHeight;

    private int screenWidth;

    /**
     * Creates both ad banner adapters with their empty-state drawables, then sizes the two
     * banners. Clicks are posted to the UI thread and ignored when the ad or its click URL is
     * missing or empty; all others go through onAdvClick.
     */
    private void initBannerView() {
        mBannerViewFirstAdapter = new BannerAdapter(mContext, R.drawable.ic_banner_empty);
        mBannerViewFirstAdapter.setCanAutoPlay(true);
        mBannerViewFirstAdapter.setBannerOnClickListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(final Ads ads) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ads != null && ads.mClickUrl != null && ads.mClickUrl.length() > 0) {
                            onAdvClick(ads.mClickUrl);
                        }
                    }
                });
            }
        });

        mBannerViewSecondAdapter = new BannerAdapter(mContext, R.drawable.ic_banner_empty_2);
        mBannerViewSecondAdapter.setCanAutoPlay(true);
        mBannerViewSecondAdapter.setBannerOnClickListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(final Ads ads) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ads != null && ads.mClickUrl != null && ads.mClickUrl.length() > 0) {
                            onAdvClick(ads.mClickUrl);
                        }
                    }
                });
            }
        });

        // The first banner's height is 0.3478261 of the width left after 16dp padding on each
        // side. For example, a 1080 px screen at density 3 gives (1080 − 96) × 0.3478261 ≈ 342 px,
        // while the width stays the full 1080.
        screenWidth = ScreenUtils.getScreenWidth(mContext);
        int horizontalPadding = DensityTool.dp2px(mContext, 16) * 2;
        float bannerFirstHeight = (screenWidth - horizontalPadding) * 0.3478261f;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, (int) bannerFirstHeight);
        mBannerViewFirst.setLayoutParams(layoutParams);

        // The second banner's height is a quarter of the width inside its side margins, plus its
        // top and bottom margins. For example, 1080 px with 24 px margins gives (1080 − 48) / 4 +
        // 48 = 306 px; integer division drops any remainder.
        int border = mBannerViewSecond.getLeftRightMargin() * 2; // 边距
        int height = ((screenWidth - border) / 4 + mBannerViewSecond.getTopBottomMargin() * 2);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBannerViewSecond.getLayoutParams();
        lp.height = height;
        mBannerViewSecond.setLayoutParams(lp);
    }

    public BannerLiveAdapter getBannerViewLiveAdapter() {
        return mBannerViewLiveAdapter;
    }

    /**
     * Builds the live banner adapter without auto-play and with this fragment as its listener. It
     * sizes the banner to half the inner width plus vertical margins, e.g. (1080 − 48) / 2 + 48 =
     * 564 px with 24 px margins. It must run after initBannerView has set screenWidth.
     */
    private void initBannerVideoView() {
        mBannerViewLiveAdapter = new BannerLiveAdapter(getActivity());
        mBannerViewLiveAdapter.setCanAutoPlay(false);
        mBannerViewLiveAdapter.setBannerOnClickListener(this);

        int border = mBannerViewLive.getLeftRightMargin() * 2; // 边距
        mLiveBannerHeight = ((screenWidth - border) / 2 + mBannerViewLive.getTopBottomMargin() * 2);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBannerViewLive.getLayoutParams();
        lp.height = mLiveBannerHeight;
        mBannerViewLive.setLayoutParams(lp);
    }

    /**
     * Shows the live section only when the response carries a non-empty data array. An empty
     * array, a missing data key (getJSONArray throws), a parse error or a request failure all hide
     * it. Called from loadDatas and again after a failed play request.
     */
    private void findLiveAuctionList() {
        Proxyer.getInstance().findLiveAuctionList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<HomeLiveBean> homeLiveBeans = JSON.parseArray(jsonArray.toString(), HomeLiveBean.class);
                                mBannerViewLiveAdapter.setDatas(homeLiveBeans);
                                mBannerViewLive.setAdapter(mBannerViewLiveAdapter);
                                mLayoutLive.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutLive.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mLayoutLive.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLayoutLive.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Chooses a screen from an ad URL by substring checks, tried in order because the later
     * patterns are broader. A sync_info page with an id opens the realtime auction detail; the
     * same page without an id falls through to the general sync/online branch. URLs matching no
     * auction pattern open in the Cordova web view when they point at the mobile index page. All
     * others open in WebViewActivity after Util.advType.
     */
    private void onAdvClick(String url) {
        Uri uri = Uri.parse(url);
        String id = uri.getQueryParameter("id");
        if (url.contains("usedcar/sync/sync_info.html") && !TextUtils.isEmpty(id)) {
            Intent intent = new Intent(mContext, RealtimeAuctionDetailNewActivity.class);
            intent.putExtra("auction", id);
            mContext.startActivity(intent);
        } else if (url.contains("usedcar/online/online.html")) {
            startActivity(new Intent(mContext, OnlineAuctionListActivity.class));
        } else if (url.contains("usedcar/sync/") || url.contains("usedcar/online/")) {
            // Missing query values become empty strings, so the equals checks below never see
            // null.
            String auctionID = uri.getQueryParameter("auctionId");
            if (TextUtils.isEmpty(auctionID)) {
                auctionID = "";
            }
            String smallRings = uri.getQueryParameter("smallRings");
            if (TextUtils.isEmpty(smallRings)) {
                smallRings = "";
            }
            String auctionName = uri.getQueryParameter("acutionEndorsed");
            if (TextUtils.isEmpty(auctionName)) {
                auctionName = "";
            }
            String vehicleId = uri.getQueryParameter("vehicleId");
            if (TextUtils.isEmpty(vehicleId)) {
                vehicleId = "";
            }
            String version = uri.getQueryParameter("version");
            if (TextUtils.isEmpty(version)) {
                version = "";
            }

            // Only version 1 and version 4 produce a screen; any other version leaves intent null
            // and the tap does nothing.
            Intent intent = null;

            // Version 1 opens the auction detail, keyed by the id parameter, for online URLs only;
            // a sync URL with version 1 opens nothing.
            if (version.equals("1")) {
                if (!url.contains("usedcar/sync/") && url.contains("usedcar/online/")) {
                    intent = new Intent(getActivity(), AuctionDetailActivity.class);
                    intent.putExtra("KEY_INTENT_AUCTION_ID", id);
                }
            } else if (version.equals("4")) {
                // Version 4 opens the realtime vehicle screen, with page_type 1 for sync URLs and
                // 3 for online URLs. For example, usedcar/online/x.html?version=4&id=9 gives item
                // 9 with page_type 3.
                intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
                intent.putExtra("auction_item_id", id);
                intent.putExtra("small_rings", smallRings);
                intent.putExtra("auction_name", auctionName);
                if (url.contains("usedcar/sync/")) {
                    intent.putExtra("page_type", 1);
                } else if (url.contains("usedcar/online/")) {
                    intent.putExtra("page_type", 3);
                }
            }
            if (intent != null) {
                startActivity(intent);
            }
        } else if (url.contains("m.vehicle-market.example/html/index.html")) {
            Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
            intent.putExtra("url", url);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("KEY_WEB_URL", Util.advType(url));
            mContext.startActivity(intent);
        }
    }

    /**
     * Splits the row width between the sync and online images in proportion to their drawables'
     * natural widths, keeping each aspect ratio. The row width is the screen width minus the row's
     * side padding and the sync image's right margin. With 1000 px to share, a 300×200 sync
     * drawable and a 200×100 online drawable: sync is 1000×300/500 = 600 wide and 200×600/300 =
     * 400 high; online is 400 wide and 100×400/200 = 200 high.
     */
    private void calculateWidthHeight() {
        RelativeLayout.LayoutParams ivSyncParams = (RelativeLayout.LayoutParams) mIvSync.getLayoutParams();
        int tempWidth = screenWidth - mRlFirst.getPaddingLeft() - mRlFirst.getPaddingRight() - ivSyncParams.rightMargin;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the dimensions, not the pixels. The same options object is reused, so the
        // sync size must be read before the second decode overwrites it.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(AutoStApp.getInstance().getApplicationContext()
                .getResources(), R.drawable.ic_sync, options);
        int icSyncWidth = options.outWidth;
        int icSyncHeight = options.outHeight;
        BitmapFactory.decodeResource(AutoStApp.getInstance().getApplicationContext()
                .getResources(), R.drawable.ic_online, options);
        int icOnlineWidth = options.outWidth;
        int icOnlineHeight = options.outHeight;
        int syncWidth = tempWidth * (icSyncWidth) / (icSyncWidth + icOnlineWidth);
        int syncHeight = icSyncHeight * (syncWidth) / (icSyncWidth);
        int onlineWidth = tempWidth - syncWidth;
        int onlineHeight = icOnlineHeight * (onlineWidth) / (icOnlineWidth);
        ivSyncParams.width = syncWidth;
        ivSyncParams.height = syncHeight;
        mIvSync.setLayoutParams(ivSyncParams);

        RelativeLayout.LayoutParams ivOnlineParams = (RelativeLayout.LayoutParams) mIvOnline.getLayoutParams();
        ivOnlineParams.width = onlineWidth;
        ivOnlineParams.height = onlineHeight;
        mIvOnline.setLayoutParams(ivOnlineParams);

        // mIvNewCar copies the online image's computed size.
        RelativeLayout.LayoutParams ivNewCarParams = (RelativeLayout.LayoutParams) mIvNewCar.getLayoutParams();
        ivNewCarParams.width = onlineWidth;
        ivNewCarParams.height = onlineHeight;
        mIvNewCar.setLayoutParams(ivNewCarParams);
    }

    private void initGridView() {
        ShortCutAdapter shortCutAdapter = new ShortCutAdapter(getActivity(), initImgList(), initTitleList());
        mGvShortcut.setAdapter(shortCutAdapter);
        mGvShortcut.setOnItemClickListener(this);
        Util.setGridViewHeightBasedOnChildren(mGvShortcut, 4);
    }


    /**
     * Horizontal logo strip with a spacing of 15 between items; it starts empty and is filled by
     * getAdLogo.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvLogoList.addItemDecoration(new SpaceItemDecoration(getContext(), 15));
        mRvLogoList.setLayoutManager(layoutManager);
        mLogoAdapter = new LogoAdapter(getContext());
        mRvLogoList.setAdapter(mLogoAdapter);
    }

    private AuctionCenterRvAdapter mAuctionCenterAdapter;

    /**
     * The adapter is handed mAuctionCenterList itself, so getAuctionCenterList must refill that
     * list in place and notify, rather than assign a new list.
     */
    private void initAuctionCenter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBiddersCenter.setLayoutManager(layoutManager);
        mAuctionCenterAdapter = new AuctionCenterRvAdapter(mContext, mAuctionCenterList, 0);
        mRvBiddersCenter.setAdapter(mAuctionCenterAdapter);
    }

    /**
     * News list with nested scrolling off and FullyLinearLayoutManager, so it lays out inside the
     * page's own scroll. Category "5" items open the picture detail with id, title, subtitle and
     * picture; all other items open the web detail page for their id.
     */
    private void initNewsView() {
        FullyLinearLayoutManager ltlm = new FullyLinearLayoutManager(getActivity());
        mRvNews.setNestedScrollingEnabled(false);
        mRvNews.setLayoutManager(ltlm);
        mNewsAdapter = new SXNNewsAdapter(getActivity(), 0, false);
        mRvNews.setAdapter(mNewsAdapter);

        llNewsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LatestNewsActivity.class));
            }
        });

        mNewsAdapter.setItemClickListener(new SXNNewsAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SXNNewsBean data) {
                if (TextUtils.equals("5", data.getCategory())) {

                    Intent intent = new Intent(getContext(), SXNPicNewsDetailActivity.class);
                    intent.putExtra("PIC_NEWS_INFO_ID", data.getId());
                    intent.putExtra("FPIC_NEWS_INFO_TITLE", data.getTitle());
                    intent.putExtra("FPIC_NEWS_INFO_DESC", data.getSubTitle());
                    intent.putExtra("FPIC_NEWS_INFO_IMG", data.getPicUrl());
                    startActivity(intent);

                } else {
                    Intent mIntent = new Intent(getActivity(), WebViewActivity.class);
                    mIntent.putExtra("KEY_WEB_URL", Util.advType(
                            "http://wap.vehicle-market.example/html/news/information_detail.html?id=" + data.getId()));
                    mIntent.putExtra("KEY_MORE_SHARE_DATA", data);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * Fills the second banner, showing it with shuffled ads and auto-play only when the data array
     * is non-empty and parses to at least one entry. Otherwise setLlLogoMarginTop hides the banner
     * and restores the logo spacing. On failure the banner is hidden but the margin is left
     * unchanged.
     */
    private void requestAdv() {
        Proxyer.getHomeAdvertice1(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked inside the runnable because the fragment can detach between
                        // posting and running.
                        if (getActivity() == null) {
                            return;
                        }
                        JSONArray jsonArray = response.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() != 0) {
                            List<SXAdverticeBean> data = JSON.parseArray(jsonArray.toString(), SXAdverticeBean.class);

                            if (data != null && data.size() > 0) {
                                setLlLogoMarginTop(View.VISIBLE);
                                // AdsManager parses the ads again from the whole response; the
                                // SXAdverticeBean list only decides visibility.
                                List<Ads> adsList = AdsManager.getInstance().parseAdsList(response);
                                // Shuffling gives a random banner order on each load.
                                Collections.shuffle(adsList);
                                mBannerViewSecondAdapter.setAdList(adsList);
                                mBannerViewSecond.setAdapter(mBannerViewSecondAdapter);
                                mBannerViewSecondAdapter.startAutoPlay();
                            } else {
                                setLlLogoMarginTop(View.GONE);
                            }
                        } else {
                            setLlLogoMarginTop(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerViewSecond.setVisibility(View.GONE);
                    }
                });
            }
        });
    }


    private void initSwitchView() {
        mSvNotice.initView(R.layout.item_view_flipper);
    }

    /**
     * Cleared before filling, so a second initGridView does not duplicate entries; positions match
     * the INDEX_ constants.
     */
    private List<Integer> mShortcutImgList = new ArrayList();

    private List<Integer> initImgList() {
        mShortcutImgList.clear();
        mShortcutImgList.add(R.drawable.ic_maintenance_policy);
        mShortcutImgList.add(R.drawable.ic_quoted_price);
        mShortcutImgList.add(R.drawable.ic_peccancy);
        mShortcutImgList.add(R.drawable.ic_logistics);
        return mShortcutImgList;
    }

    private List<String> mShortcutTitleList = new ArrayList<>();

    private List<String> initTitleList() {
        mShortcutTitleList.clear();
        mShortcutTitleList.add("查维保");
        mShortcutTitleList.add("查报价");
        mShortcutTitleList.add("查出险");
        mShortcutTitleList.add("物流服务");
        return mShortcutTitleList;
    }

    /**
     * Sets the second banner's visibility and the logo block's top margin together. The margin is
     * 0 when the banner shows and 16dp when it is gone, so the logos keep a gap from the content
     * above.
     */
    private void setLlLogoMarginTop(int status) {
        mBannerViewSecond.setVisibility(status);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llLogo.getLayoutParams();
        if (status == View.VISIBLE) {
            layoutParams.setMargins(0, Util.dip2px(0), 0, 0);
        } else {
            layoutParams.setMargins(0, Util.dip2px(16), 0, 0);
        }
        llLogo.setLayoutParams(layoutParams);
    }

    /**
     * Positions 0 to 2 open the value-service page with service types 1, 2 and 10. Position 3
     * opens logistics orders when logged in; otherwise it starts login with REQUEST_LOGISTIC and
     * onActivityResult finishes the jump.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case INDEX_MAINTENANCE_POLICY:
                queryApi(1);
                break;
            case INDEX_QUOTED_PRICE:
                queryApi(2);
                break;
            case INDEX_PECCANCY:
                queryApi(10);
                break;
            case INDEX_LOGISTICS:
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), NewLogisticsOrdersActivity.class));
                } else {
                    LoginUtil.getInstance().enterLoign(getActivity(), REQUEST_LOGISTIC);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the value-service URL from HttpUrlAddressUtils.VAS_WAP and passes it through
     * Util.advTypeVas. With user id abc and type 2 the query is memberSid=abc&ServiceType=2; with
     * no user id it is only ServiceType=2.
     */
    private void queryApi(int type) {
        Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
        if (ProfileManager.getInstance().getUserID() == null) {
            intent.putExtra("KEY_WEB_URL", Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?" + "ServiceType=" + type));
        } else {
            intent.putExtra("KEY_WEB_URL", Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?" + "memberSid=" + ProfileManager.getInstance().getUserID() + "&ServiceType=" + type));
        }
        intent.putExtra("familyMeals", "1");
        intent.putExtra("startPage", 3);
        startActivity(intent);
    }

    /**
     * City lists from getAuctionCitys: type "1" fills the auction list and any other type fills
     * the notice list. Each list is replaced only on a non-empty response.
     */
    private List<AuctionCenterCityBean> nAuctionCityList = new ArrayList<>();
    private List<AuctionCenterCityBean> nNoticeCityList = new ArrayList<>();

    /**
     * 获取竞拍中心城市列表
     *
     * @param filterType
     */
    private void getAuctionCitys(final String filterType) {
        // Fetches cities for one filter type; loadDatas calls it with "1" and "2". A non-empty
        // type-1 response stores the cities, checks mCurrentCity against them and loads up to 10
        // centers from page 1. Any other type stores the notice cities and loads 5 notices from
        // page 1. Null, empty and failed responses load nothing.
        Map<String, String> maps = new HashMap<>();
        maps.put("type", filterType);
        NetHelper.instance().put(maps).getAuctionCenterCitys(new Net.Listener<List<AuctionCenterCityBean>>() {
            @Override
            public void onResponse(List<AuctionCenterCityBean> auctionCenterCityBeans) {
                if (auctionCenterCityBeans != null && auctionCenterCityBeans.size() > 0) {
                    if (filterType.equals("1")) {
                        nAuctionCityList.clear();
                        nAuctionCityList.addAll(auctionCenterCityBeans);
                        // Runs before the request, so a city outside the returned list is sent as
                        // an empty string.
                        isContainsCity(nAuctionCityList);
                        getAuctionCenterList(mCurrentCity, "10", "1");
                    } else {
                        nNoticeCityList.clear();
                        nNoticeCityList.addAll(auctionCenterCityBeans);
                        getAuctionNoticeList("5", "1");
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Returns true when mCurrentCity equals the name of any city in any group. An empty current
     * city, an empty list or no match clears mCurrentCity and returns false; for example, a
     * located city missing from every group becomes an empty string.
     */
    private boolean isContainsCity(List<AuctionCenterCityBean> beans) {
        if (mCurrentCity.equals("") || beans.size() == 0) {
            mCurrentCity = "";
            return false;
        } else {
            for (AuctionCenterCityBean bean : beans) {
                if (bean.getCitys().size() == 0) {
                    continue;
                }
                for (AuctionCenterCityBean.CitysBean cit : bean.getCitys()) {
                    if (mCurrentCity.equals(cit.getName())) {
                        return true;
                    }
                }
            }
        }
        mCurrentCity="";
        return false;
    }

    private List<AuctionCenterListBean> mAuctionCenterList = new ArrayList<>();

    //竞拍中心列表
    private void getAuctionCenterList(String city, String length, String current) {
        // The list is replaced and the adapter notified only on a non-empty response; an empty or
        // failed response keeps the previous centers.
        Map<String, String> maps = new HashMap<>();
        maps.put("city", city);
        maps.put("length", length);
        maps.put("current", current);
        NetHelper.instance().put(maps).getAuctionCenterList(new Net.Listener<List<AuctionCenterListBean>>() {
            @Override
            public void onResponse(List<AuctionCenterListBean> auctionCenterListBeans) {
                if (auctionCenterListBeans != null && auctionCenterListBeans.size() > 0) {
                    mAuctionCenterList.clear();
                    mAuctionCenterList.addAll(auctionCenterListBeans);
                    mAuctionCenterAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Backing list for the notice marquee; each load wraps it in a new VerticalMarqueeAdapter.
     */
    private List<AuctionNoticeListBean.NoticesBean> noticeList = new ArrayList<>();

    /**
     * Seeds noticeList with a single placeholder so the marquee has text when the response is
     * empty. A non-empty response replaces it with every group's notices, flattened in order.
     * Groups without notices add nothing, so a response whose groups are all empty leaves the list
     * empty. The city is fixed to the nationwide value and the status to "1".
     */
    private void getAuctionNoticeList(String length, String current) {
        initNoticeList();
        Map<String, String> maps = new HashMap<>();
        maps.put("city", "全国");
        maps.put("length", length);
        maps.put("current", current);
        maps.put("status", "1");
        NetHelper.instance().put(maps).getAuctionNoticeList(new Net.Listener<List<AuctionNoticeListBean>>() {
            @Override
            public void onResponse(List<AuctionNoticeListBean> auctionNoticeListBeans) {
                if (getActivity() == null){
                    return;
                }
                if (auctionNoticeListBeans != null && auctionNoticeListBeans.size() != 0) {
                    noticeList.clear();
                    for (int i = 0; i < auctionNoticeListBeans.size(); i++) {
                        List<AuctionNoticeListBean.NoticesBean> noticesBeans = auctionNoticeListBeans.get(i).getNotices();
                        if (noticesBeans != null && noticesBeans.size() > 0) {
                            for (int j = 0; j < noticesBeans.size(); j++) {
                                noticeList.add(noticesBeans.get(j));
                            }
                        }
                    }
                }
                // Stopped before the adapter swap and started after it, so scrolling restarts on
                // the new data.
                mVerticalMarqueeView.stop();
                mVerticalMarqueeView.setAdapter(new VerticalMarqueeAdapter(noticeList, getActivity()));
                mVerticalMarqueeView.start();
            }

            @Override
            public void onError() {
                // On error only the view-all link is shown; the marquee keeps whatever adapter it
                // had.
                if (mTvNoticeAll != null) {
                    mTvNoticeAll.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The placeholder title is set only when the fragment is attached; otherwise the entry has no
     * title.
     */
    private void initNoticeList() {
        noticeList.clear();
        AuctionNoticeListBean.NoticesBean noticesBean = new AuctionNoticeListBean.NoticesBean();
        if (isAdded() && getActivity() != null)
            noticesBean.setTitle(getResources().getString(R.string.no_notice_hint));
        noticeList.add(noticesBean);
    }

    /**
     * Handles every bound click by view id. The sync image and the more-live link both call
     * HomeInterface.onSwitch when one is set. The used-car entry is login-gated like logistics,
     * and the buy and sell entries open fixed Cordova pages. View-all passes mCurrentCity, which
     * may be empty.
     */
    @OnClick({R.id.iv_customer_service, R.id.iv_online, R.id.more_live, R.id.iv_online_shop, R.id.iv_sync, R.id.tv_all,
            R.id.ll_view_all, R.id.ll_used_car, R.id.ll_mine_auction, R.id.ll_mine_buy, R.id.ll_mine_sell, R.id.ll_search, R.id.iv_scan,
            R.id.special_entry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_customer_service:
                UtilKt.call(mContext);
                break;
            case R.id.iv_sync:
            case R.id.more_live:
                if (mHomeInterface != null) {
                    mHomeInterface.onSwitch();
                }
                break;
            case R.id.tv_all:
                showAllNotice();
                break;
            case R.id.iv_online:
                startActivity(new Intent(mContext, OnlineAuctionListActivity.class));
                break;
            case R.id.iv_online_shop:
                startActivity(new Intent(mContext, AllNetWorkAuctionListActivity.class));
                break;
            // When logged in, switches the host's bottom bar to its find tab; otherwise login
            // returns through REQUEST_SUBSCRIBE to the same switch.
            case R.id.ll_used_car:
                if (LoginManager.getInstance().isLogined()) {
                    ((HomeActivity) getActivity()).bottomNavigationBar.selectTab(HomeActivity.INDEX_FIND);
                } else {
                    LoginUtil.getInstance().enterLoign(getActivity(), REQUEST_SUBSCRIBE);
                }
                break;
            case R.id.ll_mine_auction:
                mineAuction();
                break;
            case R.id.ll_mine_buy: {
                Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                intent.putExtra("url", "https://m.vehicle-market.example/html/index.html#/pages/vehicleList/vehicleList");
                getActivity().startActivity(intent);
                break;
            }
            case R.id.ll_mine_sell: {
                Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                intent.putExtra("url", "https://m.vehicle-market.example/html/index.html#/pages/valuation/valuation");
                getActivity().startActivity(intent);
                break;
            }
            case R.id.ll_view_all:
                Intent intent2 = new Intent(mContext, AuctionCenterActivity.class);
                intent2.putExtra("current_city", mCurrentCity);
                startActivity(intent2);
                break;
            case R.id.iv_scan:
                scanQRCode();
                break;
            // Opens the search page through PageRouter with an empty parameter map.
            case R.id.ll_search: {
                HashMap mapData = new HashMap();
                PageRouter.openPageByUrl(getActivity(), "search", mapData);
                break;
            }
            case R.id.special_entry:
                // requireActivity throws if the fragment is detached.
                requireActivity().startActivity(new Intent(requireActivity(), SpecialAuctionListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Same login gate as logistics, resuming through REQUEST_MY_AUCTION.
     */
    private void mineAuction() {
        if (LoginManager.getInstance().isLogined()) {
            startActivity(new Intent(getActivity(), MyAuctionListActivity.class));
        } else {
            LoginUtil.getInstance().enterLoign(getActivity(), REQUEST_MY_AUCTION);
        }
    }

    /**
     * Below Android 6.0 runtime permissions do not apply, so the notice list opens at once.
     * Otherwise both calendar permissions are needed. If either is missing, both are requested and
     * onRequestPermissionsResult decides what happens next.
     */
    private void showAllNotice() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            openAllNoticeActivity();
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR)
                != PackageManager.PERMISSION_GRANTED || ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED
                ) {
            String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
            requestPermissions(permissions, PermissionUtil.PERMISSION_CALENDAR_REQ);
        } else {
            openAllNoticeActivity();
        }
    }

    /**
     * Records a home_scan statistics event before opening the scanner.
     */
    private void scanQRCode() {
        StatService.onEvent(getActivity(), "home_scan", "页面被打开", 1);
        startActivity(new Intent(getActivity(), ScanCaptureActivity2.class));
    }

    private void openAllNoticeActivity() {
        // The notices screen: RealtimeActivity's auction hall has no notices tab to pick.
        startActivity(new Intent(mContext, NoticeListActivity.class));
    }

    /**
     * Opens a fixed page in WebViewActivity after passing its URL through Util.advType.
     */
    private void getUsedCarUrl() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("KEY_WEB_URL", Util.advType("http://wap.vehicle-market.example/html/lsh/leishing_index.html"));
        startActivity(intent);
    }

    /**
     * Handles only the calendar request. A denial whose rationale is no longer shown opens the
     * settings warning and stops; any other denial ends in a toast. For example, results [GRANTED,
     * DENIED] with the rationale still available give the toast. An empty results array, as
     * happens when the request is cancelled, leaves validatePermission true and opens the notices.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionUtil.PERMISSION_CALENDAR_REQ == requestCode) {
            boolean validatePermission = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // 用户勾选了不再询问时，提示去设置中开启
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        showPermissionWarning(Util.getString(R.string.permission_calendar_warning));
                        return;
                    }
                    validatePermission = false;
                }
            }
            if (validatePermission) {
                openAllNoticeActivity();
            } else {
                showToast("请授权日历权限，否则无法设置提醒!", Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Set by the host through setHomeInterface. onClick calls onSwitch for the sync image and the
     * more-live link, and skips the call when no interface is set.
     */
    public interface HomeInterface {
        void onSwitch();
    }

    /**
     * onActivityResult forwards a successful login with this code to mAnnualBillDialog.
     */
    public final static int REQUEST_ANNUAL_BILL = 1004;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * RxBus subscription made by registerBus; it is disposed before a new one is made and in
     * onDestroy.
     */
    private Disposable disposable;

    /**
     * mContext must be set before receiveLoginBroadcast, which registers on it. Also registers
     * this fragment with FlutterManager and requests the special entry's advertising data, passing
     * "191" as the request argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        receiveLoginBroadcast();
        FlutterManager.getInstance().setFragment(this);
        Proxyer.getAdvertiseInformation(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) {
                            return;
                        }
                        // The whole response is parsed with Gson; the shown image is the first
                        // item's photo path appended to a fixed image host.
                        mSpecialEntryBean = new Gson().fromJson(String.valueOf(response), SpecialEntryBean.class);
                        // Only the first item's photo is shown. A missing or empty data list
                        // hides the entry.
                        if (mSpecialEntryBean.getData() != null && mSpecialEntryBean.getData().size() > 0) {
                            Glide.with(requireActivity()).load("http://images.vehicle-market.example/" + mSpecialEntryBean.getData().get(0).getPhotoUrl()).into(mSpecialEntry);
                            mSpecialEntry.setVisibility(View.VISIBLE);
                        } else {
                            mSpecialEntry.setVisibility(View.GONE);
                        }
                        LogUtil.d(HomePageFragment.class, response.toString());
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
            }
        }, String.valueOf(191));
    }

    /**
     * Registers mLoginReceive on mContext for three actions. onDestroy unregisters it from the
     * same context, so mContext must not change in between.
     */
    private void receiveLoginBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginService");
        intentFilter.addAction("sendtoservice");
        intentFilter.addAction("loginConflict");
        mContext.registerReceiver(mLoginReceive, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 1000);
    }

    /**
     * Reloads logos, news and the live list, then asks for the location; both city lists are
     * fetched only once a city arrives, each followed by its centers or notices. Runs on every
     * onResume and whenever the fragment becomes visible, so each return repeats all these
     * requests.
     */
    private void loadDatas() {
        getAdLogo();
        requestNews(); // 获取新闻列表
        findLiveAuctionList();
        SXLocationUtils.Companion.shareInstance().location(new SXLocationUtils.OnLocationComlete() {
            @Override
            public void onLocationComplete(String city) {
                // Stored before the city fetch so isContainsCity can check it against the returned
                // list.
                mCurrentCity = city;
                getAuctionCitys("1");
                getAuctionCitys("2");
            }
        });
    }

    /**
     * Fills the first banner. A null or empty ad list is replaced by one blank Ads so the banner
     * still gets a single page, and failures show an error toast. The response is dropped when
     * UIUtil.isInvalidState2Dialog rejects the activity.
     */
    private void loadHomeAds() {
        Proxyer.getInstance().getHomeAds(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                if (UIUtil.isInvalidState2Dialog(getActivity())) {
                    return;
                }

                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new UIRunnable(getActivity()) {
                    @Override
                    public void runUI() {
                        List<Ads> adsList = AdsManager.getInstance().parseAdsList(response);
                        if (adsList == null) {
                            adsList = new ArrayList<>();
                        }
                        if (adsList.size() == 0) {
                            adsList.add(new Ads());
                        }
                        mBannerViewFirstAdapter.setAdList(adsList);
                        mBannerViewFirst.setAdapter(mBannerViewFirstAdapter);
                        mBannerViewFirstAdapter.startAutoPlay();
                    }
                });
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(errorCode, errorInfo);
                    }
                });
            }
        });
    }

    /**
     * Skips the response when detached or hidden, and needs a non-null partner count. Each
     * partner's picture URL goes to the logo adapter; a null or empty partner list keeps the
     * current logos.
     */
    private void getAdLogo() {
        NetHelper.instance().getHomeLogoList(new Net.Listener<LogoBean>() {
            @Override
            public void onResponse(LogoBean logoBean) {
                if (getActivity() == null || isHidden()) {
                    return;
                }
                if (logoBean != null && logoBean.getPartnerCount() != null) {
                    List<LogoBean.PartnerArrayBean> logoList = logoBean.getPartnerArray();
                    List<String> picList = new ArrayList<>();
                    if (logoList != null && logoList.size() != 0) {
                        for (LogoBean.PartnerArrayBean list : logoList) {
                            picList.add(list.getPicUrl());
                        }
                        mLogoAdapter.setList(picList);
                        mLogoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Fetches news with the arguments 0, 1 and 8. A non-empty data array replaces the list, while
     * an empty one or a failure keeps it.
     */
    private void requestNews() {
        Proxyer.getNMNewsList(0, 1, 8, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray jsonArray = response.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() != 0) {
                            List<SXNNewsBean> data = JSON.parseArray(jsonArray.toString(), SXNNewsBean.class);
                            refreshList(data, false);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
            }
        });
    }

    /**
     * Passes isAddMore through to the adapter; this fragment only ever passes false.
     */
    private void refreshList(List<SXNNewsBean> newses, boolean isAddMore) {
        mNewsAdapter.setBeans(newses, isAddMore);
    }

    /**
     * Becoming visible reloads all home data; being hidden resets the live banner adapter.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            LoginManager.getInstance().isLogined();
            loadDatas();
        } else {
            if (mBannerViewLiveAdapter != null)
                mBannerViewLiveAdapter.resetView();
        }
    }

    /**
     * On the first run, when guide1 is 0 in the NewbieGuide preferences (the label showGuide
     * uses), sends the header map to FlutterManager and shows the guide. Later runs try the annual
     * bill dialog instead.
     */
    public void showDialog() {
        if (getActivity() == null) {
            return;
        }
        int i = getActivity().getSharedPreferences("NewbieGuide", 0).getInt("guide1", 0);
        if (i == 0) {
            FlutterManager.getInstance().sendHeaderMap();
            showGuide();
        } else {
            showAnnualBillDialog();
        }
    }

    /**
     * Reloads data and restarts both ad banners' auto-play, which onPause stops. The null checks
     * cover the case where the adapters were never created.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadDatas();
        LoginManager.getInstance().isLogined();
        if (mBannerViewFirstAdapter != null)
            mBannerViewFirstAdapter.startAutoPlay();
        if (mBannerViewSecondAdapter != null)
            mBannerViewSecondAdapter.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerViewFirstAdapter != null)
            mBannerViewFirstAdapter.stopAutoPlay();
        if (mBannerViewSecondAdapter != null)
            mBannerViewSecondAdapter.stopAutoPlay();
    }

    /**
     * Resets the live banner when the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mBannerViewLiveAdapter != null)
            mBannerViewLiveAdapter.resetView();
    }

    /**
     * Undoes onCreate's receiver registration on the same mContext, stops banner auto-play and
     * disposes the bus subscription.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mLoginReceive);
        if (mBannerViewFirstAdapter != null)
            mBannerViewFirstAdapter.stopAutoPlay();
        if (mBannerViewSecondAdapter != null)
            mBannerViewSecondAdapter.stopAutoPlay();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Window position of mIvSync, saved by the second guide page. The third page takes its
     * vertical anchor from here, so it relies on the second page having been laid out first.
     */
    private int[] mViewXy2 = new int[2];

    /**
     * Shows a five-page first-run guide over the search bar, the sync, online and new-car images,
     * and the host's home-tab rectangle, limited to one showing under label guide1. Each page
     * inflates home_guide_1 and places its guide image just above the highlighted view, centred on
     * it: left = x + (viewWidth − imageWidth) / 2 and top = y − imageHeight. For example, x 40
     * with a view 600 wide and an image 400 wide gives left 140.
     */
    private void showGuide() {
        final RectF homeTabRF = ((HomeActivity) getActivity()).getHighlightRect();
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Outlines each highlight with a white dashed stroke, 15 px drawn and 10
                        // px skipped, extended 10 px past the highlight on every side.
                        Paint paint = new Paint();
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(3f);
                        PathEffect effects = new DashPathEffect(new float[]{15, 10}, 0);
                        paint.setPathEffect(effects);
                        // drawRoundRect with separate coordinates exists only from API 21, so
                        // older devices get a square outline.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            canvas.drawRoundRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, 10, 10, paint);
                        } else {
                            canvas.drawRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, paint);
                        }
                    }
                })
                .build();


        NewbieGuide.with(this)
                .setLabel("guide1")
                .setShowCounts(1)
                .anchor(getActivity().getWindow().getDecorView())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mLlSearch, HighLight.Shape.ROUND_RECTANGLE, options)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                // The search guide image sits below the bar, with its top margin
                                // equal to the bar's window y plus its measured height.
                                int[] location = new int[2];
                                mLlSearch.getLocationInWindow(location);
                                ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                                guideImage.setImageResource(R.drawable.guide_search);
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
                                lp.gravity = Gravity.CENTER_HORIZONTAL;
                                lp.topMargin = location[1] + mLlSearch.getMeasuredHeight();
                                guideImage.setLayoutParams(lp);
                            }
                        }))


                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mIvSync, HighLight.Shape.ROUND_RECTANGLE, options)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                                guideImage.setImageResource(R.drawable.guide_tongbupai);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(AutoStApp.getInstance().getApplicationContext()
                                        .getResources(), R.drawable.guide_tongbupai, options);
                                int icSyncWidth = options.outWidth;
                                int icSyncHeight = options.outHeight;

                                LinearLayout.LayoutParams mRlActionBarLp = (LinearLayout.LayoutParams) mRlActionBar.getLayoutParams();
                                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) mIvSync.getLayoutParams();
                                int[] mViewXy = new int[2];
                                mIvSync.getLocationInWindow(mViewXy);
                                mViewXy2[0] = mViewXy[0];
                                mViewXy2[1] = mViewXy[1];
                                Log.e("xxxx", "mIvSync : mViewXy[1]=" + mViewXy2[1] + "mRlActionBarLp.height=" + mRlActionBarLp.height + ",icSyncHeight=" + icSyncHeight);

                                int topMargin = mViewXy2[1] - icSyncHeight;
                                // Positions this page by padding the inflated root instead of
                                // setting the image's layout params.
                                view.setPadding(mViewXy2[0] + (mIvSync.getMeasuredWidth() - icSyncWidth) / 2, topMargin, 0, 0);
                            }
                        }))


                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mIvOnline, HighLight.Shape.ROUND_RECTANGLE, options)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                                guideImage.setImageResource(R.drawable.guide_zaixianpai);

                                int[] mViewXy = new int[2];
                                mIvOnline.getLocationInWindow(mViewXy);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(AutoStApp.getInstance().getApplicationContext().getResources(), R.drawable.guide_zaixianpai, options);
                                int icSyncWidth = options.outWidth;
                                int icSyncHeight = options.outHeight;
                                LinearLayout.LayoutParams mRlActionBarLp = (LinearLayout.LayoutParams) mRlActionBar.getLayoutParams();
                                RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) mIvOnline.getLayoutParams();
                                Log.e("xxxx", "mIvOnline : mViewXy[1]=" + mViewXy2[1] + "mRlActionBarLp.height=" + mRlActionBarLp.height + ",icOnlineHeight=" + icSyncHeight);
                                int topMargin = mViewXy2[1] - icSyncHeight;
                                view.setPadding(mViewXy[0] + (mIvOnline.getMeasuredWidth() - icSyncWidth) / 2, topMargin, 0, 0);

                            }
                        }))


                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(mIvNewCar, HighLight.Shape.ROUND_RECTANGLE, options)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                                guideImage.setImageResource(R.drawable.guide_quanwangpai);
                                int[] mViewXy_sync = new int[2];
                                mIvNewCar.getLocationInWindow(mViewXy_sync);
                                LinearLayout.LayoutParams mRlActionBarLp = (LinearLayout.LayoutParams) mRlActionBar.getLayoutParams();
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(AutoStApp.getInstance().getApplicationContext().getResources(), R.drawable.guide_quanwangpai, options);
                                int icSyncWidth = options.outWidth;
                                int icSyncHeight = options.outHeight;
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
                                // Centres using the width set in calculateWidthHeight rather than
                                // the measured width.
                                lp.leftMargin = mViewXy_sync[0] + (mIvNewCar.getLayoutParams().width - icSyncWidth) / 2;
                                lp.topMargin = mViewXy_sync[1] - icSyncHeight;
                                guideImage.setLayoutParams(lp);

                            }
                        }))

                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(homeTabRF, options)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller controller) {
                                ImageView guideImage = (ImageView) view.findViewById(R.id.iv_guide);
                                guideImage.setImageResource(R.drawable.guide_shangpai);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(getResources(), R.drawable.guide_shangpai, options);
                                int icSyncWidth = options.outWidth;
                                int icSyncHeight = options.outHeight;
                                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) guideImage.getLayoutParams();
                                // Same centring above the home tab, computed in floats from the
                                // activity's rectangle and truncated to int.
                                lp.leftMargin = (int) (homeTabRF.left + (homeTabRF.width() - icSyncWidth) / 2);
                                lp.topMargin = (int) (homeTabRF.top - icSyncHeight);
                                guideImage.setLayoutParams(lp);
                            }
                        }))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        int page = mCurrentGuiderPage;
                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {

                    @Override
                    public void onPageChanged(int page) {
                        // Tracks the guide page currently shown.
                        mCurrentGuiderPage = page;
                    }
                })
                .show();
    }

    private int mCurrentGuiderPage = 0;

    /**
     * Shows the annual bill dialog at most once, because the preference flag is saved before
     * showing. It shows only before a fixed cutoff date and while the activity is valid for
     * dialogs. mContext is cast to AppCompatActivity for its fragment manager.
     */
    private void showAnnualBillDialog() {
        boolean isAnnualBillShowed = SXSharePreferences.getInstance().getBool("isAnnualBillShowed", false);
        if (!isAnnualBillShowed) {
            Date date = Calendar.getInstance().getTime();
            Date annualBillDate = TimeUtil.parseDate("yyyy-MM-dd", "2020-03-01");
            if (date.getTime() < annualBillDate.getTime() && !UIUtil.isInvalidState2Dialog((AppCompatActivity) mContext)) {
                SXSharePreferences.getInstance().saveBool("isAnnualBillShowed", true);
                mAnnualBillDialog = new AnnualBillDialog();
                mAnnualBillDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
            }
        }
    }

    private AnnualBillDialog mAnnualBillDialog;

    /**
     * Settings warning with a to-settings button, which opens the app's settings through
     * PermissionUtil.goSetting, and a cancel button that only dismisses.
     */
    private void showPermissionWarning(String message) {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.permission_request)
                .setMessage(message)
                .setNegativeButton(R.string.to_set, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.goSetting(getActivity());
                    }
                })
                .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    /**
     * Stores the first small banner picture's click URL in mBannerUrl; an empty or failed response
     * leaves it unchanged.
     */
    private void getSmallBannerPic() {
        HashMap<String, String> maps = new HashMap<>();
        NetHelper.instance().put(maps).getSmallBannerPic(new Net.Listener<List<HomeBannerPic>>() {
            @Override
            public void onResponse(List<HomeBannerPic> homeBannerPics) {
                if (homeBannerPics != null && homeBannerPics.size() > 0) {
                    mBannerUrl = homeBannerPics.get(0).getClickUrl();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Clears isLoginConflict and hands the logout message to LoginConflictUtils.
     */
    private void sendLoginOutMsg() {
        isLoginConflict = false;
        LoginConflictUtils.getInstance().sendLoginOutMsg(mContext);
    }

    /**
     * Each login-gated code repeats its action only when the login screen reports
     * LoginJump.LOGIN_SUCCESS; other results and codes do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOGISTIC:
                if (resultCode == LoginJump.LOGIN_SUCCESS) {
                    startActivity(new Intent(getActivity(), NewLogisticsOrdersActivity.class));
                }
                break;
            case REQUEST_MY_AUCTION:
                if (resultCode == LoginJump.LOGIN_SUCCESS) {
                    startActivity(new Intent(getActivity(), MyAuctionListActivity.class));
                }
                break;
            case REQUEST_SUBSCRIBE:
                if (resultCode == LoginJump.LOGIN_SUCCESS) {
                    ((HomeActivity) getActivity()).bottomNavigationBar.selectTab(HomeActivity.INDEX_FIND);
                }
                break;
            case REQUEST_ANNUAL_BILL:
                if (resultCode == LoginJump.LOGIN_SUCCESS) {
                    mAnnualBillDialog.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the view created by BaseFragment and binds the view fields to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbinding nulls the view fields; after this point every bound field is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called by the live banner when a live item is played; fetches that item's play info.
     */
    @Override
    public void onPlay(int liveId) {
        getPlayInfo(liveId);
    }

    private SpecialEntryBean mSpecialEntryBean;
    @Bind(R.id.banner_view_live)
    BannerView mBannerViewLive;
    @Bind(R.id.layout_live)
    LinearLayout mLayoutLive;
    @Bind(R.id.ll_search)
    LinearLayout mLlSearch;
    @Bind(R.id.special_entry)
    ImageView mSpecialEntry;

    /**
     * Requests play info for a live id. On success with data, the adapter plays it at
     * mLiveBannerHeight. On mobile data the live-video toast shows at once; otherwise the bus and
     * a connectivity receiver are registered so a later network event can show it. An unsuccessful
     * response or a failure shows the message and reloads the live list.
     */
    private void getPlayInfo(int liveId) {
        Proxyer.getInstance().getPlayInfo(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response.optBoolean("success", false)) {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                PlayInfoBean playInfoBean = JSON.parseObject(data.toString(), PlayInfoBean.class);
                                if (mBannerViewLiveAdapter != null) {
                                    mBannerViewLiveAdapter.play(playInfoBean, mLiveBannerHeight);
                                    if (DealWifiUtils.isMobileConnected(getActivity())) {
                                        DealWifiUtils.showLiveVideoToast(getActivity());
                                    } else {
                                        registerBus();
                                        registerNetReceiver(getActivity());
                                    }
                                }
                            }
                        } else {
                            showToast(response.optString("msg"), Toast.LENGTH_LONG);
                            findLiveAuctionList();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errorInfo, Toast.LENGTH_LONG);
                        findLiveAuctionList();
                    }
                });
            }
        }, String.valueOf(liveId));
    }

    /**
     * Both live-banner callbacks drop the connectivity receiver, ending the wait for a network
     * change.
     */
    @Override
    public void onCounterFinish() {
        unregisterReceierNetReceiver();
    }

    @Override
    public void onReset() {
        unregisterReceierNetReceiver();
    }

    /**
     * Creates a fresh ConnectivityReceiver for connectivity-change broadcasts on the given
     * context, which is the activity when called from getPlayInfo.
     */
    private void registerNetReceiver(Context context) {
        mConnectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(mConnectivityReceiver, filter);
    }

    /**
     * Unregisters from getContext(), which is the same activity the receiver was registered on
     * while the fragment is attached.
     */
    public void unregisterReceierNetReceiver() {
        if (mConnectivityReceiver != null) {
            getContext().unregisterReceiver(mConnectivityReceiver);
            mConnectivityReceiver = null;
        }
    }

    /**
     * Keeps a single subscription by disposing the previous one. Bus events that are not NetEvent
     * become a failed NetEvent and are ignored; for example, a posted String maps to success false
     * and does nothing. A successful NetEvent shows the live-video toast and unregisters the
     * connectivity receiver.
     */
    private void registerBus() {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = RxBus.getInstance().toObservable().map(new Function<Object, NetEvent>() {
            @Override
            public NetEvent apply(Object event) throws Exception {
                if (event instanceof NetEvent) {
                    return (NetEvent) event;
                } else {
                    NetEvent handEvent = new NetEvent();
                    handEvent.setSuccess(false);
                    return handEvent;
                }
            }
        }).subscribe(new Consumer<NetEvent>() {
            @Override
            public void accept(NetEvent event) throws Exception {
                if (event.isSuccess()) {
                    DealWifiUtils.showLiveVideoToast(getContext());
                    unregisterReceierNetReceiver();
                }
            }
        });
    }

    /**
     * Callback set by the host; null until setHomeInterface is called.
     */
    private HomeInterface mHomeInterface;

    public void setHomeInterface(HomeInterface homeInterface) {
        mHomeInterface = homeInterface;
    }
}
