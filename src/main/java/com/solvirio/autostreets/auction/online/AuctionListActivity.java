/*
 * Shows the online auction list, along with the user's favourite, bidding and won auction lists,
 * and polls the visible online auctions for status changes. For the online list, onCreate fetches
 * filter config, and init builds a drop-down menu with city, brand and "filter by" panels.
 * Committing a panel sets fields that getList sends to getAuctionListNew. The other lists go
 * through loadAuction with updateAuctionListener or appendAuctionListener, where updateListFooter
 * advances currentPageIndex. Results land in AuctionManager's shared list, which
 * refreshAuctionList hands to the adapter. startStatusUpdateTimer and closeTimer start and stop
 * polling, and mStopped keeps responses that arrive after onStop from restarting it.
 */
package com.solvirio.autostreets.auction.online;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.AuctionManager;
import com.solvirio.autostreets.auction.AuctionUtil;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.Condition;
import com.solvirio.autostreets.auction.DropDownData;
import com.solvirio.autostreets.auction.DropDownMethod;
import com.solvirio.autostreets.auction.adapter.CityAdapter;
import com.solvirio.autostreets.auction.bean.ScreeningBean;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.evaluate.adapter.SerAdapter;
import com.solvirio.autostreets.evaluate.util.RecyclerViewClickListener;
import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.network.RequestManager;
import com.solvirio.autostreets.protocol.SXTradeProtocolActivity;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.subscribe.util.ATDragView;
import com.solvirio.autostreets.usedcar.CarVehicle;
import com.solvirio.autostreets.usedcar.UsedcarAuction;
import com.solvirio.autostreets.usedcar.VehicleDetailActivity;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.DropDownMenu;
import com.solvirio.libs.listview.RefreshableListView;
import com.tonicartos.superslim.LayoutManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuctionListActivity extends BaseActivity implements View.OnClickListener, RefreshableListView.RefreshableListViewListener, AdapterView.OnItemClickListener,
        Animation.AnimationListener, AbsListView.OnScrollListener, PlatformActionListener, Handler.Callback, OnQuickSideBarTouchListener {
    /**
     * Positions of the city, time and status segment tabs. They match the values conditionIndex
     * takes in onClick, getSelectionIndex and setSelectionIndex.
     */
    public static final int FILTER_INDEX_CITY = 0;
    public static final int FILTER_INDEX_STATUS = 2;
    public static final int FILTER_INDEX_TIME = 1;
    /**
     * Period in milliseconds of the status polling timer. The first run has no delay.
     */
    private static final int REQUEST_INTERVAL = 1500;
    /**
     * Page size. A response with at least this many items is taken to mean another page may
     * follow: updateListFooter advances the page, and getAuctionListNew keeps pull-to-load
     * enabled.
     */
    public static final int VEHICLE_LIST_COUNT_EACH_PAGE = 10;
    /**
     * One-based page to request next. Refresh, filter changes and onResume reset it to 1.
     * onLoadMore, or updateListFooter on a full page, advances it.
     */
    private int currentPageIndex = 1;
    /**
     * Non-null only while polling is active. startStatusUpdateTimer uses the null check so that at
     * most one timer runs, and closeTimer nulls it so a later start builds a new one.
     */
    private Timer mStatusUpdateTimer;
    private TimerTask mStatusUpdateTimerTask;
    /**
     * Set in onStop and cleared in onResume. Network callbacks check it so a late response does
     * not restart polling while the screen is stopped.
     */
    private boolean mStopped = false;
    /**
     * Which segment list is open: 0 city, 1 time, 2 status. -1 means none has been opened yet, and
     * getSelectionIndex then returns 0.
     */
    private int conditionIndex = -1;
    ConditionAdapter conditionAdapter = null;
    LinearLayout tabHost;
    LinearLayout cityTab;
    LinearLayout timeTab;
    LinearLayout statusTab;
    ListView conditionListView;

    /**
     * Selected row in each segment's condition array. Index 0 sends no filter for that segment, as
     * loadAuction shows.
     */
    int cityIndex = 0;
    int timeIndex = 0;
    int statusIndex = 0;

    /**
     * List kinds read from the KEY_LIST_TYPE extra. They choose the title, the adapter flags and
     * the endpoint loadAuction calls.
     */
    public static final int TYPE_LIST_SELF = -1;
    public static final int TYPE_LIST_AUCTION = 0;
    public static final int TYPE_LIST_FAV = 1;
    public static final int TYPE_LIST_MY_BIDDING = 2;
    public static final int TYPE_LIST_MY_AUCTIONED = 3;

    public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";
    private int listType = TYPE_LIST_AUCTION;
    /**
     * Share link taken from the "extras.url" field of list responses. The share menu item passes
     * it to the dialog.
     */
    private String url = "";
    KeyValueBean[] conditionText;
    RefreshableListView listView;
    private LinearLayout segmentLayout;
    AuctionListAdapter auctionAdapter;
    List<BaseAuction> auctionList;
    LayoutAnimationController animationController;
    private TextView menuView;

    private QuickSideBarTipsView quickSideBarTipsView;
    private QuickSideBarView quickSideBarView;
    private RecyclerView recyclerView;
    private SerAdapter brandAdapter;
    private ScreeningBean brandBean;
    private DropDownMenu mDropDownMenu;
    private List<View> popupViews;
    private CityAdapter cityAdapter;
    ATDragView yearDragView;
    ATDragView distanceDragView;
    TextView yearSelect;
    TextView distanceSelect;
    LabelsView labelsView;
    LabelsView labelsState;
    TextView tvCarLable;
    /**
     * Supplies the drop-down tab titles, the year selector values and the state labels used by
     * init and filterBy.
     */
    DropDownData data = new DropDownData();
    /**
     * Committed age and mileage bounds as drag-view positions, kept as text. "" means that side
     * has no limit, because savaMore turns the end positions 0 and 11 into "".
     */
    private String ageMin = "";
    private String ageMax = "";
    private String mileageMin = "";
    private String mileageMax = "";
    /**
     * Status filter sent with the online list request. Only filterBy's state labels set it, to
     * "1", "5" or "".
     */
    private String mLabelText = "";
    private String mLabelsView = "";
    /**
     * Comma-joined texts of the labels selected in labelsView, built by savaMore and sent as the
     * last argument of getAuctionListNew.
     */
    private String cityName = "";
    private String brand = "";
    DropDownMethod method;
    /**
     * City names committed by the city panel's save button. getList joins them for the request and
     * for the tab title.
     */
    private List<String> selectedItem = new ArrayList<>();
    /**
     * Index of the committed state label, or -1 for none. setOnclickMenu uses it to restore
     * labelsState when the menu reopens.
     */
    private int lastLabelTextPosition = -1;
    /**
     * State label picked since the last save. savaMore copies it into lastLabelTextPosition, and
     * reset sets it back to -1.
     */
    private int currentLabelTextPosition = -1;
    /**
     * Label text to position in labelsView. The "last" map is the committed selection that the
     * menu restores on opening. The "current" map tracks toggles made while the panel is open and
     * is copied into the last map on save.
     */
    private Map<String, Integer> lastMapPosition = new HashMap<>();
    private Map<String, Integer> currentMapPosition = new HashMap<>();
    /**
     * Drag-view positions captured by setCloseMenu when the menu closes. changeYear and
     * changeDistance compare them with the committed bounds to decide whether to reset or restore
     * the sliders.
     */
    private String currentAgeMin = "";
    private String currentAgeMax = "";
    private String currentMileageMin = "";
    private String currentMileageMax = "";
    /**
     * Visible range reported by onScroll, used by requestItemStatus to poll only the rows on
     * screen.
     */
    int mFirstVisibleItem;
    int mVisibleItemCount;
    public boolean isSelectCar, isSelectLable, isSelectAge;
    private String path = "";
    private InputStream in = null;
    private String imgUrl = "";
    View mFilterBy = null;

    /**
     * Reads the list type and picks the screen setup. The online branch starts the async config
     * fetch, builds its own list view and returns early. The other branches hide the segment bar,
     * pick adapter flags, attach the adapter and show progress. Their first data arrives through
     * onResume calling getList(1).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auction_list);
        getShareImg();
        // A missing bundle leaves listType at TYPE_LIST_AUCTION.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The int is read first. If the same key also holds a string, that string is parsed
            // and replaces it, so "2" selects TYPE_LIST_MY_BIDDING.
            this.listType = bundle.getInt(KEY_LIST_TYPE, TYPE_LIST_AUCTION);
            String typeEnviroment = bundle.getString(KEY_LIST_TYPE, null);
            if (typeEnviroment != null) {
                this.listType = Integer.valueOf(typeEnviroment);
            }
            ATLog.print("listType" + this.listType);
        }
        segmentLayout = (LinearLayout) findViewById(R.id.segment_layout);
        // Must run before the branches below, because it assigns listView and conditionAdapter,
        // which the rest of onCreate and onClick use.
        initListener();
        findViewById(R.id.common_action_bar);
        if (listType == TYPE_LIST_AUCTION) {
            // The response comes back later on the UI thread and calls init. By then listContent
            // has replaced listView, so the drop-down menu wraps the list built below.
            getCityParams();
            listContent();
            StatService.onEvent(this, "online_bid_list", "页面被打开", 1);
            // Returns before the shared setAdapter and showProgress at the end, because
            // listContent has already attached the adapter.
            return;
        } else if (listType == TYPE_LIST_FAV) {
            setTitle(R.string.my_fav);
            StatService.onEvent(this, "sync_bid_detail", "页面被打开", 1);
            segmentLayout.setVisibility(View.GONE);
            // The three member lists differ only in title, analytics event and the boolean flags
            // passed to the adapter.
            auctionAdapter = new AuctionListAdapter(this, false, true);
        } else if (listType == TYPE_LIST_MY_BIDDING) {
            setTitle(R.string.my_auction);
            StatService.onEvent(this, "sync_bid_detail", "页面被打开", 1);
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, false, true);
        } else if (listType == TYPE_LIST_MY_AUCTIONED) {
            setTitle(R.string.auctioned_list);
            StatService.onEvent(this, "sync_bid_detail", "页面被打开", 1);
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, true, true);
        } else {
            segmentLayout.setVisibility(View.GONE);
            auctionAdapter = new AuctionListAdapter(this, false, false);
        }
        // Every branch above assigns auctionAdapter, so this check does not stop the flow.
        if (auctionAdapter == null) {
            return;
        }
        listView.setAdapter(auctionAdapter);
        showProgress(R.string.loading, false);
    }

    /**
     * Gets the share image path through Util, using the raw resource ic_share_adjust under the
     * name "shareImgFile". The share menu item calls it again so the dialog gets a current value.
     */
    private void getShareImg() {
        imgUrl = Util.getImgUrlToFile(Util.getImgFromSDCard(AuctionListActivity.this, "shareImgFile", R.raw.ic_share_adjust));
    }


    /**
     * Hides the platform action bar and styles the custom one. The right-hand menu text appears
     * only when rightTitle is non-empty, and menuView stays null otherwise.
     */
    private void customActionBar(Context con, View actionBar, String actionBarName, String rightTitle) {
        getActionBar().hide();
        TextView title = (TextView) actionBar.findViewById(R.id.actionbar_title);
        title.setText(actionBarName);
        title.setTextSize(20);
        title.setTextColor(con.getResources().getColor(R.color.grey_666666));
        actionBar.findViewById(R.id.actionbar_left_layout).setBackgroundResource(R.drawable.action_text_btn);
        if (!TextUtils.isEmpty(rightTitle)) {
            LinearLayout layoutMenu = (LinearLayout) actionBar.findViewById(R.id.actionbar_right_layout);
            menuView = (TextView) layoutMenu.findViewById(R.id.actionbar_menu_text);
            menuView.setVisibility(View.VISIBLE);
            menuView.setText(rightTitle);
        }
    }

    /**
     * Builds the three drop-down panels in the order of the titles from data.mTitle(): city,
     * brand, filter-by. method must exist before allBrand and filterBy, which both use it.
     * filterBy must run before the labelsView listener is set, because it assigns labelsView.
     */
    private void init(ScreeningBean brandBean) {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
        popupViews = new ArrayList<>();
        method = new DropDownMethod(mDropDownMenu);
        View cityView = allCity(brandBean.getCityNum());
        View brandView = allBrand(brandBean.getBrandList());
        mFilterBy = filterBy(brandBean.getLabelList());
        popupViews.add(cityView);
        popupViews.add(brandView);
        popupViews.add(mFilterBy);
        // listView becomes the content the drop-down menu covers when a panel opens.
        mDropDownMenu.setDropDownMenu(Arrays.asList(data.mTitle()), popupViews, listView);
        // Tracks the car labels toggled in the open panel, keyed by label text. An unselected
        // label is removed, so the map holds only what is selected.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    currentMapPosition.put(labelText, position);
                } else {
                    currentMapPosition.remove(labelText);
                }
            }
        });
        changeMenuData();
    }

    /**
     * Registers the open and close callbacks. Edits made in a panel and not saved are thrown away
     * when the menu reopens: the opening callback rebuilds every widget from the committed fields.
     */
    private void changeMenuData() {
        mDropDownMenu.setOnclickMenuListner(new DropDownMenu.OnclickMenuListner() {
            @Override
            public void setOnclickMenu() {
                // Drops unsaved city toggles and redraws the list.
                cityAdapter.resetCurrentSelected();
                cityAdapter.notifyDataSetChanged();
                changeYear();
                changeDistance();
                if (lastLabelTextPosition != -1) {
                    labelsState.setSelects(lastLabelTextPosition);
                } else {
                    labelsState.clearAllSelect();
                }
                // The current map is reseeded from the committed one, so toggles made now start
                // from the saved selection. When nothing is committed it stays empty.
                currentMapPosition.clear();
                int count = 0;
                if (lastMapPosition != null && lastMapPosition.size() > 0) {
                    currentMapPosition.putAll(lastMapPosition);
                    // Gathers the committed label positions into an array for setSelects. The
                    // array order follows HashMap iteration.
                    int labelSelectsArray[] = new int[lastMapPosition.size()];
                    for (Map.Entry<String, Integer> map : lastMapPosition.entrySet()) {
                        labelSelectsArray[count] = map.getValue();
                        count++;
                    }
                    labelsView.setSelects(labelSelectsArray);
                } else {
                    labelsView.clearAllSelect();
                }
            }

            @Override
            public void setCloseMenu() {
                currentMapPosition.clear();
                currentAgeMin = Integer.toString(yearDragView.getLeftPosition());
                currentAgeMax = Integer.toString(yearDragView.getRightPosition());
                currentMileageMin = Integer.toString(distanceDragView.getLeftPosition());
                currentMileageMax = Integer.toString(distanceDragView.getRightPosition());

            }
        });
    }

    /**
     * The age drag view spans 0 to 11, and the ends 0 and 11 mean "no limit", stored as "". If a
     * bound was never committed but the snapshot taken on close differs, the user moved it without
     * saving, so the view resets. For example, ageMin "" with the snapshot "3" resets; a committed
     * "2" and "5" is put back with setPositionAndMove(2, 5).
     */
    private void changeYear() {
        int leftAge = ageMin.equals("") ? 0 : Integer.parseInt(ageMin);
        if (currentAgeMin.equals("0")) {
            currentAgeMin = "";
        }
        int rightAge = ageMax.equals("") ? 11 : Integer.parseInt(ageMax);
        if (currentAgeMax.equals("11")) {
            currentAgeMax = "";
        }
        if ((ageMin.equals("") && !currentAgeMin.equals(ageMin))
                || (ageMax.equals("") && !currentAgeMax.equals(ageMax))) {
            yearDragView.reset();
            yearSelect.setText("不限");
        } else {
            yearDragView.setPositionAndMove(leftAge, rightAge);
        }
    }

    /**
     * Same rules as changeYear, applied to the mileage slider and its text. 0 and 11 are the open
     * ends, and a committed "" whose close snapshot differs resets the slider.
     */
    private void changeDistance() {
        int leftDis = mileageMin.equals("") ? 0 : Integer.parseInt(mileageMin);
        if (currentMileageMin.equals("0")) {
            currentMileageMin = "";
        }
        int rightDis = mileageMax.equals("") ? 11 : Integer.parseInt(mileageMax);
        if (currentMileageMax.equals("11")) {
            currentMileageMax = "";
        }
        if ((mileageMin.equals("") && !currentMileageMin.equals(mileageMin))
                || (mileageMax.equals("") && !currentMileageMax.equals(mileageMax))) {
            distanceDragView.reset();
            distanceSelect.setText("不限");
        } else {
            distanceDragView.setPositionAndMove(leftDis, rightDis);
        }

    }

    /**
     * Builds the city panel. Tapping a row toggles its checked state in the adapter. Reset
     * restores the full list and drops pending checks. Save commits the checks to selectedItem,
     * reloads page 1 and puts the joined names on the tab.
     */
    public View allCity(final List<ScreeningBean.CityNumBean> cityNumBean) {
        View allCityView = getLayoutInflater().inflate(R.layout.all_city_layout, null);
        RecyclerView cityView = (RecyclerView) allCityView.findViewById(R.id.city_select_recyclerView);
        cityView.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityAdapter(this, cityNumBean);
        cityView.setAdapter(cityAdapter);
        cityView.addOnItemTouchListener(new RecyclerViewClickListener(this, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (cityAdapter.isItemChecked(position)) {
                    cityAdapter.setItemChecked(position, false);
                } else {
                    cityAdapter.setItemChecked(position, true);
                }
                cityAdapter.notifyItemChanged(position);
            }
        }));
        allCityView.findViewById(R.id.city_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the original list, so the panel returns to its starting data after any
                // change to the data set.
                cityAdapter.updateDataSet(cityNumBean);
                cityAdapter.clearCurrentSelected();
                cityAdapter.notifyDataSetChanged();
            }
        });
        allCityView.findViewById(R.id.city_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits first and clears the pending selection second, so getSelectedItem
                // returns only what was saved.
                cityAdapter.saveSeletedItem();
                cityAdapter.clearCurrentSelected();
                selectedItem = cityAdapter.getSelectedItem();
                String cityNames = getList(1);
                mDropDownMenu.setTabText(cityNames);
                mDropDownMenu.closeMenu();
            }
        });
        return allCityView;
    }

    @NonNull
    private String getList(int page) {
        currentPageIndex = page;
        // The favourite, bidding and won lists load their own endpoints; the filters are the
        // online list's.
        if (listType != TYPE_LIST_AUCTION) {
            loadAuction(page == 1 ? updateAuctionListener : appendAuctionListener);
            return "";
        }
        // The all-brands entry is sent as an empty brand, meaning no brand filter.
        String borandName = brand.equals(getString(R.string.all_brand)) ? "" : brand;
        String cityNames = null;
        if (selectedItem.size() > 0) {
            String des = "";
            // Joins the cities with commas and strips the trailing comma: ["A", "B"] gives "A,B".
            // The same joined text is used for the tab and the request.
            for (int i = 0; i < selectedItem.size(); i++) {
                des += selectedItem.get(i) + ",";
            }
            cityNames = des.substring(0, des.length() - 1);
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, des.substring(0, des.length() - 1), borandName,
                    mLabelText, ProfileManager.getInstance().getUserID() + "", "10", currentPageIndex + "", cityName);
        } else {
            // With no city selected, the request gets null cities and the tab shows the all-cities
            // text.
            cityNames = "全部城市";
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, null, borandName,
                    mLabelText, ProfileManager.getInstance().getUserID() + "", "10", currentPageIndex + "", cityName);
        }
        return cityNames;
    }

    /**
     * Builds the brand panel: a sectioned RecyclerView with an index sidebar. This activity
     * handles the sidebar's touches through onLetterChanged and onLetterTouching.
     */
    private View allBrand(List<ScreeningBean.BrandListBean> brandListBean) {
        View allBrandView = getLayoutInflater().inflate(R.layout.brand_layout, null);
        recyclerView = (RecyclerView) allBrandView.findViewById(R.id.ser_list_view);
        quickSideBarTipsView = (QuickSideBarTipsView) allBrandView.findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = (QuickSideBarView) allBrandView.findViewById(R.id.quickSideBarView);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        LayoutManager mLayoutManager = new LayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        brandAdapter = new SerAdapter(this);
        requestData(brandListBean);
        recyclerView.setAdapter(brandAdapter);
        return allBrandView;
    }

    public void requestData(List<ScreeningBean.BrandListBean> brandListBeans) {
        // mList is the item list method.refreshList loaded into the adapter. The click handler
        // uses it to map a tapped position back to the brand text.
        final ArrayList<SerItem> mList = method.refreshList(brandAdapter, quickSideBarView, brandListBeans);
        brandAdapter.setItemClickListener(new SerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int colume, int position) {
                // The brand is stored before getList(1), so the new request already carries it.
                brand = mList.get(position).text;
                getList(1);
                // Item 0 is unchecked on every pick before the tapped item is toggled.
                brandAdapter.setItemChecked(0, false);
                mDropDownMenu.setTabText(brand);
                if (brandAdapter.isItemChecked(position)) {
                    brandAdapter.setItemChecked(position, false);
                } else {
                    brandAdapter.setItemChecked(position, true);
                }
                brandAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();
            }
        });
    }

    /**
     * Hides the car-label heading and its labels when the config has no label list. A null list is
     * treated as empty.
     */
    private void carLableIsEmpty(List<String> labelList) {
        if (labelList != null && labelList.size() > 0) {
            tvCarLable.setVisibility(View.VISIBLE);
            labelsView.setVisibility(View.VISIBLE);
        } else {
            tvCarLable.setVisibility(View.GONE);
            labelsView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the filter-by panel: year and mileage sliders, a single state-label group and the car
     * labels. Reset clears the widgets and pending state. Save commits them through savaMore.
     */
    private View filterBy(final List<String> labelList) {
        View filterBy = getLayoutInflater().inflate(R.layout.filter_by_layout, null);
        labelsState = (LabelsView) filterBy.findViewById(R.id.labels_state);
        labelsView = (LabelsView) filterBy.findViewById(R.id.labels);
        yearDragView = (ATDragView) filterBy.findViewById(R.id.year_dragView);
        yearSelect = (TextView) filterBy.findViewById(R.id.year_select);
        distanceDragView = (ATDragView) filterBy.findViewById(R.id.distance_dragView);
        distanceSelect = (TextView) filterBy.findViewById(R.id.distance_select);
        tvCarLable = (TextView) filterBy.findViewById(R.id.tv_car_lable);
        carLableIsEmpty(labelList);
        method.autoAge(yearDragView, yearSelect, data.mYearSelect());
        method.mileage(distanceDragView, distanceSelect, data.mYearSelect());
        labelsState.setLabels(data.mStateLabels());
        labelsState.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    if (labelText.equals("待开始")) {
                        mLabelText = "1";
                    } else {
                        mLabelText = "5";
                    }
                    currentLabelTextPosition = position;
                } else {
                    mLabelText = "";
                    currentLabelTextPosition = -1;
                }
            }
        });
        // The cast needs the config's label list to be an ArrayList at run time.
        labelsView.setLabels((ArrayList<String>) labelList);
        filterBy.findViewById(R.id.subscribe_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the widgets and pending selections only. The committed filter stays
                // as it is until save, or until the menu reopens and restores it.
                yearDragView.reset();
                distanceDragView.reset();
                distanceSelect.setText("不限");
                yearSelect.setText("不限");
                labelsState.clearAllSelect();
                labelsView.clearAllSelect();
                mLabelText = "";
                isSelectCar = false;
                currentLabelTextPosition = -1;
                isSelectLable = false;
                currentMapPosition.clear();
            }
        });
        filterBy.findViewById(R.id.subscribe_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savaMore(labelList);

            }
        });
        return filterBy;
    }

    /**
     * Commits the filter panel. It reads both sliders, turns end positions into "", joins the
     * selected car labels, reloads page 1 and copies the pending label state into the committed
     * fields. Example: year 0 to 11 and mileage 2 to 11 give ageMin "", ageMax "", mileageMin "2",
     * mileageMax "".
     */
    private void savaMore(List<String> labelLists) {
        ageMin = Integer.toString(yearDragView.getLeftPosition());
        ageMax = Integer.toString(yearDragView.getRightPosition());
        mileageMin = Integer.toString(distanceDragView.getLeftPosition());
        mileageMax = Integer.toString(distanceDragView.getRightPosition());
        if (ageMin.equals("0") && ageMax.equals("11")) {
            ageMin = "";
            ageMax = "";
        }
        if (ageMax.equals("11")) {
            ageMax = "";
        }
        if (ageMin.equals("0")) {
            ageMin = "";
        }
        if (mileageMax.equals("11") && mileageMin.equals("0")) {
            mileageMax = "";
            mileageMin = "";
        }
        if (mileageMax.equals("11")) {
            mileageMax = "";
        }
        if (mileageMin.equals("0")) {
            mileageMin = "";
        }
        cityName = "";
        // Builds the texts of the selected label positions in labelLists, comma-joined, then drops
        // the trailing comma. Selections at 0 and 2 give "labelLists[0],labelLists[2]". With none
        // selected, cityName stays "".
        for (int i = 0; i < labelsView.getSelectLabels().size(); i++) {
            if (labelsView.getSelectLabels().size() > 0) {
                cityName += labelLists.get((int) labelsView.getSelectLabels().get(i)) + ",";
            }
        }
        if (labelsView.getSelectLabels().size() > 0) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        // The request goes out before closeMenu. The close callback then snapshots the sliders at
        // the positions just saved.
        getList(1);
        isSelectCar = true;
        isSelectLable = true;
        isSelectAge = true;
        mDropDownMenu.closeMenu();
        lastLabelTextPosition = currentLabelTextPosition;
        // The committed map is replaced, not merged, and the pending map is emptied for the next
        // time the panel opens.
        lastMapPosition.clear();
        lastMapPosition.putAll(currentMapPosition);
        currentMapPosition.clear();
    }

    /**
     * Builds the list view for the online list and assigns it to listView, replacing the one
     * initListener found. init later hands this one to the drop-down menu.
     */
    private void listContent() {
        listView = new RefreshableListView(AuctionListActivity.this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setTitle(R.string.online_auction);      //设置在线拍标题
        auctionAdapter = new AuctionListAdapter(this, false, false);
        listView.setStaticFooterView(View.inflate(this, R.layout.no_car_defualt_layout, null));
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setDivider(getResources().getDrawable(R.drawable.list_item_line));
        listView.setDividerHeight(DensityTool.dp2px(AuctionListActivity.this, 1));
        listView.setAdapter(auctionAdapter);
        // AdapterView holds one item-click listener, so this one replaces the activity registered
        // a few lines above. Its branches match the activity's onItemClick for auction rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseAuction item = (BaseAuction) parent.getAdapter().getItem(position);
                // Online bids open the detail screen. Realtime bids and new cars do nothing. Used
                // cars get a CarVehicle copied from the row. Any other type is only logged.
                if (item.type == BaseAuction.TYPE_BID) {
                    Intent intent = null;
                    if (item.auctionType == BaseAuction.TYPE_AUCTION_ONLINE) {
                        intent = AuctionUtil.jumpToOnlineAuctionDetail(AuctionListActivity.this, item);
                    } else if (item.auctionType == BaseAuction.TYPE_AUCTION_REALTIME) {
                        return;
                    } else {
                        ATLog.printError("AuctoinListActivity -> auctionType is wrong!");
                        return;
                    }
                    if (listType == TYPE_LIST_FAV) {
                        intent.putExtra(KEY_LIST_TYPE, TYPE_LIST_FAV);
                    }
                    intent.putExtra("KEY_INTENT_AUCTION", item);
                    startActivity(intent);
                } else if (item.type == BaseAuction.TYPE_USEDCAR) {
                    Intent intent = new Intent(AuctionListActivity.this, VehicleDetailActivity.class);
                    UsedcarAuction vehicle = (UsedcarAuction) item;
                    CarVehicle car = new CarVehicle();
                    car.sID = vehicle.sID;
                    car.brand = vehicle.brand;
                    car.price = vehicle.price;
                    car.vehicleCode = vehicle.vehicleSid;
                    car.vehicleModel = vehicle.vehicleModel;
                    car.selledName = vehicle.selledName;
                    intent.putExtra("KEY_INTENT_CAR_VEHICLE", car);
                    intent.putExtra("TYPE_FROM_FAV", true);
                    startActivity(intent);
                } else if (item.type == BaseAuction.TYPE_NEWCAR) {
                    return;
                } else {
                    ATLog.printError("AuctoinListActivity -> type is wrong!");
                }
            }
        });
    }

    /**
     * Fetches filter config for keys "304", "305" and "306". The "data" object is parsed into
     * ScreeningBean and drives init on the UI thread. An empty or missing object, or a failure,
     * leaves the drop-down menu unbuilt.
     */
    public void getCityParams() {
        Proxyer.getInstance().getConfigParams(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            JSONObject item = response.optJSONObject("data");
                            if (item == null || item.length() == 0) {
                                return;
                            }
                            Gson gson = new Gson();
                            brandBean = gson.fromJson(item.toString(), new TypeToken<ScreeningBean>() {
                            }.getType());
                            init(brandBean);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String error) {
            }
        }, new String[]{"304", "305", "306"}, ProfileManager.getInstance().getUserID());
    }

    /**
     * Requests one page of the online list with the drop-down filters. On success it clears
     * AuctionManager's data when currentPageIndex is 1, appends any items and updates the list,
     * pull-to-load and polling. Example: page 1 returns 7 items, so the list is cleared, 7 are
     * added and pull-to-load turns off.
     */
    public void getAuctionListNew(String ageMin, String ageMax, String mileageMin, String mileageMax, String cityNames, String brandName, String labelText, String useId, String pageSize, String currentPageIndex, String cityName) {
        Proxyer.getInstance().getOnlineAuctionListNew(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null) {
                            JSONArray item = response.optJSONArray("data");
                            JSONObject extras = response.optJSONObject("extras");
                            if (extras != null) {
                                url = extras.optString("url");
                            }
                            // This reads the activity's field and not the parameter of the same
                            // name, so it sees the page as of when the response arrives.
                            if (AuctionListActivity.this.currentPageIndex == 1) {
                                AuctionManager.getInstance().clearData();
                            }
                            if (item != null && item.length() > 0) {
                                setPullLoadEnable(true);
                                AuctionManager.getInstance().refreshAuctionList(response, true);
                            }
                            // A short page, or a missing data array, ends paging. 10 items keep
                            // pull-to-load on and 9 turn it off.
                            if (item == null || item.length() < VEHICLE_LIST_COUNT_EACH_PAGE) {
                                setPullLoadEnable(false);
                            }
                            // The footer is updated only for an empty page, to show the empty
                            // view. Paging for this list follows currentPageIndex as onLoadMore
                            // advances it.
                            if (item == null || item.length() == 0) {
                                updateListFooter(item == null ? 0 : item.length(), false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshAuctionList();
                                    if (!mStopped) {
                                        startStatusUpdateTimer();
                                    }
                                    onLoad();
                                }
                            });
                            // The progress dialog is dismissed only after a non-null response.
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String code, String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoad();
                    }
                });
                showError(error);
            }
        }, 0, ageMin, ageMax, mileageMin, mileageMax, cityNames, brandName, labelText, useId, pageSize,
                currentPageIndex, cityName, "");
    }

    /**
     * Posts the change to the UI thread and skips it if listView is not set.
     */
    private void setPullLoadEnable(final boolean status) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setPullLoadEnable(status);
                }
            }
        });
    }

    /**
     * Binds the segment tabs, the condition list and the list view from the layout and starts a
     * verify-info fetch. onClick and onItemClick route clicks by view id.
     */
    private void initListener() {
        tabHost = (LinearLayout) findViewById(R.id.condition_list_layout);
        cityTab = ((LinearLayout) findViewById(R.id.segment_city));
        timeTab = ((LinearLayout) findViewById(R.id.segment_time));
        statusTab = ((LinearLayout) findViewById(R.id.segment_status));

        findViewById(R.id.condition_expand).setOnClickListener(this);
        findViewById(R.id.actionbar_back).setOnClickListener(this);

        cityTab.setOnClickListener(this);
        timeTab.setOnClickListener(this);
        statusTab.setOnClickListener(this);

        listView = (RefreshableListView) findViewById(R.id.auction_car_list);
        listView.setStaticFooterView(View.inflate(this, R.layout.no_car_defualt_layout, null));
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        conditionListView = (ListView) findViewById(R.id.condition_list);
        conditionListView.setOnItemClickListener(this);
        conditionAdapter = new ConditionAdapter(this);
        conditionListView.setAdapter(conditionAdapter);

        ProfileManager.getInstance().getVerifyInfo();
    }

    @Override
    public void onResume() {
        // Each resume reloads page 1 for every list type. The favourites list first shows
        // AuctionManager's cached list so the screen is not empty while the request runs.
        super.onResume();
        mStopped = false;
        if (listType == TYPE_LIST_FAV) {        //收藏页刷新数据源
            auctionList = AuctionManager.getInstance().getAuctionList();
            auctionAdapter.notifyDataSetChanged(auctionList);
        }
        // Polling resumes right away only when a list is already loaded. Otherwise the load
        // callbacks start it.
        if (auctionList != null && auctionList.size() > 0) {
            startStatusUpdateTimer();
        }
        currentPageIndex = 1;
        getList(currentPageIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the timer with the screen keeps status requests from running in the background.
        // mStopped blocks callbacks that arrive later from restarting it.
        mStopped = true;
        closeTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeTimer();
        ShareShowDialog.dismiss();
        lastMapPosition.clear();
    }

    /**
     * Reads the shared list held by AuctionManager, keeps it in auctionList for polling and status
     * refreshes, and hands it to the adapter. The list view is made visible at the same time.
     */
    private void refreshAuctionList() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            auctionList = AuctionManager.getInstance().getAuctionList();
            auctionAdapter.notifyDataSetChanged(auctionList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_online, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_share:
                // The share image is fetched again before the dialog opens. The dialog receives
                // this activity as its context and as its listener, and url comes from the latest
                // list response.
                StatService.onEvent(this, "ShareOnlineList", "分享在线拍列表", 1);
                getShareImg();
                ShareShowDialog.showDialog(this, this, this, "参拍车辆均通过262项EQS专业二手车评估检测，" +
                        "排除事故车、泡水车和火烧车，并提供全国物流", "优质车源专业评估！汽车街在线及时拍卖，车价好服务更好！", url, imgUrl);
                break;
            case R.id.menu_arbitration:
                startActivity(new Intent(getActivity(), SXTradeProtocolActivity.class));
                break;
        }
        // The super call runs for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1)
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // This message sets arg1 and leaves what at its default 0, so handleMessage shows no toast
        // for a completed share.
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

    @Override
    protected void onPause() {
        super.onPause();
        ShareShowDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        Condition condition = AuctionManager.getInstance().getCondition();
        int viewID = view.getId();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        switch (viewID) {
            case R.id.actionbar_back:
                AuctionListActivity.this.finish();
                break;
            case R.id.condition_expand:
                // The expand control closes the condition panel and is hidden again.
                // onAnimationEnd shows it on the next slide-down.
                tabHost.setVisibility(View.GONE);
                tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);
                break;
            case R.id.segment_city:
                // The visibility check lets a tab open its list again after the panel was closed
                // another way.
                if (conditionIndex == 0 && tabHost.getVisibility() == View.VISIBLE) {
                    tabHost.setVisibility(View.GONE);
                    return;
                }
                if (condition == null || condition.getCities() == null) {
                    return;
                }
                conditionText = condition.getCities();
                conditionIndex = 0;
                // getSelectionIndex reads conditionIndex, so conditionIndex must be set first or
                // the previous tab's selection would be highlighted.
                conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                tabHost.setVisibility(View.VISIBLE);
                ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.green_346EC4));
                ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.black));

                tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);

                // The expand control is hidden while the list slides down and shown again in
                // onAnimationEnd.
                conditionListView.startAnimation(animation);
                animation.setAnimationListener(this);
                break;
            case R.id.segment_time:
                if (conditionIndex == 1 && tabHost.getVisibility() == View.VISIBLE) {
                    tabHost.setVisibility(View.GONE);
                    return;
                }
                if (condition == null || condition.getDateList() == null) {
                    return;
                }
                conditionText = condition.getDateList();
                conditionIndex = 1;
                conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                tabHost.setVisibility(View.VISIBLE);
                ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.green_346EC4));
                ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.black));
                tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);

                conditionListView.startAnimation(animation);
                animation.setAnimationListener(this);
                break;
            case R.id.segment_status:
                if (conditionIndex == 2 && tabHost.getVisibility() == View.VISIBLE) {
                    tabHost.setVisibility(View.GONE);
                    return;
                }
                if (condition == null || condition.getStatusList() == null) {
                    return;
                }
                conditionText = condition.getStatusList();
                conditionIndex = 2;
                conditionAdapter.notifyDataSetChanged(conditionText, getSelectionIndex());
                tabHost.setVisibility(View.VISIBLE);
                ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.black));
                ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.green_346EC4));
                tabHost.findViewById(R.id.condition_expand).setVisibility(View.GONE);
                conditionListView.startAnimation(animation);
                animation.setAnimationListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Loads segment conditions for keys "301", "302" and "303", then the list through
     * getConditionListener.
     */
    private void loadCondition() {
        showProgress(R.string.loading, false);
        String uid = ProfileManager.getInstance().getUserID();
        Proxyer.getInstance().getConmmonConfigParams(getConditionListener,
                "301", "302", "303", uid);
    }

    /**
     * A no-network failure shows the error and stops there. Any other failure still loads the list
     * with the existing conditions.
     */
    NetworkListener getConditionListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject response) {
            AuctionManager.getInstance().updateCondition(response);
            loadAuction(updateAuctionListener);
        }

        @Override
        public void onFailed(String code, String error) {
            if (code != null && code.equals("ERROR_NO_NETWORK")) {
                showError(error);
            } else {
                loadAuction(updateAuctionListener);
            }
        }
    };

    /**
     * Sends the request for the current listType and currentPageIndex. For the online list, each
     * segment index above 0 selects the matching condition key. Index 0, a missing condition or an
     * index past the array's end sends null. Example: cityIndex 2 with five cities sends
     * cities[2].key.
     */
    private void loadAuction(RequestManager.RequestListener listener) {
        String uid = ProfileManager.getInstance().getUserID();
        String city = null;
        String time = null;
        String status = null;
        if (listType == TYPE_LIST_AUCTION) {
            Condition condition = AuctionManager.getInstance().getCondition();
            if (cityIndex != 0 && condition != null) {
                KeyValueBean[] cities = condition.getCities();
                if (cities != null && cities.length > cityIndex) {
                    city = cities[cityIndex].key;
                }
            }
            if (timeIndex != 0 && condition != null) {
                KeyValueBean[] dates = condition.getDateList();
                if (dates != null && dates.length > timeIndex) {
                    time = dates[timeIndex].key;
                }
            }
            if (statusIndex != 0 && condition != null) {
                KeyValueBean[] statuses = condition.getStatusList();
                if (statuses != null && statuses.length > statusIndex) {
                    status = statuses[statusIndex].key;
                }
            }
            Proxyer.getInstance().getOnlineAuctionList(listener, uid, null, null, null, city, time, status, String.valueOf(currentPageIndex));
        } else if (listType == TYPE_LIST_FAV) {
            Proxyer.getInstance().getFavoriteVehiclesByMember(listener, uid, String.valueOf(currentPageIndex));
        } else if (listType == TYPE_LIST_MY_BIDDING) {
            Proxyer.getInstance().getBiddedVehicleByMember(listener, uid, String.valueOf(currentPageIndex));
        } else if (listType == TYPE_LIST_MY_AUCTIONED) {
            Proxyer.getInstance().getAuctionVehicleByMember(listener, uid, String.valueOf(currentPageIndex));
        }
    }

    /**
     * Replaces the list with the first page. It stores the share url, loads the response into
     * AuctionManager without appending, updates the footer, then refreshes the adapter and polling
     * on the UI thread.
     */
    NetworkListener updateAuctionListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject response) {
            JSONArray item = response.optJSONArray("data");
            JSONObject extras = response.optJSONObject("extras");
            if (extras != null) {
                url = extras.optString("url");
            }
            AuctionManager.getInstance().refreshAuctionList(response, false);
            updateListFooter(item == null ? 0 : item.length(), false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAuctionList();
                    if (!mStopped) {
                        startStatusUpdateTimer();
                    }
                    onLoad();
                }
            });
            dismiss();
        }

        @Override
        public void onFailed(String code, String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                }
            });
            showError(error);
        }
    };

    /**
     * Adds a further page to AuctionManager's list. The footer then checks the combined list, not
     * only the new items.
     */
    NetworkListener appendAuctionListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject response) {
            JSONArray item = response.optJSONArray("data");
            AuctionManager.getInstance().refreshAuctionList(response, true);
            updateListFooter(item == null ? 0 : item.length(), true);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAuctionList();
                    onLoad();
                }
            });
            dismiss();
        }

        @Override
        public void onFailed(String code, String error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onLoad();
                }
            });
            showError(error);
        }
    };

    /**
     * Sets the footer from the size of the page just received and advances currentPageIndex after
     * a full page. First load: 10 items give the next page and the load-more footer, 1 to 9 give a
     * plain end, 0 gives the empty view. Appended load: an empty combined list gives the empty
     * view.
     */
    private void updateListFooter(final int itemCount, final boolean appended) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (appended) {
                    List<BaseAuction> auctionlist = AuctionManager.getInstance().getAuctionList();
                    if (auctionlist == null || auctionlist.size() == 0) {
                        listView.setShowDefaultView(false, true);
                    } else if (itemCount >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                        currentPageIndex++;
                        listView.setShowDefaultView(true, false);
                    } else if (itemCount >= 0) {
                        listView.setShowDefaultView(false, false);
                    }
                } else {
                    if (itemCount >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                        currentPageIndex++;
                        listView.setShowDefaultView(true, false);
                    } else if (itemCount > 0) {
                        listView.setShowDefaultView(false, false);
                    } else {
                        listView.setShowDefaultView(false, true);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int viewID = parent.getId();
        if (viewID == R.id.auction_car_list) {
            BaseAuction auction = (BaseAuction) parent.getAdapter().getItem(position);
            Intent intent = null;
            if (auction.type == BaseAuction.TYPE_BID) {
                if (auction.auctionType == BaseAuction.TYPE_AUCTION_ONLINE) {
                    intent = AuctionUtil.jumpToOnlineAuctionDetail(AuctionListActivity.this, auction);
                } else if (auction.auctionType == BaseAuction.TYPE_AUCTION_REALTIME) {
                    return;
                } else {
                    ATLog.printError("AuctoinListActivity -> auctionType is wrong!");
                    return;
                }
                if (listType == TYPE_LIST_FAV) {
                    intent.putExtra(KEY_LIST_TYPE, TYPE_LIST_FAV);
                }
                intent.putExtra("KEY_INTENT_AUCTION", auction);
                startActivity(intent);
            } else if (auction.type == BaseAuction.TYPE_USEDCAR) {
                intent = new Intent(AuctionListActivity.this, VehicleDetailActivity.class);
                UsedcarAuction vehicle = (UsedcarAuction) auction;
                CarVehicle car = new CarVehicle();
                car.sID = vehicle.sID;
                car.brand = vehicle.brand;
                car.price = vehicle.price;
                car.vehicleCode = vehicle.vehicleSid;
                car.vehicleModel = vehicle.vehicleModel;
                car.selledName = vehicle.selledName;
                intent.putExtra("KEY_INTENT_CAR_VEHICLE", car);
                intent.putExtra("TYPE_FROM_FAV", true);
                startActivity(intent);
            } else if (auction.type == BaseAuction.TYPE_NEWCAR) {
                return;
            } else {
                ATLog.printError("AuctoinListActivity -> type is wrong!");
            }
        } else if (viewID == R.id.condition_list) {
            // The row text comes from conditionText, because ConditionAdapter.getItem returns
            // null. The bounds check drops clicks past the array.
            if (conditionText == null || conditionText.length <= position) {
                return;
            }
            String text = conditionText[position].value;
            if (conditionIndex == 0) {
                cityIndex = position;
                ((TextView) cityTab.findViewById(R.id.title_city)).setText(text);
                ((TextView) cityTab.findViewById(R.id.title_city)).setTextColor(getResources().getColor(R.color.black));
            } else if (conditionIndex == 1) {
                timeIndex = position;
                ((TextView) timeTab.findViewById(R.id.title_time)).setText(text);
                ((TextView) timeTab.findViewById(R.id.title_time)).setTextColor(getResources().getColor(R.color.black));
            } else if (conditionIndex == 2) {
                statusIndex = position;
                ((TextView) statusTab.findViewById(R.id.title_status)).setText(text);
                ((TextView) statusTab.findViewById(R.id.title_status)).setTextColor(getResources().getColor(R.color.black));
            }
            // setSelectionIndex already stored the index in the branch above. Calling it again is
            // harmless because both write the same field for the same conditionIndex.
            setSelectionIndex(position);
            conditionAdapter.setSelectionIndex(position);
            conditionAdapter.notifyDataSetChanged();
            tabHost.setVisibility(View.GONE);
            showProgress(R.string.loading, false);
            currentPageIndex = 1;
            loadAuction(updateAuctionListener);
        }

    }

    /**
     * Maps the open segment to its stored index. Without an open segment it returns 0.
     */
    private int getSelectionIndex() {
        if (conditionIndex == 0) {
            return cityIndex;
        } else if (conditionIndex == 1) {
            return timeIndex;
        } else if (conditionIndex == 2) {
            return statusIndex;
        } else {
            return 0;
        }
    }

    private void setSelectionIndex(int index) {
        if (conditionIndex == 0) {
            cityIndex = index;
        } else if (conditionIndex == 1) {
            timeIndex = index;
        } else if (conditionIndex == 2) {
            statusIndex = index;
        }
    }

    /**
     * Shows the options of one segment. The selected row is green and flagged. Other rows are red
     * when marked active and black otherwise. getItem and getItemId carry no data.
     */
    class ConditionAdapter extends BaseAdapter {
        private KeyValueBean[] items = null;
        Context mContext = null;
        int mSelectIndex = 0;

        public ConditionAdapter(Context context) {
            mContext = context;
        }

        /**
         * A null array keeps the previous items and selection but still redraws.
         */
        public void notifyDataSetChanged(KeyValueBean[] data, int select) {
            if (data != null) {
                items = data;
                mSelectIndex = select;
            }
            super.notifyDataSetChanged();
        }

        public void setSelectionIndex(int index) {
            mSelectIndex = index;
        }

        @Override
        public int getCount() {
            if (items == null)
                return 0;
            else
                return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.condition_item, null);
            }
            TextView label = (TextView) convertView.findViewById(R.id.condition_label);
            View flag = convertView.findViewById(R.id.condition_flag);
            label.setText(items[position].value);
            if (position == mSelectIndex) {
                label.setTextColor(getResources().getColor(R.color.green_346EC4));
                flag.setVisibility(View.VISIBLE);
            } else {
                if (items[position].active) {
                    label.setTextColor(getResources().getColor(R.color.red_d90000));
                } else {
                    label.setTextColor(getResources().getColor(R.color.black));
                }
                flag.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on the UI thread on each scroll and keeps the range requestItemStatus reads.
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    /**
     * The Timer posts it to the UI thread, where onScroll writes mFirstVisibleItem and
     * mVisibleItemCount. Only visible, unfinished online
     * auctions are polled. For example, first visible 3 with 5 visible checks indices 3 to 7, cut
     * off at the list size.
     */
    private void requestItemStatus() {
        auctionList = AuctionManager.getInstance().getAuctionList();
        if (auctionList == null || auctionList.size() == 0)
            return;
        List<BaseAuction> auctions = new ArrayList<BaseAuction>();
        final int last = mFirstVisibleItem + mVisibleItemCount;
        int count = auctionList.size();
        for (int i = mFirstVisibleItem; i < last && i < count; i++) {
            BaseAuction auction = auctionList.get(i);
            if (auction.isOnlineAuction()) {
                // isOnlineAuction guards the cast. Auctions marked done are not polled.
                if (!((OnlineAuction) auction).isDone()) {
                    auctions.add(auction);
                }
            }
        }
        // Joins the polled ids with commas and no trailing comma: ids 11 and 12 give "11,12".
        StringBuffer idStr = new StringBuffer();
        for (int i = 0; i < auctions.size(); i++) {
            idStr.append(auctions.get(i).sID);
            if (i < auctions.size() - 1) {
                idStr.append(",");
            }
        }
        String ids = idStr.toString();
        // With no visible unfinished online auction, no request is sent on this tick.
        if (!TextUtils.isEmpty(ids)) {
            Proxyer.getInstance().updateAuctionStatus(updateStatusListener, ids);
        }
    }

    /**
     * Runs requestItemStatus right away and then every REQUEST_INTERVAL milliseconds, posting each
     * run to the UI thread. If a timer already exists the call does nothing, so repeated calls
     * from load callbacks do not stack timers.
     */
    private void startStatusUpdateTimer() {
        if (mStatusUpdateTimer == null) {
            mStatusUpdateTimer = new Timer();
            mStatusUpdateTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestItemStatus();
                        }
                    });
                }
            };
            mStatusUpdateTimer.schedule(mStatusUpdateTimerTask, 0, REQUEST_INTERVAL);
        }
    }

    /**
     * Applies the polled statuses in AuctionManager, then redraws from auctionList on the UI
     * thread. A failure is only logged, and polling goes on with the next tick.
     */
    NetworkListener updateStatusListener = new NetworkListener() {
        @Override
        public void onSuccessed(final JSONObject response) {
            try {
                AuctionManager.getInstance().updateStatus(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        auctionAdapter.notifyDataSetChanged(auctionList);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String code, String error) {
            ATLog.printError(error);
        }
    };

    /**
     * Cancels the task and the timer and clears both references, because a cancelled Timer cannot
     * schedule again. Calling it with no timer running does nothing.
     */
    private void closeTimer() {
        if (mStatusUpdateTimerTask != null) {
            mStatusUpdateTimerTask.cancel();
            mStatusUpdateTimerTask = null;
        }
        if (mStatusUpdateTimer != null) {
            mStatusUpdateTimer.cancel();
            mStatusUpdateTimer.purge();
            mStatusUpdateTimer = null;
        }
    }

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

    /**
     * Ends both the pull-to-refresh and load-more indicators whichever was active, and stamps the
     * refresh time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 with the current filters.
        currentPageIndex = 1;
        getList(currentPageIndex);
    }

    /**
     * For the online list, advances the page before the fetch; updateListFooter does not run on
     * that path unless the page is empty. The other lists are advanced by updateListFooter.
     */
    @Override
    public void onLoadMore() {
        if (listType == TYPE_LIST_AUCTION) {
            currentPageIndex++;
        }
        getList(currentPageIndex);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        //获取该字母分组的位置并滚动到该位置
        int section = brandAdapter.getHeadPosition(position + 2);
        recyclerView.smoothScrollToPosition(section);
    }

    @Override
    public void onLetterTouching(boolean touching) {
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (mDropDownMenu != null && mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }
}
