/*
 * Shows a pageable, pull-to-refresh list of online auctions for one of two tabs, all auctions or
 * followed ones, under a drop-down menu with city, brand and multi-condition filter panels.
 * Creating the activity builds the list view and requests filter config; the parsed ScreeningBean
 * then builds the three panels and attaches the list beneath the menu. Saving a filter,
 * refreshing, loading more, resuming or unhiding all go through getList, which sends the list
 * query using the committed filter fields. The reply fills AuctionManager or OnlineAuctionManager,
 * and refreshAuctionList points auctionList at that shared list for the adapter. While rows exist,
 * a Timer polls the status of visible, unfinished auctions every 1500 ms, and follow or unfollow
 * replies update the row held in currentPosition.
 */
package com.solvirio.autostreets.auction.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.solvirio.autostreets.auction.DropDownData;
import com.solvirio.autostreets.auction.DropDownMethod;
import com.solvirio.autostreets.auction.adapter.CityAdapter;
import com.solvirio.autostreets.auction.bean.ScreeningBean;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.evaluate.adapter.SerAdapter;
import com.solvirio.autostreets.evaluate.util.RecyclerViewClickListener;
import com.solvirio.autostreets.evaluate.util.SerItem;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.subscribe.util.ATDragView;
import com.solvirio.autostreets.user.VerifyInfoActivity;
import com.solvirio.autostreets.util.DensityTool;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.DropDownMenu;
import com.solvirio.libs.listview.RefreshableListView;
import com.tonicartos.superslim.LayoutManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线竞拍列表
 */
