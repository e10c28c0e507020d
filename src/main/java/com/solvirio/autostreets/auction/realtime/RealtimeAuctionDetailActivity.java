/*
 * Shows one realtime auction: a header with its details and commission tiers, a price/age/mileage
 * filter menu, and a paged vehicle list below them. onCreate builds the views and then requests
 * the auction. The first auction reply runs loading() once. That call fetches the filter options
 * if they are missing, loads vehicle page 1 and starts a status poll that repeats every DELAY
 * milliseconds until onDestroy clears pullLoop. The chosen filter positions live in indexPrice,
 * indexAge and indexMileage, and are turned into keys on each list request. itemsRequest drops
 * replies that a newer request has superseded. A pinned copy of the filter menu (hideView) takes
 * over while the header copy is scrolled away. Share callbacks are passed through UIHandler to
 * handleMessage.
 */
package com.solvirio.autostreets.auction.realtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.LoginActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.SXTradeProtocolActivity;
import com.solvirio.autostreets.protocol.SpecialRuleActivity;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.ui.CommisionListView;
import com.solvirio.autostreets.ui.PopupMenuPanel;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.user.VerifyUIEntry;
import com.solvirio.autostreets.util.CacheActivitys;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RealtimeAuctionDetailActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    public static final int REQUEST_CODE = 10;
    /**
     * Values of conditionIndex. They tell which option list the condition panel is showing.
     */
    protected static final int FILTER_INDEX_PRICE   = 1;
    protected static final int FILTER_INDEX_AGE     = 2;
    protected static final int FILTER_INDEX_MILEAGE = 3;
    public static final String KEY_AUCTION_ID = "auction";
    /**
     * Request codes matched in onActivityResult. The room button's login flow uses
     * REQUEST_CODE_LOGIN, and the verify button's login flow uses REQUEST_VERIFY.
     */
    public static final int REQUEST_CODE_LOGIN = 0;
    public static final int REQUEST_ROOM_CODE = 11;
    public static final int REQUEST_VERIFY = 6;
    /**
     * Taken from the intent's KEY_AUCTION_ID extra, defaulting to "" when the key is absent. It
     * stays null when the intent has no extras at all.
     */
    private String mAuctionId;
    /**
     * Null until findAuctionLitner's first successful reply. Each later header refresh replaces it
     * with a newly parsed bean.
     */
    private RealtimeAuctionItemBean mAuction;
    /**
     * The list has topInfoPanel and conditionMenu as its first two header views, followed by the
     * vehicle rows.
     */
    private RefreshablePinnedSectionListView auctionItemList;
    private RealtimeAuctionVehicleAdapter auctionItemAdapter;
    /**
     * Filter menu inflated as the second list header. It scrolls away with the list, and hideView
     * then stands in for it.
     */
    private View conditionMenu;
    private ListView conditionListView;
    private RealtimeAuctionConditionAdapter adapter;
    /**
     * Pinned filter menu from the activity layout. It is shown only while conditionViewStatus
     * finds the header copy scrolled up past it.
     */
    private View hideView;
    private View noDateView;
    /**
     * Keeps the status poll in loadingAuctionStatus rescheduling itself. onDestroy sets it false
     * so the pending run stops the chain.
     */
    private boolean pullLoop;
    private Handler handler;
    private View topInfoPanel;
    private View conditionPanel;
    /**
     * Options of the filter whose list is currently open in conditionPanel.
     */
    private KeyValueBean[]  conditionText;
    /**
     * Vehicle-count label appended to the time_range line by updateTopInfoPanel.
     */
    private String lastVehicleNum = "";
    private CommisionListView carListView;
    private CommissionAdapter commissionAdapter;
    private List<CommissionBean> list;
    /**
     * True while the commission list is collapsed. updateTopInfoPanel passes !isShow to a new
     * adapter, so the expand state survives header refreshes.
     */
    private boolean isShow = true;
    /**
     * Makes loading() run only after the first auction reply. Later replies just redraw the
     * header.
     */
    private boolean isFirstIn = true;
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first three positions are leading rows of the list, including the two header
            // views added in init, so they are not vehicles.
            if (position <= 2) {
                return;
            }
            RealtimeAuctionVehicleItemBean vehicleItemBean = (RealtimeAuctionVehicleItemBean)auctionItemList.getItemAtPosition(position);
            if (vehicleItemBean.isTemp || vehicleItemBean.isGwCar) {
                return;
            }
            String vehicleItemBeanVehicleId = vehicleItemBean.id;
            String auctionVehicleId = vehicleItemBean.vehicleId;
            boolean isNewVersion = vehicleItemBean.version.equals("1");
            // Opens the vehicle screen for this auction room and item. It forwards the auction's
            // smallRings flag and a fixed page_type of 1.
            Intent intent = new Intent(RealtimeAuctionDetailActivity.this, RealtimeAuctionVehicleNewActivity.class);
            intent.putExtra("auction_room_id", mAuction.id);
            intent.putExtra("auction_item_id", vehicleItemBeanVehicleId);
            intent.putExtra("small_rings", mAuction.smallRings);
            intent.putExtra("page_type", 1);
            startActivity(intent);
        }
    };
    RefreshablePinnedSectionListView.RefreshableListViewListener xListViewListener = new RefreshablePinnedSectionListView.RefreshableListViewListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh resets to page 1. Load-more keeps the pageIndex that the last
            // successful page advanced. Both paths also re-fetch the auction header through
            // refreshData().
            pageIndex = 1;
            try {
                loadingAuctionItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshData();
        }
        @Override
        public void onLoadMore() {
            try {
                loadingAuctionItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshData();
        }
    };
    /**
     * 1-based number of the next page to request. It advances only when a current (not stale) list
     * reply is applied, so a failed load-more retries the same page.
     */
    private int pageIndex = 1;
    /**
     * Number of the latest vehicle-list request; replies to older ones are dropped.
     */
    private int itemsRequest;
    /**
     * Page size, sent to the server as a string.
     */
    private final int PAGE_LEN = 10;
    /**
     * Shared click handler for the three filter segments (header or pinned copy), the two areas
     * that close the panel, the enter-room button and the verify button.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @SuppressLint("WrongViewCast")
        @Override
        public void onClick(final View view) {
            // Null until loadingCondition's reply is stored, and a segment tap does nothing until
            // then.
            RealtimeAuctionConditionBean condition = RealtimeAuctionManager.getInstance().getCondition();
            switch (view.getId()) {
                case R.id.segment_price:
                    // Tapping the segment whose list is already open closes the panel, so each
                    // segment toggles.
                    if (conditionIndex == FILTER_INDEX_PRICE && conditionPanel.getVisibility() == View.VISIBLE) {
                        conditionPanel.setVisibility(View.GONE);
                        return;
                    }
                    if (condition == null) {
                        return;
                    }
                    // The panel's top spacer is set to the menu's current on-screen Y, so the
                    // options appear right under the menu wherever it has scrolled to.
                    findViewById(R.id.condition_expand_top).getLayoutParams().height = calculateY();
                    conditionIndex = FILTER_INDEX_PRICE;
                    conditionText = condition.getPriceList();
                    conditionPanel.setVisibility(View.VISIBLE);
                    // The adapter gets the options plus the stored selection for this filter, so
                    // the current choice is highlighted.
                    adapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                    // Colours are stored as well as applied, so that setConditionView can copy the
                    // same highlight onto the pinned menu.
                    conditionMenuStatus.priceColor = getResources().getColor(R.color.green_346EC4);
                    conditionMenuStatus.ageColor = getResources().getColor(R.color.black);
                    conditionMenuStatus.mileageColor = getResources().getColor(R.color.black);
                    ((TextView) conditionMenu.findViewById(R.id.title_price)).setTextColor(getResources().getColor(R.color.green_346EC4));
                    ((TextView) conditionMenu.findViewById(R.id.title_age)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) conditionMenu.findViewById(R.id.title_mileage)).setTextColor(getResources().getColor(R.color.black));
                    break;
                case R.id.segment_age:
                    if (conditionIndex == FILTER_INDEX_AGE && conditionPanel.getVisibility() == View.VISIBLE) {
                        conditionPanel.setVisibility(View.GONE);
                        return;
                    }
                    if (condition == null) {
                        return;
                    }
                    findViewById(R.id.condition_expand_top).getLayoutParams().height = calculateY();
                    conditionIndex = FILTER_INDEX_AGE;
                    conditionText = condition.getAgeList();
                    adapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                    conditionPanel.setVisibility(View.VISIBLE);
                    conditionMenuStatus.priceColor = getResources().getColor(R.color.black);
                    conditionMenuStatus.ageColor = getResources().getColor(R.color.green_346EC4);
                    conditionMenuStatus.mileageColor = getResources().getColor(R.color.black);
                    ((TextView) conditionMenu.findViewById(R.id.title_price)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) conditionMenu.findViewById(R.id.title_age)).setTextColor(getResources().getColor(R.color.green_346EC4));
                    ((TextView) conditionMenu.findViewById(R.id.title_mileage)).setTextColor(getResources().getColor(R.color.black));
                    break;
                case R.id.segment_mileage:
                    if (conditionIndex == FILTER_INDEX_MILEAGE && conditionPanel.getVisibility() == View.VISIBLE) {
                        conditionPanel.setVisibility(View.GONE);
                        return;
                    }
                    if (condition == null) {
                        return;
                    }
                    findViewById(R.id.condition_expand_top).getLayoutParams().height = calculateY();
                    conditionIndex = FILTER_INDEX_MILEAGE;
                    conditionText = condition.getMileageList();
                    adapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                    conditionPanel.setVisibility(View.VISIBLE);
                    conditionMenuStatus.ageColor = getResources().getColor(R.color.black);
                    conditionMenuStatus.priceColor = getResources().getColor(R.color.black);
                    conditionMenuStatus.mileageColor = getResources().getColor(R.color.green_346EC4);
                    ((TextView) conditionMenu.findViewById(R.id.title_price)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) conditionMenu.findViewById(R.id.title_age)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) conditionMenu.findViewById(R.id.title_mileage)).setTextColor(getResources().getColor(R.color.green_346EC4));
                    break;
                // Tapping the areas around the option list closes the panel without changing the
                // filter.
                case R.id.condition_expand:
                    conditionPanel.setVisibility(View.GONE);
                    break;
                case R.id.condition_expand_top:
                    conditionPanel.setVisibility(View.GONE);
                    break;
                case R.id.go_to_active_room:
                    // A logged-out user goes to login first. The result returns through
                    // onActivityResult as REQUEST_CODE_LOGIN.
                    if (!LoginManager.getInstance().isLogined()) {
                        Intent loginActivityIntent = new Intent(RealtimeAuctionDetailActivity.this, LoginActivity.class);
                        loginActivityIntent.putExtra("KEY_JUMP_FROM_FLAG", 9);
                        startActivityForResult(loginActivityIntent, REQUEST_CODE_LOGIN);
                        return;
                    }
                    SXLiveRoomCenter.shareCenter().tryEnterLiveRoom(RealtimeAuctionDetailActivity.this, mAuction.id);
                    break;
                case R.id.verify_btn:
                    // A logged-in certified merchant gets the verify flow from VerifyUIEntry. Any
                    // other logged-in user opens VerifyInfoActivity with status 1, and a
                    // logged-out user goes to login for REQUEST_VERIFY.
                    if (LoginManager.getInstance().isLogined()) {
                        if (ProfileManager.getInstance().isCerMerchant()) {
                            VerifyUIEntry.launchVerifyModel(getActivity());
                        } else {
                            Intent intend = new Intent(RealtimeAuctionDetailActivity.this, VerifyInfoActivity.class);
                            intend.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
                            startActivity(intend);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("KEY_JUMP_FROM_FLAG", 29);
                        startActivityForResult(intent, REQUEST_VERIFY);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }
        @Override
        public void onAnimationEnd(Animation animation) {
        }
        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Starts at 0, which matches no filter constant, so getSelectionIndex falls back to
     * indexPrice.
     */
    private int conditionIndex;
    /**
     * Chosen option positions. Position 0 sends no filter for that field, because
     * loadingAuctionItems skips index 0.
     */
    private int indexPrice = 0;
    private int indexAge = 0;
    private int indexMileage = 0;
    /**
     * Stores the tapped position for the open filter and writes that option's value into the
     * segment title. It then closes the panel and reloads the vehicle list from page 1.
     */
    private AdapterView.OnItemClickListener onConditionMenuClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            RealtimeAuctionConditionBean condition = RealtimeAuctionManager.getInstance().getCondition();
            switch (conditionIndex) {
                case FILTER_INDEX_PRICE:
                    indexPrice = position;
                    String price = condition.priceList.get(position).value;
                    setText(price, R.id.title_price);
                    break;
                case FILTER_INDEX_AGE:
                    indexAge = position;
                    String age = condition.ageList.get(position).value;
                    setText(age, R.id.title_age);
                    break;
                case FILTER_INDEX_MILEAGE:
                    indexMileage = position;
                    String mileage = condition.mileageList.get(position).value;
                    setText(mileage, R.id.title_mileage);
                    break;
            }
            conditionPanel.setVisibility(View.GONE);
            pageIndex = 1;
            try {
                loadingAuctionItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Replaced by the "url" field in the extras of each vehicle-list reply. It stays "" until one
     * arrives and is used only by show().
     */
    String shareUrl = "";
    NetworkListener findAuctionLitner = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            // A reply without a "data" object is ignored, leaving the current header unchanged.
            JSONObject jsonObj = data.optJSONObject("data");
            if (jsonObj == null) {
                return;
            }
            final RealtimeAuctionItemBean auctionItemBean = RealtimeAuctionItemBean.fromJSON(jsonObj);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAuction = auctionItemBean;
                    // With vehicleQuantity "12" and newAuction 3, the label is 12 + car_unit + "("
                    // + add_car + 3 + car_unit + ")". With newAuction 0 it is just 12 + car_unit.
                    if (auctionItemBean.newAuction > 0) {
                        lastVehicleNum = Integer.parseInt(auctionItemBean.vehicleQuantity) + getString(R.string.car_unit) + "(" + getString(R.string.add_car) + auctionItemBean.newAuction + getString(R.string.car_unit) + ")";
                    } else {
                        lastVehicleNum = auctionItemBean.vehicleQuantity + getString(R.string.car_unit);
                    }
                    allVehicNum = auctionItemBean.vehicleQuantity + getString(R.string.car_unit);
                    // loading() needs mAuction.id for its requests, so it runs only after mAuction
                    // is assigned above, and only on the first reply.
                    if (isFirstIn) {
                        isFirstIn = false;
                        updateAuctionBar();
                        loading();
                    }
                    updateTopInfoPanel();
                }
            });
        }
        @Override
        public void onFailed(final String errCode, final String errMsg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showErrorToast(errCode, errMsg);
                }
            });
        }
    };
    /**
     * Milliseconds between status polls.
     */
    private static final long DELAY = 5000;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_realtime_detail);
        // The activity is registered in CacheActivitys only if it is not already in the list.
        if(!CacheActivitys.activityList.contains(this)){
            CacheActivitys.addActivity(this);
        }
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mAuctionId = b.getString(KEY_AUCTION_ID, "");
        }
        // init runs before the request so that the views and listeners the reply handler touches
        // already exist.
        init();
        Proxyer.getInstance().findAuctionBySid(findAuctionLitner, mAuctionId);
        StatService.onEvent(RealtimeAuctionDetailActivity.this, "sync_bid_detail", "页面被打开", 1);
    }

    /**
     * Returns false when the auction has not loaded or its smallRings flag is off. It returns true
     * when the margin text contains the literal character. Otherwise the result is whether the
     * user is a certified merchant or an honor user.
     */
    private boolean hasSmallRingsRight() {
        if (mAuction == null || false == mAuction.smallRings) {
            return false;
        } else {
            if (mAuction.auctionMargin.contains("免")) {
                return true;
            }
        }
        return (ProfileManager.getInstance().isCerMerchant() || ProfileManager.getInstance().isHonorUser());
    }

    private void init() {
        // Created on the main thread, so the status-poll runnables posted to it run on the UI
        // thread.
        handler = new Handler();
        pullLoop = true;
        topInfoPanel = getLayoutInflater().inflate(R.layout.auction_realtime_detail_sub_top_info, null);
        // mAuction has not loaded yet when init runs, so hasSmallRingsRight returns false here.
        // updateVerifyBanner, called from onResume, then sets the banner.
        if (!ProfileManager.getInstance().isCerMerchant() && hasSmallRingsRight()) {
            topInfoPanel.findViewById(R.id.verify_layout).setVisibility(View.VISIBLE);
        }
        topInfoPanel.findViewById(R.id.verify_btn).setOnClickListener(onClick);
        conditionMenu = getLayoutInflater().inflate(R.layout.auction_realtime_detail_sub_menu, null);

        hideView = findViewById(R.id.segment_layout_menu);
        conditionPanel = findViewById(R.id.condition_list_layout);
        conditionMenuStatus.init(this);
        setTitle(R.string.realtime_auction);
        findViewById(R.id.go_to_active_room).setOnClickListener(onClick);
        carListView = (CommisionListView) topInfoPanel.findViewById(R.id.car_list);

        findViewById(R.id.condition_expand).setOnClickListener(onClick);
        findViewById(R.id.condition_expand_top).setOnClickListener(onClick);
        conditionListView = (ListView) findViewById(R.id.condition_list);
        adapter = new RealtimeAuctionConditionAdapter(this);
        conditionListView.setAdapter(adapter);
        conditionListView.setOnItemClickListener(onConditionMenuClick);
        auctionItemList = (RefreshablePinnedSectionListView) findViewById(R.id.auction_item_list);
        auctionItemAdapter = new RealtimeAuctionVehicleAdapter(this);
        // Header order matters: topInfoPanel comes first and conditionMenu second. The item-click
        // listener and calculateY depend on this layout.
        auctionItemList.addHeaderView(topInfoPanel);
        auctionItemList.addHeaderView(conditionMenu);
        auctionItemList.setAdapter(auctionItemAdapter);
        auctionItemList.setPullLoadEnable(true);
        auctionItemList.setShadowVisible(true);
        auctionItemList.setPullRefreshEnable(true);
        auctionItemList.setXListViewListener(xListViewListener);
        auctionItemList.setOnItemClickListener(onItemClickListener);

        noDateView = findViewById(R.id.no_data);
        // The option list's layout params are fetched once and reused by every scroll callback.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) conditionListView.getLayoutParams();
        auctionItemList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a drag or fling closes an open filter panel.
                if ((scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING)
                        && conditionPanel.getVisibility() == View.VISIBLE) {
                    conditionPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    // This runs on every scroll frame to decide whether the pinned menu or the
                    // header menu is the live one.
                    conditionViewStatus(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The empty listener makes the pinned bar clickable, so taps on its blank areas are
        // consumed and do not reach the list underneath.
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Gives the option list a fixed 56dp top margin. It compares the pinned bar's height with the
     * header menu's bottom edge: with a height of 120px and a bottom of 100px, the header menu is
     * mostly scrolled off, so the pinned copy is shown and bound. Otherwise the pinned copy is
     * made invisible and the header copy keeps the click bindings.
     */
    private void conditionViewStatus(ViewGroup.MarginLayoutParams params) {
        params.setMargins(0, DensityTool.dp2px(this, 56), 0, 0);
        conditionListView.setLayoutParams(params);
        if (hideView.getHeight() > conditionMenu.getBottom()) {
            hideView.setVisibility(View.VISIBLE);
            setConditionView(hideView);
        } else {
            hideView.setVisibility(View.INVISIBLE);
            setConditionView(conditionMenu);
        }
    }

    /**
     * Redraws the header from mAuction. The start time keeps only the text after the first
     * occurrence of the literal character, or the whole string when that character is absent. It
     * then joins the time, city and vehicle label with " | ".
     */
    private void updateTopInfoPanel() {
        setText(mAuction.title, R.id.title);
        String startTime = mAuction.startTime;
        int index = startTime.indexOf("年");
        String finalStartTime;
        if (-1 != index) {
            finalStartTime = mAuction.startTime.substring(index + 1, mAuction.startTime.length());
        } else {
            finalStartTime = startTime;
        }
        setText(finalStartTime + " | "
                + mAuction.city + " | "
                + lastVehicleNum
                , R.id.time_range);
        setText(mAuction.auctionMargin, R.id.info);
        setText(mAuction.address, R.id.address);
        setText(mAuction.status, R.id.status);
        // The commission list is rebuilt on every call. When mAuction.commission is null, the list
        // stays empty and the existing adapter is left in place.
        list = new ArrayList<>();
        if (mAuction.commission != null) {
            for (int index1 = 0; index1 < mAuction.commission.size(); index1++) {
                CommissionBean bean = new CommissionBean();
                bean.setPrice(mAuction.commission.get(index1));
                list.add(bean);
            }
            commissionAdapter = new CommissionAdapter(RealtimeAuctionDetailActivity.this);
            commissionAdapter.setList(list);
            commissionAdapter.setShowAll(!isShow);
            carListView.setAdapter(commissionAdapter);
        }
        final TextView textView = (TextView) topInfoPanel.findViewById(R.id.tv_more);
        final Drawable normal = getResources().getDrawable(R.drawable.arrow_down);
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
        final Drawable pressed = getResources().getDrawable(R.drawable.arrow_up);
        pressed.setBounds(0, 0, pressed.getMinimumWidth(), pressed.getMinimumHeight());
        if (null != list && !list.isEmpty()) {
            // The more/less toggle appears only for two or more tiers. A single tier is always
            // shown in full with the toggle hidden.
            if (list.size() > 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each tap flips between all tiers with the up arrow and the collapsed
                        // view with the down arrow. The listener is attached again on every header
                        // refresh.
                        if (isShow) {
                            isShow = false;
                            textView.setCompoundDrawables(null, null, pressed, null);
                            commissionAdapter.setShowAll(true);
                            commissionAdapter.notifyDataSetChanged();
                        } else {
                            isShow = true;
                            textView.setCompoundDrawables(null, null, normal, null);
                            commissionAdapter.setShowAll(false);
                            commissionAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } else {
                textView.setVisibility(View.GONE);
                commissionAdapter.setShowAll(true);
                commissionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Looks up the id in topInfoPanel, then conditionMenu, then the activity layout, and the first
     * match wins. Segment titles therefore land in the header menu, and setConditionView copies
     * them to the pinned bar. An id found in none of the three is ignored.
     */
    @Override
    public void setText(String text, int resId) {
        TextView textView = (TextView) topInfoPanel.findViewById(resId);
        if (null == textView) {
            textView = (TextView) conditionMenu.findViewById(resId);
        }
        if (null == textView) {
            textView = (TextView) findViewById(resId);
        }
        if (null != textView) {
            textView.setText(text);
        }
    }

    /**
     * Stops both the refresh and load-more indicators whichever one started the request, and
     * stamps the current time as the last refresh.
     */
    private void afterLoaded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                auctionItemList.stopRefresh();
                auctionItemList.stopLoadMore();
                auctionItemList.setRefreshTime(TimeUtil.getDate(System.currentTimeMillis()));
            }
        });
    }

    /**
     * Called once, after the first auction reply. The condition fetch runs alongside the item
     * request and is not awaited. Status polling starts here.
     */
    private void loading() {
        if (!RealtimeAuctionManager.getInstance().isConditionDataExisted()) {
            loadingCondition();
        }
        pageIndex = 1;
        showProgress(R.string.waiting, true);
        try {
            loadingAuctionItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadingAuctionStatus();
    }

    /**
     * The reply's "data" string becomes statusId and extras.statusDesc becomes the status label,
     * and then the room button is re-evaluated.
     */
    private void loadingAuctionStatus() {
        Proxyer.getRealtimeAuctionStatus(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject data) {
                final String statusId = data.optString("data");
                final String status = data.optJSONObject("extras").optString("statusDesc");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAuction.statusId = statusId;
                        mAuction.status = status;
                        updateAuctionBar();
                    }
                });
            }

            @Override
            public void onFailed(final String errCode, final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorToast(errCode, errMsg);
                    }
                });
            }
        }, mAuction.id);
        // The next poll is scheduled whatever the reply, so one chain of polls runs every DELAY
        // ms. It ends on the first run after pullLoop becomes false.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullLoop) {
                    loadingAuctionStatus();
                }
            }
        }, DELAY);
    }

    private void loadingAuctionItems() throws Exception {
        // Append mode is fixed when the request is made. Page 1 replaces the stored list and any
        // later page is added to it.
        final boolean append = pageIndex > 1;
        // Each request takes a new number. Only the reply carrying the latest number is applied.
        final int request = ++itemsRequest;
        NetworkListener networkListener = new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject data) {
                // The share URL is stored, and the progress and refresh indicators are cleared,
                // even for replies that are then dropped as stale.
                shareUrl = data.optJSONObject("extras").optString("url");
                dismiss();
                afterLoaded();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply to an older request (a filter changed or the list was refreshed
                        // since) is dropped.
                        if (request != itemsRequest) {
                            return;
                        }
                        // pageIndex advances only for the accepted reply, so the next load-more
                        // asks for the following page.
                        pageIndex++;
                        RealtimeAuctionManager.getInstance().refreshAuctionVehicleItemList(data, append);
                        updateUI();
                    }
                });
            }
            @Override
            public void onFailed(String errCode, String errMsg) {
                showError(errMsg);
                afterLoaded();
            }
        };
        String priceFilter = null;
        String ageFilter = null;
        String mileageFilter = null;
        RealtimeAuctionConditionBean condition = RealtimeAuctionManager.getInstance().getCondition();
        KeyValueBean[] kvBeanArray;
        // A filter is sent only for a non-zero position that is inside the loaded option array.
        // For example, indexAge 2 with four age options sends the key at index 2, while index 0 or
        // a missing array sends null.
        if (indexPrice != 0 && null != condition) {
            kvBeanArray = condition.getPriceList();
            if (null != kvBeanArray && kvBeanArray.length > indexPrice) {
                priceFilter = kvBeanArray[indexPrice].key;
            }
        }
        if (indexAge != 0 && null != condition) {
            kvBeanArray = condition.getAgeList();
            if (null != kvBeanArray && kvBeanArray.length > indexAge) {
                ageFilter = kvBeanArray[indexAge].key;
            }
        }
        if (indexMileage != 0 && null != condition) {
            kvBeanArray = condition.getMileageList();
            if (null != kvBeanArray && kvBeanArray.length > indexMileage) {
                mileageFilter = kvBeanArray[indexMileage].key;
            }
        }
        Proxyer.fetchRealtimeAuctionVehicleList(networkListener, mAuction.id, priceFilter,
                ageFilter, mileageFilter, String.valueOf(PAGE_LEN), String.valueOf(pageIndex));
    }

    /**
     * Load-more is disabled once the stored list size equals the total reported by the manager,
     * for example 20 of 20. An empty list shows the no-data view.
     */
    private void updateUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<RealtimeAuctionVehicleItemBean> auctionVehicleItemBeans = RealtimeAuctionManager.getInstance().getAuctionVehicleItemList();
                if (auctionVehicleItemBeans.size() == RealtimeAuctionManager.getInstance().getVehicleTotalSize()) {
                    auctionItemList.setPullLoadEnable(false);
                } else {
                    auctionItemList.setPullLoadEnable(true);
                }
                auctionItemAdapter.notifyDataSetChanged(auctionVehicleItemBeans);
                if (auctionVehicleItemBeans.isEmpty()) {
                    noDateView.setVisibility(View.VISIBLE);
                } else {
                    noDateView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and only leaves the screen when no panel is open.
        if (conditionPanel.getVisibility() == View.VISIBLE) {
            conditionPanel.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The options are stored in RealtimeAuctionManager. Segment taps return early until this reply
     * has arrived.
     */
    private void loadingCondition() {
        showProgress(R.string.waiting, true);
        Proxyer.getRealtimeAuctionVehicleFilter(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject data) {
                dismiss();
                RealtimeAuctionManager.getInstance().refreshConditionList(data);
            }
            @Override
            public void onFailed(String errCode, String errMsg) {
                showError(errMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The room button waits for the auction to load, while the verify banner is re-evaluated
        // on every resume.
        if (mAuction != null) {
            updateAuctionBar();
        }
        updateVerifyBanner();
    }

    private int getSelectionIndex() {
        switch (conditionIndex) {
            case FILTER_INDEX_PRICE:
                return indexPrice;
            case FILTER_INDEX_AGE:
                return indexAge;
            case FILTER_INDEX_MILEAGE:
                return indexMileage;
            default:
                return indexPrice;
        }
    }

    /**
     * Rounds the menu's Y position to the nearest pixel, so 87.5 becomes 88 and 87.4 becomes 87.
     */
    private int calculateY() {
        float y = conditionMenu.getY();
        return (int) (y + 0.5f);
    }

    private void updateAuctionBar() {
        if (mAuction == null) {
            return;
        }
        setText(mAuction.status, R.id.status);
        // Logged-out users skip the permission check and see the button by auction state. The
        // click handler then sends them to login.
        if (!LoginManager.getInstance().isLogined()) {
        } else if (!ProfileManager.getInstance().isCerMerchant() && !ProfileManager.getInstance().isSpCertMerchant() && !hasSmallRingsRight()) {
            findViewById(R.id.go_to_active_room).setEnabled(false);
            findViewById(R.id.go_to_active_room).setBackgroundDrawable(getResources().getDrawable(R.drawable.main_grey_btn));
            return;
        }
        // Otherwise the button is enabled and blue only while the auction is active, and grey when
        // it is not.
        findViewById(R.id.go_to_active_room).setEnabled(mAuction.isAuctionActive());
        if (mAuction.isAuctionActive()) {
            findViewById(R.id.go_to_active_room).setBackgroundDrawable(getResources().getDrawable(R.drawable.main_blue_btn));
        } else {
            findViewById(R.id.go_to_active_room).setBackgroundDrawable(getResources().getDrawable(R.drawable.main_grey_btn));
        }
    }

    private void updateVerifyBanner() {
        // The banner shows for users who are neither certified merchants nor holders of
        // small-rings rights, and is hidden for everyone else.
        if (!ProfileManager.getInstance().isCerMerchant() && !hasSmallRingsRight()) {
            topInfoPanel.findViewById(R.id.verify_layout).setVisibility(View.VISIBLE);
        } else {
            topInfoPanel.findViewById(R.id.verify_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // On RESULT_OK the bar and banner are updated at once. Both request codes then re-fetch
        // the auction header whatever the result, and other codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                if (resultCode == RESULT_OK) {
                    updateAuctionBar();
                    updateVerifyBanner();
                }
                refreshData();
                break;
            case REQUEST_VERIFY:
                if (resultCode == RESULT_OK) {
                    updateVerifyBanner();
                }
                refreshData();
                break;
            default:
                break;
        }
    }

    private void refreshData() {
        // Until mAuction has loaded, the id from the intent is used instead.
        Proxyer.getInstance().findAuctionBySid(findAuctionLitner, mAuction != null ? mAuction.id : mAuctionId);
    }

    @Override
    protected void onRestart() {
        // updateAuctionBar returns early if mAuction has not loaded yet.
        updateAuctionBar();
        if (auctionItemAdapter != null) {
            auctionItemAdapter.notifyDataSetChanged();
        }
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the status-poll chain. The share dialog is closed through its static dismiss.
        pullLoop = false;
        lastVehicleNum = "";
        ShareShowDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maintain_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_menu) {
            showMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Menu positions follow the array order: share, then notice (ruleType "2"), then guide
     * (ruleType "1"), then the trade protocol. Both rule screens receive the id from the intent.
     */
    private void showMenu() {
        String[] menus = {getString(R.string.auction_share), getString(R.string.auction_notice),
                getString(R.string.auction_guide), getString(R.string.auction_arbitration)};
        PopupMenuPanel popupMenuPanel = new PopupMenuPanel(this);
        popupMenuPanel.refresh(Arrays.asList(menus));
        popupMenuPanel.setOnPopupWindowClickListener(new PopupMenuPanel.OnPopupWindowClickListener() {
            @Override
            public void onPopupWindowItemClick(int position) {
                switch (position) {
                    case 0:
                        show();
                        break;
                    case 1:
                        Intent intentRule1 = new Intent(RealtimeAuctionDetailActivity.this, SpecialRuleActivity.class);
                        intentRule1.putExtra("readOnly", true);
                        intentRule1.putExtra("auctionId", mAuctionId);
                        intentRule1.putExtra("ruleType", "2");
                        startActivity(intentRule1);
                        break;
                    case 2:
                        Intent intentRule2 = new Intent(RealtimeAuctionDetailActivity.this, SpecialRuleActivity.class);
                        intentRule2.putExtra("readOnly", true);
                        intentRule2.putExtra("auctionId", mAuctionId);
                        intentRule2.putExtra("ruleType", "1");
                        startActivity(intentRule2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getActivity(), SXTradeProtocolActivity.class);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }
        });
        popupMenuPanel.show(findViewById(R.id.top_image_frame));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only onError sets what to 1, and that shows the failure toast. Completion and cancel
        // both arrive with what 0 and just close the share dialog.
        if (msg.what == 1) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }
    /**
     * Share callbacks are turned into Messages and passed through UIHandler to handleMessage,
     * which touches views and the dialog.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }
    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }
    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * Vehicle count shown in the share text. It stays "0" until the first auction reply sets it.
     */
    String allVehicNum = "0";
    /**
     * While the pinned bar is visible, it receives the header menu's colours and, when all three
     * titles are non-empty, their text. The segment click handlers are then bound on the given
     * view, and this runs on every scroll.
     */
    public void setConditionView(View view) {
        if (hideView.getVisibility() == View.VISIBLE) {
            CharSequence cs1 = ((TextView) conditionMenu.findViewById(R.id.title_mileage)).getText();
            CharSequence cs2 = ((TextView) conditionMenu.findViewById(R.id.title_age)).getText();
            CharSequence cs3 = ((TextView) conditionMenu.findViewById(R.id.title_price)).getText();
            conditionMenuStatus.setStatus(hideView);
            if (!TextUtils.isEmpty(cs1) && !TextUtils.isEmpty(cs2) && !TextUtils.isEmpty(cs3)) {
                try {
                    ((TextView) hideView.findViewById(R.id.title_mileage)).setText(cs1);
                    ((TextView) hideView.findViewById(R.id.title_age)).setText(cs2);
                    ((TextView) hideView.findViewById(R.id.title_price)).setText(cs3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            view.findViewById(R.id.segment_age).setOnClickListener(onClick);
            view.findViewById(R.id.segment_mileage).setOnClickListener(onClick);
            view.findViewById(R.id.segment_price).setOnClickListener(onClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show() {
        // The start time has the literal characters replaced by dashes or removed. shareUrl is ""
        // if no vehicle-list reply has arrived yet.
        final String img = Util.getImgUrl(mAuction.photoUrl);
        String beginTime = mAuction.startTime.replace("年", "-").replace("月", "-").replace("日", "");
        ShareShowDialog.showDialog(this, this, this, "参拍数量 " + allVehicNum + " | " + beginTime + "开拍 | " + mAuction.auctionCenter + "地址" + mAuction.address,
                "优质车源专业评估！" + mAuction.acutionEndorsed, shareUrl,img);
        StatService.onEvent(RealtimeAuctionDetailActivity.this, "ShareAuction", "分享同步拍场次", 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open share dialog is closed whenever the screen is paused.
        ShareShowDialog.dismiss();
    }

    /**
     * Holds the current title colours of the three segments, so the pinned bar can mirror the
     * header menu's highlight. init sets all three to black.
     */
    private static class ConditionMenuStatus {
        int priceColor;
        int ageColor;
        int mileageColor;
        public void setStatus(View view) {
            try {
                ((TextView) view.findViewById(R.id.title_price)).setTextColor(priceColor);
                ((TextView) view.findViewById(R.id.title_age)).setTextColor(ageColor);
                ((TextView) view.findViewById(R.id.title_mileage)).setTextColor(mileageColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void init(Context context) {
            priceColor = context.getResources().getColor(R.color.black);
            ageColor = context.getResources().getColor(R.color.black);
            mileageColor = context.getResources().getColor(R.color.black);
        }
    }
    /**
     * Built when the activity object is created, so it exists before init calls its init(this).
     */
    private ConditionMenuStatus conditionMenuStatus = new ConditionMenuStatus();
}
