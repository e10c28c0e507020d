/*
 * Shows one of four auction lists chosen by the launching intent: filterable online auctions,
 * favourites, auctions the member has bid on, or auctions already held, each loaded page by page
 * from the server. Every response is stored in the shared AuctionManager, and the list adapter is
 * always refilled from that manager rather than from the raw response. For the online list the
 * filter options are fetched first, and only then the first page. While rows are shown, a
 * two-second timer asks the server for fresh status of the visible, unfinished online auctions and
 * redraws the rows. Pull-to-refresh, load-more, filter picks and returning from a bid detail page
 * all reuse the same request path.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.Condition;
import com.solvirio.autostreets.auction.online.AuctionListAdapter;
import com.solvirio.autostreets.auction.online.OnlineAuction;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.home.beans.SmsSettingBean;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.sharePreferences.SXSharePreferences;
import com.solvirio.autostreets.usedcar.CarVehicle;
import com.solvirio.autostreets.usedcar.UsedcarAuction;
import com.solvirio.autostreets.usedcar.VehicleDetailActivity;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.libs.listview.RefreshableListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价列表
 */
public class MyAuctionActivity extends BaseActivity
        implements View.OnClickListener,
        RefreshableListView.RefreshableListViewListener,
        AdapterView.OnItemClickListener,
        Animation.AnimationListener,
        AbsListView.OnScrollListener {
    /**
     * Values held in conditionIndex that tell which filter tab the shared condition list is
     * currently showing; they pick which of cityIndex, timeIndex or statusIndex a tapped row is
     * written to.
     */
    public static final int FILTER_INDEX_CITY = 0;
    public static final int FILTER_INDEX_TIME = 1;
    public static final int FILTER_INDEX_STATUS = 2;

    public static final int TYPE_LIST_SELF = -1;

    /**
     * Values of listType read from the KEY_LIST_TYPE extra; each one picks the title, the adapter
     * flags and which server call loadAuction makes.
     */
    public static final int TYPE_LIST_AUCTION = 0;
    public static final int TYPE_LIST_FAV = 1;
    public static final int TYPE_LIST_MY_BIDDING = 2;
    public static final int TYPE_LIST_MY_AUCTIONED = 3;

    /**
     * A page holding at least this many rows is taken to mean another page may follow, so
     * updateListFooter advances currentPageIndex and keeps load-more available.
     */
    public static final int VEHICLE_LIST_COUNT_EACH_PAGE = 10;

    /**
     * The extra may arrive either as an int or as a numeric string; onCreate accepts both forms.
     */
    public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";

    RefreshableListView listView;
    ListView conditionListView;
    LinearLayout tabHost;
    LinearLayout cityTab;
    LinearLayout timeTab;
    LinearLayout statusTab;
    private LinearLayout segmentLayout;

    /**
     * One-based page number for the next request; it is reset to 1 on refresh or on a new filter
     * pick, and raised by one after each full page.
     */
    private int currentPageIndex = 1;
    /**
     * 0:地点 1:时间 2:状态
     */
    private int conditionIndex = -1;

    ConditionAdapter conditionAdapter = null;
    AuctionListAdapter auctionAdapter;
    /**
     * The option array currently shown in the condition list; onItemClick reads it by position
     * because the adapter's getItem returns null.
     */
    KeyValueBean[] conditionText;
    LayoutAnimationController animationController;

    /**
     * Selected row in each filter's option array; 0 means no filter is sent, so the first option
     * of every filter acts as "all".
     */
    int cityIndex = 0;
    int timeIndex = 0;
    int statusIndex = 0;
    /**
     * Holds the last list read from AuctionManager; the status callback redraws the adapter with
     * this same reference.
     */
    List<BaseAuction> auctionList;
    private int listType = TYPE_LIST_AUCTION;
    /**
     * Visible window recorded by onScroll and read by requestItemStatus to limit status requests
     * to rows on screen.
     */
    int mFirstVisibleItem;
    int mVisibleItemCount;
    /**
     * Null whenever no status polling is running; startStatusUpdateTimer and closeTimer rely on
     * that to avoid a second timer.
     */
    private Timer mStatusUpdateTimer;
    FrameLayout mSmsNotify;
    ImageView mSmsNotifyCancel;
    TextView mTvSmsNotify;

    /**
     * Reads the list type, binds views, builds an adapter whose flags depend on the type, then
     * starts the first load; initListener must run before the branches because it assigns
     * listView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_list);
        //判断是否是不同界面
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // A string extra, when present, overrides the int form, so a caller passing "2" gets
            // the bidding list even if no int was set.
            listType = data.getInt(KEY_LIST_TYPE, TYPE_LIST_AUCTION);
            String strValue = data.getString(KEY_LIST_TYPE, null);
            if (strValue != null) {
                listType = Integer.valueOf(strValue);
            }
            ATLog.print("listType" + listType);
        }

        segmentLayout = (LinearLayout) findViewById(R.id.segment_layout);
        mSmsNotify = (FrameLayout) findViewById(R.id.sms_notify);
        mSmsNotifyCancel = (ImageView) findViewById(R.id.sms_notify_cancel);
        mTvSmsNotify = (TextView) findViewById(R.id.tv_sms_tip);

        initListener();

        // The online list returns early without calling loadAuction: loadCondition shows the
        // progress dialog and its listener loads the first page once the filter options are known.
        if (listType == TYPE_LIST_AUCTION) {
            setTitle(R.string.online_auction);
            segmentLayout.setVisibility(View.VISIBLE);
            loadCondition();
            auctionAdapter = new AuctionListAdapter(this, false, false);
            listView.setAdapter(auctionAdapter);
            return;
        } else if (listType == TYPE_LIST_FAV) {
            // Sends an analytics event each time the favourites page opens; the bidding branch
            // does the same with its own event id.
            StatService.onEvent(this, "my_store", "页面被打开", 1);
            setTitle(R.string.my_fav);
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, false, true);
            auctionAdapter.setIsMyFav(true);
            // Only the favourites list shows the SMS reminder banner.
            ifShowSmsNotify();
        } else if (listType == TYPE_LIST_MY_BIDDING) {
            StatService.onEvent(this, "my_attend", "页面被打开", 1);
            setTitle(R.string.my_auction);
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, false, true);
        } else if (listType == TYPE_LIST_MY_AUCTIONED) {
            setTitle(R.string.auctioned_list);
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, true, true);
        } else {
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, false, false);
        }
        // The online adapter never receives setListType, since that branch returned above; here
        // every other type passes its value on.
        auctionAdapter.setListType(listType);
        listView.setAdapter(auctionAdapter);
        // Any other type reaches loadAuction too, but loadAuction has no request for it.
        showProgress(R.string.loading, false);
        loadAuction(updateAuctionListener);
    }

    /**
     * 如果是收藏页面，显示提醒设置
     */
    private void ifShowSmsNotify() {
        // Fetches the reminder settings so the banner text matches them, then shows the banner
        // unless the user has dismissed it before; a missing preference counts as "show".
        smsStatus();
        mSmsNotifyCancel.setOnClickListener(this);
        boolean showNotify = SXSharePreferences.getInstance().getBool("isShowSmsNotify", true);
        mSmsNotify.setVisibility(showNotify ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the server for the member's SMS settings and rewrites the banner text on the UI thread;
     * on failure or empty data the text keeps its layout default.
     */
    private void smsStatus() {
        Proxyer.getSmsStatus(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            JSONObject data = item.optJSONObject("data");
                            if (data != null && data.length() != 0) {
                                Gson gson = new Gson();
                                SmsSettingBean smsSettingBean = gson.fromJson(data.toString(),
                                        new TypeToken<SmsSettingBean>() {
                                        }.getType());
                                if (smsSettingBean != null) {
                                    // When all three reminder flags are 0 the banner tells the
                                    // user where to switch reminders on; if any flag is non-zero
                                    // it tells them where to switch them off.
                                    if (smsSettingBean.getOnlineEndRemind() == 0
                                            && smsSettingBean.getOnlineBidOver() == 0
                                            && smsSettingBean.getSyncStartRemind() == 0) {
                                        mTvSmsNotify.setText("您可在 “我的 > 设置 > 短信提醒设置”" +
                                                " 中开启短信提醒");
                                    } else {
                                        mTvSmsNotify.setText("您可在 “我的 > 设置 > 短信提醒设置”" +
                                                " 中关闭短信提醒");
                                    }
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
            }
        }, ProfileManager.getInstance().getUserID());
    }


    /**
     * Binds the filter tabs and both list views, and routes taps from both lists to this
     * activity's onItemClick, which tells them apart by the parent view id.
     */
    private void initListener() {
        tabHost = (LinearLayout) findViewById(R.id.condition_list_layout);
        cityTab = (LinearLayout) findViewById(R.id.segment_city);
        timeTab = (LinearLayout) findViewById(R.id.segment_time);
        statusTab = (LinearLayout) findViewById(R.id.segment_status);
        findViewById(R.id.condition_expand).setOnClickListener(this);
        cityTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        statusTab.setOnClickListener(this);

        listView = (RefreshableListView) findViewById(R.id.auction_car_list);
        // The inflated layout becomes the list's static footer, with its attention text forced
        // visible.
        View view = View.inflate(this, R.layout.no_car_defualt_layout, null);
        TextView title = (TextView) view.findViewById(R.id.attentionTv);
        title.setVisibility(View.VISIBLE);
        listView.setStaticFooterView(view);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        conditionListView = (ListView) findViewById(R.id.condition_list);
        // The condition list shares the item-click handler with the auction list; onItemClick
        // branches on R.id.condition_list.
        conditionListView.setOnItemClickListener(this);
        conditionAdapter = new ConditionAdapter(this);
        conditionListView.setAdapter(conditionAdapter);
    }

    /**
     * Favourites are reread from AuctionManager on every resume, so whatever the manager holds now
     * is shown without a new request; status polling resumes whenever a non-empty list is held.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (listType == TYPE_LIST_FAV) {
            auctionList = AuctionManager.getInstance().getAuctionList();
            auctionAdapter.notifyDataSetChanged(auctionList);
        }
        // For the other list types auctionList is whatever was last read, so polling restarts
        // after onStop only if rows were loaded before.
        if (auctionList != null && auctionList.size() > 0) {
            startStatusUpdateTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the timer here ends polling while the screen is hidden; onResume starts it
        // again.
        closeTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // closeTimer does nothing when onStop has already cancelled it.
        closeTimer();
    }

    /**
     * 拍卖列表刷新并显示
     */
    private void refreshAuctionList() {
        listView.setVisibility(View.VISIBLE);
        auctionList = AuctionManager.getInstance().getAuctionList();
        auctionAdapter.notifyDataSetChanged(auctionList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles the three filter tabs, the collapse control and the banner's close button; each tab
     * tap either opens its own options or closes the panel.
     */
    @Override
    public void onClick(View view) {
        Condition condition = AuctionManager.getInstance().getCondition();
        int id = view.getId();
        Animation slideDown = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        switch (id) {
            case R.id.segment_city:
                // Opens the panel when another tab was showing or the panel is hidden; tapping the
                // city tab twice in a row therefore opens it, then closes it.
                if (conditionIndex != FILTER_INDEX_CITY || tabHost.getVisibility() != View.VISIBLE) {
                    // Nothing happens until filter options have been loaded into AuctionManager.
                    if (condition == null || condition.getCities() == null) {
                        return;
                    }
                    conditionText = condition.getCities();
                    conditionIndex = FILTER_INDEX_CITY;
                    // The adapter receives the new options with the stored selection for this tab,
                    // read after conditionIndex is switched.
                    conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                    tabHost.setVisibility(View.VISIBLE);
                    ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.green_346EC4));
                    ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.black));
                    // The collapse control stays hidden during the slide and is shown again by
                    // onAnimationEnd.
                    tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);
                    conditionListView.startAnimation(slideDown);
                    slideDown.setAnimationListener(this);
                } else {
                    tabHost.setVisibility(View.GONE);
                }
                break;
            case R.id.segment_time:
                if (conditionIndex != FILTER_INDEX_TIME || tabHost.getVisibility() != View.VISIBLE) {
                    if (condition == null || condition.getDateList() == null) {
                        return;
                    }
                    conditionText = condition.getDateList();
                    conditionIndex = FILTER_INDEX_TIME;
                    conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                    tabHost.setVisibility(View.VISIBLE);
                    ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.green_346EC4));
                    ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.black));
                    tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);
                    conditionListView.startAnimation(slideDown);
                    slideDown.setAnimationListener(this);
                } else {
                    tabHost.setVisibility(View.GONE);
                }
                break;
            case R.id.segment_status:
                if (conditionIndex != FILTER_INDEX_STATUS || tabHost.getVisibility() != View.VISIBLE) {
                    if (condition == null || condition.getStatusList() == null) {
                        return;
                    }
                    conditionText = condition.getStatusList();
                    conditionIndex = FILTER_INDEX_STATUS;
                    conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                    tabHost.setVisibility(View.VISIBLE);
                    ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.green_346EC4));
                    tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);
                    conditionListView.startAnimation(slideDown);
                    slideDown.setAnimationListener(this);
                } else {
                    tabHost.setVisibility(View.GONE);
                }
                break;
            case R.id.condition_expand:
                // Closing the panel keeps conditionIndex, so the next tap on the same tab opens it
                // again because the panel is no longer visible.
                tabHost.setVisibility(View.GONE);
                tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);
                break;
            case R.id.sms_notify_cancel:
                // Writes the preference read by ifShowSmsNotify, so the banner stays hidden on
                // later visits.
                SXSharePreferences.getInstance().saveBool("isShowSmsNotify", false);
                mSmsNotify.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获取搜索条件
     */
    private void loadCondition() {
        // Requests the filter options under the three config codes; getConditionListener stores
        // them and then loads the first page.
        showProgress(R.string.loading, false);
        Proxyer.getInstance().getConmmonConfigParams(getConditionListener, "301", "302", "303");
    }

    /**
     * 加载拍卖车辆列表
     */
    private void loadAuction(RequestManager.RequestListener listener) {
        // Sends the page request matching listType with currentPageIndex; the result goes to the
        // given listener, which either replaces or appends rows.
        String userID = ProfileManager.getInstance().getUserID();
        if (listType == TYPE_LIST_AUCTION) {
            Condition condition = AuctionManager.getInstance().getCondition();
            String city = null;
            KeyValueBean[] cities;
            // A filter is sent only when its index is non-zero and inside the option array; with
            // cityIndex 2 and three cities the key of cities[2] is sent, with two cities null is
            // sent and the server gets no city filter.
            if (0 != cityIndex && condition != null && (cities = condition.getCities()) != null && cities.length > cityIndex) {
                city = cities[cityIndex].key;
            }
            String date = null;
            KeyValueBean[] dates;
            if (0 != timeIndex && condition != null && (dates = condition.getDateList()) != null && dates.length > timeIndex) {
                date = dates[timeIndex].key;
            }
            String status = null;
            KeyValueBean[] states;
            if (0 != statusIndex && condition != null && (states = condition.getStatusList()) != null && states.length > statusIndex) {
                status = states[statusIndex].key;
            }

            // The three nulls and the filters are passed positionally; only the online list uses
            // filters, the other lists send just the member id and page.
            Proxyer.getInstance().getOnlineAuctionList(listener, userID, null, null, null, city, date, status, String.valueOf(currentPageIndex));
        } else if (listType == TYPE_LIST_FAV) {
            Proxyer.getInstance().getFavoriteVehiclesByMember(listener, userID, String.valueOf(currentPageIndex));
        } else if (listType == TYPE_LIST_MY_BIDDING) {
            Proxyer.getInstance().getBiddedVehicleByMember(listener, userID, String.valueOf(currentPageIndex));
        } else if (listType == TYPE_LIST_MY_AUCTIONED) {
            Proxyer.getInstance().getAuctionVehicleByMember(listener, userID, String.valueOf(currentPageIndex));
        }
    }

    /**
     * 更新list的footer
     *
     * @param listSize 请求数量
     * @param isAppend 是否追加
     */
    private void updateListFooter(final int listSize, final boolean isAppend) {
        // Decides, on the UI thread, whether the list offers load-more, shows plain rows or shows
        // the empty view, and advances the page counter after a full page.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAppend) {
                    // In append mode emptiness is judged by the whole stored list, not by this
                    // page, so an empty last page still leaves earlier rows in place.
                    List<BaseAuction> auctionList = AuctionManager.getInstance().getAuctionList();
                    if (auctionList != null && auctionList.size() != 0) {
                        // A page of 10 rows moves currentPageIndex from, say, 1 to 2 so the next
                        // load-more asks for page 2; a page of 7 rows leaves it at 1 and turns
                        // load-more off.
                        if (listSize >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                            currentPageIndex++;
                            listView.setShowDefaultView(true, false);
                        } else if (listSize >= 0) {
                            listView.setShowDefaultView(false, false);
                        }
                    } else {
                        listView.setShowDefaultView(false, true);
                    }
                } else {
                    // In replace mode this page is the whole list: 10 or more rows keep load-more,
                    // 1 to 9 rows show plain rows, 0 rows show the empty view.
                    if (listSize >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                        currentPageIndex++;
                        listView.setShowDefaultView(true, false);
                    } else if (listSize > 0) {
                        listView.setShowDefaultView(false, false);
                    } else {
                        listView.setShowDefaultView(false, true);
                    }
                }
            }
        });
    }

    /**
     * Opens a detail screen for a tapped auction row, or applies a filter option when the tap came
     * from the condition list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        int viewId = parent.getId();
        if (viewId == R.id.auction_car_list) {
            BaseAuction item = (BaseAuction) parent.getAdapter().getItem(pos);
            Intent intent = null;
            // Type 2 rows are auctions whose detail screen is chosen by auctionType; unknown
            // auctionType values are logged and ignored.
            if (item.type == 2) {
                if (item.auctionType == 1) {
                    intent = AuctionUtil.jumpToFavAuctionDetail(this, item);
                } else if (item.auctionType == 0) {
                    OnlineAuction onlineAuction = (OnlineAuction) item;
                    // Only rows with a non-null source outside the two listed codes open a detail
                    // screen; any other source makes the tap do nothing.
                    boolean isRealtime = onlineAuction.source != null
                            && !onlineAuction.source.equals("gw") && !onlineAuction.source.equals("av");
                    if (!isRealtime) {
                        return;
                    }
                    intent = AuctionUtil.jumpToFavRealtimeAuctionDetail(this, item);
                } else if (item.auctionType == 6) {
                    // The version is written onto the item itself before the item is put into the
                    // intent below, so the detail screen receives "4".
                    item.vehicleVersion = "4";
                    intent = new Intent(this, RealtimeAuctionVehicleNewActivity.class);
                    intent.putExtra("AuctionType", "SpecialAuction");
                    OnlineAuction onlineAuction = (OnlineAuction) item;
                    intent.putExtra("auction_room_id", onlineAuction.auctionRoomId);
                    intent.putExtra("auction_item_id", item.sID);
                    intent.putExtra("small_rings", onlineAuction.smallRings);
                    intent.putExtra("page_type", 5);
                } else if (item.auctionType == 5) {
                    OnlineAuction onlineAuction = (OnlineAuction) item;
                    boolean isRealtime = onlineAuction.source != null
                            && !onlineAuction.source.equals("gw") && !onlineAuction.source.equals("av");
                    if (!isRealtime) {
                        return;
                    }
                    intent = AuctionUtil.jumpToFavRealtimeAuctionDetail2(this, item);
                } else {
                    ATLog.printError("AuctoinListActivity -> auctionType is wrong!");
                    return;
                }

                // Tells the detail screen it was opened from favourites.
                if (listType == TYPE_LIST_FAV) {
                    intent.putExtra(MyAuctionActivity.KEY_LIST_TYPE, TYPE_LIST_FAV);
                }
                intent.putExtra("KEY_INTENT_AUCTION", item);
                // Request code 1001 is what onActivityResult checks to reload the bidding list on
                // return.
                startActivityForResult(intent, 1001);
            } else if (item.type == 1) {
                // Used-car rows are copied into a CarVehicle marked as favourite, because the
                // detail screen takes that type rather than the auction.
                UsedcarAuction usedAuction = (UsedcarAuction) item;
                CarVehicle vehicle = new CarVehicle();
                vehicle.sID = usedAuction.sID;
                vehicle.brand = usedAuction.brand;
                vehicle.price = usedAuction.price;
                vehicle.vehicleCode = usedAuction.vehicleSid;
                vehicle.vehicleModel = usedAuction.vehicleModel;
                vehicle.selledName = usedAuction.selledName;
                vehicle.isFavorite = true;
                if (usedAuction.vehicleVersion != null) {
                    // A version of "2" opens nothing; any other non-null version opens the
                    // used-car detail, and a null version only shows a toast.
                    if (usedAuction.vehicleVersion.equals("2")) {
                        intent = null;
                    } else {
                        intent = new Intent(this, VehicleDetailActivity.class);
                        intent.putExtra("KEY_INTENT_CAR_VEHICLE", vehicle);
                        intent.putExtra("TYPE_FROM_FAV", vehicle.isFavorite);
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(this, "version为空", Toast.LENGTH_LONG).show();
                }
            } else if (item.type == 0) {
                // 无需跳转
            } else {
                ATLog.printError("AuctoinListActivity -> type is wrong!");
                return;
            }
        } else if (viewId == R.id.condition_list) {
            // Ignores positions outside the current options.
            if (conditionText == null || conditionText.length <= pos) {
                return;
            }
            // The chosen option's display value becomes the tab title, and the tab colour returns
            // to black now that the panel closes.
            String title = conditionText[pos].value;
            if (conditionIndex == FILTER_INDEX_CITY) {
                cityIndex = pos;
                ((TextView) cityTab.findViewById(R.id.title_city)).setText(title);
                ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.black));
            } else if (conditionIndex == FILTER_INDEX_TIME) {
                timeIndex = pos;
                ((TextView) timeTab.findViewById(R.id.title_time)).setText(title);
                ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.black));
            } else if (conditionIndex == FILTER_INDEX_STATUS) {
                statusIndex = pos;
                ((TextView) statusTab.findViewById(R.id.title_status)).setText(title);
                ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.black));
            }
            // Stores pos for the active filter and marks it in the adapter, so reopening this tab
            // highlights the same row.
            setSelectionIndex(pos);
            conditionAdapter.setSelectionIndex(pos);
            conditionAdapter.notifyDataSetChanged();
            tabHost.setVisibility(View.GONE);
            showProgress(R.string.loading, false);
            // A new filter restarts from page 1, and updateAuctionListener replaces the list
            // rather than appending.
            currentPageIndex = 1;
            loadAuction(updateAuctionListener);
        }
    }

    /**
     * Returns the stored selection for the tab in conditionIndex, or 0 before any tab has been
     * opened.
     */
    private int getSelectionIndex() {
        if (conditionIndex == FILTER_INDEX_CITY) {
            return cityIndex;
        } else if (conditionIndex == FILTER_INDEX_TIME) {
            return timeIndex;
        } else if (conditionIndex == FILTER_INDEX_STATUS) {
            return statusIndex;
        }
        return 0;
    }

    /**
     * Writes index into the selection field of the tab in conditionIndex; with no tab opened it
     * changes nothing.
     */
    private void setSelectionIndex(int index) {
        if (conditionIndex == FILTER_INDEX_CITY) {
            cityIndex = index;
        } else if (conditionIndex == FILTER_INDEX_TIME) {
            timeIndex = index;
        } else if (conditionIndex == FILTER_INDEX_STATUS) {
            statusIndex = index;
        }
    }

    /**
     * Shows the collapse control once the panel's slide-down finishes, as set up in onClick.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        tabHost.findViewById(R.id.condition_expand).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Only records the visible window; the status timer reads it every two seconds.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    /**
     * Collects the visible online auctions that are not done and, when any exist, requests their
     * status with their ids joined by commas.
     */
    private void requestItemStatus() {
        auctionList = AuctionManager.getInstance().getAuctionList();
        if (auctionList == null || auctionList.size() == 0) {
            return;
        }
        List<BaseAuction> list = new ArrayList<>();
        // With first visible 3, four visible rows and five stored auctions, i runs 3 and 4 and
        // stops at the size check before index 5.
        int last = mFirstVisibleItem + mVisibleItemCount;
        int alSize = auctionList.size();
        for (int i = mFirstVisibleItem; i < last; i++) {
            if (i >= alSize) {
                break;
            }
            BaseAuction auction = auctionList.get(i);
            if (auction.isOnlineAuction()) {
                if (!((OnlineAuction) auction).isDone()) {
                    list.add(auction);
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).sID);
            if (i < list.size() - 1) {
                sb.append(",");
            }
        }

        String ids = sb.toString();
        // No request is sent when no visible row qualifies.
        if (!TextUtils.isEmpty(ids)) {
            Proxyer.getInstance().updateAuctionStatus(updateStatusListener, ids);
        }
    }

    /**
     * Draws filter options, highlighting the selected position in green with a flag and drawing
     * other options in red when active or black otherwise.
     */
    class ConditionAdapter extends BaseAdapter {
        private KeyValueBean[] items = null;
        Context mContext = null;
        int mSelectIndex = 0;

        public ConditionAdapter(Context context) {
            mContext = context;
        }

        /**
         * A null array keeps the previous options and selection, but the view is still told to
         * redraw.
         */
        public void notifyDataSetChanged(KeyValueBean[] items, int selectIndex) {
            if (null != items) {
                this.items = items;
                mSelectIndex = selectIndex;
            }
            super.notifyDataSetChanged();
        }

        /**
         * Changes the highlight only; the caller must notify the adapter afterwards, as
         * onItemClick does.
         */
        public void setSelectionIndex(int index) {
            mSelectIndex = index;
        }

        @Override
        public int getCount() {
            // Reports no rows until options have been given, so getView never reads a null array.
            if (items == null) {
                return 0;
            }
            return items.length;
        }

        @Override
        public Object getItem(int pos) {
            return null;
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(mContext, R.layout.condition_item, null);
            }
            TextView conditionLabel = (TextView) view.findViewById(R.id.condition_label);
            View conditionFlag = view.findViewById(R.id.condition_flag);
            conditionLabel.setText(items[pos].value);
            if (pos == mSelectIndex) {
                conditionLabel.setTextColor(MyAuctionActivity.this.getResources().getColor(R.color.green_346EC4));
                conditionFlag.setVisibility(View.VISIBLE);
            } else {
                if (items[pos].active) {
                    conditionLabel.setTextColor(MyAuctionActivity.this.getResources().getColor(R.color.red_d90000));
                } else {
                    conditionLabel.setTextColor(MyAuctionActivity.this.getResources().getColor(R.color.black));
                }

                conditionFlag.setVisibility(View.GONE);
            }
            return view;
        }
    }

    /**
     * Stores the filter options and then loads the first page; on a no-network error it shows the
     * error and loads nothing, while any other failure still loads the list without options.
     */
    NetworkListener getConditionListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            AuctionManager.getInstance().updateCondition(data);
            loadAuction(updateAuctionListener);
        }

        @Override
        public void onFailed(String errorCode, String errorInfo) {
            if (errorCode != null && errorCode.equals("ERROR_NO_NETWORK")) {
                showError(errorInfo);
            } else {
                loadAuction(updateAuctionListener);
            }
        }
    };

    /**
     * Handles first loads and refreshes by replacing the stored list, then updates the footer,
     * redraws, starts polling and ends the pull animations.
     */
    NetworkListener updateAuctionListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            JSONArray jsonArr = data.optJSONArray("data");
            AuctionManager.getInstance().refreshAuctionList(data, false);
            // The row count comes from the response's "data" array and counts as 0 when that array
            // is absent, which leads to the empty view.
            int listSize = jsonArr != null ? jsonArr.length() : 0;
            // The footer update and the redraw are both posted to the UI thread, in this order,
            // after the manager already holds the new rows.
            updateListFooter(listSize, false);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAuctionList();
                    startStatusUpdateTimer();
                    onLoad();
                }
            });
            dismiss();
        }

        // Ends the refresh animations and shows the server's error; the list keeps its previous
        // rows.
        @Override
        public void onFailed(final String errorCode, final String errorInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                    showErrorToast(errorCode, errorInfo);
                }

            });
        }
    };

    /**
     * Handles load-more by appending the page to the stored list; unlike a refresh it does not
     * start the status timer.
     */
    NetworkListener appendAuctionListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            JSONArray jsonArr = data.optJSONArray("data");
            AuctionManager.getInstance().refreshAuctionList(data, true);
            int listSize = jsonArr != null ? jsonArr.length() : 0;
            updateListFooter(listSize, true);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAuctionList();
                    onLoad();
                }
            });
            dismiss();
        }

        // Ends the load-more animation and shows the error; currentPageIndex is unchanged, so the
        // next load-more asks for the same page.
        @Override
        public void onFailed(String errorCode, String errorInfo) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                }
            });
            showError(errorInfo);
        }
    };

    /**
     * Merges fresh statuses into AuctionManager and redraws the rows; an exception from the merge
     * is printed and the redraw is skipped.
     */
    NetworkListener updateStatusListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            try {
                AuctionManager.getInstance().updateStatus(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Redraws with the list reference last read by requestItemStatus.
                        auctionAdapter.notifyDataSetChanged(auctionList);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String errorCode, String errorInfo) {
            ATLog.printError(errorInfo);
        }
    };

    /**
     * Starts polling at most once: the first run is immediate and then every 2000 ms, each run
     * hopping to the UI thread because requestItemStatus reads list and adapter state.
     */
    private void startStatusUpdateTimer() {
        if (mStatusUpdateTimer == null) {
            mStatusUpdateTimer = new Timer();
            mStatusUpdateTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestItemStatus();
                        }
                    });
                }
            }, 0, 2000);
        }
    }

    /**
     * Cancels polling and clears the field, since a cancelled Timer cannot be scheduled again and
     * startStatusUpdateTimer only builds a new one when the field is null.
     */
    private void closeTimer() {
        if (mStatusUpdateTimer != null) {
            mStatusUpdateTimer.cancel();
            mStatusUpdateTimer = null;
        }
    }

    /**
     * Ends both pull animations and stamps the header with the current time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtil.getDate(System.currentTimeMillis()) + "");
    }

    @Override
    public void onRefresh() {
        // Refresh goes back to page 1 and replaces the list.
        currentPageIndex = 1;
        loadAuction(updateAuctionListener);
    }

    @Override
    public void onLoadMore() {
        // Asks for currentPageIndex, which updateListFooter already advanced after the last full
        // page.
        loadAuction(appendAuctionListener);
    }

    /**
     * 从详情页返回"我参与的"列表时刷新
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only the bidding list when returning from a detail screen opened with code 1001;
        // the result code is not checked.
        if (requestCode == 1001 && listType == TYPE_LIST_MY_BIDDING) {
            this.onRefresh();
        }
    }
}