public class OnlineAuctionListFragment extends BaseFragment implements View.OnClickListener, RefreshableListView.RefreshableListViewListener, AdapterView.OnItemClickListener,
        Animation.AnimationListener, AbsListView.OnScrollListener, PlatformActionListener, Handler.Callback, OnQuickSideBarTouchListener {


    /**
     * Request code given to the login flow when a logged-out user taps a row; the login callback
     * opens the detail screen only if login succeeds.
     */
    public static final int REQUEST_GO_TO_DETAIL = 1001;

    //视图:展示所有的后台数据有效的竞拍
    public static final int TAB_TYPE_All = 0;
    //视图:关注的竞拍
    public static final int TAB_TYPE_CONCERNED = 1;
    /**
     * Polling period in milliseconds for the status timer, which also starts with no delay.
     */
    private static final int REQUEST_INTERVAL = 1500;

    /*标记:关注竞拍列表*/
    public static final int TYPE_LIST_FAV = 1;
    /**
     * 每页车辆个数
     */
    public static final int VEHICLE_LIST_COUNT_EACH_PAGE = 20;
    //Bundle传值键key
    public static final String TAB_TYPE = "tabType";
    //Bundle传值键key
    public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";


    /**
     * 当前界面视图模式(当前属于所有竞拍视图还是我关注的竞拍视图)
     */
    private int currentTab = 0;
    /**
     * 竞拍列表视图
     */
    RefreshableListView listView;
    /**
     * 当前第几页
     */
    private int currentPageIndex = 1;

    /**
     * url comes from the "extras" object of each list reply and imgUrl from getShareImg; share
     * passes both to the dialog, and both stay "" until they are set.
     */
    private String url = "", imgUrl = "";
    /*筛选标题栏（多条件）*/
    LinearLayout tabHost;
    /*下拉样式*/
    private DropDownMenu mDropDownMenu;
    /*数据源*/
    DropDownData data = new DropDownData();

    /*上下文*/
    private Context mContext;
    /*(共用)适配器*/
    OnlineAuctionListAdapter auctionAdapter;
    /*竞拍数据源列表*/
    List<BaseAuction> auctionList;

    /**
     * Written by onScroll and read by requestItemStatus, so only the rows last reported as on
     * screen are polled.
     */
    int mFirstVisibleItem;
    int mVisibleItemCount;

    //年限控制座
    ATDragView yearDragView;
    //里程数控制座
    ATDragView distanceDragView;
    /**
     * 年限数值text
     */
    TextView yearSelect;
    /**
     * 里程数值text
     */
    TextView distanceSelect;
    /**
     * 车辆属性(动态获取)
     */
    LabelsView labelsView;

    //车辆状态
    LabelsView labelsState;


    /**
     * The task and timer are created together and nulled together by closeTimer; a non-null timer
     * is what stops startStatusUpdateTimer from scheduling a second one.
     */
    private TimerTask mStatusUpdateTimerTask;
    private Timer mStatusUpdateTimer;
    /**
     * Row captured by the item click and read by goToDetails, which can run later from the login
     * callback.
     */
    private BaseAuction mCurrentAuction;
    /**
     * 标签、车型、车系选中状态
     */
    public boolean isSelectLable, isSelectAge, isSelectCar;
    private LinearLayout segmentLayout;
    LabelsView labelsSkeletonView;
    private CityAdapter cityAdapter;
    private SerAdapter brandAdapter;
    //品牌集合
    private ScreeningBean brandBean;
    /**
     * Saved city entries copied from cityAdapter on city save; getList joins them with commas for
     * the request.
     */
    private List<String> selectedItem = new ArrayList<>();
    private List<View> popupViews;
    DropDownMethod method;
    private RecyclerView recyclerView;
    private QuickSideBarTipsView quickSideBarTipsView;
    private QuickSideBarView quickSideBarView;
    TextView tvCarLable;
    /**
     * State-label selection as a position, with -1 meaning none. The current value follows the
     * listener live, and the last value is copied from it on save and restored when the menu is
     * opened again.
     */
    private int lastLabelTextPosition = -1, currentLabelTextPosition = -1;
    /**
     * Maps from label text to label position. The current maps hold unsaved picks in the open
     * panel, and the last maps hold what the most recent save committed; opening the menu rebuilds
     * the current maps and the views from the last ones.
     */
    private Map<String, Integer> lastMapPosition = new HashMap<>();
    private Map<String, Integer> currentMapPosition = new HashMap<>();
    private Map<String, Integer> lastSkeletonMap = new HashMap<>();
    private Map<String, Integer> currentSkeletonMap = new HashMap<>();

    /**
     * Slider positions recorded as strings when the menu closes; changeYear and changeDistance
     * compare them with the committed ageMin/ageMax and mileageMin/mileageMax to decide whether to
     * reset the sliders.
     */
    private String currentAgeMin = "", currentAgeMax = "";
    private String currentMileageMin = "", currentMileageMax = "";
    View mFilterBy = null;


    /**
     * Stores the tab type in the arguments bundle, where onCreate reads it back.
     */
    public static OnlineAuctionListFragment newInstance(int tabType) {
        OnlineAuctionListFragment fragment = new OnlineAuctionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE, tabType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fragment keeps currentTab 0, which is TAB_TYPE_All.
        if (getArguments() != null) {
            currentTab = getArguments().getInt(TAB_TYPE, TAB_TYPE_All);
        }
    }


    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so any layout params on the root of the layout are not
        // applied.
        return inflater.inflate(R.layout.auction_list, null);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // listContent must create listView before the config reply runs init, because init hands
        // listView to the drop-down menu; the reply is posted to the UI thread, so this
        // synchronous call comes first.
        mContext = getActivity();

        getCityParams();
        listContent();
        // Logs a page-open analytics event each time the activity is created.
        StatService.onEvent(mContext, "online_bid_list", "页面被打开", 1);
    }

    /**
     * Builds the three popup panels in the order city, brand, filter, then installs them with the
     * list as content. The all tab gets titles from DropDownData and the followed tab gets null
     * titles. This runs only after a non-empty config reply, so the menu does not exist before
     * that.
     */
    private void init(ScreeningBean list) {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
        popupViews = new ArrayList<>();
        // Must be created before allBrand and filterBy, which call method.refreshList,
        // method.autoAge and method.mileage.
        method = new DropDownMethod(mDropDownMenu);
        View cityView = allCity(list.getCityNum());
        View brandView = allBrand(list.getBrandList());
        mFilterBy = filterBy(list.getLabelList());
        popupViews.add(cityView);
        popupViews.add(brandView);
        popupViews.add(mFilterBy);
        //下拉标题

        /*交易进行中*/
        if (currentTab == TAB_TYPE_All) {
            mDropDownMenu.setDropDownMenu(Arrays.asList(data.mTitle()), popupViews, listView);
        }
        /*我关注的*/
        else {
            mDropDownMenu.setDropDownMenu(null, popupViews, listView);
        }
        //车辆属性选中状态变化
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                // Records unsaved car attribute picks by label text so that savaMore can commit
                // them and reopening the menu can restore them.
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
     * Registers the menu callbacks. setOnclickMenu drops unsaved edits: it resets the city picks,
     * moves the sliders back to the committed range, reselects the saved state label, and rebuilds
     * the attribute and skeleton selections from the last maps. setCloseMenu records the slider
     * positions.
     */
    private void changeMenuData() {
        mDropDownMenu.setOnclickMenuListner(new DropDownMenu.OnclickMenuListner() {
            @Override
            public void setOnclickMenu() {
                cityAdapter.resetCurrentSelected();
                cityAdapter.notifyDataSetChanged();
                changeYear();
                changeDistance();
                // lastLabelTextPosition is -1 when no state label was saved, so the selection is
                // cleared instead.
                if (lastLabelTextPosition != -1) {
                    labelsState.setSelects(lastLabelTextPosition);
                } else {
                    labelsState.clearAllSelect();
                }
                currentMapPosition.clear();
                if (lastMapPosition != null && lastMapPosition.size() > 0) {
                    currentMapPosition.putAll(lastMapPosition);
                    // Flattens the saved map into positions, for example {"A":0,"C":2} becomes
                    // [0,2] in whatever order the HashMap iterates; setSelects only needs the set
                    // of positions.
                    int selects[] = new int[lastMapPosition.size()];
                    int i = 0;
                    for (Map.Entry<String, Integer> entry : lastMapPosition.entrySet()) {
                        selects[i] = entry.getValue();
                        i++;
                    }
                    labelsView.setSelects(selects);
                } else {
                    labelsView.clearAllSelect();
                }

                currentSkeletonMap.clear();
                if (lastSkeletonMap != null && lastSkeletonMap.size() > 0) {
                    currentSkeletonMap.putAll(lastSkeletonMap);
                    int selects[] = new int[lastSkeletonMap.size()];
                    int i = 0;
                    for (Map.Entry<String, Integer> entry : lastSkeletonMap.entrySet()) {
                        selects[i] = entry.getValue();
                        i++;
                    }
                    labelsSkeletonView.setSelects(selects);
                } else {
                    labelsSkeletonView.clearAllSelect();
                }

            }

            @Override
            public void setCloseMenu() {
                // Captures slider positions as text, for example left 3 and right 11 give "3" and
                // "11"; changeYear later blanks "0" and "11".
                currentMapPosition.clear();
                currentAgeMin = Integer.toString(yearDragView.getLeftPosition());
                currentAgeMax = Integer.toString(yearDragView.getRightPosition());

                currentMileageMin = Integer.toString(distanceDragView.getLeftPosition());
                currentMileageMax = Integer.toString(distanceDragView.getRightPosition());
            }
        });
    }

    /**
     * Restores the year slider from the committed ageMin/ageMax, where an empty min means 0 and an
     * empty max means 11. If a committed end is empty but the last closed position differed from
     * it, the slider resets and shows "不限"; otherwise it moves to the committed range. Example:
     * ageMin "2", ageMax "", closed at 2..11. currentAgeMax becomes "", neither reset branch
     * matches, and setPositionAndMove(2, 11) runs.
     */
    private void changeYear() {
        int startAge = ageMin.equals("") ? 0 : Integer.parseInt(ageMin);
        // A recorded end equal to its bound of 0 or 11 is blanked, so it compares equal to an
        // unbounded committed value of "".
        if (currentAgeMin.equals("0")) {
            currentAgeMin = "";
        }
        int endAge = ageMax.equals("") ? 11 : Integer.parseInt(ageMax);
        if (currentAgeMax.equals("11")) {
            currentAgeMax = "";
        }
        if (ageMin.equals("") && !currentAgeMin.equals(ageMin)) {
            yearDragView.reset();
            yearSelect.setText("不限");
        } else if (ageMax.equals("") && !currentAgeMax.equals(ageMax)) {
            yearDragView.reset();
            yearSelect.setText("不限");
        } else {
            yearDragView.setPositionAndMove(startAge, endAge);
        }
    }

    /**
     * Same steps as changeYear for the mileage slider, where 0 and 11 are the unbounded ends; the
     * locals named startAge and endAge hold mileage positions.
     */
    private void changeDistance() {
        int startAge = mileageMin.equals("") ? 0 : Integer.parseInt(mileageMin);
        if (currentMileageMin.equals("0")) {
            currentMileageMin = "";
        }
        int endAge = mileageMax.equals("") ? 11 : Integer.parseInt(mileageMax);
        if (currentMileageMax.equals("11")) {
            currentMileageMax = "";
        }
        if (mileageMin.equals("") && !currentMileageMin.equals(mileageMin)) {
            distanceDragView.reset();
            distanceSelect.setText("不限");
        } else if (mileageMax.equals("") && !currentMileageMax.equals(mileageMax)) {
            distanceDragView.reset();
            distanceSelect.setText("不限");
        } else {
            distanceDragView.setPositionAndMove(startAge, endAge);
        }
    }

    /**
     * 底部弹窗->城市筛选
     *
     * @param cityNum
     */
    public View allCity(List<ScreeningBean.CityNumBean> cityNum) {
        // Builds the city panel. Tapping a row toggles its checked state; reset reloads the
        // original city list and clears the pending picks; save commits the picks, copies the
        // saved items into selectedItem, requests page 1 and closes the menu.
        View city_view = getLayoutInflater().inflate(R.layout.all_city_layout, null);
        RecyclerView mCityRecyclerView = city_view.findViewById(R.id.city_select_recyclerView);

        mCityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Kept in a field because the menu-open callback in changeMenuData resets its selection.
        cityAdapter = new CityAdapter(mContext, cityNum);
        mCityRecyclerView.setAdapter(cityAdapter);
        mCityRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {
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
        city_view.findViewById(R.id.city_reset).setOnClickListener(view -> {
            cityAdapter.updateDataSet(cityNum);
            cityAdapter.clearCurrentSelected();
            cityAdapter.notifyDataSetChanged();
        });

        city_view.findViewById(R.id.city_save).setOnClickListener(view -> {
            cityAdapter.saveSeletedItem();
            cityAdapter.clearCurrentSelected();
            selectedItem = cityAdapter.getSelectedItem();
            // getList both sends the page-1 request and returns the tab label, which is the joined
            // city list or "全部城市".
            String list = getList(1);
            mDropDownMenu.setTabText(list);
            mDropDownMenu.closeMenu();
        });
        return city_view;
    }

    @NonNull
    private String getList(int pageIndex) {
        currentPageIndex = pageIndex;
        String brandName = brand.equals(getString(R.string.all_brand)) ? "" : brand;

        if (selectedItem.size() > 0) {
            String str = "";
            for (int i = 0; i < selectedItem.size(); i++) {
                str += selectedItem.get(i) + ",";
            }
            // Drops the trailing comma; the list is known to be non-empty here, so the length is
            // at least 2.
            String cityStr = str.substring(0, str.length() - 1);
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, cityStr, brandName, mLabelText,
                    ProfileManager.getInstance().getUserID() + "", VEHICLE_LIST_COUNT_EACH_PAGE + "", currentPageIndex + "", cityName, mSkeletonLables);
            return cityStr;
        } else {
            String cityStr = "全部城市";
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, null, brandName, mLabelText,
                    ProfileManager.getInstance().getUserID() + "", VEHICLE_LIST_COUNT_EACH_PAGE + "", currentPageIndex + "", cityName, mSkeletonLables);
            return cityStr;
        }
    }

    /**
     * 底部弹窗->品牌筛选
     */
    private View allBrand(List<ScreeningBean.BrandListBean> brandList) {
        // Builds the brand panel with a letter side bar whose touch callbacks go to this
        // fragment's onLetterChanged and onLetterTouching.
        View view = getLayoutInflater().inflate(R.layout.brand_layout, null);
        recyclerView = view.findViewById(R.id.ser_list_view);
        quickSideBarTipsView = view.findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = view.findViewById(R.id.quickSideBarView);

        quickSideBarView.setOnQuickSideBarTouchListener(this);

        LayoutManager layoutManager = new LayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        brandAdapter = new SerAdapter(mContext);
        // Fills brandAdapter before it is attached to the RecyclerView.
        requestData(brandList);
        recyclerView.setAdapter(brandAdapter);
        return view;
    }

    public void requestData(List<ScreeningBean.BrandListBean> list) {
        // refreshList loads the adapter and returns the flat item list; the click handler indexes
        // this list with the adapter position, so both must keep the same order.
        ArrayList<SerItem> mList = method.refreshList(brandAdapter, quickSideBarView, list);
        brandAdapter.setItemClickListener(new SerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int position) {
                // brand is assigned before getList because getList reads the field to build the
                // query.
                brand = mList.get(position).text;
                getList(1);
                // Row 0 is unchecked on every brand pick, before the tapped row's checked state is
                // toggled.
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
     * 车辆属性:判空设置
     */
    private void carLableIsEmpty(List<String> labelList) {
        // Hides the attribute title and labels when the config gives a null or empty label list.
        if (labelList != null && labelList.size() > 0) {
            tvCarLable.setVisibility(View.VISIBLE);
            labelsView.setVisibility(View.VISIBLE);
        } else {
            tvCarLable.setVisibility(View.GONE);
            labelsView.setVisibility(View.GONE);
        }
    }

    /**
     * 底部弹窗->筛选条件
     *
     * @param labelList
     */
    private View filterBy(List<String> labelList) {
        // Builds the filter panel and assigns the label, slider and text view fields that init,
        // changeMenuData and savaMore use later. None of those can run before this method has run.
        View view = getLayoutInflater().inflate(R.layout.filter_by_layout, null);
        labelsState = view.findViewById(R.id.labels_state);
        labelsView = view.findViewById(R.id.labels);
        labelsSkeletonView = view.findViewById(R.id.labels_skeleton);
        yearDragView = view.findViewById(R.id.year_dragView);
        yearSelect = view.findViewById(R.id.year_select);
        distanceDragView = view.findViewById(R.id.distance_dragView);
        distanceSelect = view.findViewById(R.id.distance_select);
        tvCarLable = view.findViewById(R.id.tv_car_lable);
        carLableIsEmpty(labelList);
        method.autoAge(yearDragView, yearSelect, data.mYearSelect());
        method.mileage(distanceDragView, distanceSelect, data.mYearSelect());
        //车辆状态设置
        labelsState.setLabels(data.mStateLabels());
        labelsState.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    // Selecting "待开始" sets mLabelText to "1" and any other state label sets "5";
                    // deselecting clears it to "". The value is only committed when getList sends
                    // it.
                    if (labelText.equals("待开始"))
                        mLabelText = "1";
                    else mLabelText = "5";
                    currentLabelTextPosition = position;
                } else {
                    mLabelText = "";
                    currentLabelTextPosition = -1;
                }
            }
        });
        //车辆属性：动态获取
        labelsView.setLabels((ArrayList<String>) labelList);
        // Skeleton labels come from DropDownData, and their picks are tracked by text and position
        // in currentSkeletonMap.
        labelsSkeletonView.setLabels(data.getSkeletonLabels());
        labelsSkeletonView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    currentSkeletonMap.put(labelText, position);
                } else {
                    currentSkeletonMap.remove(labelText);
                }

            }
        });
        //重置
        view.findViewById(R.id.subscribe_reset).setOnClickListener((v) -> {
            // Clears the panel's UI and its pending picks only. The committed age, mileage, label
            // and skeleton fields keep their values, and nothing is requested until save is
            // pressed.
            yearDragView.reset();
            distanceDragView.reset();
            distanceSelect.setText("不限");
            yearSelect.setText("不限");
            labelsState.clearAllSelect();
            labelsView.clearAllSelect();
            labelsSkeletonView.clearAllSelect();
            mLabelText = "";
            isSelectCar = false;
            currentLabelTextPosition = -1;
            isSelectLable = false;
            currentMapPosition.clear();
            currentSkeletonMap.clear();
        });
        //保存
        view.findViewById(R.id.subscribe_save).setOnClickListener((v) -> savaMore(labelList));
        return view;
    }


    private void savaMore(List<String> labelList) {
        // Turns the slider positions into committed filter strings, blanking any end at 0 or 11.
        // Example: year 3..11 becomes ageMin "3" and ageMax "", and 0..11 becomes "" and "".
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
        // cityName is rebuilt from the selected attribute labels: positions index into labelList
        // and the texts are joined with commas. For example, labels ["x","y","z"] with [0,2]
        // selected give "x,z". It stays "" when nothing is selected.
        cityName = "";
        if (labelsView.getSelectLabels().size() > 0) {
            for (int i = 0; i < labelsView.getSelectLabels().size(); i++) {
                cityName += labelList.get(labelsView.getSelectLabels().get(i)) + ',';
            }
            cityName = cityName.substring(0, cityName.length() - 1);
        }

        // Skeleton picks are sent as 1-based positions, so selected positions [0,3] give "1,4".
        mSkeletonLables = "";
        ArrayList<Integer> list = labelsSkeletonView.getSelectLabels();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mSkeletonLables = mSkeletonLables + (list.get(i) + 1) + ',';
            }
            mSkeletonLables = mSkeletonLables.substring(0, mSkeletonLables.length() - 1);
        }
        //确定接口请求
        getList(1);
        isSelectCar = true;
        isSelectLable = true;
        isSelectAge = true;
        mDropDownMenu.closeMenu();
        // Commits the pending selections into the last fields and maps, then clears the current
        // maps; the next menu open restores from the committed state.
        lastLabelTextPosition = currentLabelTextPosition;
        lastMapPosition.clear();
        lastMapPosition.putAll(currentMapPosition);
        currentMapPosition.clear();

        lastSkeletonMap.clear();
        lastSkeletonMap.putAll(currentSkeletonMap);
        currentSkeletonMap.clear();
    }

    private void listContent() {
        // Creates the list view in code. The all tab shows a no-car footer, and the followed tab
        // shows an empty-state footer whose button is handled by onClick.
        listView = new RefreshableListView(mContext);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        auctionAdapter = new OnlineAuctionListAdapter((BaseFragmentActivity) getActivity(), currentTab);

        if (currentTab == TAB_TYPE_All) {
            listView.setStaticFooterView(View.inflate(mContext, R.layout.no_car_defualt_layout, null));
        } else {
            View footView = View.inflate(mContext, R.layout.common_empty, null);
            listView.setStaticFooterView(footView);
            footView.findViewById(R.id.bu_no_data).setOnClickListener(this);
        }
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        // Load-more starts enabled; each list reply then turns it on or off depending on how many
        // rows came back.
        listView.setPullLoadEnable(true);
        //分割线
        listView.setDivider(getResources().getDrawable(R.drawable.list_item_line));
        listView.setDividerHeight(DensityTool.dp2px(mContext, 1));
        listView.setAdapter(auctionAdapter);
        // AdapterView keeps a single item click listener, so this lambda replaces the one set
        // above.
        listView.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            mCurrentAuction = (BaseAuction) parent.getAdapter().getItem(position);
            //去详情
            if (LoginManager.getInstance().isLogined()) {
                goToDetails();
            } else {
                // Logged-out users go through login first, and the detail screen opens only when
                // that login succeeds.
                LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_GO_TO_DETAIL, (int requestCode, boolean success) -> {
                    if (success) {
                        goToDetails();
                    }
                });
            }
        });


        // Follow button: a logged-out user is sent to login, and the certified-merchant
        // placeholder row opens VerifyInfoActivity with VERIFY_STATU 1. Any other row toggles its
        // follow state through favAction.
        auctionAdapter.setOnFavClickListener((BaseAuction auction, int position) -> {
            if (!LoginManager.getInstance().isLogined()) {
                LoginUtil.getInstance().enterLoignWithFlag(OnlineAuctionListFragment.this.getActivity(), 0);
            } else {
                OnlineAuction onlineAuction = (OnlineAuction) auction;
                if (onlineAuction.isCertifiedAdv) {
                    Intent intent = new Intent(mContext, VerifyInfoActivity.class);
                    intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
                    mContext.startActivity(intent);
                    return;
                }
                favAction(onlineAuction, position);
            }

        });


    }

    /**
     * Does nothing when no row has been captured; otherwise it opens the detail intent from
     * AuctionUtil with the auction attached under "KEY_INTENT_AUCTION".
     */
    private void goToDetails() {
        if (mCurrentAuction != null) {


            Intent intent = AuctionUtil.jumpToOnlineAuctionDetail(mContext, mCurrentAuction);
            intent.putExtra("KEY_INTENT_AUCTION", mCurrentAuction);
            startActivity(intent);
        }
    }

    /**
     * Row position of the latest follow request; both follow listeners read it when their reply
     * arrives, so a second tap before a reply changes which row gets updated.
     */
    int currentPosition;

    /**
     * 维护关注(取消关注)
     *
     * @param auction
     * @param itemPosition
     */
    private void favAction(OnlineAuction auction, int itemPosition) {
        // concerdCar "1" sends a remove request and any other value sends a save; both show a
        // progress dialog that the matching listener dismisses.
        currentPosition = itemPosition;
        if (auction.concerdCar.equals("1")) {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().removeFavorite(delFavListener, ProfileManager.getInstance().getUserID(), auction.sID, "2");
        } else {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().saveFavorite(saveFavListener, ProfileManager.getInstance().getUserID(), auction.sID, "2");
        }
    }


    /*取消关注接口回调*/
    NetworkListener delFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject item) {
            // Replies arriving after the fragment has detached are ignored.
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Position is range-checked before use. On success the row is marked "0", and
                    // on the followed tab the auction is also removed from OnlineAuctionManager,
                    // the adapter is reloaded from that list, and the footer is updated with the
                    // remaining count.
                    if (currentPosition
                            < auctionList.size()) {
                        ((OnlineAuction) auctionList
                                .get(currentPosition)).concerdCar = "0";
                        if (currentTab == TAB_TYPE_CONCERNED) {
                            OnlineAuctionManager.getInstance().deleteAuction(auctionList
                                    .get(currentPosition).sID);
                            auctionAdapter.notifyDataSetChanged(OnlineAuctionManager.getInstance().getAuctionList());
                            updateListFooter((OnlineAuctionManager.getInstance().getAuctionList() != null) ? OnlineAuctionManager.getInstance().getAuctionList().size() : 0, false);
                        } else {
                            auctionAdapter.notifyDataSetChanged(AuctionManager.getInstance().getAuctionList());
                        }
                    }
                }
            });
            // Shows the reply's "msg" if present, otherwise the local success string.
            String msg = JSONUtil.getString(item, "msg", getString(R.string.del_fav_ok));
            showToast(msg, Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            showToast(errorMessage, Toast.LENGTH_SHORT);
        }
    };
    /*添加关注接口回调*/
    NetworkListener saveFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject item) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Marks the row as followed ("1") only if the list is non-null, non-empty and
                    // the stored position is still in range.
                    if (auctionList != null && auctionList.size() > 0
                            && currentPosition < auctionList.size()) {
                        ((OnlineAuction) auctionList.get(currentPosition)).concerdCar = "1";
                        auctionAdapter.notifyDataSetChanged();
                    }
                }
            });

            String msg = JSONUtil.getString(item, "msg", getString(R.string.add_fav_ok));
            showToast(msg, Toast.LENGTH_SHORT);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }

        @Override
        public void onFailed(String errorCode, String errorMessage) {
            if (getActivity() == null) {
                return;
            }
            showToast(errorMessage, Toast.LENGTH_SHORT);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }
    };

    //品牌数据接口
    public void getCityParams() {
        // Requests config with the keys "304", "305" and "306" plus the user ID. On success the
        // reply is handled on the UI thread: its "data" object is parsed with Gson into
        // ScreeningBean, which drives init. A missing or empty "data" leaves the menu unbuilt.
        Proxyer.getInstance().getConfigParams(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that comes after the view is gone (the screen rebuilt) is dropped.
                        if (getView() == null) return;
                        if (item != null) {
                            JSONObject jsonObject = item.optJSONObject("data");
                            if (jsonObject != null && jsonObject.length() != 0) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ScreeningBean>() {
                                }.getType();
                                brandBean = gson.fromJson(jsonObject.toString(), type);
                                init(brandBean);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Only error code "4005" on the all tab is acted on: the config is requested
                // again, the list view is rebuilt and page 1 is reloaded. All other failures are
                // ignored.
                if (errorCode != null && errorCode.equals("4005") && currentTab == TAB_TYPE_All) {
                    getCityParams();
                    listContent();
                    currentPageIndex = 1;
                    getList(currentPageIndex);
                }
            }
        }, new String[]{"304", "305", "306"}, ProfileManager.getInstance().getUserID());
    }

    /**
     * Committed filter strings, where "" means no filter. brand holds the chosen brand text,
     * mLabelText the state code, mSkeletonLables the 1-based skeleton positions, and cityName the
     * joined attribute label texts.
     */
    private String brand = "", mLabelText = "", mSkeletonLables = "";
    private String ageMin = "", ageMax = "";
    private String mileageMin = "", mileageMax = "";
    private String cityName = "";

    /**
     * 根据筛选参数请求在线竞拍车辆列表
     *
     * @param pageSize 每页显示多少个车辆
     * @param page     当前页码。从1开始
     */

    public void getAuctionListNew(String ageMin, String ageMax, String startKM, String endKM, String cityStr,
                                  String brand, String labelText, String userID,
                                  String pageSize, String page, String labelTitle, String markeds) {
        // Sends the list query for currentTab and handles the reply on the UI thread. Page 1
        // clears the matching manager before appending, so a refresh replaces the list. A
        // non-empty page enables load-more, fewer than 20 rows disables it, and an empty page
        // shows the empty footer. Example: a page-2 reply with 7 rows is appended and load-more is
        // turned off. currentPageIndex is read when the reply arrives, so it reflects the latest
        // getList call.
        Proxyer.getOnlineAuctionListNew(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            JSONArray array = item.optJSONArray("data");
                            JSONObject jsonObject = item.optJSONObject("extras");
                            if (jsonObject != null) {
                                url = jsonObject.optString("url");
                            }
                            // Only the store for the current tab is touched: AuctionManager for
                            // the all tab and OnlineAuctionManager otherwise.
                            if (currentPageIndex == 1) {
                                if (currentTab == TAB_TYPE_All) {
                                    AuctionManager.getInstance().clearData();
                                } else {
                                    OnlineAuctionManager.getInstance().clearData();
                                }
                            }
                            //竞拍列表数据非空
                            {
                                if (array != null && array.length() > 0) {
                                    setPullLoadEnable(true);
                                    if (currentTab == TAB_TYPE_All) {
                                        AuctionManager.getInstance().refreshAuctionList(item, true);
                                    } else {
                                        OnlineAuctionManager.getInstance().refreshAuctionList(item, true);
                                    }
                                }
                                if (array == null || array.length() < VEHICLE_LIST_COUNT_EACH_PAGE) {
                                    setPullLoadEnable(false);
                                }
                                if (array == null || array.length() == 0) {
                                    updateListFooter(array != null ? array.length() : 0, false);
                                }
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            // This already runs on the UI thread, where runOnUiThread executes the
                            // block at once; it rebinds the list, starts polling and stops the
                            // refresh indicators.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshAuctionList();
                                    startStatusUpdateTimer();
                                    onLoad();
                                }
                            });

                            dismissDialog();
                        }
                    }
                });

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the refresh indicators and the dialog are still stopped, so
                        // the list does not stay in a loading state.
                        onLoad();
                        dismissDialog();
                    }
                });
                showToast(errorMessage, Toast.LENGTH_SHORT);
            }
        }, currentTab, ageMin, ageMax, startKM, endKM, cityStr,
                brand, labelText, userID, pageSize,
                page, labelTitle, markeds);
    }


    /**
     * Posts the change to the UI thread and skips it if listView has not been created yet.
     */
    private void setPullLoadEnable(final boolean enable) {

        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setPullLoadEnable(enable);
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible restarts polling if rows exist and reloads page 1; becoming hidden
        // stops polling.
        if (!hidden) {
            if (auctionList != null && auctionList.size() > 0) {
                startStatusUpdateTimer();
            }
            currentPageIndex = 1;
            getList(currentPageIndex);
        } else {
            closeTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Polling restarts only when earlier rows exist, and the reload uses the current page
        // index without resetting it.
        if (auctionList != null && auctionList.size() > 0) {
            startStatusUpdateTimer();
        }
        //不可见的Fragment也会onResume
        getList(currentPageIndex);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops polling whenever the fragment is no longer visible to the user.
        closeTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        closeTimer();
        ShareShowDialog.dismiss();
        // Clears the saved attribute picks and dismisses any share dialog this screen may have
        // left open.
        lastMapPosition.clear();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * 刷新竞拍列表
     */
    private void refreshAuctionList() {
        // Points auctionList at the manager list for the current tab and rebinds the adapter. On
        // the all tab's first page, the certified-merchant placeholder row is added unless the
        // user is already a certified merchant or the show flag is off.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            if (currentTab == TAB_TYPE_All) {
                auctionList = AuctionManager.getInstance().getAuctionList();
                // 插入认证商家入口数据
                if (currentPageIndex == 1 && !ProfileManager.getInstance().isCerMerchant() && ProfileManager.getInstance().isShowCertifiedAdv()) {
                    insertCertifiedAdv();
                }
            } else {
                auctionList = OnlineAuctionManager.getInstance().getAuctionList();
            }
            auctionAdapter.notifyDataSetChanged(auctionList);
        }
    }

    /**
     * Inserts a placeholder row flagged isCertifiedAdv into auctionList. With more than 3 rows it
     * goes at index 3, with exactly 3 at index 2, with 1 or 2 at index 1, and with none it is not
     * added. Example: a 20-row page gets it as the fourth row.
     */
    private void insertCertifiedAdv() {
        OnlineAuction onlineAuction = new OnlineAuction();
        onlineAuction.isCertifiedAdv = true;
        int size = auctionList.size();
        if (size > 3) {
            auctionList.add(3, onlineAuction);
        } else if (size == 3) {
            auctionList.add(2, onlineAuction);
        } else if (size > 0 && size < 3) {
            auctionList.add(1, onlineAuction);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1, sent by onError, shows the failure toast; every message dismisses the
        // share dialog, and returning false marks it as not consumed.
        if (msg.what == 1) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Only arg1 and arg2 are set here, so what keeps its default of 0 and handleMessage just
        // dismisses the dialog.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, OnlineAuctionListFragment.this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        // what 1 is the one value handleMessage treats as a share failure.
        msg.what = 1;
        UIHandler.sendMessage(msg, OnlineAuctionListFragment.this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        // A cancelled share sends what 0, which closes the dialog without a toast.
        msg.what = 0;
        UIHandler.sendMessage(msg, OnlineAuctionListFragment.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The share dialog is dismissed whenever the fragment pauses.
        ShareShowDialog.dismiss();
    }

    /**
     * Description：页面控件的点击回调处理入口
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // 没数据去竞拍界面
        if (v.getId() == R.id.bu_no_data) {
            ((OnlineAuctionListActivity) getActivity()).setCheck(R.id.tab_all);
        }
    }


    /**
     * Updates the footer on the UI thread from a row count. In the non-author branch, 20 or more
     * rows increment currentPageIndex and call setShowDefaultView(true,false), 1 to 19 call
     * (false,false), and 0 calls (false,true). The author branch first checks the tab's manager
     * list, and an empty list calls (false,true).
     */
    private void updateListFooter(final int size, final boolean isAuthorInfo) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAuthorInfo) {
                    List list;
                    if (currentTab == TAB_TYPE_All) {
                        list = AuctionManager.getInstance().getAuctionList();
                    } else {
                        list = OnlineAuctionManager.getInstance().getAuctionList();
                    }
                    if (list == null || list.size() == 0) {
                        listView.setShowDefaultView(false, true);
                    } else {
                        // A full page of 20 means another page may exist, so the page index is
                        // advanced here.
                        if (size >= VEHICLE_LIST_COUNT_EACH_PAGE) {

                            currentPageIndex++;
                            listView.setShowDefaultView(true, false);
                        } else if (size >= 0) {
                            listView.setShowDefaultView(false, false);
                        }
                    }
                } else {
                    if (size >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                        currentPageIndex++;
                        listView.setShowDefaultView(true, false);
                    } else if (size > 0) {
                        listView.setShowDefaultView(false, false);

                    } else {
                        listView.setShowDefaultView(false, true);
                    }
                }
            }
        });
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

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions are cached on every scroll so the next timer tick polls the rows now on
        // screen.
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Reloads auctionList from the tab's manager and collects rows in the visible window that are
     * online auctions, not done and not the placeholder. Their sIDs are joined with commas, and
     * nothing is sent when none qualify. Example: first visible 4, visible count 6 and 7 rows
     * checks indexes 4 to 6, because the loop also stops at the list size.
     */
    private void requestItemStatus() {

        if (currentTab == TAB_TYPE_All) {
            auctionList = AuctionManager.getInstance().getAuctionList();
        } else {
            auctionList = OnlineAuctionManager.getInstance().getAuctionList();
        }
        if (null == auctionList || auctionList.size() == 0) {
            return;
        }
        List<BaseAuction> ids = new ArrayList<BaseAuction>();
        int total = mFirstVisibleItem + mVisibleItemCount;
        int count = auctionList.size();
        BaseAuction auction = null;
        for (int i = mFirstVisibleItem; i < total && i < count; i++) {
            auction = auctionList.get(i);
            if (auction.isOnlineAuction()) {
                OnlineAuction onlineAuction = (OnlineAuction) auction;
                if (!onlineAuction.isDone() && !onlineAuction.isCertifiedAdv) {
                    ids.add(auction);
                }
            }
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < ids.size(); i++) {
            auction = ids.get(i);
            if (auction != null) {
                if (auction.sID != null) {
                    buffer.append(auction.sID);
                    // A comma is added after every collected item except the last one.
                    if (i < ids.size() - 1) {
                        buffer.append(",");
                    }
                }
            }
        }
        String sIDStr = buffer.toString();
        if (!TextUtils.isEmpty(sIDStr)) {
            Proxyer.getInstance().updateAuctionStatus(updateStatusListener, sIDStr);
        }
    }

    NetworkListener updateStatusListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject item) {
            if (getActivity() == null) {
                return;
            }
            try {
                if (currentTab == TAB_TYPE_All) {
                    AuctionManager.getInstance().updateStatus(item);
                } else {
                    OnlineAuctionManager.getInstance().updateStatus(item);
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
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
        public void onFailed(String errorCode, String errorMessage) {
            // Poll failures are only logged, and the next timer tick tries again.
            ATLog.printError(errorMessage);

        }

    };

    /**
     * The TimerTask runs on the Timer's background thread; checking getActivity there makes ticks
     * after the fragment detaches do nothing.
     */
    private void startStatusUpdateTimer() {
        if (null == mStatusUpdateTimer) {
            mStatusUpdateTimer = new Timer();
            mStatusUpdateTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                requestItemStatus();
                            }
                        });
                    }
                }
            };
            // Runs requestItemStatus at once and then every REQUEST_INTERVAL (1500 ms); the
            // Timer's own thread posts each poll to the UI thread. The null check above keeps at most one timer
            // alive, so repeated onResume or onHiddenChanged calls do not stack polls.
            mStatusUpdateTimer.schedule(mStatusUpdateTimerTask, 0, REQUEST_INTERVAL);
        }
    }

    /**
     * Cancels and nulls both the task and the timer. A cancelled Timer cannot be scheduled again,
     * so startStatusUpdateTimer has to create a new one.
     */
    private void closeTimer() {
        if (null != mStatusUpdateTimerTask) {
            mStatusUpdateTimerTask.cancel();
            mStatusUpdateTimerTask = null;
        }
        if (null != mStatusUpdateTimer) {
            mStatusUpdateTimer.cancel();
            mStatusUpdateTimer.purge();
            mStatusUpdateTimer = null;
        }
    }

    /**
     * Stops both the pull-down and the load-more indicators and stamps the refresh time; it is
     * called after every list reply, successful or not.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
    }

    /*下拉刷新回调事件*/
    @Override
    public void onRefresh() {
        // Reloading page 1 makes the reply clear the manager list before filling it.
        currentPageIndex = 1;
        getList(currentPageIndex);
    }

    /*上拉加载更多回调事件*/
    @Override
    public void onLoadMore() {
        // The index is advanced before the request, so the reply appends the next page.
        currentPageIndex++;
        getList(currentPageIndex);
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The side-bar index is shifted by 2 before it is used to look up the header position to
        // scroll to.
        quickSideBarTipsView.setText(letter, position, y);
        //有了这个position来通过获取他的第一个child的position，移动对应的列表项
        int p = brandAdapter.getHeadPosition(position + 2);
        recyclerView.smoothScrollToPosition(p);
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The letter tip is visible only while the side bar is being touched.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Description：分享界面的调用入口
     */
    public void share() {
        // The share image is prepared first so imgUrl is set before the dialog opens; url comes
        // from the latest list reply and stays "" until a reply with "extras" arrives.
        StatService.onEvent(mContext, "ShareOnlineList", "分享在线拍列表", 1);
        getShareImg();
        ShareShowDialog.showDialog(this, mContext, getActivity(),
                "参拍车辆均通过262项EQS专业二手车评估检测，排除事故车、泡水车和火烧车，并提供全国物流", "优质车源专业评估！汽车街在线及时拍卖，车价好服务更好！",
                url, imgUrl);
    }

    /**
     * Description：获得本地硬盘的分享图片
     */
    private void getShareImg() {
        // Resolves the share image file from R.raw.ic_share_adjust and stores its URL form in
        // imgUrl for the dialog.
        imgUrl = Util.getImgUrlToFile(Util.getImgFromSDCard(mContext, "shareImgFile", R.raw.ic_share_adjust));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code is handled here; login results reach this screen through the callback
        // given to enterLoignWithCallback.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
