/*
 * Drives a HomeActivity page that inflates user_info_list, binds views through ButterKnife and
 * findViewById, loads an ad banner, and redraws the account header from ProfileManager according
 * to login state, merchant status (isCerMerchant) and the verification status code. onResume and
 * onHiddenChanged(false) refresh the cached profile, deposit balance, unused voucher count and bid
 * protocol flags, and network callbacks post their UI work through runOnUiThread. Clicks open
 * other screens; when the user is logged out, most of them start a login through LoginUtil with a
 * request code, and loginCallback uses that code to finish the action. onCreate registers two
 * broadcast receivers that onDestroy unregisters.
 */
package com.solvirio.autostreets.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.baidu.mobstat.StatService;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.UtilKt;
import com.solvirio.autostreets.ads.Ads;
import com.solvirio.autostreets.ads.AdsManager;
import com.solvirio.autostreets.auction.online.AuctionDetailActivity;
import com.solvirio.autostreets.auction.online.OnlineAuctionListActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionDetailNewActivity;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.deposit.ChargeMarginActivity;
import com.solvirio.autostreets.deposit.MyCashDepositActivity;
import com.solvirio.autostreets.deposit.bean.BalanceInfoBean;
import com.solvirio.autostreets.gift.ReCommendGiftActivity;
import com.solvirio.autostreets.home.beans.SXAdverticeBean;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Net;
import com.solvirio.autostreets.network.NetHelper;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.newlogistics.LogisticsOrderActivity;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.order.OrderListActivity;
import com.solvirio.autostreets.protocol.SXProtocolActivity;
import com.solvirio.autostreets.protocol.SXTradeProtocolActivity;
import com.solvirio.autostreets.protocol.beans.SXProtocolCheckAgreeData;
import com.solvirio.autostreets.share.ShareModel;
import com.solvirio.autostreets.ui.BannerView;
import com.solvirio.autostreets.ui.UIRunnable;
import com.solvirio.autostreets.ui.UIUtil;
import com.solvirio.autostreets.user.AboutEntryActivity;
import com.solvirio.autostreets.user.AuctionVerifyActivity;
import com.solvirio.autostreets.user.MyAuctionActivity;
import com.solvirio.autostreets.user.MyAuctionListActivity;
import com.solvirio.autostreets.user.ScanCaptureActivity2;
import com.solvirio.autostreets.user.UserDetailActivity;
import com.solvirio.autostreets.user.UserInfo;
import com.solvirio.autostreets.user.VerifyInfo;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.user.VerifyUIEntry;
import com.solvirio.autostreets.util.ScreenUtils;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.voucher.AuctionVehicleActivity;
import com.solvirio.autostreets.voucher.VoucherActivity;
import com.solvirio.autostreets.webView.CordovaWebViewActivity;
import com.solvirio.autostreets.webView.SXValueServiceActivity;
import com.solvirio.autostreets.webView.WebViewActivity;
import com.solvirio.libs.utils.FileUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own view clicks in onClick and receives LoginUtil results in loginCallback, which
 * resumes whatever action needed a login.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, HomeActivity.OnFragmentInteractionListener, LoginUtil.LoginCallback {
    /**
     * Argument keys written by newInstance(String, String) and read back into mParam1 and mParam2
     * in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These views are looked up with findViewById in onInfluteView rather than through the
     * ViewBinder, so ButterKnife.unbind leaves them set.
     */
    BannerView mBannerViewSecond;
    LinearLayout mOthersWrapper;
    TextView lxkf_phone;
    ConstraintLayout mZSGWWrapper;
    LinearLayout mLXKFWrapper;
    TextView zsgw_name_phone;
    /**
     * Filled by UserFragment$$ViewBinder during ButterKnife.bind and reset to null by
     * ButterKnife.unbind in onDestroyView.
     */
    @Bind(R.id.ll_annual_bill)
    LinearLayout llAnnualBill;
    @Bind(R.id.ll_not_used_voucher)
    LinearLayout llNotUsedVoucher;
    private LinearLayout mLlTradeRule;
    private String mParam1;
    private String mParam2;
    /**
     * Display name and phone saved by loadMemberInfo, holding the not_set string when the profile
     * value is empty; the header methods read them for verified and under-review users.
     */
    private String mPhone;
    private String mName;
    /**
     * Host activity cast in onCreate; used for the current tab index in showGuide and to post
     * network results to the UI thread.
     */
    private HomeActivity mActivity;
    /**
     * Uptime stamps of the last five action bar taps for setHttpsSwitch; created lazily and
     * dropped after each toggle.
     */
    private long[] mHits;
    /**
     * True between onPause and onResume, so a delayed showGuide run does not open the guide on a
     * paused page.
     */
    private boolean mIsPause;
    private OnFragmentInteractionListener mListener;
    /**
     * Request codes handed to enterLoignWithCallback and matched in loginCallback to finish the
     * tapped action after a successful login; each value must stay distinct for the switch to pick
     * the right action.
     */
    private final int REQUEST_ABOUT_ENTRY = 1001;
    private final int REQUEST_ANNUAL_BILL = 1002;
    private final int REQUEST_MY_AUCTION_MEET = 1003;
    private final int REQUEST_AUCTION_FAV_LIST = 1004;
    private final int REQUEST_AUCTIONED_LIST = 1005;
    private final int REQUEST_MyCashDepositActivity = 1015;
    private final int REQUEST_ZSGWWrapper = 1016;
    private final int REQUEST_ORDER_LIST = 1006;
    private final int REQUEST_MY_AUCTION = 1007;
    private final int REQUEST_LOGISTICS_ORDER = 1008;
    private final int REQUEST_FAMILY_MEALS = 1009;
    private final int REQUEST_MY_VERIFY = 1010;
    private final int REQUEST_AUCTION_VERIFY = 1011;
    private final int REQUEST_RECOMMEND_GIFT = 1012;
    private final int REQUEST_MY_COUPON = 1013;
    private final int REQUEST_BID_PROTOCOL = 1014;
    /**
     * Advisor phone from the last loadMemberInfo, or the not_set string when the profile has none;
     * callers compare it against not_set before dialing.
     */
    private String maintainUserPhone;
    /**
     * Last deposit record from requestBalanceInfo; null until a non-null response arrives, and
     * passed as the balance_info extra to MyCashDepositActivity.
     */
    private BalanceInfoBean mBalanceInfoBean;
    /**
     * Used when the deposit row is tapped: the member profile is refetched first, and only after
     * it is parsed does the UI thread redraw the header and pick the destination, so the merchant
     * check runs on fresh data.
     */
    NetworkListener loadMemInfoListenerBZJ = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject item) {
            try {
                ProfileManager.getInstance().parseUserInfo(item);
                // Returning here also skips dismissDialog below, while an exception from parsing
                // or posting is printed and still reaches dismissDialog.
                if (UIUtil.isInvalidState2Dialog(getActivity()))
                    return;
                getActivity().runOnUiThread(new UIRunnable(getActivity()) {
                    @Override
                    public void runUI() {
                        loadMemberInfo();
                        // Merchants go to the deposit screen with the cached balance, other
                        // logged-in users go to goToMyVerify, and a logged-out user goes to login
                        // with REQUEST_MyCashDepositActivity so that loginCallback can repeat the
                        // same choice.
                        if (LoginManager.getInstance().isLogined()) {
                            if (ProfileManager.getInstance().isCerMerchant()) {
                                //跳转充值
                                Intent intent = new Intent(getActivity(), MyCashDepositActivity.class);
                                intent.putExtra("balance_info", mBalanceInfoBean);
                                startActivity(intent);
                            } else {
                                goToMyVerify();
                            }
                        } else {
                            LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_MyCashDepositActivity, UserFragment.this);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissDialog();
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            showErrorToast(errorCode, errorMessage);
        }
    };
    private BannerAdapter mBannerViewAdapter;
    /**
     * Background profile refresh used by onResume and onHiddenChanged: it parses the response into
     * ProfileManager, then redraws the header on the UI thread; a failure only shows an error
     * toast.
     */
    NetworkListener loadMemInfoListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject item) {
            try {
                ProfileManager.getInstance().parseUserInfo(item);
                if (UIUtil.isInvalidState2Dialog(getActivity()))
                    return;
                getActivity().runOnUiThread(new UIRunnable(getActivity()) {
                    @Override
                    public void runUI() {
                        loadMemberInfo();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissDialog();
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            showErrorToast(errorCode, errorMessage);
        }
    };
    @Bind(R.id.user_bottom_app_version)
    TextView user_bottom_app_version;

    /**
     * Android recreates fragments through this public no-argument constructor, so arguments must
     * travel in the Bundle set by newInstance.
     */
    public UserFragment() {
    }

    /**
     * Stores both strings in the argument Bundle, which the system keeps when it recreates the
     * fragment; onCreate copies them back.
     */
    public static UserFragment newInstance(String param1, String param2) {
        UserFragment fragment = new UserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with no arguments, so onCreate leaves mParam1 and mParam2 null.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    /**
     * 接收登录服务返回的广播
     */
    private void receiveLoginBroadcast() {
        // Registers mLoginReceive for three actions, although its onReceive reacts only to
        // loginConflict; nothing is registered while the fragment has no activity. onDestroy
        // unregisters it.
        if (getActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("loginService");
            filter.addAction("sendtoservice");
            filter.addAction("loginConflict");
            getActivity().registerReceiver(mLoginReceive, filter);
        }
    }

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before any @Bind field is used, such as mUserProfileName
        // further down.
        rootView = inflater.inflate(R.layout.user_info_list, container, false);
        ButterKnife.bind(this, rootView);

        mBannerViewSecond = rootView.findViewById(R.id.banner_view);
        mOthersWrapper = rootView.findViewById(R.id.others_wrapper);
        mZSGWWrapper = rootView.findViewById(R.id.zsgw_wrapper);
        mLXKFWrapper = rootView.findViewById(R.id.lxkf_wrapper);
        zsgw_name_phone = rootView.findViewById(R.id.zsgw_name_phone);
        zsgw_name_phone.setOnClickListener(this);
        lxkf_phone = rootView.findViewById(R.id.lxkf_phone);
        lxkf_phone.setOnClickListener(this);
        // INVISIBLE hides the left action bar area but keeps its space in the layout.
        rootView.findViewById(R.id.actionbar_left_layout).setVisibility(View.INVISIBLE);
        // Sets an empty title and the settings label on the right menu text, which opens
        // AboutEntryActivity or a login.
        UIUtil.setCommonActionBar(getActivity(), rootView.findViewById(R.id.common_action_bar), "",
                getString(R.string.settings));
        rootView.findViewById(R.id.actionbar_menu_text).setOnClickListener(this);
        rootView.findViewById(R.id.my_auction).setOnClickListener(this);
        rootView.findViewById(R.id.auctioned_list).setOnClickListener(this);  //车辆拍卖


        //金票认证
        rootView.findViewById(R.id.jp_verify).setOnClickListener(this);


        rootView.findViewById(R.id.tv_scan_code).setOnClickListener(this);
        rootView.findViewById(R.id.base_info).setOnClickListener(this);
        mLlTradeRule = rootView.findViewById(R.id.ll_trade_rule);
        mLlTradeRule.setOnClickListener(this);
        rootView.findViewById(R.id.waybill_list).setOnClickListener(this);
        rootView.findViewById(R.id.family_meals_tv).setOnClickListener(this);

        rootView.findViewById(R.id.recommend_gift).setOnClickListener(this);
        mZSGWWrapper.setOnClickListener(this);
        mLXKFWrapper.setOnClickListener(this);
        findViewById(R.id.my_coupon).setOnClickListener(this);
        findViewById(R.id.sm_verify).setOnClickListener(this);
        // Taps anywhere on the action bar feed the developer-mode tap counter in setHttpsSwitch.
        findViewById(R.id.common_action_bar).setOnClickListener(this);
        findViewById(R.id.annual_bill).setOnClickListener(this);

        // requestAdv is sent first, but its response handler uses mBannerViewAdapter, so it relies
        // on initBannerView having created the adapter by the time the result is posted to the UI
        // thread.
        requestAdv();
        initBannerView();

        // After every text change the name is logged and the view is asked to re-measure, so a
        // longer or shorter name gets a fresh layout.
        mUserProfileName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mTimes = String.valueOf(s);
                LogUtil.d(UserFragment.class, "afterTextChanged: " + mTimes);
                mUserProfileName.requestLayout();
            }
        });
        // Shows the label followed by " v" and the app version name.
        StringBuffer buffer = new StringBuffer("版本号：");
        buffer.append(" v").append(Util.getAppVersionName());
        user_bottom_app_version.setText(buffer);
        return rootView;
    }

    //当广告隐藏的时候调整下方布局的边距
    private void setLlLogoMarginTop(int visibility) {
        mBannerViewSecond.setVisibility(visibility);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mOthersWrapper.getLayoutParams();
        if (visibility == View.VISIBLE) {
            layoutParams.setMargins(0, Util.dip2px(0), 0, 0);
        } else {
            layoutParams.setMargins(0, Util.dip2px(16), 0, 0);
        }
        mOthersWrapper.setLayoutParams(layoutParams);
    }

    /**
     * Fetches banner ads with the fixed argument 193 and handles the result on the UI thread. A
     * missing or empty data array, or one that fastjson parses to no SXAdverticeBean, hides the
     * banner. Otherwise the ads that AdsManager parses from the whole response are shuffled, so
     * their order changes on each load, then handed to the adapter and auto-played. A failure
     * hides only the banner and leaves the margin below as it was.
     */
    private void requestAdv() {
        Proxyer.getAdvertiseInformation(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // With no activity the fragment is detached and there is nothing to update.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the Runnable because the fragment can lose its
                        // activity between the response and the UI run.
                        if (getActivity() == null) return;
                        JSONArray mData = item.optJSONArray("data");
                        if (mData == null || mData.length() == 0) {
                            setLlLogoMarginTop(View.GONE);
                        } else {
                            List<SXAdverticeBean> sxAdverticeBeans = JSON.parseArray(mData.toString(), SXAdverticeBean.class);
                            if (sxAdverticeBeans != null && sxAdverticeBeans.size() > 0) {
                                setLlLogoMarginTop(View.VISIBLE);

                                List<Ads> mAds = AdsManager.getInstance().parseAdsList(item);
                                Collections.shuffle(mAds);
                                mBannerViewAdapter.setAdList(mAds);
                                mBannerViewSecond.setAdapter(mBannerViewAdapter);
                                mBannerViewAdapter.startAutoPlay();
                            } else {
                                setLlLogoMarginTop(View.GONE);
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBannerViewSecond.setVisibility(View.GONE);
                    }
                });
            }
        }, String.valueOf(193));
    }

    private void initBannerView() {
        // Builds the banner adapter with a placeholder drawable, and forwards clicks on an ad with
        // a non-empty click URL to onAdvClick.
        mBannerViewAdapter = new BannerAdapter(getContext(), R.drawable.ic_banner_empty_user_fragment);
        mBannerViewAdapter.setCanAutoPlay(true);
        mBannerViewAdapter.setBannerOnClickListener(new BannerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(final Ads ads) {
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ads == null) return;

                        if (ads.mClickUrl != null && ads.mClickUrl.length() > 0) {
                            onAdvClick(ads.mClickUrl);
                        }
                    }
                });
            }
        });
        screenWidth = ScreenUtils.getScreenWidth(requireActivity());
        // The height keeps a 4:1 ratio for the content inside the margins: for a 1080 px screen
        // with 40 px side margins and 10 px top and bottom margins, (1080 - 80) / 4 + 20 = 270 px.
        int bannerHeight = ((screenWidth - mBannerViewSecond.getLeftRightMargin() * 2) / 4) + mBannerViewSecond.getTopBottomMargin() * 2;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBannerViewSecond.getLayoutParams();
        layoutParams.height = bannerHeight;
        layoutParams.bottomMargin = (int) UtilKt.dpToPx(15);
        mBannerViewSecond.setLayoutParams(layoutParams);
    }

    /**
     * Screen width in pixels, set only by initBannerView.
     */
    private int screenWidth;

    /**
     * Routes a banner click URL to a native screen when its path matches an auction page, and to a
     * web view otherwise. Order matters: the sync_info.html check (which needs an id query value)
     * and the online.html list check run before the generic usedcar/sync/ and usedcar/online/
     * branch, so those URLs never reach it. In that branch the version query value picks the
     * screen; versions other than 1 and 4 open nothing.
     */
    private void onAdvClick(String item) {
        Uri uri = Uri.parse(item);
        String auctionId = uri.getQueryParameter("id");
        if (item.contains("usedcar/sync/sync_info.html") && !TextUtils.isEmpty(auctionId)) {
            Intent auctionDetail = new Intent(requireActivity(), RealtimeAuctionDetailNewActivity.class);
            auctionDetail.putExtra("auction", auctionId);
            startActivity(auctionDetail);
        } else if (item.contains("usedcar/online/online.html")) {
            startActivity(new Intent(requireActivity(), OnlineAuctionListActivity.class));
        } else {
            if (item.contains("usedcar/sync/") || item.contains("usedcar/online/")) {
                String item_auctionId = uri.getQueryParameter("auctionId");
                String item_smallRings = uri.getQueryParameter("smallRings");
                // Missing query values become empty strings, so the equals call and the putExtra
                // calls below never see null.
                if (TextUtils.isEmpty(item_smallRings)) item_smallRings = "";
                String auctionEndorsed = uri.getQueryParameter("acutionEndorsed");
                if (TextUtils.isEmpty(auctionEndorsed)) auctionEndorsed = "";
                String vehicleId = uri.getQueryParameter("vehicleId");
                String version = uri.getQueryParameter("version");
                if (TextUtils.isEmpty(version)) version = "";
                // Version 1 opens AuctionDetailActivity only for online URLs, with the id query
                // value as the auction id; sync URLs with version 1 do nothing.
                if (version.equals("1")) {//竞价会
                    if (!item.contains("usedcar/sync/")) {
                        if (item.contains("usedcar/online/")) {
                            Intent intent = new Intent(getActivity(), AuctionDetailActivity.class);
                            intent.putExtra("KEY_INTENT_AUCTION_ID", auctionId);
                            startActivity(intent);
                        }
                    }
                } else if (version.equals("4")) {//直转会
                    // Version 4 opens the vehicle list with page_type 1 for sync URLs and 3 for
                    // online URLs: for example, usedcar/online/detail.html?id=A1&version=4 gives
                    // auction_item_id A1 and page_type 3.
                    Intent intent = new Intent(requireActivity(), RealtimeAuctionVehicleNewActivity.class);
                    intent.putExtra("auction_item_id", auctionId);
                    intent.putExtra("small_rings", item_smallRings);
                    intent.putExtra("auction_name", auctionEndorsed);
                    if (item.contains("usedcar/sync/")) {//直转会
                        intent.putExtra("page_type", 1);
                    } else if (item.contains("usedcar/online/")) {//在线书面竞价
                        intent.putExtra("page_type", 3);
                    }
                    startActivity(intent);
                }
            } else {
                // URLs containing the index.html path checked here open in the Cordova container
                // with the raw URL; all others go to WebViewActivity after Util.advType rewrites
                // the URL.
                if (item.contains("m.autostreets.com/html/index.html")) {
                    // 跳转会场
                    Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                    intent.putExtra("url", item);
                    startActivity(intent);
                } else {
                    Intent intentWeb = new Intent(requireActivity(), WebViewActivity.class);
                    intentWeb.putExtra("KEY_WEB_URL", Util.advType(item));
                    startActivity(intentWeb);
                }
            }
        }
    }


    /**
     * Runs when HomeActivity shows or hides this fragment. On becoming visible it repeats the
     * onResume refresh in a different order, and calls requestLatestBidProtocol(true) so the
     * protocol page may open.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // 每次显示这个页面时检查参拍协议
            requestLatestBidProtocol(true);
            // Redraws from the cached profile first; the member info request below redraws again
            // when its response arrives.
            loadMemberInfo();

            if (LoginManager.getInstance().isLogined()) {
                requestBalanceInfo();
                Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
            }
            showGideDelay();
            getNotUsedVoucherCount();
            // The event is logged each time the page is shown.
            StatService.onEvent(getActivity(), "personal_center", "页面被打开", 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires HomeActivity as the host; any other activity makes it throw
        // ClassCastException.
        mActivity = ((HomeActivity) getActivity());
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        setHasOptionsMenu(true);
        // LoginReceiver is registered for the app's communication action; on API 33 and later the
        // RECEIVER_NOT_EXPORTED flag keeps out broadcasts from other apps. Both receivers
        // registered in this method are removed in onDestroy.
        loginReceiver = new LoginReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvirio.communication.RECEIVER");
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(loginReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(loginReceiver, intentFilter);
        }
        requestLatestBidProtocol(true);
        receiveLoginBroadcast();
    }

    /**
     * 登录成功的广播
     */
    private LoginReceiver loginReceiver;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showGideDelay();
    }

    /**
     * Posts showGuide to the current thread's looper after 500 ms, giving the views time to be
     * laid out. The Runnable is never cancelled, so showGuide rechecks visibility, the pause state
     * and the current tab itself.
     */
    private void showGideDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsPause = true;
    }

    /**
     * Builds a one-time NewbieGuide under the label guide2 that outlines the settings text and
     * places hint images around it. It returns early unless the fragment is visible, not paused
     * and on tab index 3. setShowCounts(1) limits the guide to a single display for that label.
     */
    private void showGuide() {
        if (!isVisible() || mIsPause) {
            return;
        }

        if (mActivity != null && mActivity.getCurrentTabIndex() != 3) {
            return;
        }

        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // Outline style: a 3 px white stroke, dashed 15 px on and 10 px off, drawn
                        // 10 px outside the highlighted rectangle.
                        Paint mPaint = new Paint();
                        mPaint.setColor(Color.WHITE);
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeWidth(3f);
                        mPaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
                        // The float-coordinate drawRoundRect overload needs API 21, so older
                        // versions draw a plain rectangle.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            canvas.drawRoundRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, 10, 10, mPaint);
                        } else {
                            canvas.drawRect(rectF.left - 10, rectF.top - 10, rectF.right + 10, rectF.bottom + 10, mPaint);
                        }
                    }
                }).build();
        final View viewSetting = findViewById(R.id.actionbar_menu_text);
        Controller controller = NewbieGuide.with(this)
                .setLabel("guide2")
                .setShowCounts(1)
                .anchor(getActivity().getWindow().getDecorView())
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(viewSetting, HighLight.Shape.ROUND_RECTANGLE, options)
                        .setLayoutRes(R.layout.home_guide_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, Controller guideController) {
                                // Places the settings hint right-aligned with a margin of 10 times
                                // the density, at the settings text's window y plus its measured
                                // height.
                                int[] settingLocation = new int[2];
                                viewSetting.getLocationInWindow(settingLocation);
                                ImageView ivGuide = view.findViewById(R.id.iv_guide);
                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivGuide.getLayoutParams();
                                layoutParams.gravity = Gravity.END;
                                layoutParams.rightMargin = (int) (getDensity() * 10);
                                layoutParams.topMargin = settingLocation[1] + viewSetting.getMeasuredHeight();
                                ivGuide.setLayoutParams(layoutParams);
                                ivGuide.setImageResource(R.drawable.guide_setting);

                                ImageView ivGuide2 = view.findViewById(R.id.iv_guide_2);
                                ivGuide2.setVisibility(View.GONE);
                                int[] tradeRuleLocation = new int[2];
                                mLlTradeRule.getLocationInWindow(tradeRuleLocation);
                                // 只读取图片尺寸，不加载图片
                                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                                bitmapOptions.inJustDecodeBounds = true;
                                BitmapFactory.decodeResource(getResources(), R.drawable.guide_trade_rule, bitmapOptions);
                                int outWidth = bitmapOptions.outWidth;
                                int outHeight = bitmapOptions.outHeight;
                                FrameLayout.LayoutParams tradeRuleParams = (FrameLayout.LayoutParams) ivGuide2.getLayoutParams();
                                tradeRuleParams.leftMargin = Util.dip2px(43);
                                // Puts the image's bottom edge 20dp below the top of the trade
                                // rule row.
                                tradeRuleParams.topMargin = tradeRuleLocation[1] - outHeight + Util.dip2px(20);
                                // Pulls the image up when it would overlap the bottom navigation
                                // bar. With the row at y 1500, an image 300 px tall and 20dp = 60
                                // px, topMargin is 1260. A bar at y 1520 gives a limit of 1220, so
                                // topMargin becomes 1520 - 300 - 60 = 1160.
                                if (getActivity() != null && getActivity() instanceof HomeActivity) {
                                    int[] navigationLocation = new int[2];
                                    ((HomeActivity) getActivity()).bottomNavigationBar.getLocationInWindow(navigationLocation);
                                    // 避免引导图与底部导航栏重叠
                                    if (tradeRuleParams.topMargin >= navigationLocation[1] - outHeight) {
                                        tradeRuleParams.topMargin = navigationLocation[1] - outHeight - Util.dip2px(20);
                                    }
                                }
                                ivGuide2.setLayoutParams(tradeRuleParams);
                                ivGuide2.setImageResource(R.drawable.guide_trade_rule);
                            }
                        }))
                .build();
        // Rechecks the tab, so a null mActivity or a different tab leaves the guide built but not
        // shown.
        if (mActivity != null && mActivity.getCurrentTabIndex() == 3) {
            controller.show();
        }
    }

    /**
     * Shows the annual bill row until the current time passes the fixed cutoff date parsed below,
     * and hides it afterwards; this runs on each onResume.
     */
    private void IfShowAnnualBill() {
        Date myDate = Calendar.getInstance().getTime();
        Date endDate = TimeUtil.parseDate("yyyy-MM-dd", "2020-03-01");
        if (myDate.getTime() > endDate.getTime()) {
            llAnnualBill.setVisibility(View.GONE);
        } else {
            llAnnualBill.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each return to the page clears the pause flag, deletes a leftover verification photo, calls
     * initUserInfo, and refreshes the header, balance and voucher count.
     * requestLatestBidProtocol(false) only updates the stored protocol flags and never opens the
     * protocol page.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsPause = false;
        //删除 上次通过相机获取证件照片的数据
        FileUtil.delete(AuctionVerifyActivity.VERIFY_ID_PATH);
        initUserInfo();
        loadMemberInfo();
        if (LoginManager.getInstance().isLogined()) {
            requestBalanceInfo();
            Proxyer.getInstance().loadMemberInfo(loadMemInfoListener, ProfileManager.getInstance().getUserID());
        }
        requestLatestBidProtocol(false);
        IfShowAnnualBill();
        getNotUsedVoucherCount();
    }

    /**
     * 获取未使用的优惠券数量
     */
    private void getNotUsedVoucherCount() {
        if (!LoginManager.getInstance().isLogined()) {
            return;
        }

        // A missing or non-positive count hides the row; a positive count shows it again.
        Proxyer.getInstance().getVoucherCount(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mTvNotUsed is null after ButterKnife.unbind, so a response that arrives
                        // after the view is destroyed is dropped.
                        if (mTvNotUsed == null) return;
                        int count = item.optInt("data");
                        if (count > 0) {
                            llNotUsedVoucher.setVisibility(View.VISIBLE);
                            // Formats the count into text_not_used and colors the span from index
                            // 3 up to the first 优惠券.
                            String str = getString(R.string.text_not_used, count);
                            mTvNotUsed.setText(Util.setTextStyle(AutoStApp.getInstance().getApplicationContext(),
                                    str, 3, str.indexOf("优惠券"), R.color.c_fda15f));
                        } else {
                            llNotUsedVoucher.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        }, "0");
    }

    /**
     * Fetches the user's deposit record by sid and keeps it in mBalanceInfoBean; a null bean or an
     * error leaves the previous value in place.
     */
    private void requestBalanceInfo() {
        NetHelper.instance().put(new HashMap<String, String>() {{
            put("sid", ProfileManager.getInstance().getUserID());
        }}).getUserDesposit(new Net.Listener<BalanceInfoBean>() {
            @Override
            public void onResponse(BalanceInfoBean bean) {
                if (bean == null) {
                    return;
                }
                mBalanceInfoBean = bean;
                String balance = String.format("%.2f", bean.getBalance());
                String cash = String.format("%.2f", bean.getCash());
                String cashFreeze = String.format("%.2f", bean.getCashFreeze());
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Asks the server whether the user has agreed to the latest bid protocol, and stores the
     * protocol id and the agreement flag in ProfileManager. Nothing happens without a user id.
     * With showProtocolDialog true, the request is made only for merchants or honor users, and the
     * protocol page opens when the flag is false. With false, any user with an id gets the flags
     * updated and no page opens.
     */
    public void requestLatestBidProtocol(final boolean showProtocolDialog) {
        String userid = ProfileManager.getInstance().getUserID();
        if (userid == null || userid.length() == 0)
            return;
        if (showProtocolDialog && (!ProfileManager.getInstance().isCerMerchant() && !ProfileManager.getInstance().isHonorUser())) {
            return;
        }
        Proxyer.getInstance().checkLatestProtoco(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject mData = item.optJSONObject("data");

                        // A response without a data object, or with data fastjson cannot map,
                        // leaves the stored flags unchanged.
                        if (mData == null) return;
                        SXProtocolCheckAgreeData sxProtocolData =
                                JSON.parseObject(mData.toString(), SXProtocolCheckAgreeData.class);
                        if (sxProtocolData == null)
                            return;
                        ProfileManager.getInstance().setBidProtocolId(sxProtocolData.getId());
                        ProfileManager.getInstance().setAgreeProtocol(sxProtocolData.isFlag());
                        if (!sxProtocolData.isFlag()) {
                            if (showProtocolDialog) {
                                openBidProtocol();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every @Bind field to null; the findViewById fields keep their views.
        ButterKnife.unbind(this);
    }

    private void initUserInfo() {
        VerifyUIEntry.loadDealerApplyInfo();
    }

    /**
     * Receives "com.solvirio.communication.RECEIVER"; a true "status" extra resets the login flag
     * and redraws the header, a false or missing one does nothing.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = intent.getBooleanExtra("status", false);
            if (status) {
                LoginManager.getInstance().setLoginFlag(false);
                loadMemberInfo();
            }
        }
    }

    /**
     * Header views bound by the ViewBinder; the three header methods below show, hide and restyle
     * them.
     */
    @Bind(R.id.user_profile_below_bg)
    ConstraintLayout mUserProfileBelowBg;
    @Bind(R.id.base_info)
    LinearLayout mUserProfileBg;
    @Bind(R.id.username)
    TextView mUserProfileName;
    @Bind(R.id.username_hello)
    TextView mUserProfileNameHello;
    @Bind(R.id.phone)
    TextView mUserProfilePhone;
    @Bind(R.id.sm_verify)
    TextView mUserProfileAuthButton;
    @Bind(R.id.jp_verify)
    TextView jpVerifyButton;
    @Bind(R.id.user_profile_status)
    ImageView mUserProfileStatus;
    @Bind(R.id.imageView11)
    ImageView mCrown;
    @Bind(R.id.textView19)
    TextView mCrownName;
    @Bind(R.id.tv_not_used)
    TextView mTvNotUsed;

    /**
     * Redraws the account area from the cached ProfileManager data, without any network call. When
     * logged in, the header follows merchant status and verifyInfo.status, and it is drawn before
     * mName and mPhone are refreshed below, so it uses the values stored by the previous call.
     * When logged out, the advisor text is cleared and the logged-out header is shown.
     */
    private void loadMemberInfo() {
        if (LoginManager.getInstance().isLogined()) {
            findViewById(R.id.user_account_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.user_account_layout_no_login).setVisibility(View.GONE);

            UserInfo userInfo = ProfileManager.getInstance().getUserInfo();


            String name = "";
            String cellphone = "";
            VerifyInfo verifyInfo = ProfileManager.getInstance().getVerifyInfo();
            if (ProfileManager.getInstance().isCerMerchant()) {
                int cer = verifyInfo.certification;
                //VIP用户认证状态
                int userLoginStatu = verifyInfo.status;
                onVIPLoginUIInvalidate(userLoginStatu, userInfo.memberLevel);
            } else {
                //普通用户认证状态
                int normalUserLoginStatus = verifyInfo.status;
                onNormalLoginUIInvalidate(normalUserLoginStatus);
            }
            if (userInfo != null) {
                name = TextUtils.isEmpty(userInfo.name) ? getString(R.string.not_set) : userInfo.name;
                cellphone = TextUtils.isEmpty(userInfo.cellphone) ? getString(R.string.not_set) : userInfo.cellphone;
                mName = name;
                mPhone = cellphone;


                String maintainUserName = TextUtils.isEmpty(userInfo.maintainUserName) ? getString(R.string.not_set) : userInfo.maintainUserName;
                maintainUserPhone = TextUtils.isEmpty(userInfo.maintainUserPhone) ? getString(R.string.not_set) : userInfo.maintainUserPhone;
                // A missing advisor name or phone shows the assigning message and hides the call
                // button. Because the check compares against not_set, a real value equal to that
                // text also counts as missing.
                if (getString(R.string.not_set).equals(maintainUserName)
                        || getString(R.string.not_set).equals(maintainUserPhone)) {
                    zsgw_name_phone.setText("正在为您指派专属顾问");
                    findViewById(R.id.textView23).setVisibility(View.GONE);
                } else {
                    if (ProfileManager.getInstance().isCerMerchant()) {
                        findViewById(R.id.textView23).setVisibility(View.VISIBLE);
                    }
                    try {
                        // Splits the phone into groups of 3, 4 and the rest, so 12345678901
                        // becomes 123 4567 8901. A phone shorter than 7 characters makes substring
                        // throw, and the unsplit form is shown instead.
                        zsgw_name_phone.setText(maintainUserName + " "
                                + maintainUserPhone.substring(0, 3) + " "
                                + maintainUserPhone.substring(3, 7) + " "
                                + maintainUserPhone.substring(7));
                    } catch (Exception e) {
                        zsgw_name_phone.setText(maintainUserName + " "
                                + maintainUserPhone);
                        e.printStackTrace();
                    }
                }
                // Shows the deposit row for merchants at level VIP1 or 荣誉会员, and for non-merchants
                // with a positive balance; no branch here hides it again.
                if (ProfileManager.getInstance().isCerMerchant() && (userInfo.memberLevel.equals("VIP1") || userInfo.memberLevel.equals("荣誉会员"))) {
                    findViewById(R.id.person_cash_deposit_group).setVisibility(View.VISIBLE);
                } else if (!ProfileManager.getInstance().isCerMerchant() && userInfo.balance > 0.0) {
                    findViewById(R.id.person_cash_deposit_group).setVisibility(View.VISIBLE);
                }
            }

            name = "  " + name;
            cellphone = "  " + cellphone;

        } else {
            zsgw_name_phone.setText("");
            findViewById(R.id.user_account_layout).setVisibility(View.GONE);
            findViewById(R.id.user_account_layout_no_login).setVisibility(View.VISIBLE);
            onNotLoginUIInvalidate();
        }
    }

    /**
     * Required by HomeActivity.OnFragmentInteractionListener; does nothing.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Forwards only when mListener is set; onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Most items act directly when the user is logged in, and otherwise start a login with their
     * own request code, which loginCallback maps back to the same destination. The trade rule,
     * scan and customer service items need no login. Taps on the action bar count toward the
     * developer-mode toggle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_menu_text: {
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), AboutEntryActivity.class));
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_ABOUT_ENTRY, UserFragment.this);
                }
            }
            break;
            case R.id.common_action_bar: {
                setHttpsSwitch();
            }
            break;
            case R.id.my_coupon: {
                goToVoucherActivity();
            }
            break;
            case R.id.ll_trade_rule: {
                startActivity(new Intent(getActivity(), SXTradeProtocolActivity.class));
            }
            break;
            case R.id.lxkf_wrapper:
            case R.id.lxkf_phone: {
                UtilKt.call(requireActivity());
            }
            break;
            case R.id.family_meals_tv: {
                //家庭用餐
                if (!LoginManager.getInstance().isLogined()) {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_FAMILY_MEALS, UserFragment.this);
                } else {
                    goToFamilyMeals();
                }
            }
            break;
            case R.id.my_auction: {
                if (LoginManager.getInstance().isLogined()) {
                    goToMyAuction();
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_MY_AUCTION, UserFragment.this);
                }
            }
            break;
            case R.id.base_info: {
                mergeBaseInfoAndSmVerify();
            }
            break;
            case R.id.sm_verify: {
                mergeBaseInfoAndSmVerify();
            }
            break;
            case R.id.recommend_gift: {
                //推荐有奖
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), ReCommendGiftActivity.class));
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_RECOMMEND_GIFT, UserFragment.this);
                }
            }
            break;
            case R.id.auctioned_list: {
                //车辆拍卖站
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), AuctionVehicleActivity.class));
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_AUCTIONED_LIST, UserFragment.this);
                }
            }
            break;
            case R.id.tv_scan_code:
                //扫码
                startActivity(new Intent(getActivity(), ScanCaptureActivity2.class));
                break;
            case R.id.jp_verify: {
                if (LoginManager.getInstance().isLogined()) {
                    goToMyVerify();
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_MY_VERIFY, UserFragment.this);
                }
            }
            break;
            case R.id.waybill_list: {
                //配送单列表
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), LogisticsOrderActivity.class));
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_LOGISTICS_ORDER, UserFragment.this);
                }
            }
            break;
            case R.id.zsgw_wrapper:
            case R.id.zsgw_name_phone:
                // Dials the advisor only when a real phone is known; for a logged-in user holding
                // the not_set placeholder, the tap does nothing.
                if (LoginManager.getInstance().isLogined()) {
                    if (maintainUserPhone != null && !getString(R.string.not_set).equals(maintainUserPhone)) {
                        UtilKt.call(requireActivity(), maintainUserPhone);
                    }
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_ZSGWWrapper, UserFragment.this);
                }
                break;
            case R.id.annual_bill: {
                //年度账单
                if (LoginManager.getInstance().isLogined() || getActivity() == null) {
                    goToAnnualBill();
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_ANNUAL_BILL, UserFragment.this);
                }
            }
            break;
        }
    }

    /**
     * Tapping the profile area or the verify button does the same thing: the visibility of the
     * verify button, set by the header methods, decides between the verification form and
     * UserDetailActivity. The logged-out header hides that button, so a logged-out tap takes the
     * second branch and calls enterLoignWithFlag, which passes no request code or callback from
     * this fragment.
     */
    private void mergeBaseInfoAndSmVerify() {
        if (mUserProfileAuthButton.getVisibility() == View.VISIBLE) {
            if (LoginManager.getInstance().isLogined()) {
                VerifyUIEntry.launchVerifyForm(getActivity());
            } else {
                LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_AUCTION_VERIFY, UserFragment.this);
            }
        } else {
            if (LoginManager.getInstance().isLogined()) {
                startActivity(new Intent(getActivity(), UserDetailActivity.class));
            } else {
                LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
            }
        }
    }

    private void goToVoucherActivity() {
        if (LoginManager.getInstance().isLogined()) {
            startActivity(new Intent(getActivity(), VoucherActivity.class));
        } else {
            LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_MY_COUPON, UserFragment.this);
        }
    }

    /**
     * Merchants go to ChargeMarginActivity; all other users go to VerifyInfoActivity with
     * VERIFY_STATU set to 0.
     */
    private void goToMyVerify() {
        if (ProfileManager.getInstance().isCerMerchant()) {
            startActivity(new Intent(getActivity(), ChargeMarginActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), VerifyInfoActivity.class);
            intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 0);
            startActivity(intent);
        }
    }

    private void goToMyAuction() {
        Intent intent = new Intent(getActivity(), MyAuctionActivity.class);
        intent.putExtra("KEY_LIST_TYPE", 2);
        startActivity(intent);
    }

    private void goToFamilyMeals() {
        //家庭用餐
        Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
        // The member id is appended as memberSid to the VAS order list page before Util.advTypeVas
        // processes the URL; startPage 3 is passed on to the activity.
        intent.putExtra("KEY_WEB_URL", Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP
                + "html/order_list.html?memberSid="
                + ProfileManager.getInstance().getUserID()));
        intent.putExtra("startPage", 3);
        startActivity(intent);
    }

    private void goToAnnualBill() {
        // The bill URL is the fixed prefix plus the user id, passed through Util.advType. The
        // share link appends &isShare=true to that processed URL, and WebViewActivity receives
        // startPage 4 along with the default share data.
        String url = Proxyer.URL_ANNUAL_BILL + ProfileManager.getInstance().getUserID();
        url = Util.advType(url);
        // 跳转 年度账单
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("KEY_WEB_TITLE", "我的年度账单");
        intent.putExtra("hide_title", false);
        intent.putExtra("KEY_WEB_URL", url);

        String mShareUrl = url + "&isShare=true";
        ShareModel defaultInfo = new ShareModel();
        defaultInfo.setTitle("快来围观我的汽车街2019年度账单");
        defaultInfo.setText("想知道19年我在汽车街的二手车交易成绩吗？一起回顾我的2019年");
        defaultInfo.setUrl(mShareUrl);
        intent.putExtra("startPage", 4);
        intent.putExtra("KEY_DEFAULT_SHARE_DATA", defaultInfo);  //分享默认值
        startActivity(intent);
    }

    /**
     * Toggles ProfileManager's HTTP switch when five taps fall within one second. The array shifts
     * left and the newest uptime goes last, so mHits[0] is the tap four taps back: taps at 100,
     * 300, 500, 700 and 900 ms give 900 - 100 = 800 ≤ 1000, which toggles. A fresh array's zeros
     * keep the first four taps from toggling once uptime exceeds a second. Resetting the array to
     * null after a toggle means the next toggle needs five new taps.
     */
    private void setHttpsSwitch() {
        if (mHits == null)
            mHits = new long[5];

        // 将mHits数组从第二个开始的元素全部前移一位
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        // 将最后一个赋值为开机时间，不受系统时间更改影响
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // 1秒内连续点击5次才切换
        if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
            mHits = null;
            if (ProfileManager.getInstance().isHttpSwitch()) {
                ProfileManager.getInstance().setHttpSwitch(false);
                Toast.makeText(getContext(), "已关闭开发者模式", Toast.LENGTH_SHORT).show();
            } else {
                ProfileManager.getInstance().setHttpSwitch(true);
                Toast.makeText(getContext(), "已打开开发者模式", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the protocol page for the id last stored in ProfileManager by
     * requestLatestBidProtocol.
     */
    private void openBidProtocol() {
        Intent intent = new Intent(getActivity(), SXProtocolActivity.class);
        intent.putExtra("TITLE", "参拍用户协议");
        intent.putExtra("PROTOCOL_ID", ProfileManager.getInstance().getBidProtocolId());
        startActivity(intent);
    }

    /**
     * Click handler wired by the ViewBinder with debouncing. The deposit row does not open a
     * screen directly: when the user is logged in it refetches member info, and
     * loadMemInfoListenerBZJ chooses the screen once the response is parsed.
     */
    @OnClick({R.id.textView23, R.id.textView24, R.id.person_cash_deposit_group, R.id.ll_not_used_voucher})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.person_cash_deposit_group:
                //保证金
                if (LoginManager.getInstance().isLogined()) {
                    Proxyer.getInstance().loadMemberInfo(loadMemInfoListenerBZJ, ProfileManager.getInstance().getUserID());
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_MyCashDepositActivity, UserFragment.this);
                }
                break;
            // Dials maintainUserPhone as last stored by loadMemberInfo.
            case R.id.textView23:
                //联系管家
                UtilKt.call(requireActivity(), maintainUserPhone);
                break;
            case R.id.textView24:
                //推荐有奖
                if (LoginManager.getInstance().isLogined()) {
                    startActivity(new Intent(getActivity(), ReCommendGiftActivity.class));
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_RECOMMEND_GIFT, UserFragment.this);
                }
                break;
            case R.id.ll_not_used_voucher:
                //没有使用的优惠券
                goToVoucherActivity();
                break;
        }
    }

    /**
     * Reacts only to loginConflict: it shows the logged-out layout and hides the verify button,
     * and ignores the other registered actions. Unlike onNotLoginUIInvalidate, it leaves the
     * header background and status icon as they were.
     */
    private BroadcastReceiver mLoginReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("loginConflict")) {
                // 没有登录
                findViewById(R.id.user_account_layout).setVisibility(View.GONE);
                findViewById(R.id.user_account_layout_no_login).setVisibility(View.VISIBLE);
                mUserProfileAuthButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Unregisters both receivers that onCreate registered; loginReceiver is set to null afterwards
     * so it is unregistered only once.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mLoginReceive);
            if (loginReceiver != null) {
                getActivity().unregisterReceiver(loginReceiver);
                loginReceiver = null;
            }
        }
    }

    /**
     * Runs after a login started by this fragment; a failed login does nothing. Each code repeats
     * the destination of its click without rechecking login. REQUEST_MyCashDepositActivity passes
     * mBalanceInfoBean as it stands, which is null if no balance response has arrived yet.
     */
    @Override
    public void loginCallback(int requestCode, boolean isSuccess) {
        if (isSuccess) {
            switch (requestCode) {
                case REQUEST_MyCashDepositActivity:
                    if (ProfileManager.getInstance().isCerMerchant()) {
                        Intent intent = new Intent(getActivity(), MyCashDepositActivity.class);
                        intent.putExtra("balance_info", mBalanceInfoBean);
                        startActivity(intent);
                    } else {
                        goToMyVerify();
                    }

                    break;
                case REQUEST_ABOUT_ENTRY: {
                    startActivity(new Intent(getActivity(), AboutEntryActivity.class));
                }
                break;
                case REQUEST_ZSGWWrapper:
                    if (maintainUserPhone != null && !getString(R.string.not_set).equals(maintainUserPhone)) {
                        UtilKt.call(requireActivity(), maintainUserPhone);
                    }
                    break;
                case REQUEST_FAMILY_MEALS:
                    goToFamilyMeals();
                    break;
                case REQUEST_AUCTION_VERIFY:
                    VerifyUIEntry.launchVerifyForm(getActivity());
                    break;
                case REQUEST_ORDER_LIST: {
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                }
                break;
                case REQUEST_MY_AUCTION: {
                    goToMyAuction();
                }
                break;
                case REQUEST_MY_AUCTION_MEET: {
                    startActivity(new Intent(getActivity(), MyAuctionListActivity.class));
                }
                break;
                case REQUEST_MY_COUPON: {
                    startActivity(new Intent(getActivity(), VoucherActivity.class));
                }
                break;
                case REQUEST_MY_VERIFY: {
                    goToMyVerify();
                }
                break;
                case REQUEST_BID_PROTOCOL: {
                    openBidProtocol();
                }
                break;
                case REQUEST_AUCTIONED_LIST: {
                    startActivity(new Intent(getActivity(), AuctionVehicleActivity.class));

                }
                break;
                case REQUEST_RECOMMEND_GIFT: {
                    startActivity(new Intent(getActivity(), ReCommendGiftActivity.class));
                }
                break;
                case REQUEST_LOGISTICS_ORDER: {
                    startActivity(new Intent(getActivity(), LogisticsOrderActivity.class));
                }
                break;
                case REQUEST_ANNUAL_BILL: {
                    //年度账单
                    goToAnnualBill();
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 未登录头部样式设置
     */
    void onNotLoginUIInvalidate() {
        // Also hides the verify button, which sends later profile taps into the UserDetailActivity
        // branch of mergeBaseInfoAndSmVerify.
        mUserProfileBg.setBackgroundResource(R.mipmap.user_profile_bg);
        mUserProfileBelowBg.setVisibility(View.GONE);
        mUserProfileStatus.setVisibility(View.GONE);
        mUserProfileAuthButton.setVisibility(View.GONE);
    }

    /**
     * 普通会员样式设置
     *
     * @param normalUserStatus 认证状态
     */
    void onNormalLoginUIInvalidate(int normalUserStatus) {
        // Draws the silver header for a non-merchant. Status 2 means rejected, 1, 3 and 6 mean
        // verified, 4 and 5 mean unverified, and 0 means under review; any other code keeps the
        // phone line, status icon and buttons as last drawn. The name shows the placeholder unless
        // the status is verified, and the call and gift buttons are hidden for every listed
        // status.
        mUserProfileBg.setBackgroundResource(R.mipmap.user_profile_bg);
        mUserProfileBelowBg.setVisibility(View.VISIBLE);
        mUserProfileBelowBg.setBackgroundResource(R.color.normal_login);
        mCrown.setBackgroundResource(R.mipmap.silver_crown);
        mCrownName.setTextColor(getResources().getColor(R.color.white_70));

        //皇冠名称样式
        mCrownName.setText("普通会员");
        mUserProfileNameHello.setText(getGreetings(""));
        mUserProfileName.setText("汽车街用户");
        switch (normalUserStatus) {
            case 2:
                /**登录用户认证未通过**/
                LogUtil.d(UserFragment.class, "普通会员---实名未通过");
                mUserProfilePhone.setText("实名认证未通过，请重新认证");
                mUserProfilePhone.setTextColor(getResources().getColor(R.color.gold_70));
                mUserProfileStatus.setVisibility(View.GONE);
                mUserProfileAuthButton.setVisibility(View.VISIBLE);
                jpVerifyButton.setVisibility(View.VISIBLE);
                findViewById(R.id.textView23).setVisibility(View.GONE);
                findViewById(R.id.textView24).setVisibility(View.GONE);
                break;
            case 1:
            case 3:
            case 6:
                /**登录用户认证通过**/
                mUserProfileName.setText(mName);
                LogUtil.d(UserFragment.class, "普通会员---已实名");
                if (mPhone != null) {
                    String mShowPhone = phoneHide(mPhone);
                    mUserProfilePhone.setText(mShowPhone);
                }
                mUserProfilePhone.setTextColor(getResources().getColor(R.color.white_70));
                mUserProfileStatus.setVisibility(View.VISIBLE);
                mUserProfileStatus.setBackgroundResource(R.mipmap.success_silver);
                mUserProfileAuthButton.setVisibility(View.GONE);
                jpVerifyButton.setVisibility(View.VISIBLE);
                findViewById(R.id.textView23).setVisibility(View.GONE);
                findViewById(R.id.textView24).setVisibility(View.GONE);

                break;
            case 4:
            case 5:
                /**登录用户未认证**/
                LogUtil.d(UserFragment.class, "普通会员---未认证");
                mUserProfilePhone.setText("完成认证 享受更多精彩服务");

                mUserProfilePhone.setTextColor(getResources().getColor(R.color.white_70));
                mUserProfileStatus.setVisibility(View.GONE);
                mUserProfileAuthButton.setVisibility(View.VISIBLE);
                // Hides again, for unverified users, the strip shown at the top of this method.
                mUserProfileBelowBg.setVisibility(View.GONE);
                jpVerifyButton.setVisibility(View.VISIBLE);
                findViewById(R.id.textView23).setVisibility(View.GONE);
                findViewById(R.id.textView24).setVisibility(View.GONE);
                break;
            case 0:
                /**登录用户实名认证审核中**/
                LogUtil.d(UserFragment.class, "普通会员---实名审核中");
                if (mPhone != null) {
                    String mShowPhone = phoneHide(mPhone);
                    mUserProfilePhone.setText(mShowPhone);
                }
                mUserProfilePhone.setTextColor(getResources().getColor(R.color.white_70));

                mUserProfileStatus.setVisibility(View.VISIBLE);
                mUserProfileStatus.setBackgroundResource(R.mipmap.in_progress_silver);
                mUserProfileAuthButton.setVisibility(View.GONE);
                jpVerifyButton.setVisibility(View.VISIBLE);
                findViewById(R.id.textView23).setVisibility(View.GONE);
                findViewById(R.id.textView24).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Masks characters 3 to 6, so 12345678901 becomes 123****8901, and a 7-character number
     * becomes its first three characters plus ****.
     */
    String phoneHide(String number) {
        // 号码过短时无法遮挡中间四位，原样返回
        if (number == null || number.length() < 7) {
            return number;
        }
        return number.substring(0, 3) + "****" + number.substring(7);
    }

    /**
     * VIP会员UI样式设置
     *
     * @param mVIPStatus 认证状态
     */
    void onVIPLoginUIInvalidate(int mVIPStatus, String jobTitle) {
        // Draws the gold header for a merchant, with jobTitle (the member level) as the crown
        // label. Status 2 means rejected, 1, 3 and 6 mean verified, and 0 means under review;
        // other codes, including 4 and 5, keep the phone line, icons and buttons as last drawn.
        // jpVerifyButton is hidden and the gift button shown for every listed status.
        // loadMemberInfo then adjusts the call button according to the advisor data.
        mUserProfileBg.setBackgroundResource(R.mipmap.user_profile_bg_gold);
        mUserProfileBelowBg.setVisibility(View.VISIBLE);
        mUserProfileBelowBg.setBackgroundResource(R.color.vip_login);
        mCrown.setBackgroundResource(R.mipmap.gold_crown);
        mCrownName.setTextColor(getResources().getColor(R.color.vip_login_text));
        mCrownName.setText(jobTitle);
        mUserProfileNameHello.setText(getGreetings(""));
        mUserProfileName.setText("汽车街用户");
        switch (mVIPStatus) {
            case 2:
                /** VIP用户实名用户未通过**/
                mUserProfilePhone.setText("实名认证未通过，请重新认证");
                mUserProfilePhone.setTextColor(getResources().getColor(R.color.gold_70));
                mUserProfileStatus.setVisibility(View.GONE);
                mUserProfileAuthButton.setVisibility(View.VISIBLE);
                LogUtil.d(UserFragment.class, "VIP---实名未通过");
                jpVerifyButton.setVisibility(View.GONE);
                findViewById(R.id.textView23).setVisibility(View.VISIBLE);
                findViewById(R.id.textView24).setVisibility(View.VISIBLE);
                break;
            case 6:
            case 1:
            case 3:
                /** VIP用户认证通过**/
                mUserProfileName.setText(mName);
                if (mPhone != null) {
                    String mShowPhone = phoneHide(mPhone);
                    mUserProfilePhone.setText(mShowPhone);
                }
                mUserProfilePhone.setTextColor(getResources().getColor(R.color.white_70));
                mUserProfileStatus.setVisibility(View.VISIBLE);
                mUserProfileStatus.setBackgroundResource(R.mipmap.success_silver);
                mUserProfileAuthButton.setVisibility(View.GONE);
                jpVerifyButton.setVisibility(View.GONE);
                findViewById(R.id.textView23).setVisibility(View.VISIBLE);
                findViewById(R.id.textView24).setVisibility(View.VISIBLE);
                LogUtil.d(UserFragment.class, "VIP---已实名");
                break;
            case 0:
                /** VIP用户实名用户审核中**/
                if (mPhone != null) {
                    String mShowPhone = phoneHide(mPhone);
                    mUserProfilePhone.setText(mShowPhone);
                }

                mUserProfilePhone.setTextColor(getResources().getColor(R.color.white_70));
                mUserProfileStatus.setVisibility(View.VISIBLE);
                mUserProfileStatus.setBackgroundResource(R.mipmap.in_progress_silver);
                mUserProfileAuthButton.setVisibility(View.GONE);
                LogUtil.d(UserFragment.class, "VIP---实名审核中");
                jpVerifyButton.setVisibility(View.GONE);
                findViewById(R.id.textView23).setVisibility(View.GONE);
                findViewById(R.id.textView24).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 根据当前时间生成问候语
     *
     * @param profileName 问候语前缀
     * @return 问候语
     */
    String getGreetings(String profileName) {
        // Picks a greeting from the hour in the current time string, which the code expects to
        // start with hour, colon and minutes. For 9:05 the first two characters contain the colon,
        // giving hour 9 and mHour 05, so the result is 上午好. For 21:45 they are 21, and mHour takes
        // characters 2 to 4 with the colon removed, giving 45. Hours 19 to 23 depend on that
        // minute value: 30 or less gives 下午好, and more gives 晚上好. Hours under 6, or 24 and above,
        // give 晚安.
        String mLoginTimes = TimeUtil.getCurrentTime(System.currentTimeMillis());
        String mProfileName = profileName;
        String mProfileGreeting = "";
        String mHour;
        String mTemp = mLoginTimes.substring(0, 2);
        if (mTemp.contains(":")) {
            mHour = mLoginTimes.substring(2, 4);
        } else {
            mHour = mLoginTimes.substring(2, 5);
        }
        int mDateHour = Integer.parseInt(mTemp.replace(":", ""));
        int mHourInt = Integer.parseInt(mHour.replace(":", ""));
        LogUtil.d(UserFragment.class, mLoginTimes);
        LogUtil.d(UserFragment.class, mTemp);
        LogUtil.d(UserFragment.class, mDateHour + "---------Hour String");
        if (mDateHour < 6) {
            mProfileGreeting = mProfileName + "，晚安！";
        } else if (mDateHour < 9) {
            mProfileGreeting = mProfileName + "，早上好！";
        } else if (mDateHour < 11) {
            mProfileGreeting = mProfileName + "，上午好！";
        } else if (mDateHour < 13) {
            mProfileGreeting = mProfileName + "，中午好！";
        } else if (mDateHour < 19) {
            mProfileGreeting = mProfileName + "，下午好！";
        } else if (mDateHour < 24) {
            if (mHourInt <= 30) {
                mProfileGreeting = mProfileName + "，下午好！";
            } else {
                mProfileGreeting = mProfileName + "，晚上好！";
            }

        } else {
            mProfileGreeting = mProfileName + "，晚安！";
        }
        return mProfileGreeting;
    }
}
