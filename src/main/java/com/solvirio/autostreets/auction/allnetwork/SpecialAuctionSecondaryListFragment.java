/*
 * Shows a paged list of special-auction vehicles under a drop-down filter menu with city, brand
 * and "more" panels, plus a countdown for the auction. onActivityCreated calls getCityParams,
 * which asks for config groups, parses them into brandBean, then fetches a list page whose reply
 * is merged into brandBean before init builds the menu; it also calls listContent, which builds
 * the list, footer and kill-screen toggle at once. The filters are kept in string fields (ageMin
 * to mileageMax, cityName, brand, mLabelText, mSkeletonLables, selectedItem), and later fetches go
 * through getList to getAuctionListNew. Each reply replaces mSpecialAuctionSecondaryBean, sets
 * hint text, panels and countdown, and reaches the adapter through refreshAuctionList. While the
 * menu is open, label choices live in the "current" maps, and they move into the "last" maps on
 * save so that reopening the menu restores them.
 */
package com.solvirio.autostreets.auction.allnetwork;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.solvirio.autostreets.UtilKt;
import com.solvirio.autostreets.auction.BaseAuction;
import com.solvirio.autostreets.auction.DropDownData;
import com.solvirio.autostreets.auction.DropDownMethod;
import com.solvirio.autostreets.auction.adapter.CityAdapter;
import com.solvirio.autostreets.auction.bean.ScreeningBean;
import com.solvirio.autostreets.auction.realtime.RealtimeAuctionVehicleNewActivity;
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
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Combines the list view's refresh and load-more callbacks, the ShareSDK platform callbacks
 * (relayed through UIHandler to handleMessage) and the quick side bar callbacks for the brand
 * index; several of the other listener methods have empty bodies.
 */
