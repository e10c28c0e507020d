/*
 * Shows a paged, filterable list of online auction cars and lets the user filter, favorite, open
 * and share them. A config request supplies the city, brand and label options from which init
 * builds the three drop-down filter panels. Each filter save, tab switch, refresh or load-more
 * goes through getList, which joins the chosen values into strings and calls getAuctionListNew.
 * Replies go into the shared AllNetWorkAuctionManager list that the adapter redraws, while
 * currentPageIndex tracks paging. Filter panels keep a pending set of choices edited while a panel
 * is open and a saved set that is restored when it reopens.
 */
package com.solvirio.autostreets.auction.allnetwork;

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
import android.widget.RelativeLayout;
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
import com.solvirio.autostreets.util.TimeUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.widget.DropDownMenu;
import com.solvirio.libs.listview.RefreshableListView;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllNetworkAuctionListFragment extends BaseFragment implements View.OnClickListener, RefreshableListView
        .RefreshableListViewListener, AdapterView.OnItemClickListener, Animation.AnimationListener, AbsListView
                                                                                     .OnScrollListener,
        PlatformActionListener, Handler.Callback, OnQuickSideBarTouchListener {
    public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";
    private Context mContext;
    /**
     * Panels handed to the drop-down menu, added by init in the order city, brand, filter.
     */
    private List<View> popupViews;
    private DropDownMenu mDropDownMenu;
    private QuickSideBarTipsView quickSideBarTipsView;
    private QuickSideBarView quickSideBarView;
    private RecyclerView recyclerView;
    private SerAdapter brandAdapter;
    private RelativeLayout mKillScreen, mKillScreenCancel;
    TextView mHintView;
    private LinearLayout segmentLayout;

    /**
     * Set to true together by savaMore; the filter reset clears isSelectCar and isSelectLable but
     * leaves isSelectAge as it was.
     */
    public boolean isSelectAge, isSelectCar, isSelectLable;
    TextView yearSelect, distanceSelect;
    ATDragView distanceDragView, yearDragView;
    DropDownMethod method;
    LabelsView labelsView, labelsState, labelsSkeletonView;
    TextView tvCarLable;
    /**
     * Supplies the menu titles, the year scale, the state labels and the skeleton labels used when
     * the panels are built.
     */
    DropDownData data = new DropDownData();

    /**
     * Saved filter values sent with every request, where an empty string means no bound. Age and
     * mileage hold drag-view positions as text, with the ends 0 and 11 turned into empty by
     * savaMore; mLabelText is "1", "5" or empty from the state labels.
     */
    private String ageMin = "", ageMax = "", mileageMin = "", mileageMax = "", mLabelText = "";
    /**
     * Comma-joined one-based positions of the selected skeleton labels, for example "1,3".
     */
    private String mSkeletonLables = "";
    /**
     * savaMore fills this with the joined texts of the selected car labels, and getList sends it
     * in the provinceName slot of the request.
     */
    private String cityName = "";
    /**
     * Text of the last brand tapped; getList sends the all-brands string as empty.
     */
    private String brand = "";
    /**
     * Cities saved from the city panel; getList joins them with commas.
     */
    private List<String> selectedItem = new ArrayList<>();
    /**
     * Saved and pending position of the selected state label, -1 for none; the pending one is
     * copied to the saved one only when the filter panel is saved.
     */
    private int lastLabelTextPosition = -1;
    private int currentLabelTextPosition = -1;
    /**
     * Saved and pending car-label selections, label text to position; the pending map is edited
     * while the panel is open and copied into the saved map by savaMore.
     */
    private Map<String, Integer> lastMapPosition = new HashMap<>();
    private Map<String, Integer> currentMapPosition = new HashMap<>();

    /**
     * Saved and pending skeleton-label selections, kept the same way as the car-label maps above.
     */
    private Map<String, Integer> lastSkeletonMap = new HashMap<>();
    private Map<String, Integer> currentSkeletonMap = new HashMap<>();

    /**
     * Slider positions captured as text when the menu closes; changeYear and changeDistance
     * compare them with the saved values to decide whether to reset the sliders.
     */
    private String currentAgeMin = "", currentAgeMax = "", currentMileageMin = "", currentMileageMax = "";

    LinearLayout tabHost;

    View mFilterBy = null;
    /**
     * Filter options parsed from the config reply; null until that reply arrives.
     */
    private ScreeningBean brandBean;

    /**
     * Timer that polls the status of visible rows every REQUEST_INTERVAL ms; both timer fields are
     * null while no poll runs.
     */
    private Timer mStatusUpdateTimer;
    private TimerTask mStatusUpdateTimerTask;
    private static final int REQUEST_INTERVAL = 1500;

    /**
     * Minimum gap in ms between accepted detail opens. lastClickTime is static, so one gap is
     * shared by every instance of this fragment.
     */
    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public final static int VEHICLE_LIST_COUNT_EACH_PAGE = 20;

    /**
     * One-based page last requested; reset to 1 on refresh and raised by onLoadMore and by
     * updateListFooter after a full page.
     */
    private int currentPageIndex = 1;
    RefreshableListView listView;
    AllNetWorkAuctionListAdapter auctionAdapter;
    /**
     * Points at the manager's list after refreshAuctionList or requestItemStatus; null before the
     * first reply.
     */
    List<BaseAuction> auctionList;

    public final static int REQUEST_GO_TO_DETAIL = 1001;
    /**
     * Visible window recorded by onScroll and read by requestItemStatus.
     */
    int mFirstVisibleItem;
    int mVisibleItemCount;
    private LinearLayout mLinearLayout;
    /**
     * Share link taken from the last list reply's extras; imgUrl is the image path set by
     * getShareImg.
     */
    private String url = "";
    private String imgUrl = "";

    /**
     * Row index of the pending favorite toggle, read by the favorite listeners when the reply
     * arrives.
     */
    int currentPosition;
    public static final int TYPE_LIST_FAV = 1;

    /**
     * Stores the tab type in the arguments bundle, which Android keeps across fragment recreation,
     * so onCreate can read it back.
     */
    public static AllNetworkAuctionListFragment newInstance(int tabType) {
        AllNetworkAuctionListFragment fragment = new AllNetworkAuctionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE, tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tab types passed to the adapter and to the list request; on tab 1 removing a favorite also
     * removes the row.
     */
    public static final String TAB_TYPE = "tabType";
    public static final int TAB_TYPE_All = 0;
    public static final int TAB_TYPE_CONCERNED = 1;

    private int currentTab = TAB_TYPE_All;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment stays on the All tab.
        if (getArguments() != null) {
            currentTab = getArguments().getInt(TAB_TYPE, TAB_TYPE_All);
        }
    }

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment;
        fragment = inflater.inflate(R.layout.fragment_all_network_auction_list, null);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getCityParams is asynchronous and its reply calls init, which hands mLinearLayout to the
        // drop-down menu, so listContent must have built that layout by then.
        mContext = getActivity();
        getCityParams();
        listContent();
        StatService.onEvent(mContext, "online_bid_list", "页面被打开", 1);
    }

    /**
     * Builds the three filter panels from the config reply and installs them in the drop-down
     * menu, with mLinearLayout as the content shown beneath it.
     */
    private void init(ScreeningBean brandBean) {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
        popupViews = new ArrayList<>();
        method = new DropDownMethod(mDropDownMenu);
        View contentView = allCity(brandBean.getCityNum());// 全部城市
        View contentView2 = allBrand(brandBean.getBrandList());// 品牌车系
        mFilterBy = filterBy(brandBean.getLabelList());// 筛选条件

        popupViews.add(contentView);
        popupViews.add(contentView2);
        popupViews.add(mFilterBy);
        mDropDownMenu.setDropDownMenu(Arrays.asList(data.mTitle()), popupViews, mLinearLayout);
        // labelsView is assigned only inside filterBy, so this listener can be set only after that
        // call. Selecting a car label records its position under its text in the pending map;
        // deselecting removes it.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String text, boolean isSelect, int position) {
                if (isSelect) {
                    currentMapPosition.put(text, position);
                } else {
                    currentMapPosition.remove(text);
                }

            }
        });
        // The open and close handlers touch every panel view, so they are hooked only after all
        // three panels exist.
        changeMenuData();
    }

    private void changeMenuData() {
        mDropDownMenu.setOnclickMenuListner(new DropDownMenu.OnclickMenuListner() {
            // Runs when a menu tab opens: it drops pending edits and reloads each panel from the
            // saved state, so choices made without saving are rolled back.
            @Override
            public void setOnclickMenu() {
                cityAdapter.resetCurrentSelected();
                cityAdapter.notifyDataSetChanged();
                changeYear();
                changeDistance();
                // State labels return to the saved selection, or to none when the saved position
                // is -1.
                if (lastLabelTextPosition != -1) {
                    labelsState.setSelects(lastLabelTextPosition);
                } else {
                    labelsState.clearAllSelect();
                }
                currentMapPosition.clear();
                // Pending car labels are rebuilt from the saved map, whose position values form
                // the selection array; for example {A=0, B=3} gives [0, 3] in the map's iteration
                // order.
                if (lastMapPosition != null && lastMapPosition.size() > 0) {
                    currentMapPosition.putAll(lastMapPosition);
                    int[] selectLables = new int[lastMapPosition.size()];
                    int j = 0;
                    for (Iterator it = lastMapPosition.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) it.next();
                        selectLables[j] = (int) entry.getValue();
                        j++;
                    }
                    labelsView.setSelects(selectLables);
                } else {
                    labelsView.clearAllSelect();
                }


                // Same restore for the skeleton labels from their saved map.
                currentSkeletonMap.clear();
                if (lastSkeletonMap != null && lastSkeletonMap.size() > 0) {
                    currentSkeletonMap.putAll(lastSkeletonMap);
                    int[] selectLables = new int[lastSkeletonMap.size()];
                    int j = 0;
                    for (Iterator it = lastSkeletonMap.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry entry = (Map.Entry) it.next();
                        selectLables[j] = (int) entry.getValue();
                        j++;
                    }
                    labelsSkeletonView.setSelects(selectLables);
                } else {
                    labelsSkeletonView.clearAllSelect();
                }

            }

            // Runs when the menu closes: records where the sliders were left, so the next open can
            // tell whether they differ from the saved values.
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
     * Puts the year slider back to the saved range. Saved empty bounds stand for 0 and 11, and
     * current ends at 0 or 11 become empty so they compare equal. If a saved bound is empty while
     * the current one differs, the slider resets; otherwise it moves to the saved range. Example:
     * nothing saved and slider left at 3..11 gives current "3" and "", "3" differs from "", so it
     * resets. Saved "2" and "" with current "2","11" match, so it moves to 2..11.
     */
    private void changeYear() {
        int min = ageMin.equals("") ? 0 : Integer.parseInt(ageMin);
        if (currentAgeMin.equals("0")) {
            currentAgeMin = "";
        }
        int max = ageMax.equals("") ? 11 : Integer.parseInt(ageMax);
        if (currentAgeMax.equals("11")) {
            currentAgeMax = "";
        }
        if ((ageMin.equals("") && (!currentAgeMin.equals(ageMin)) || (ageMax.equals("") && (!currentAgeMax.equals
                (ageMax))))) {
            yearDragView.reset();
            yearSelect.setText("不限");
        } else {
            yearDragView.setPositionAndMove(min, max);
        }
    }

    /**
     * Same check as changeYear, applied to the mileage slider and the saved mileageMin and
     * mileageMax.
     */
    private void changeDistance() {
        int min = mileageMin.equals("") ? 0 : Integer.parseInt(mileageMin);
        if (currentMileageMin.equals("0")) {
            currentMileageMin = "";
        }
        int max = mileageMax.equals("") ? 11 : Integer.parseInt(mileageMax);
        if (currentMileageMax.equals("11")) {
            currentMileageMax = "";
        }
        if ((mileageMin.equals("") && (!currentMileageMin.equals(mileageMin)) || (mileageMax.equals("") && (!currentMileageMax.equals(mileageMax))))) {
            distanceDragView.reset();
            distanceSelect.setText("不限");
        } else {
            distanceDragView.setPositionAndMove(min, max);
        }
    }

    private CityAdapter cityAdapter;

    /**
     * Builds the city panel: tapping a row toggles its pending tick, reset reloads the given list
     * and clears pending ticks, and save commits them and reloads page 1.
     */
    public View allCity(List<ScreeningBean.CityNumBean> list) {
        View view = getLayoutInflater().inflate(R.layout.all_city_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.city_select_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cityAdapter = new CityAdapter(mContext, list);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener
                .OnItemClickListener() {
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
        // 城市-重置
        view.findViewById(R.id.city_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the rows from the list this panel was first built with.
                cityAdapter.updateDataSet(list);
                cityAdapter.clearCurrentSelected();
                cityAdapter.notifyDataSetChanged();
            }
        });
        // 城市-保存
        view.findViewById(R.id.city_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ticks are committed to the saved set before the pending ones are cleared, then
                // the saved cities are read back for the request.
                cityAdapter.saveSeletedItem();

                cityAdapter.clearCurrentSelected();
                selectedItem = cityAdapter.getSelectedItem();

                showProgressDialog("正在刷新数据...", true);
                // getList returns the joined cities or the all-cities text, which becomes the tab
                // title.
                String s = getList(1);

                mDropDownMenu.setTabText(s);
                mDropDownMenu.closeMenu();// 关闭下拉列表菜单
            }
        });
        return view;
    }

    /**
     * Sends the list request for pageIndex with every saved filter and returns the text for the
     * city tab. Chosen cities go out comma-joined, so [X, Y] gives "X,Y", and null when none are
     * chosen; the all-brands text becomes empty. The joined cities fill the cityName slot and the
     * field cityName fills the provinceName slot.
     */
    @NonNull
    private String getList(int pageIndex) {

        // The page is stored before the request because the reply reads currentPageIndex to decide
        // whether to clear the list.
        currentPageIndex = pageIndex;
        String brand2 = brand;
        if (brand.equals(getString(R.string.all_brand))) {
            brand2 = "";
        }
        if (selectedItem.size() > 0) {
            String strArray = "";
            for (int i = 0; i < selectedItem.size(); i++) {
                strArray = strArray + selectedItem.get(i) + ",";
            }
            // Trims the trailing comma left by the loop.
            strArray = strArray.substring(0, strArray.length() - 1);
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, strArray, brand2,
                    mLabelText, ProfileManager.getInstance().getUserID() + "", VEHICLE_LIST_COUNT_EACH_PAGE +
                            "", currentPageIndex + "", cityName, mSkeletonLables);
            return strArray;
        } else {
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, null, brand2,
                    mLabelText, ProfileManager.getInstance().getUserID() + "", VEHICLE_LIST_COUNT_EACH_PAGE +
                            "", currentPageIndex + "", cityName, mSkeletonLables);
            return "全部城市";
        }
    }

    /**
     * Builds the brand panel: the letter bar scrolls the brand list through onLetterChanged, and
     * requestData fills the adapter.
     */
    private View allBrand(List<ScreeningBean.BrandListBean> list) {
        View view = getLayoutInflater().inflate(R.layout.brand_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ser_list_view);
        // 初始化右边导航字母
        quickSideBarTipsView = (QuickSideBarTipsView) view.findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = (QuickSideBarView) view.findViewById(R.id.quickSideBarView);
        quickSideBarView.setOnQuickSideBarTouchListener(this);

        LayoutManager layoutManager = new LayoutManager(mContext);

        recyclerView.setLayoutManager(layoutManager);
        brandAdapter = new SerAdapter(mContext);
        requestData(list);
        recyclerView.setAdapter(brandAdapter);
        return view;
    }

    /**
     * 初始化数据
     */
    public void requestData(List<ScreeningBean.BrandListBean> list) {
        // method.refreshList fills the adapter and the letter bar and returns the rows; the click
        // handler indexes them by p to read the tapped brand's text.
        final ArrayList mList = method.refreshList(brandAdapter, quickSideBarView, list);
        brandAdapter.setItemClickListener(new SerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int postion, int p) {
                // The brand field is set first because getList reads it.
                brand = ((SerItem) mList.get(p)).text;
                showProgressDialog("正在刷新数据...", true);
                getList(1);
                // Position 0 is unticked before the tapped row is toggled.
                brandAdapter.setItemChecked(0, false);
                mDropDownMenu.setTabText(brand);

                if (brandAdapter.isItemChecked(p)) {
                    brandAdapter.setItemChecked(p, false);
                } else {
                    brandAdapter.setItemChecked(p, true);
                }
                brandAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();
            }
        });
    }

    /**
     * Hides the car-label title and list when the config gave no labels (null or empty), shows
     * them otherwise.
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
     * Builds the filter panel with two sliders, state labels, car labels and skeleton labels.
     * Selections go to the pending fields; reset clears them and save hands off to savaMore.
     */
    private View filterBy(List<String> labelList) {
        View view = getLayoutInflater().inflate(R.layout.filter_by_layout, null);
        labelsState = (LabelsView) view.findViewById(R.id.labels_state);
        labelsView = (LabelsView) view.findViewById(R.id.labels);
        labelsSkeletonView = (LabelsView) view.findViewById(R.id.labels_skeleton);
        yearDragView = (ATDragView) view.findViewById(R.id.year_dragView);
        yearSelect = (TextView) view.findViewById(R.id.year_select);
        distanceDragView = (ATDragView) view.findViewById(R.id.distance_dragView);
        distanceSelect = (TextView) view.findViewById(R.id.distance_select);
        tvCarLable = (TextView) view.findViewById(R.id.tv_car_lable);

        carLableIsEmpty(labelList);

        method.autoAge(yearDragView, yearSelect, data.mYearSelect());
        method.mileage(distanceDragView, distanceSelect, data.mYearSelect());
        labelsState.setLabels(data.mStateLabels());
        labelsState.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String text, boolean isSelect, int position) {
                // A state label changes mLabelText at once, not on save: the label whose text is
                // checked here gives "1", any other selected label gives "5", and deselecting
                // gives an empty string. Only the position waits for save.
                if (isSelect) {
                    if (text.equals("待开始")) {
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
        labelsView.setLabels((ArrayList<String>) labelList);

        labelsSkeletonView.setLabels(data.getSkeletonLabels());
        labelsSkeletonView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String text, boolean isSelect, int position) {
                if (isSelect) {
                    currentSkeletonMap.put(text, position);
                } else {
                    currentSkeletonMap.remove(text);
                }
            }
        });

        // 筛选条件-重置
        view.findViewById(R.id.subscribe_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the panel view and the pending selections; saved filters stay until the
                // next save, except mLabelText, which is cleared at once.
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
            }
        });
        // 筛选条件-保存
        view.findViewById(R.id.subscribe_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savaMore(labelList);
            }
        });
        return view;
    }

    /**
     * Turns the panel state into the saved filter fields, reloads page 1 and promotes the pending
     * selections to saved. Slider ends 0 and 11 mean no bound: 0..11 saves both age bounds empty,
     * 3..11 saves ageMin "3" and ageMax "", and 0..7 saves "" and "7".
     */
    private void savaMore(List<String> labelList) {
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
        // cityName is rebuilt from the selected car labels, whose positions index labelList:
        // labels [a, b, c] with selections [2, 0] give "c,a".
        cityName = "";
        if (labelsView.getSelectLabels().size() > 0) {
            for (int i = 0; i < labelsView.getSelectLabels().size(); i++) {
                cityName = cityName + labelList.get(labelsView.getSelectLabels().get(i)) + ",";
            }
            cityName = cityName.substring(0, cityName.length() - 1);
        }

        // Skeleton positions are sent one-based, so selections 0 and 2 give "1,3".
        mSkeletonLables = "";
        ArrayList skeletonSelectLabels = labelsSkeletonView.getSelectLabels();
        if (skeletonSelectLabels != null && skeletonSelectLabels.size() > 0) {
            for (int i = 0; i < skeletonSelectLabels.size(); i++) {
                mSkeletonLables = mSkeletonLables + (((int) skeletonSelectLabels.get(i)) + 1) + ",";
            }
            mSkeletonLables = mSkeletonLables.substring(0, mSkeletonLables.length() - 1);
        }
        showProgressDialog("正在刷新数据...", true);
        // The request reads only the string fields, so it can be sent before the pending maps are
        // promoted below.
        getList(1);
        isSelectCar = true;
        isSelectLable = true;
        isSelectAge = true;
        mDropDownMenu.closeMenu();

        // Pending selections become the saved state that the menu-open handler restores next time.
        lastLabelTextPosition = currentLabelTextPosition;
        lastMapPosition.clear();
        lastMapPosition.putAll(currentMapPosition);
        currentMapPosition.clear();

        lastSkeletonMap.clear();
        lastSkeletonMap.putAll(currentSkeletonMap);
        currentSkeletonMap.clear();
    }

    /**
     * Builds the content beneath the drop-down menu: the kill-screen toggle and the refreshable
     * auction list with its adapter, empty-state footer and click handlers.
     */
    private void listContent() {
        mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.view_all_net_layout, null);
        mKillScreen = (RelativeLayout) mLinearLayout.findViewById(R.id.kill_screen);
        mKillScreenCancel = (RelativeLayout) mLinearLayout.findViewById(R.id.kill_screen_cancel);
        // The two kill-screen views swap visibility; this one sets mAvType to 2 and the cancel
        // view sets it back to -1, each then reloading page 1.
        mKillScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKillScreen.setVisibility(View.GONE);
                mKillScreenCancel.setVisibility(View.VISIBLE);
                mAvType = 2;
                getList(1);
            }
        });
        mKillScreenCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKillScreen.setVisibility(View.VISIBLE);
                mKillScreenCancel.setVisibility(View.GONE);
                mAvType = -1;
                getList(1);
            }
        });
        listView = new RefreshableListView(mContext);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT));
        auctionAdapter = new AllNetWorkAuctionListAdapter((BaseFragmentActivity) getActivity(), currentTab);

        View defaultView = View.inflate(mContext, R.layout.layout_all_network_no_car_defualt, null);
        // The footer view holds mHintView, whose text getAuctionListNew changes to match the
        // filters and the reply.
        listView.setStaticFooterView(defaultView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setDivider(null);
        listView.setAdapter(auctionAdapter);
        mHintView = (TextView) defaultView.findViewById(R.id.content);
        mHintView.setText("今日拍卖已结束，明日继续");
        // This replaces the fragment set as item listener a few lines above. The tapped row is
        // stored before the login check so the login callback can still open it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCurrentAuction = (BaseAuction) parent.getAdapter().getItem(position);
                if (LoginManager.getInstance().isLogined()) {
                    goToDetails();
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_GO_TO_DETAIL, new
                            LoginUtil.LoginCallback() {
                                @Override
                                public void loginCallback(int result, boolean flag) {
                                    if (flag) {
                                        goToDetails();
                                    }
                                }
                            });
                }
            }
        });
        auctionAdapter.setOnFavClickListener(new AllNetWorkAuctionListAdapter.OnFavClickListener() {
            @Override
            public void onCallClick(BaseAuction auction, int position) {
                // A logged-out user is sent to login and nothing is toggled.
                if (!LoginManager.getInstance().isLogined()) {
                    LoginUtil.getInstance().enterLoignWithFlag(AllNetworkAuctionListFragment.this.getActivity(), 0);
                    return;
                }
                AllNetWorkAuction allNetWorkAuction = (AllNetWorkAuction) auction;
                // Rows with isCertifiedAdv open the verify screen instead of toggling the
                // favorite.
                if (allNetWorkAuction.isCertifiedAdv) {
                    Intent intent = new Intent(mContext, VerifyInfoActivity.class);
                    intent.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
                    mContext.startActivity(intent);
                } else {
                    favAction((AllNetWorkAuction) auction, position);
                }
            }
        });
        mLinearLayout.addView(listView);
    }

    /**
     * Returns true when more than MIN_DELAY_TIME ms passed since the previous call, and records
     * the time of every call, refused or not. Calls at 5000, 5500 and 6600 ms give true, false,
     * true, since 6600 - 5500 = 1100.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick = (currentTime - lastClickTime) > MIN_DELAY_TIME;
        lastClickTime = currentTime;
        return isAllowClick;
    }

    private BaseAuction mCurrentAuction;

    /**
     * Opens details only for a stored row and only when isFastClick allows it, so two taps within
     * a second open one screen.
     */
    private void goToDetails() {
        if (mCurrentAuction == null || !isFastClick()) {
            return;
        }
        startActivity(AuctionUtil.jumpToAllNetworkAuctionDetail(mContext, mCurrentAuction));
    }

    /**
     * concerdCar "1" marks the row as favorited, so the tap removes it; any other value adds it.
     * The row index is kept in currentPosition for the reply handlers.
     */
    private void favAction(AllNetWorkAuction auction, int position) {
        currentPosition = position;
        if (auction.concerdCar.equals("1")) {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().removeFavorite(delFavListener, ProfileManager.getInstance().getUserID(), auction
                    .sID, "2");
        } else {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().saveFavorite(saveFavListener, ProfileManager.getInstance().getUserID(), auction
                    .sID, "2");
        }
    }

    // 添加收藏
    NetworkListener saveFavListener = new NetworkListener() {
        // On success marks the remembered row as favorited and redraws; the size check skips the
        // update when the list is empty or has shrunk below that index.
        @Override
        public void onSuccessed(final JSONObject data) {
            if (getActivity() == null) {
                return;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (auctionList != null && auctionList.size() > 0 && currentPosition < auctionList.size()) {
                        ((AllNetWorkAuction) auctionList.get(currentPosition)).concerdCar = "1";
                        auctionAdapter.notifyDataSetChanged();
                    }
                }
            });
            String message = getString(R.string.add_fav_ok);
            showToast(message, 0);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }

        @Override
        public void onFailed(String code, String error) {
            if (getActivity() == null) {
                return;
            }
            showToast(error, 0);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }
    };

    // 删除收藏
    NetworkListener delFavListener = new NetworkListener() {
        // On success clears the favorite flag of the remembered row. On tab 1 the row is also
        // removed from the manager and the footer updated; since this runs on the UI thread,
        // updateListFooter runs its runnable at once, and any page index it raises is restored
        // right after.
        @Override
        public void onSuccessed(final JSONObject data) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentPosition < auctionList.size()) {
                        ((AllNetWorkAuction) auctionList.get(currentPosition)).concerdCar = "0";
                        if (currentTab == 1) {
                            AllNetWorkAuctionManager.getInstance().deleteAuction(auctionList.get(currentPosition).sID);
                            auctionAdapter.notifyDataSetChanged(AllNetWorkAuctionManager.getInstance()
                                    .getAuctionList());
                            int pageIndex = currentPageIndex;
                            updateListFooter(AllNetWorkAuctionManager.getInstance().getAuctionList() != null ?
                                    AllNetWorkAuctionManager.getInstance().getAuctionList().size() : 0, false);
                            currentPageIndex = pageIndex;
                        } else {
                            auctionAdapter.notifyDataSetChanged(AllNetWorkAuctionManager.getInstance()
                                    .getAuctionList());
                        }
                    }
                }
            });
            String message = getString(R.string.del_fav_ok);
            showToast(message, 0);


        }

        @Override
        public void onFailed(String code, String error) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            showToast(error, 0);
        }
    };


    /**
     * 获取配置参数
     */
    public void getCityParams() {
        // Requests the filter options for the keys 504, 505 and 506; a non-empty data object is
        // parsed into a ScreeningBean that init turns into the panels, and an empty one leaves the
        // menu unbuilt.
        Proxyer.getInstance()
                .getConfigParams(new NetworkListener() {
                    @Override
                    public void onSuccessed(final JSONObject item) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply that comes after the view is gone (the screen rebuilt) is dropped.
                                if (getView() == null) return;
                                if (item != null) {
                                    JSONObject dataJsonObject = item.optJSONObject("data");
                                    if (dataJsonObject == null || dataJsonObject.length() == 0) {
                                        return;
                                    }
                                    brandBean = new Gson().fromJson(dataJsonObject.toString(), new
                                            TypeToken<ScreeningBean>() {
                                            }.getType());
                                    init(brandBean);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(String code, String error) {
                        // Error code 4005 on the All tab restarts the setup: a new config request,
                        // a rebuilt list area and a reload of page 1; other failures are ignored.
                        if (code != null && code.equals("4005") && currentTab == TAB_TYPE_All) {
                            getCityParams();
                            listContent();
                            currentPageIndex = 1;
                            getList(currentPageIndex);
                        }
                    }
                }, new String[]{"504", "505", "506"}, ProfileManager.getInstance().getUserID());
    }


    private int mAvType = -1;

    /**
     * Sends one page request and sets the empty-list hint. Before sending, any non-empty filter
     * selects the no-match hint. The reply handler checks the filters again together with mAvType
     * and may replace the hint with the server's notice.
     */
    public void getAuctionListNew(final String minAge, final String maxAge, final String minMile, final
    String maxMile, String cityName, String carSeries,
                                  String labelText, String userID, String pageSize, String pageIndex, String
                                          provinceName, String skeletonLables) {
        if (!TextUtils.isEmpty(minAge) || !TextUtils.isEmpty(maxAge) || !TextUtils.isEmpty(provinceName) || !TextUtils
                .isEmpty(minMile) ||
                !TextUtils.isEmpty(maxMile) || !TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(carSeries) || !TextUtils
                .isEmpty(skeletonLables) ||
                !TextUtils.isEmpty(labelText)) {
            mHintView.setText("暂无符合条件的车源");
        } else {
            mHintView.setText("今日拍卖已结束，明日继续");
        }
        Proxyer.getAllNetWorkAuctionListNew(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) {
                            JSONArray data = item.optJSONArray("data");
                            JSONObject extras = item.optJSONObject("extras");
                            if (extras != null) {
                                url = extras.optString("url");
                                String noticeStr = extras.optString("noticeStr");
                                if (TextUtils.isEmpty(minAge) && TextUtils.isEmpty(maxAge) && TextUtils.isEmpty
                                        (provinceName) && TextUtils.isEmpty(maxMile) &&
                                        TextUtils.isEmpty(minMile) && TextUtils.isEmpty(cityName) && TextUtils
                                        .isEmpty(carSeries) && TextUtils.isEmpty(skeletonLables) &&
                                        TextUtils.isEmpty(labelText) && mAvType == -1) {
                                    // With no filters and mAvType -1, the server notice is shown
                                    // only when this page is empty and the notice is non-empty;
                                    // otherwise the default ended text stays.
                                    if (TextUtils.isEmpty(noticeStr) || (data != null && data.length() != 0)) {
                                        mHintView.setText("今日拍卖已结束，明日继续");
                                    } else {
                                        mHintView.setText(noticeStr);
                                    }
                                } else {
                                    mHintView.setText("暂无符合条件的车源");
                                }
                            }

                            // Page 1 empties the manager's list; later pages keep the existing
                            // rows before this reply is passed to refreshAuctionList.
                            if (currentPageIndex == 1) {
                                AllNetWorkAuctionManager.getInstance().clearData();
                            }
                            if (data != null && data.length() > 0) {
                                setPullLoadEnable(true);
                                AllNetWorkAuctionManager.getInstance().refreshAuctionList(item, true);
                            }
                            // A page with fewer than 20 rows turns load-more off: 20 rows leave it
                            // on, 7 rows switch it off.
                            if (data == null || data.length() < VEHICLE_LIST_COUNT_EACH_PAGE) {
                                setPullLoadEnable(false);
                            }
                            // An empty page shows the empty-state footer through
                            // updateListFooter(0, false).
                            if (data == null || data.length() == 0) {
                                updateListFooter(data != null ? data.length() : 0, false);
                            }

                            if (getActivity() == null) {
                                return;
                            }
                            // This code already runs on the UI thread, so runOnUiThread runs the
                            // block at once: the adapter takes the manager's list and the refresh
                            // indicators stop.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshAuctionList();
                                    onLoad();
                                }
                            });
                            dismissDialog();
                        }
                    }
                });

            }

            @Override
            public void onFailed(String code, String error) {
                // A failure only closes the progress dialog.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });

            }
        }, currentTab, minAge, maxAge, minMile, maxMile, cityName, carSeries, labelText, userID, pageSize, pageIndex,
                provinceName, skeletonLables, mAvType + "");
    }

    /**
     * Switches load-more on the UI thread, skipping it when there is no activity or the list is
     * not built yet.
     */
    private void setPullLoadEnable(final boolean arg) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setPullLoadEnable(arg);
                }
            }
        });
    }

    /**
     * Each resume reloads the page held in currentPageIndex with the saved filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        int size = 0;
        if (auctionList != null) {
            size = auctionList.size();
        }
        getList(currentPageIndex);
    }

    /**
     * Showing the fragment again reloads from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            int size = 0;
            if (auctionList != null) {
                size = auctionList.size();
            }
            currentPageIndex = 1;
            getList(currentPageIndex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The share dialog is closed with the fragment, and the saved car-label map is cleared.
        ShareShowDialog.dismiss();
        lastMapPosition.clear();
    }

    /**
     * Points auctionList at the manager's list and hands it to the adapter; the null check skips
     * this before listContent has run.
     */
    private void refreshAuctionList() {
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            auctionList = AllNetWorkAuctionManager.getInstance().getAuctionList();
            auctionAdapter.notifyDataSetChanged(auctionList);
        }
    }

    /**
     * what 1 marks a share error and shows a toast; every message then closes the share dialog.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        switch (what) {
            case 1: {
                Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        ShareShowDialog.dismiss();
        return false;
    }

    /**
     * Each share callback is passed through UIHandler to handleMessage; what stays at its default
     * 0 here, so completion only closes the dialog.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        // what 1 selects the failure toast in handleMessage.
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShareShowDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }

    }

    /**
     * Sets the footer state on the UI thread from the row count. A full page (20 or more) raises
     * currentPageIndex and calls setShowDefaultView(true, false); 5 rows give (false, false); 0
     * rows give (false, true). With isRefreshableListView set, an empty manager list gives (false,
     * true) whatever size is, and otherwise size 0 counts as a partial page.
     */
    private void updateListFooter(final int size, final boolean isRefreshableListView) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isRefreshableListView) {
                    List<BaseAuction> auctionList = AllNetWorkAuctionManager.getInstance().getAuctionList();
                    if (auctionList != null && auctionList.size() != 0) {
                        if (size >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                            currentPageIndex++;
                            listView.setShowDefaultView(true, false);
                        } else if (size >= 0) {
                            listView.setShowDefaultView(false, false);
                        }
                    } else {
                        listView.setShowDefaultView(false, true);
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
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tabHost.findViewById(R.id.condition_expand).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Only records the visible window for the status poll.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    /**
     * The Timer posts it to the UI thread. It gathers rows in the visible window (mFirstVisibleItem up to
     * mFirstVisibleItem + mVisibleItemCount, capped at the list size) that are online, not done
     * and not certified-adv. Their ids are comma-joined, so ids 11 and 12 give "11,12". No request
     * is sent when nothing qualifies.
     */
    private void requestItemStatus() {
        // The manager's list is read again on every tick.
        auctionList = AllNetWorkAuctionManager.getInstance().getAuctionList();
        if (auctionList == null || auctionList.size() == 0) {
            return;
        }

        List<BaseAuction> temp = new ArrayList<>();
        int end = mFirstVisibleItem + mVisibleItemCount;
        int size = auctionList.size();
        for (int i = mFirstVisibleItem; i < end && i < size; i++) {
            BaseAuction auction = auctionList.get(i);
            if (auction.isOnlineAuction()) {
                AllNetWorkAuction mAuction = (AllNetWorkAuction) auction;
                if (!mAuction.isDone() && !mAuction.isCertifiedAdv) {
                    temp.add(auction);
                }
            }
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < temp.size(); i++) {
            BaseAuction auction = temp.get(i);
            if (auction != null && auction.sID != null) {
                sb.append(auction.sID);
                if (i < temp.size() - 1) {
                    sb.append(",");
                }
            }
        }
        String str = sb.toString();
        if (!TextUtils.isEmpty(str)) {
            Proxyer.getInstance().updateAuctionStatus(updateStatusListener, str);
        }
    }

    /**
     * Starts the poll only when no timer exists: the first run comes at once, then one every 1500
     * ms. The TimerTask runs on the timer's thread and posts requestItemStatus to the UI thread,
     * skipping ticks when there is no activity.
     */
    private void startStatusUpdateTimer() {
        if (mStatusUpdateTimer == null) {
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
            mStatusUpdateTimer.schedule(mStatusUpdateTimerTask, 0, REQUEST_INTERVAL);
        }

    }

    /**
     * Cancels the task and the timer, purges the timer and nulls both fields, so
     * startStatusUpdateTimer can build a new one.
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

    /**
     * Merges the status reply into the manager's rows, then redraws with auctionList; an exception
     * from updateStatus is printed and the redraw is skipped.
     */
    NetworkListener updateStatusListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject data) {
            if (getActivity() == null) {
                return;
            }
            try {
                AllNetWorkAuctionManager.getInstance().updateStatus(data);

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
        public void onFailed(String code, String error) {
            ATLog.printError(error);
        }
    };

    /**
     * Ends the pull-to-refresh and load-more indicators and sets the current time as the refresh
     * time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(TimeUtil.getDate(System.currentTimeMillis()) + "");
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1, whose reply empties the manager list first.
        currentPageIndex = 1;
        getList(currentPageIndex);
    }

    /**
     * With no rows yet a load-more acts as a refresh; otherwise the next page is requested.
     */
    @Override
    public void onLoadMore() {
        if (auctionList == null || auctionList.size() == 0) {
            onRefresh();
        } else {
            currentPageIndex += 1;
            getList(currentPageIndex);
        }
    }

    /**
     * Shows the tip for the touched letter and scrolls the brand list to the head position the
     * adapter gives for position + 2.
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        position = brandAdapter.getHeadPosition(position + 2);
        recyclerView.smoothScrollToPosition(position);
    }

    /**
     * The letter tip is visible only while the bar is being touched.
     */
    @Override
    public void onLetterTouching(boolean touching) {
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * The image path is set before the dialog opens so imgUrl is filled; url comes from the last
     * list reply and is empty until one arrives.
     */
    public void share() {
        StatService.onEvent(mContext, "ShareOnlineList", "分享在线拍列表", 1);
        getShareImg();
        ShareShowDialog.showDialog(this, mContext, getActivity(), "参拍车辆均通过262项EQS专业二手车评估检测，排除事故车、泡水车和火烧车，并提供全国物流", "优质车源专业评估！快拍行在线及时拍卖，车价好服务更好！", url, imgUrl);
    }

    /**
     * Gets the share image through Util from the raw resource under the shareImgFile name and
     * keeps the resulting path in imgUrl.
     */
    private void getShareImg() {
        int resId = R.raw.ic_share_adjust;
        imgUrl = Util.getImgUrlToFile(Util.getImgFromSDCard(mContext, "shareImgFile", resId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The list's anonymous listener set in listContent replaced this one, so taps there do not
     * reach it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