public class SpecialAuctionSecondaryListFragment extends BaseFragment implements View.OnClickListener,
        RefreshableListView.RefreshableListViewListener,
        AdapterView.OnItemClickListener,
        Animation.AnimationListener,
        AbsListView.OnScrollListener,
        PlatformActionListener, Handler.Callback, OnQuickSideBarTouchListener {
    /**
     * Read by isFastClick. For example, taps at 0 ms and 600 ms make the second one return false,
     * so goToDetails does nothing for it.
     */
    private static final int MIN_DELAY_TIME = 1000;  // 两次点击间隔不能少于1000ms
    /**
     * The text line inside the static footer shown under an empty list. getAuctionListNew rewrites
     * it before each request and again when the reply comes, based on whether any filter is set.
     */
    TextView mHintView;
    /**
     * Stores tabType in the arguments under TAB_TYPE. onCreate reads it back into currentTab and
     * falls back to TAB_TYPE_All when there are no arguments.
     */
    public static SpecialAuctionSecondaryListFragment newInstance(int tabType) {
        SpecialAuctionSecondaryListFragment fragment = new SpecialAuctionSecondaryListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE, tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Paired with mStatusUpdateTimer; both are null whenever no status polling is scheduled.
     */
    private TimerTask mStatusUpdateTimerTask;
    private Context mContext;
    /**
     * Set by onScroll on every scroll. Together with mVisibleItemCount it marks the window of rows
     * currently on screen.
     */
    int mFirstVisibleItem;
    int mVisibleItemCount;
    RefreshableListView listView;
    SpecialAuctionSecondaryListAdapter auctionAdapter;

    DropDownMethod method;
    DropDownData data = new DropDownData();
    /**
     * The rows currently handed to the adapter. It is null until the first reply with pagination;
     * after a load-more it holds the earlier pages followed by the newest page, because
     * refreshAuctionList builds it that way.
     */
    List<SpecialAuctionSecondaryBean.Data.Pagination.DataList> auctionList;
    /**
     * The bid-status label group; selecting in it sets mLabelText and currentLabelTextPosition.
     */
    LabelsView labelsState;    /**
     * 初始化查询条件的model
     */
    private ScreeningBean brandBean;
    /**
     * The row last tapped. goToDetails returns early while it is null, but the id it sends is read
     * from mSpecialAuctionSecondaryBean by position.
     */
    private SpecialAuctionSecondaryBean.Data.Pagination.DataList mCurrentAuction;
    /**
     * Period in milliseconds between status polls once startStatusUpdateTimer has scheduled them.
     */
    private static final int REQUEST_INTERVAL = 1500;
    /**
     * Static, so the tap throttle is shared by every instance of this fragment in the process.
     */
    private static long lastClickTime;//上次点击的时间
    private DropDownMenu mDropDownMenu;
    private List<View> popupViews;
    private LinearLayout segmentLayout;
    private LinearLayout mLinearLayout;
    private RelativeLayout mKillScreen;
    private RelativeLayout mKillScreenCancel;
    private RecyclerView recyclerView;
    private QuickSideBarTipsView quickSideBarTipsView;
    private QuickSideBarView quickSideBarView;
    private SerAdapter brandAdapter;
    private CityAdapter cityAdapter;
    private CountDownTimer mCountDownTimer;
    private CountDownTimer mCreateTimer;
    /**
     * Share link taken from the "extras.url" of the latest list reply and passed to the share
     * dialog; it stays "" until a reply carries extras.
     */
    private String url = "";
    private String imgUrl = "";
    /**
     * The saved age and mileage slider positions as strings. savaMore writes them; a bound at its
     * extreme (position 0 or 11) is stored as "", meaning open-ended.
     */
    private String ageMin = "";
    private String ageMax = "";
    private String mileageMin = "";
    private String mileageMax = "";
    /**
     * Bid-status code sent with each list request, with "" meaning no filter. The state label
     * listener sets it, and reset or deselection clears it.
     */
    private String mLabelText = "";
    /**
     * Comma list of 1-based positions of the selected skeleton labels, built in savaMore:
     * positions 0 and 2 give "1,3".
     */
    private String mSkeletonLables = "";
    /**
     * Comma-joined names of the labels selected in labelsView, built in savaMore from labelList.
     */
    private String cityName = "";
    /**
     * Brand text picked in the brand panel; getList sends "" instead when it equals the all_brand
     * string resource.
     */
    private String brand = "";
    /**
     * City names saved from cityAdapter when the city panel's save button is pressed; getList
     * joins them with commas.
     */
    private List<String> selectedItem = new ArrayList<>();
    private Timer mStatusUpdateTimer;
    /**
     * Position of the state label selected while the menu is open, or -1 for none. savaMore copies
     * it into lastLabelTextPosition.
     */
    private int currentLabelTextPosition = -1;
    /**
     * Maps a labelsView label name to its position. The current map tracks edits in the open menu
     * and the last map holds what was saved; opening the menu refills the current map from the
     * last one.
     */
    private Map<String, Integer> lastMapPosition = new HashMap<>();
    private Map<String, Integer> currentMapPosition = new HashMap<>();
    /**
     * Same saved/current pairing as the map pair above, but for labelsSkeletonView.
     */
    private Map<String, Integer> lastSkeletonMap = new HashMap<>();
    private Map<String, Integer> currentSkeletonMap = new HashMap<>();
    /**
     * Slider positions captured by setCloseMenu when the menu closes. changeYear and
     * changeDistance compare them with the saved values the next time the menu opens.
     */
    private String currentAgeMin = "";
    private String currentAgeMax = "";
    private String currentMileageMin = "";
    private String currentMileageMax = "";
    View mFilterBy = null;
    /**
     * -1 normally and 2 after the kill-screen button is tapped. In this class it is read only by
     * the hint-text check in the reply of getAuctionListNew.
     */
    private int mAvType = -1;
    /**
     * Collects the "0" and "1" codes as the bid-status labels are selected, so both together give
     * mLabelText "0,1". getAuctionListNew empties it right after sending each request.
     */
    ArrayList<String> listLabels = new ArrayList<>();
    public boolean isSelectAge;
    public boolean isSelectCar;
    public boolean isSelectLable;

    TextView tvCarLable;
    /**
     * Page size sent with every request. A reply with fewer rows than this turns pull-to-load off.
     */
    public static final int VEHICLE_LIST_COUNT_EACH_PAGE = 20;
    /**
     * Restored by setOnclickMenu; -1 makes reopening the menu clear the state labels instead of
     * selecting one.
     */
    private int lastLabelTextPosition = -1;  // 记录上次的状态

    public static final String TAB_TYPE = "tabType";   // 传入的参数类型的key

    /**
     * Values for currentTab. TAB_TYPE_All allows the retry on error code 4005; TAB_TYPE_CONCERNED
     * enables the footer update after a favorite is removed.
     */
    public static final int TAB_TYPE_All = 0;
    public static final int TAB_TYPE_CONCERNED = 1;
    public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";
    public static final int TYPE_LIST_FAV = 1;
    private int currentTab = TAB_TYPE_All;  // tab type
    LabelsView labelsView, labelsSkeletonView;
    TextView yearSelect, distanceSelect;
    ATDragView yearDragView, distanceDragView;
    LinearLayout tabHost;
    /**
     * Set by favAction and checked against auctionList's size in the favorite listeners.
     */
    int currentPosition;  // 记录当前的position

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentTab = getArguments().getInt(TAB_TYPE, TAB_TYPE_All);
        }
        // A 12-minute countdown with empty callbacks. It is started here and cancelled and nulled
        // in onDestroy.
        mCreateTimer = new CountDownTimer(12 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        }.start();
        // Set in onCreate, so the type is in place before init builds the menu titles and labels
        // from data.
        data.setAuctionType("SpecialAuction");
    }

    /**
     * The latest parsed list reply. A reply without a data object leaves the previous one in
     * place. goToDetails and refreshAuctionList both read rows from it.
     */
    private SpecialAuctionSecondaryBean mSpecialAuctionSecondaryBean;

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout params are not applied from a
        // container.
        return inflater.inflate(R.layout.fragment_special_auction_secondary_list, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // mContext must be set first, because both following calls build views and adapters with
        // it.
        mContext = getActivity();
        getCityParams();
        // Builds mLinearLayout, listView and mHintView synchronously, so they exist before any
        // reply to getCityParams reaches getAuctionListNew or init.
        listContent();
        StatService.onEvent(mContext, "online_bid_list", "页面被打开", 1);// Baidu
    }

    /**
     * 1-based page index of the last page requested. getList sets it, onLoadMore and onRefresh
     * move it, and updateListFooter increments it on a full page.
     */
    private int currentPageIndex = 1; // 当前页下标

    /**
     * Must run only after a config reply. method has to exist before allBrand and filterBy, which
     * both use it. The three panels are added in the order city, brand, more, matching the titles
     * from data.mTitle(), and mLinearLayout becomes the menu's content below the tabs.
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
        mDropDownMenu.setDropDownMenu(Arrays.asList(data.mTitle()), popupViews, mLinearLayout);
        // Attached here rather than in filterBy, after filterBy has created labelsView. It records
        // label picks only in currentMapPosition; savaMore later commits them.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelName, boolean isSelect, final int position) {
                if (isSelect) {
                    currentMapPosition.put(labelName, position);
                } else {
                    currentMapPosition.remove(labelName);

                }
            }
        });
        // Installs the open and close hooks that sync the panels with the saved filters.
        changeMenuData();
    }

    /**
     * On open, rebuilds every panel from the saved state, discarding unsaved edits. On close,
     * drops pending label edits and records the slider positions.
     */
    private void changeMenuData() {
        mDropDownMenu.setOnclickMenuListner(new DropDownMenu.OnclickMenuListner() {

            @Override
            public void setOnclickMenu() {
                // Throws away any unsaved city picks from the last time the panel was open.
                cityAdapter.resetCurrentSelected();
                cityAdapter.notifyDataSetChanged();
                changeYear();
                changeDistance();
                // Reselects the saved bid-status label, or clears the group when none was saved.
                if (lastLabelTextPosition != -1) {
                    labelsState.setSelects(lastLabelTextPosition);
                } else {
                    labelsState.clearAllSelect();
                }
                // Clearing first keeps labels that were picked but never saved from surviving a
                // close and reopen.
                currentMapPosition.clear();
                if (lastMapPosition != null && lastMapPosition.size() > 0) {
                    currentMapPosition.putAll(lastMapPosition);
                    // Collects the saved positions in map iteration order; setSelects takes
                    // positions, so their order does not matter.
                    int[] ints = new int[lastMapPosition.size()];
                    int i = 0;
                    for (Map.Entry<String, Integer> entryss : lastMapPosition.entrySet()) {
                        ints[i] = entryss.getValue();
                        i++;
                    }
                    labelsView.setSelects(ints);
                } else {
                    labelsView.clearAllSelect();
                }
                // Same restore step for the skeleton labels, using lastSkeletonMap.
                currentSkeletonMap.clear();
                if (lastSkeletonMap != null && lastSkeletonMap.size() > 0){
                    currentSkeletonMap.putAll(lastSkeletonMap);
                    int[] ints = new int[lastSkeletonMap.size()];
                    int i = 0;
                    for (Map.Entry<String, Integer> entryss : lastSkeletonMap.entrySet()) {
                        ints[i] = entryss.getValue();
                        i++;
                    }
                    labelsSkeletonView.setSelects(ints);
                } else {
                    labelsSkeletonView.clearAllSelect();
                }
            }

            @Override
            public void setCloseMenu() {
                // Unsaved labelsView picks are dropped here, so closing without saving loses them.
                currentMapPosition.clear();
                currentAgeMin = Integer.toString(yearDragView.getLeftPosition());
                currentAgeMax = Integer.toString(yearDragView.getRightPosition());
                currentMileageMin = Integer.toString(distanceDragView.getLeftPosition());
                currentMileageMax = Integer.toString(distanceDragView.getRightPosition());
            }
        });
    }

    /**
     * Decides on menu open whether the age slider is reset or moved back to the saved range.
     * Example: saved ageMin "2" and ageMax "", with the right thumb at 11 when closed;
     * currentAgeMax becomes "", nothing differs, so the slider moves to (2, 11).
     */
    private void changeYear() {
        // An empty saved bound maps to the slider's ends, 0 and 11.
        int v1 = this.ageMin.equals("") ? 0 : Integer.parseInt(this.ageMin);
        // Positions 0 and 11 are turned into "" so that they compare equal to an empty saved
        // bound.
        if (currentAgeMin.equals("0")) {
            currentAgeMin = "";
        }
        int v2 = this.ageMax.equals("") ? 11 : Integer.parseInt(this.ageMax);
        if (currentAgeMax.equals("11")) {
            currentAgeMax = "";
        }
        // Resets when a saved bound is empty but the position captured on close was not an
        // extreme, such as after moving a thumb and closing without saving.
        if ((this.ageMin.equals("") && !currentAgeMin.equals(this.ageMin)) ||
                (this.ageMax.equals("") && !currentAgeMax.equals(this.ageMax))) {
            yearDragView.reset();
            yearSelect.setText("不限");
        } else {
            yearDragView.setPositionAndMove(v1, v2);
        }
    }

    /**
     * Same decision as changeYear, but for the mileage slider and its saved bounds.
     */
    private void changeDistance() {
        int v1 = this.mileageMin.equals("") ? 0 : Integer.parseInt(this.mileageMin);
        if (currentMileageMin.equals("0")) {
            currentMileageMin = "";
        }
        int v2 = this.mileageMax.equals("") ? 11 : Integer.parseInt(this.mileageMax);
        if (currentMileageMax.equals("11")) {
            currentMileageMax = "";
        }
        if ((this.mileageMin.equals("") && !currentMileageMin.equals(this.mileageMin)) ||
                (this.mileageMax.equals("") && !currentMileageMax.equals(this.mileageMax))) {
            distanceDragView.reset();
            distanceSelect.setText("不限");
        } else {
            distanceDragView.setPositionAndMove(v1, v2);
        }
    }

    // 城市

    public View allCity(final List<ScreeningBean.CityNumBean> items) {
        // Builds the city panel. A tap toggles a row's check, reset restores the original items
        // and clears the pending picks, and save commits the picks and fetches page 1.
        View view = getLayoutInflater().inflate(R.layout.all_city_layout, null);
        RecyclerView cityRecyclerView = (RecyclerView) view.findViewById(R.id.city_select_recyclerView);
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cityAdapter = new CityAdapter(mContext, items);
        cityRecyclerView.setAdapter(cityAdapter);
        cityRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Flips only the tapped row and redraws just that row.
                if (cityAdapter.isItemChecked(position)) {
                    cityAdapter.setItemChecked(position, false);
                } else {
                    cityAdapter.setItemChecked(position, true);
                }
                cityAdapter.notifyItemChanged(position);
            }
        }));
        view.findViewById(R.id.city_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves selectedItem alone, so the saved cities still apply until save is
                // pressed.
                cityAdapter.updateDataSet(items);
                cityAdapter.clearCurrentSelected();
                cityAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.city_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tabText = "";
                // Saves before reading getSelectedItem, so selectedItem receives the picks just
                // made.
                cityAdapter.saveSeletedItem();
                cityAdapter.clearCurrentSelected();
                selectedItem = cityAdapter.getSelectedItem();
                showProgressDialog("正在刷新数据...", true);
                // Fetches page 1 with the new cities; the returned text, joined cities or "全部城市"
                // (all cities), becomes the tab title.
                tabText = getList(1);
                mDropDownMenu.setTabText(tabText);
                mDropDownMenu.closeMenu();
            }
        });
        return view;
    }

    /**
     * Sets the page index, joins the cities, sends the request through getAuctionListNew and
     * returns the tab text. Example: cities [A, B] build "A,B," and are trimmed to "A,B"; with no
     * cities the city argument is null and the text is "全部城市".
     */
    @NonNull
    private String getList(int currentPageIndex) {
        String tabText;
        this.currentPageIndex = currentPageIndex;
        // The "all brands" entry is sent as "", meaning no brand filter.
        String brandParam = brand.equals(getString(R.string.all_brand)) ? "" : brand;
        if (selectedItem.size() > 0) {
            String str = "";
            for (int i = 0; i < selectedItem.size(); i++) {
                str += selectedItem.get(i) + ",";
            }
            tabText = str.substring(0, str.length() - 1);
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, tabText, brandParam, mLabelText,
                    ProfileManager.getInstance().getUserID() + "",
                    VEHICLE_LIST_COUNT_EACH_PAGE + "", this.currentPageIndex + "", cityName, mSkeletonLables);
        } else {
            tabText = "全部城市";
            getAuctionListNew(ageMin, ageMax, mileageMin, mileageMax, null, brandParam, mLabelText,
                    ProfileManager.getInstance().getUserID() + "",
                    VEHICLE_LIST_COUNT_EACH_PAGE + "", this.currentPageIndex + "", cityName, mSkeletonLables);
        }
        return tabText;
    }

    /**
     * Builds the brand panel: a sectioned list with a letter side bar. brandAdapter must exist
     * before requestData fills it.
     */
    private View allBrand(final List<ScreeningBean.BrandListBean> items) {
        View view = getLayoutInflater().inflate(R.layout.brand_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ser_list_view);
        quickSideBarTipsView = (QuickSideBarTipsView) view.findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = (QuickSideBarView) view.findViewById(R.id.quickSideBarView);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        LayoutManager mLayoutMgr = new LayoutManager(mContext);
        recyclerView.setLayoutManager(mLayoutMgr);
        brandAdapter = new SerAdapter(mContext);
        requestData(items);
        recyclerView.setAdapter(brandAdapter);
        return view;
    }

    /**
     * method.refreshList fills the adapter and the side bar and returns the flat item list. The
     * click handler indexes that list by adapter position, so the two must line up row for row.
     */
    public void requestData(final List<ScreeningBean.BrandListBean> items) {
        final ArrayList<SerItem> mList = method.refreshList(brandAdapter, quickSideBarView, items);
        brandAdapter.setItemClickListener(new SerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int position) {  // 点击品牌
                // Set before getList runs, so the request just below already carries the new
                // brand.
                brand = mList.get(position).text;
                showProgressDialog("正在刷新数据...", true);
                getList(1);
                // Unchecks row 0 on every brand pick before the tapped row is toggled.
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
     * Hides the label title and group when the list is null or empty.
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
     * Builds the "more" panel: bid-status labels, car labels, hidden skeleton labels, and age and
     * mileage sliders. Reset clears the panel's state; save commits it through savaMore.
     */
    private View filterBy(final List<String> labelList) {
        View view = getLayoutInflater().inflate(R.layout.filter_by_layout, null);
        labelsState = (LabelsView) view.findViewById(R.id.labels_state);
        TextView labels_state_name = (TextView) view.findViewById(R.id.labels_state_name);
        labels_state_name.setText("常用出价");
        labelsView = (LabelsView) view.findViewById(R.id.labels);
        labelsSkeletonView = (LabelsView) view.findViewById(R.id.labels_skeleton);
        // The skeleton title and group are hidden, but their labels and listener are still set up,
        // and savaMore still reads the group's selection.
        view.findViewById(R.id.labels_skeleton_name).setVisibility(View.GONE);
        labelsSkeletonView.setVisibility(View.GONE);
        yearDragView = (ATDragView) view.findViewById(R.id.year_dragView);
        yearSelect = (TextView) view.findViewById(R.id.year_select);
        distanceDragView = (ATDragView) view.findViewById(R.id.distance_dragView);
        distanceSelect = (TextView) view.findViewById(R.id.distance_select);
        tvCarLable = (TextView) view.findViewById(R.id.tv_car_lable);
        carLableIsEmpty(labelList);
        method.autoAge(yearDragView, yearSelect, data.mYearSelect());
        method.mileage(distanceDragView, distanceSelect, data.mYearSelect());
        labelsState.setLabels(data.mStateLabels());
        // Maps a selected label to a code. "待开始" gives "1" and any other label gives "5", then
        // "未出价" overrides with "0" and "已出价" with "1", and both codes are recorded. Example:
        // picking "未出价" then "已出价" leaves listLabels ["0","1"], so mLabelText is "0,1".
        // Deselecting any label clears the code.
        labelsState.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelName, boolean isSelect, final int position) {
                if (isSelect) {
                    if (labelName.equals("待开始")) {
                        mLabelText = "1";
                    } else {
                        mLabelText = "5";
                    }
                    if(labelName.equals("未出价")){
                        mLabelText = "0";
                        listLabels.add(mLabelText);
                    }else if (labelName.equals("已出价")){
                        mLabelText = "1";
                        listLabels.add(mLabelText);
                    }
                    if (listLabels.contains("0") && listLabels.contains("1")){
                        mLabelText = "0,1";
                    }
                    currentLabelTextPosition = position;
                } else {
                    mLabelText = "";
                    currentLabelTextPosition = -1;
                }
            }
        });
        // labelList has to really be an ArrayList, or this cast throws ClassCastException.
        labelsView.setLabels((ArrayList<String>) labelList);
        labelsSkeletonView.setLabels(data.getSkeletonLabels());
        labelsSkeletonView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelName, boolean isSelect, final int position) {
                if (isSelect) {
                    currentSkeletonMap.put(labelName, position);
                } else {
                    currentSkeletonMap.remove(labelName);
                }
            }
        });
        // Clears the panel and the pending state without sending a request. mLabelText is cleared
        // at once, so the next request, such as a pull-to-refresh, goes without a bid-status
        // filter even if save is never pressed.
        view.findViewById(R.id.subscribe_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        view.findViewById(R.id.subscribe_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//更多筛选之确定按钮
                savaMore(labelList);
            }
        });
        return view;
    }

    /**
     * Commits the "more" panel into the saved filter fields, fetches page 1, closes the menu, then
     * moves the current label state into the "last" fields for the next open.
     */
    private void savaMore(final List<String> labelList) {
        ageMin = Integer.toString(yearDragView.getLeftPosition());
        ageMax = Integer.toString(yearDragView.getRightPosition());
        mileageMin = Integer.toString(distanceDragView.getLeftPosition()
        );
        mileageMax = Integer.toString(distanceDragView.getRightPosition());
        // Example: positions (0, 11) become both "", and (3, 11) give ageMin "3" and ageMax "", so
        // a range sends only the bounds that are not at an extreme.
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
        if (mileageMax.equals("11")
                && mileageMin.equals("0")) {
            mileageMax = "";
            mileageMin = "";
        }
        if (mileageMax.equals("11")) {
            mileageMax = "";
        }
        if (mileageMin.equals("0")) {
            mileageMin = "";
        }
        String tempCityName;
        cityName = "";
        // Joins the selected positions into label names: with labels [X, Y, Z] and selections [0,
        // 2], cityName is "X,Z".
        if (labelsView.getSelectLabels().size() > 0) {
            for (int i = 0; i < labelsView.getSelectLabels().size(); i++) {
                tempCityName = labelList.get(labelsView.getSelectLabels().get(i));
                cityName += tempCityName + ",";
            }
            cityName = cityName.substring(0, cityName.length() - 1);
        }

        mSkeletonLables = "";
        // Positions come back as boxed integers in a raw list; each is unboxed and shifted to
        // 1-based before joining.
        ArrayList selectLabels = labelsSkeletonView.getSelectLabels();
        if (selectLabels != null && selectLabels.size() > 0){
            for (int i = 0; i < selectLabels.size(); i++) {
                mSkeletonLables += ((int) selectLabels.get(i) + 1) + ",";
            }
            mSkeletonLables = mSkeletonLables.substring(0, mSkeletonLables.length() - 1);
        }

        // The request uses the fields just set; the label state is moved into the "last" maps
        // after it is sent.
        showProgressDialog("正在刷新数据...", true);
        getList(1);
        isSelectCar = true;
        isSelectLable = true;
        isSelectAge = true;
        mDropDownMenu.closeMenu();
        lastLabelTextPosition = currentLabelTextPosition;
        lastMapPosition.clear();
        lastMapPosition.putAll(currentMapPosition);
        currentMapPosition.clear();
        lastSkeletonMap.clear();
        lastSkeletonMap.putAll(currentSkeletonMap);
        currentSkeletonMap.clear();
    }

    /**
     * Builds the list area: a kill-screen toggle pair whose taps flip mAvType and reload page 1,
     * then a refreshable list with a static no-data footer, a row-tap handler and a favorite
     * handler. The list is appended to mLinearLayout, which init later passes to the drop-down
     * menu as content.
     */
    private void listContent() {
        mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.view_all_net_layout, null);
        mKillScreen = (RelativeLayout) mLinearLayout.findViewById(R.id.kill_screen);
        mKillScreenCancel = (RelativeLayout) mLinearLayout.findViewById(R.id.kill_screen_cancel);
        mKillScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mKillScreen.setVisibility(View.GONE);
                mKillScreenCancel.setVisibility(View.VISIBLE);
                mAvType = 2; //查询秒杀车辆
                getList(1);
            }
        });
        mKillScreenCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mKillScreen.setVisibility(View.VISIBLE);
                mKillScreenCancel.setVisibility(View.GONE);
                mAvType = -1; //重置
                getList(1);
            }
        });
        // Created in code so that it can be added to mLinearLayout below the header views.
        listView = new RefreshableListView(mContext);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        auctionAdapter = new SpecialAuctionSecondaryListAdapter((BaseFragmentActivity) getActivity(), currentTab);
        View view = View.inflate(mContext, R.layout.layout_all_network_no_car_defualt, null);
        listView.setStaticFooterView(view);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);

        listView.setPullLoadEnable(true);
        listView.setDivider(null);
        listView.setAdapter(auctionAdapter);
        // mHintView lives inside the footer view, so getAuctionListNew can change the empty-list
        // message.
        mHintView = (TextView) view.findViewById(R.id.content);
        mHintView.setText("今日拍卖已结束，明日继续");
        // A tap needs login. When logged out, the login flow runs first and the details open only
        // if login succeeds, using the same position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // goToDetails reads the bean's list at position - 1, treating the list view's
                // first row as a header: a tap at position 1 opens the first vehicle.
                mCurrentAuction = (SpecialAuctionSecondaryBean.Data.Pagination.DataList) parent.getAdapter().getItem(position);
                if (LoginManager.getInstance().isLogined()) {
                    goToDetails(position);
                } else {
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(),
                            REQUEST_GO_TO_DETAIL, new LoginUtil.LoginCallback() {
                                @Override
                                public void loginCallback(int flag, boolean isLoginSuc) {
                                    if (isLoginSuc) {
                                        goToDetails(position);
                                    }
                                }
                            });

                }

            }
        });
        // Logged-out users are sent to login. An item with isCertifiedAdv opens the verify screen
        // instead of changing the favorite; any other item toggles its favorite.
        auctionAdapter.setOnFavClickListener(new SpecialAuctionSecondaryListAdapter.OnFavClickListener() {
            @Override
            public void onCallClick(BaseAuction item, int position) {
                if (!LoginManager.getInstance().isLogined()) {
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
                    return;
                }
                // The adapter must pass an AllNetWorkAuction here, or the cast throws
                // ClassCastException.
                AllNetWorkAuction allNetWorkAuction = (AllNetWorkAuction) item;
                if (allNetWorkAuction.isCertifiedAdv) {
                    Intent certIntent = new Intent(mContext, VerifyInfoActivity.class);
                    certIntent.putExtra(VerifyInfoActivity.VERIFY_STATU, 1);
                    mContext.startActivity(certIntent);
                } else {
                    favAction(allNetWorkAuction, position);
                }
            }
        });
        mLinearLayout.addView(listView);
        // Starts the list's load-more state as soon as the list is attached.
        listView.startLoadMore();
    }

    /**
     * Request code given to the login flow started by a row tap.
     */
    public final static int REQUEST_GO_TO_DETAIL = 1001;

    /**
     * 距上次点击超过 MIN_DELAY_TIME 时返回 true
     */
    public boolean isFastClick() {
        // Returns true only when more than 1000 ms have passed since the previous call.
        boolean flag = false;
        long currentClickTime = System.currentTimeMillis(); //记录当前的点击时间
        if ((currentClickTime - lastClickTime) > MIN_DELAY_TIME) {//做时间间隔判断
            flag = true;
        }
        // Updated on every call, including rejected ones. Example: taps at 0, 800 and 1600 ms are
        // each within 1000 ms of the one before, so the second and third are both rejected.
        lastClickTime = currentClickTime;
        return flag;
    }

    /**
     * Opens the detail screen for the tapped row. The hosting activity must be a
     * SpecialAuctionSecondaryListActivity, because its vmAuctionId is read through a cast.
     */
    private void goToDetails(final int position) {
        if (mCurrentAuction == null) return;
        if (!isFastClick()) return;
        // The bean is set before any row exists, since refreshAuctionList only fills rows from a
        // bean.
        if (mSpecialAuctionSecondaryBean.getData().getPagination() == null) return;
        Intent intent = new Intent(mContext, RealtimeAuctionVehicleNewActivity.class);
        intent.putExtra("AuctionType", "SpecialAuction");
        // After refreshAuctionList, auctionList and the bean's list are the same object, so
        // position - 1 picks the row the adapter showed.
        intent.putExtra("auction_item_id", String.valueOf(mSpecialAuctionSecondaryBean.getData().getPagination().getDataList().get(position - 1).getAvId()));
        //用一个参数 标识在这个页面进入到 详情页面
        intent.putExtra("page_type", 5);
        intent.putExtra("vmAuctionId", ((SpecialAuctionSecondaryListActivity) requireActivity()).vmAuctionId);
        startActivity(intent);
    }

    /**
     * concerdCar "1" marks a car that is already a favorite, so the tap removes it; otherwise the
     * tap saves it. The progress shown here is dismissed by the matching listener.
     */
    private void favAction(final AllNetWorkAuction item, int position) {
        currentPosition = position;
        if (item.concerdCar.equals("1")) {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().removeFavorite(delFavListener,
                    ProfileManager.getInstance().getUserID(), item.sID, "2");
        } else {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().saveFavorite(saveFavListener,
                    ProfileManager.getInstance().getUserID(), item.sID, "2");
        }
    }

    /**
     * Redraws the list when currentPosition still falls inside auctionList, then toasts and
     * dismisses the progress. A reply after the fragment is detached is dropped.
     */
    NetworkListener saveFavListener = new NetworkListener() {

        @Override
        public void onSuccessed(final JSONObject o) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (auctionList != null && auctionList.size() > 0 && currentPosition < auctionList.size()) {
                        auctionAdapter.notifyDataSetChanged();
                    }
                }
            });
            String favedTip = getString(R.string.add_fav_ok);
            showToast(favedTip, Toast.LENGTH_SHORT);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }

        @Override
        public void onFailed(String errCode, String errString) {
            if (getActivity() == null) {
                return;
            }
            showToast(errString, Toast.LENGTH_SHORT);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }

    };

    /**
     * Dismisses the progress and toasts. On the favorites tab only, it also recomputes the footer
     * from the manager's list size.
     */
    NetworkListener delFavListener = new NetworkListener() {
        @Override
        public void onSuccessed(JSONObject o) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 在收藏页面时更新 footer
                    if (currentPosition < auctionList.size() && currentTab == TAB_TYPE_CONCERNED) {
                        // This local shadows the field: the footer is sized from
                        // AllNetWorkAuctionManager's list, not from this fragment's rows.
                        List<BaseAuction> auctionList = AllNetWorkAuctionManager.getInstance().getAuctionList();
                        int size = auctionList != null ? auctionList.size() : 0;
                        updateListFooter(size, false);
                    }
                }
            });
            String favedTip = getString(R.string.del_fav_ok);
            showToast(favedTip, Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailed(String errCode, String errString) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            showToast(errString, Toast.LENGTH_SHORT);
        }

    };

    /**
     * Passes the status JSON to AllNetWorkAuctionManager, then redraws the adapter with
     * auctionList on the UI thread; parse or update errors are printed and dropped.
     */
    NetworkListener updateStatusListener = new NetworkListener() {

        @Override
        public void onSuccessed(final JSONObject data) {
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
        public void onFailed(String errCode, String errString) {
            ATLog.printError(errString);
        }
    };


    /**
     * Requests config groups "504", "505" and "506" for the user. A reply with data becomes
     * brandBean, and then a list request is chained whose reply builds the menu. Error code 4005
     * on the all tab restarts the sequence, builds a new list view and requests page 1.
     */
    public void getCityParams() {
        Proxyer.getInstance().getConfigParams(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply that comes after the view is gone (the screen rebuilt) is dropped.
                        if (getView() == null) return;
                        // A reply without a non-empty data object leaves the menu unbuilt.
                        if (item == null) return;
                        JSONObject mJsonObject = item.optJSONObject("data");
                        if (mJsonObject == null || mJsonObject.length() == 0) return;
                        Gson gson = new Gson();
                        brandBean = gson.fromJson(mJsonObject.toString(), new TypeToken<ScreeningBean>() {
                        }.getType());
                        // Here the age range is joined with ",", and mileage bounds are sent
                        // with the 10000 factor, defaulting to "0" and "99990000".
                        Proxyer.getSpecialAuctionSecondaryListNew(new NetworkListener() {
                            @Override
                            public void onSuccessed(final JSONObject response) {
                                if (getActivity() == null) return;
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The whole reply is parsed, merged into brandBean by
                                        // UtilKt, and only then handed to init, so the filter menu
                                        // exists only after both requests succeed.
                                        SpecialAuctionSecondaryBean specialAuctionSecondaryBean = new Gson().fromJson(String.valueOf(response), SpecialAuctionSecondaryBean.class);
                                        mSpecialAuctionSecondaryBean = specialAuctionSecondaryBean;
                                        brandBean = UtilKt.insertValueChangedOfSpecial(brandBean, mSpecialAuctionSecondaryBean);
                                        init(brandBean);
                                    }
                                });


                            }

                            @Override
                            public void onFailed(String errCode, String errString) {
                                // Same 4005 retry as the outer request, so either failing request
                                // on the all tab restarts from the config call.
                                if (errCode != null && errCode.equals("4005") && currentTab == TAB_TYPE_All) {
                                    getCityParams();
                                    listContent();
                                    currentPageIndex = 1;
                                    getList(currentPageIndex);
                                }
                            }
                        }, ((SpecialAuctionSecondaryListActivity)requireActivity()).vmAuctionId, brand, cityName, mLabelText, (ageMin.isEmpty() ? "0" : ageMin) + "," + (ageMax.isEmpty() ? "99" : ageMax), (mileageMin.isEmpty() ? "0" : "" + Integer.parseInt(mileageMin) * 10000) + "," + (mileageMax.isEmpty() ? "99990000" : "" + Integer.parseInt(mileageMax) * 10000), String.valueOf(currentTab), ProfileManager.getInstance().getUserID());
                    }
                });

            }

            @Override
            public void onFailed(String errCode, String errString) {
                if (errCode != null && errCode.equals("4005") && currentTab == TAB_TYPE_All) {
                    getCityParams();
                    listContent();
                    currentPageIndex = 1;
                    getList(currentPageIndex);
                }

            }

        }, new String[]{"504", "505", "506"}, ProfileManager.getInstance().getUserID());
    }


    /**
     * Sends one list request built from the filter arguments and applies the reply. cityId and
     * mSkeletonLables only take part in choosing the hint text; the request carries city, brand,
     * the status code, the age and mileage ranges, and the page index.
     */
    public void getAuctionListNew(String dateSmalloar, String dateBigger, String distanceSmalloar,
                                  String distanceBigger, String city, String brand, String mLabelText,
                                  String userId, String pageSize, String pageIndex, String cityId, String mSkeletonLables) {
        // Before the reply, the hint reads "今日拍卖已结束，明日继续" (auction ended for today) when no filter
        // is set, and "暂无符合条件的车源" (no matching vehicles) otherwise.
        if (TextUtils.isEmpty(dateSmalloar) && TextUtils.isEmpty(dateBigger) && TextUtils.isEmpty(cityId)
                && TextUtils.isEmpty(distanceSmalloar) && TextUtils.isEmpty(distanceBigger)
                && TextUtils.isEmpty(city) && TextUtils.isEmpty(brand) &&
                TextUtils.isEmpty(mSkeletonLables) && TextUtils.isEmpty(mLabelText)) {
            mHintView.setText("今日拍卖已结束，明日继续");
        } else {
            mHintView.setText("暂无符合条件的车源");
        }

        Proxyer.getSpecialAuctionSecondaryListNew(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (item == null) return;
                        JSONObject mJsonObject = item.optJSONObject("data");
                        JSONObject extras = item.optJSONObject("extras");
                        if (extras != null) {
                            // The share link comes from any reply that has extras, whatever the
                            // page.
                            url = extras.optString("url");
                            String noticeStr = extras.optString("noticeStr");
                            // noticeStr replaces the hint only when no filter is set, the
                            // kill-screen filter is off and the reply's data is missing or empty.
                            if (TextUtils.isEmpty(dateSmalloar) && TextUtils.isEmpty(dateBigger) && TextUtils.isEmpty(cityId)
                                    && TextUtils.isEmpty(distanceSmalloar) && TextUtils.isEmpty(distanceBigger)
                                    && TextUtils.isEmpty(city) && TextUtils.isEmpty(brand) &&
                                    TextUtils.isEmpty(mSkeletonLables) && TextUtils.isEmpty(mLabelText) && mAvType == -1) {
                                if (!TextUtils.isEmpty(noticeStr) && (mJsonObject == null || mJsonObject.length() == 0)) {
                                    mHintView.setText(noticeStr);
                                } else {
                                    mHintView.setText("今日拍卖已结束，明日继续");
                                }
                            } else {
                                mHintView.setText("暂无符合条件的车源");
                            }
                        }
                        // On page 1 the shared manager's data is cleared before the new rows are
                        // applied.
                        if (currentPageIndex == 1) {
                            AllNetWorkAuctionManager.getInstance().clearData();
                        }
                        // Pull-to-load is re-enabled for every reply with data; the page-size
                        // check below may turn it off again.
                        if (mJsonObject != null && mJsonObject.length() > 0) {
                            setPullLoadEnable(true);
                            mSpecialAuctionSecondaryBean = new Gson().fromJson(String.valueOf(item), SpecialAuctionSecondaryBean.class);
                            // Status 0 means not started: the cancel button shows, the kill-screen
                            // button and ended panel are hidden, any countdown is stopped and the
                            // bean's not-start text is shown.
                            if (mSpecialAuctionSecondaryBean.getData().getAucitonStatus() == 0) {  // 0未开始
                                mLinearLayout.findViewById(R.id.kill_screen_cancel).setVisibility(View.VISIBLE);
                                mLinearLayout.findViewById(R.id.kill_screen).setVisibility(View.GONE);
                                mLinearLayout.findViewById(R.id.end_status_special).setVisibility(View.GONE);
                                cancelTimer();
                                ((TextView) mLinearLayout.findViewById(R.id.not_start_show)).setText(mSpecialAuctionSecondaryBean.getData().getNotStartShow());
                            } else {
                                // For any other status the kill-screen button shows and the ended
                                // panel is hidden until the countdown or an empty remaining time
                                // says otherwise.
                                mLinearLayout.findViewById(R.id.kill_screen_cancel).setVisibility(View.GONE);
                                mLinearLayout.findViewById(R.id.kill_screen).setVisibility(View.VISIBLE);
                                mLinearLayout.findViewById(R.id.end_status_special).setVisibility(View.GONE);
                                // The countdown is built only while mCountDownTimer is null, so
                                // later responses do not restart it (and leave it running); only a
                                // reply with no remaining time shows the ended state.
                                // remainTimeLong is in seconds: "90" gives 90000 ms, ticking once
                                // per second. A non-numeric value makes parseInt throw.
                                if (!mSpecialAuctionSecondaryBean.getData().getRemainTimeLong().isEmpty() && mCountDownTimer == null) {
                                    mCountDownTimer = new CountDownTimer(1000L * Integer.parseInt(mSpecialAuctionSecondaryBean.getData().getRemainTimeLong()), 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                            ((TextView) mLinearLayout.findViewById(R.id.remain_time)).setText(TimeUtil.getCountTimeByLong(millisUntilFinished) + "后结束");
                                        }

                                        @Override
                                        public void onFinish() {
                                            ((TextView) mLinearLayout.findViewById(R.id.remain_time)).setText("已结束");
                                            // When the countdown ends it shows "已结束" (ended) and
                                            // the ended panel, hides both kill-screen buttons,
                                            // then cancels and nulls the timer so that a later
                                            // reply can start a new one.
                                            mLinearLayout.findViewById(R.id.end_status_special).setVisibility(View.VISIBLE);
                                            mLinearLayout.findViewById(R.id.kill_screen).setVisibility(View.GONE);
                                            mLinearLayout.findViewById(R.id.kill_screen_cancel).setVisibility(View.GONE);
                                            cancelTimer();
                                        }
                                    };
                                    mCountDownTimer.start();
                                } else if (mSpecialAuctionSecondaryBean.getData().getRemainTimeLong().isEmpty()) {
                                    // An empty remaining time shows the ended panel at once, with
                                    // no countdown.
                                    mLinearLayout.findViewById(R.id.end_status_special).setVisibility(View.VISIBLE);
                                    mLinearLayout.findViewById(R.id.kill_screen).setVisibility(View.GONE);
                                    mLinearLayout.findViewById(R.id.kill_screen_cancel).setVisibility(View.GONE);
                                }

                            }
                        }
                        // Fewer than 20 vehicles in the page, or no data object, turns off
                        // pull-to-load.
                        int listSize = 0;
                        if (mJsonObject != null && mJsonObject.length() > 0
                                && mSpecialAuctionSecondaryBean.getData().getPagination() != null
                                && mSpecialAuctionSecondaryBean.getData().getPagination().getDataList() != null) {
                            listSize = mSpecialAuctionSecondaryBean.getData().getPagination().getDataList().size();
                        }
                        if (listSize < VEHICLE_LIST_COUNT_EACH_PAGE) {
                            setPullLoadEnable(false);
                        }
                        // An empty page gives the footer its no-data state.
                        if (listSize == 0) {
                            updateListFooter(0, false);
                        }
                        if (getActivity() == null) return;
                        // This already runs on the UI thread, so runOnUiThread runs it right away,
                        // before dismissDialog.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAuctionList();
                                onLoad();
                            }
                        });
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFailed(String errCode, String errString) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });


            }

        }, ((SpecialAuctionSecondaryListActivity)requireActivity()).vmAuctionId, brand, city, mLabelText, (dateSmalloar.isEmpty() ? "0" : dateSmalloar) + "," + (dateBigger.isEmpty() ? "99" : dateBigger),
                (distanceSmalloar.isEmpty() ? "0" : "" + Integer.parseInt(distanceSmalloar) * 10000) + "," + (distanceBigger.isEmpty() ? "99990000" : "" + Integer.parseInt(distanceBigger) * 10000), pageIndex, ProfileManager.getInstance().getUserID());
        // Cleared right after the request is sent, so combining "0" and "1" only uses picks made
        // since the last request.
        listLabels.clear();
    }

    /**
     * Nulling the field matters, because getAuctionListNew only builds a countdown while
     * mCountDownTimer is null.
     */
    private void cancelTimer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * Posts to the UI thread and skips the call when the list is not built yet.
     */
    private void setPullLoadEnable(final boolean enable) {
        if (getActivity() == null) return;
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
    public void onResume() {
        super.onResume();
        int size = auctionList != null ? auctionList.size() : 0;
        // Reloads the page index reached so far, which may be past 1 after loading more. Its rows
        // replace that page's rows after the pages before it (refreshAuctionList).
        getList(currentPageIndex);
    }

    /**
     * Becoming visible reloads from page 1.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {// 显示状态
            int size = auctionList != null ? auctionList.size() : 0;
            currentPageIndex = 1;
            getList(currentPageIndex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the countdown and the 12-minute timer, closes any share dialog and drops the saved
     * label positions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        if (mCreateTimer != null) {
            mCreateTimer.cancel();
            mCreateTimer = null;
        }
        ShareShowDialog.dismiss();
        lastMapPosition.clear();
    }

    private void refreshAuctionList() {
        if (listView != null && mSpecialAuctionSecondaryBean != null && mSpecialAuctionSecondaryBean.getData().getPagination() != null) {
            listView.setVisibility(View.VISIBLE);
            // Page 1 replaces the list. A later page (load-more) follows the rows of the pages
            // before it, in the bean's own list that a row tap reads, so reloading that page (on
            // return to the screen) replaces only its own rows. Without pagination the adapter
            // gets an empty list.
            List<SpecialAuctionSecondaryBean.Data.Pagination.DataList> page = mSpecialAuctionSecondaryBean.getData().getPagination().getDataList();
            // The identity check stops a bean's list from being prepended to itself when the bean
            // was not replaced by a new reply.
            if (currentPageIndex > 1 && auctionList != null && page != null && page != auctionList) {
                // Example: on page 3 with 50 rows already shown, min(50, 40) = 40 earlier rows go
                // in front of the 20 new ones, giving 60.
                page.addAll(0, auctionList.subList(0, Math.min(auctionList.size(), (currentPageIndex - 1) * VEHICLE_LIST_COUNT_EACH_PAGE)));
            }
            auctionList = page;
            auctionAdapter.notifyDataSetChanged(auctionList);
        } else {
            auctionAdapter.notifyDataSetChanged(new ArrayList<SpecialAuctionSecondaryBean.Data.Pagination.DataList>());
        }
    }

    /**
     * what 1 marks a share error and shows "分享失败" (share failed); any message closes the share
     * dialog. Returns false, so the message is not marked handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
        // what stays 0, so a finished share only closes the dialog, with no toast.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = plat;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Message msg = new Message();
        // what 1 tells handleMessage to show the failure toast.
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
    public void onPause() {
        super.onPause();
        ShareShowDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * 更新footer view的状态
     *
     * @param size 数据大小
     * @param isAppend 是否为追加加载
     */
    private void updateListFooter(final int size, final boolean isAppend) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Append mode depends on the manager's shared list. The non-append path, the only
                // one used in this class, depends on size alone.
                if (isAppend) {
                    List<BaseAuction> auctionList = AllNetWorkAuctionManager.getInstance().getAuctionList();
                    if (auctionList == null || auctionList.size() == 0) {
                        listView.setShowDefaultView(false, true);
                    } else {
                        if (size >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                            currentPageIndex++;
                            listView.setShowDefaultView(true, false);
                        } else if (size >= 0) {
                            listView.setShowDefaultView(false, false);
                        }
                    }
                } else {
                    // Example: size 20 moves currentPageIndex on by one and shows the more-data
                    // state; size 5 shows neither state; size 0 shows the empty default view.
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
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
    }

    /**
     * Records only the visible window; the total item count is not kept.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * 请求当前滑动状态
     */
    private void requestItemStatus() {
        if (auctionList == null || auctionList.size() == 0) {
            return;
        }
        List<BaseAuction> requestStatusList = new ArrayList<BaseAuction>();
        int len = mFirstVisibleItem + mVisibleItemCount;
        int maList = auctionList.size();
        for (int i = mFirstVisibleItem; i < len && i < maList; i++) {
        }
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < requestStatusList.size(); i++) {


            BaseAuction baseAuction = requestStatusList.get(i);
            if (baseAuction == null || baseAuction.sID == null) {
                continue;
            }
            ids.append(baseAuction.sID);
            if (i < requestStatusList.size() - 1) {
                ids.append(",");
            }
        }
        String idString = ids.toString();
        if (!TextUtils.isEmpty(idString)) {
            Proxyer.getInstance().updateAuctionStatus(updateStatusListener, idString);
        }
    }

    /**
     * 开始请求当前滑动状态的定时器
     */
    private void startStatusUpdateTimer() {
        if (mStatusUpdateTimer == null) {
            mStatusUpdateTimer = new Timer();
            mStatusUpdateTimerTask = new TimerTask() {
                @Override
                public void run() {
                    requestItemStatus();
                }
            };
            mStatusUpdateTimer.schedule(mStatusUpdateTimerTask, 0,
                    REQUEST_INTERVAL);
        }
    }

    /**
     * 关闭定时器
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
     * Ends both the refresh and load-more indicators whatever the trigger was, and stamps the
     * current time as the refresh time.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
    }

    /**
     * Pull-to-refresh always restarts from page 1, and refreshAuctionList then replaces the whole
     * list.
     */
    @Override
    public void onRefresh() {
        currentPageIndex = 1;
        getList(currentPageIndex);
    }

    /**
     * With no rows yet, loading more acts as a refresh. Otherwise the next page is requested, and
     * refreshAuctionList puts it after the rows already shown: on page 1 with 20 rows, page 2's
     * rows follow those 20.
     */
    @Override
    public void onLoadMore() {
        if (auctionList == null || auctionList.size() == 0) {
            onRefresh();
        } else {
            currentPageIndex++;
            getList(currentPageIndex);
        }
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tip follows the finger; the list scrolls to the header for the touched letter.
        quickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置

        int headerPosition = brandAdapter.getHeadPosition(position + 2);//头布局位置
        int itemPosition = headerPosition;//实际条目对应的位置

        recyclerView.smoothScrollToPosition(itemPosition);

    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The letter tip is visible only while the side bar is being touched.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Logs the share event and prepares the share image first, so imgUrl is set before the dialog
     * opens; url is whatever the latest reply's extras gave, or "" before any reply.
     */
    public void share() {
        StatService.onEvent(mContext, "ShareOnlineList", "分享在线拍列表", 1);//Baidu
        getShareImg();
        ShareShowDialog.showDialog(this, mContext, getActivity(), "参拍车辆均通过262项EQS专业二手车评估检测，排除事故车、泡水车和火烧车，并提供全国物流", "优质车源专业评估！优拍网在线及时拍卖，车价好服务更好！", url, imgUrl);
    }

    private void getShareImg() {
        // Gets a file path for the raw share image under the name "shareImgFile"; that path is
        // turned into the URL passed to the dialog.
        String path = Util.getImgFromSDCard(mContext, "shareImgFile", R.raw.ic_share_adjust);
        imgUrl = Util.getImgUrlToFile(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
