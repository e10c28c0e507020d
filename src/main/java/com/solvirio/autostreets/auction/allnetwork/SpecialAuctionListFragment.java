/*
 * A fragment that shows a paged list of online auctions under a drop-down filter menu with three
 * panels: cities, brands and further filters. On start it requests config parameters, parses them
 * into a ScreeningBean and builds the panels; the list container from listContent becomes the
 * menu's content view. Filter choices are kept twice: pending "current" values while the menu is
 * open, and saved "last" values plus request fields that savaMore commits. getList joins the saved
 * filters and calls getNissanListNew, which sets the footer hint, requests one page, parses the
 * reply into mSpecialAuctionBean and refreshes the adapter on the UI thread.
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
import android.view.MotionEvent;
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
import com.kernal.passport.sdk.utils.SharedPreferencesHelper;
import com.mob.tools.utils.UIHandler;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.R;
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
 * 在线拍列表Fragment
 */
public class SpecialAuctionListFragment extends BaseFragment implements View.OnClickListener, RefreshableListView.RefreshableListViewListener, AdapterView.OnItemClickListener, Animation.AnimationListener, AbsListView.OnScrollListener
        , PlatformActionListener, Handler.Callback, OnQuickSideBarTouchListener {

    public static final String KEY_LIST_TYPE = "KEY_LIST_TYPE";
    public static final int TYPE_LIST_FAV = 1;
    /**
     * Period in milliseconds of the status timer; with 1500 the task runs at 0 ms, 1500 ms, 3000
     * ms and so on.
     */
    private static final int REQUEST_INTERVAL = 1500;

    private Context mContext;
    /**
     * One-based page number used by list requests: getList overwrites it, onLoadMore and
     * updateListFooter increment it, and a successful reply while it is 1 clears the shared
     * auction store.
     */
    private int currentPageIndex = 1;
    /**
     * Filled from the "url" of a list reply's extras and handed to the share dialog, so it stays
     * empty until a reply with extras arrives.
     */
    private String url = "";
    /**
     * Set by getShareImg right before each share dialog is shown.
     */
    private String imgUrl = "";
    /**
     * Last list reply parsed by Gson; it is only replaced when the reply's "data" is non-empty, so
     * an empty page leaves the previous bean in place.
     */
    private SpecialAuctionBean mSpecialAuctionBean;
    /**
     * Row item taken on each list tap; goToDetails opens the detail screen only while this is
     * non-null.
     */
    private SpecialAuctionBean.Data.VmwareAuctionVOList mCurrentAuction;
    public static final int REQUEST_GO_TO_DETAIL = 1001;

    private DropDownMenu mDropDownMenu;
    /**
     * Supplies the menu titles, the slider labels, the state labels and the skeleton labels for
     * the filter panel.
     */
    DropDownData data = new DropDownData();
    /**
     * Config reply from getCityParams; init builds all three menu panels from it.
     */
    private ScreeningBean brandBean;
    /**
     * Saved slider positions as strings, where "" means an open bound; savaMore stores position 0
     * of a min and 11 of a max as "".
     */
    private String ageMin = ""; //年龄min
    private String ageMax = "";
    private String mileageMin = "";//表显里程min
    private String mileageMax = "";
    /**
     * "1" or "5" after a state label is picked in labelsState, "" when none is selected.
     */
    private String mLabelText = "";//标签查询
    /**
     * Comma-joined one-based positions of the selected skeleton labels, for example "1,3".
     */
    private String mSkeletonLables = "";//骨架查询
    /**
     * Holds the comma-joined texts of the selected labelsView entries, set by savaMore; getList
     * passes it as the area argument.
     */
    private String cityName = "";//城市
    /**
     * Brand name picked in the brand panel; getList sends "" when it equals the all_brand string.
     */
    private String brand = "";//品牌
    /*所选择的城市set*/
    private List<String> selectedItem = new ArrayList<>();

    /**
     * Brand adapter; it must exist before requestData, which fills it and attaches the click
     * handler.
     */
    private SerAdapter brandAdapter;
    private RecyclerView recyclerView;
    private QuickSideBarTipsView quickSideBarTipsView;
    private QuickSideBarView quickSideBarView;

    /**
     * Panel views in menu order: city, brand, filter; the order has to match the titles from
     * data.mTitle().
     */
    private List<View> popupViews;
    /**
     * 选择年抽屉
     */
    ATDragView yearDragView;
    /**
     * 选择距离抽屉
     */
    ATDragView distanceDragView;
    /**
     * 选择年显示的TextView
     */
    TextView yearSelect;
    /**
     * 选择距离显示的TextView
     */
    TextView distanceSelect;
    /**
     * 状态（待开始、进行中）通过标签筛选
     */
    LabelsView labelsState;
    /**
     * 车辆类型通过标签筛选
     */
    LabelsView labelsView;
    /**
     * 车辆标签通过标签筛选
     */
    LabelsView labelsSkeletonView;
    /**
     * Footer text under the list; getNissanListNew picks between the auction-ended hint, the
     * no-match hint and a server notice.
     */
    TextView mHintView;
    /**
     * 其他
     */
    private CityAdapter cityAdapter;
    /**
     * Saved and pending index of the single selection in labelsState; -1 means nothing is
     * selected.
     */
    private int lastLabelTextPosition = -1;
    private int currentLabelTextPosition = -1;
    /**
     * Saved and pending vehicle-type picks, label text mapped to its position in labelsView; text
     * keys keep a label from being counted twice.
     */
    private Map<String, Integer> lastMapPosition = new HashMap<>();
    private Map<String, Integer> currentMapPosition = new HashMap<>();
    /**
     * Saved and pending skeleton label picks, keyed the same way as the vehicle-type maps.
     */
    private Map<String, Integer> lastSkeletonMap = new HashMap<>();
    private Map<String, Integer> currentSkeletonMap = new HashMap<>();
    /**
     * Slider positions captured as strings when the menu closes; changeYear and changeDistance
     * compare them with the saved values.
     */
    private String currentAgeMin = "";
    private String currentAgeMax = "";
    private String currentMileageMin = "";
    private String currentMileageMax = "";
    LinearLayout tabHost;
    TextView tvCarLable;//车辆标签

    /**
     * Set to true by savaMore; the filter reset clears isSelectCar and isSelectLable but leaves
     * isSelectAge.
     */
    public boolean isSelectAge;
    public boolean isSelectCar;
    public boolean isSelectLable;

    public static final String TAB_TYPE = "tabType";

    /**
     * Tab type from the arguments, TAB_TYPE_All or TAB_TYPE_CONCERNED; it goes to the adapter and
     * limits the footer update after an unfavourite.
     */
    private int currentTab = 0;

    public static final int TAB_TYPE_All = 0;
    public static final int TAB_TYPE_CONCERNED = 1;

    View mFilterBy = null;
    private SpecialAuctionListActivity mSpecialAuctionListActivity;
    /**
     * -1 means no extra mode; the cancel view sets it back to -1 before reloading, and the server
     * notice is only shown while it is -1.
     */
    private int mAvType = -1;

    /**
     * Reads the tab type from the arguments; TAB_TYPE_All is used when no arguments were set or
     * the key is absent.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentTab = getArguments().getInt(TAB_TYPE, TAB_TYPE_All);
        }
    }

    /**
     * Builds the fragment with the tab type stored in its arguments, so onCreate can read it back
     * after the fragment is recreated.
     */
    public static SpecialAuctionListFragment newInstance(int type) {
        SpecialAuctionListFragment fragment = new SpecialAuctionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TAB_TYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onInfluteView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout params are not applied
        // against the container.
        View layoutView = inflater.inflate(R.layout.fragment_special_auction_list, null);
        return layoutView;
    }

    /**
     * The host must be a SpecialAuctionListActivity, or the cast throws ClassCastException.
     * getCityParams only starts an async request, so listContent builds mLinearLayout before the
     * config reply reaches init.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mSpecialAuctionListActivity = (SpecialAuctionListActivity)mContext;
        getCityParams();
        listContent();
        StatService.onEvent(mContext, "online_bid_list", "页面被打开", 1);
    }

    /**
     * Builds the three menu panels from the config bean and attaches the list container as the
     * menu content, then installs the open and close callbacks.
     */
    private void init(ScreeningBean bean) {
        mDropDownMenu = (DropDownMenu) findViewById(R.id.drop_down_menu);
        mDropDownMenu.bringToFront();

        popupViews = new ArrayList<>();

        // DropDownMethod has to exist before allBrand and filterBy run, because requestData and
        // the slider setup both use it.
        method = new DropDownMethod(mDropDownMenu);

        View cityView = allCity(bean.getCityNum());//所有城市
        View carView = allBrand(bean.getBrandList());//所有品牌
        mFilterBy = filterBy(bean.getLabelList());//筛选

        popupViews.add(cityView);//城市
        popupViews.add(carView);//品牌
        popupViews.add(mFilterBy);//筛选
        mDropDownMenu.setDropDownMenu(Arrays.asList(data.mTitle()), popupViews, mLinearLayout);
        // Records pending vehicle-type picks only; they become saved values when savaMore copies
        // this map into lastMapPosition.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {//标签筛选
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
     * Installs the menu callbacks: on a menu click, widgets are put back to the saved filters so
     * unsaved picks are dropped; on close, slider positions are captured as pending values.
     */
    private void changeMenuData() {
        mDropDownMenu.setOnclickMenuListner(new DropDownMenu.OnclickMenuListner() {
            @Override
            public void setOnclickMenu() {
                // Drops pending city checks so the city list shows only saved choices.
                cityAdapter.resetCurrentSelected();
                cityAdapter.notifyDataSetChanged();
                changeYear();
                changeDistance();

                /*筛选*/
                if (lastLabelTextPosition != -1) {
                    // Restores the saved single state selection; with nothing saved the selection
                    // is cleared.
                    labelsState.setSelects(lastLabelTextPosition);//状态待开始或进行中（单选）
                } else {
                    labelsState.clearAllSelect();
                }
                // The pending map is rebuilt from the saved one, so picks made after the last save
                // are discarded.
                currentMapPosition.clear();
                if (lastMapPosition != null && lastMapPosition.size() > 0) {
                    currentMapPosition.putAll(lastMapPosition);
                    // Collects saved positions into an array for setSelects; for saved {"A"=2,
                    // "B"=5} the widget receives 2 and 5 in the map's iteration order.
                    int[] currentSelect = new int[lastMapPosition.size()];
                    int index = 0;
                    for (Map.Entry<String, Integer> entry : lastMapPosition.entrySet()) {
                        currentSelect[index] = entry.getValue();
                        index++;
                    }
                    labelsView.setSelects(currentSelect);//车辆类型（多选）
                } else {
                    labelsView.clearAllSelect();
                }
                // Same restore as the vehicle-type labels, applied to the skeleton labels.
                currentSkeletonMap.clear();
                if (lastSkeletonMap != null && lastSkeletonMap.size() > 0) {
                    currentSkeletonMap.putAll(lastSkeletonMap);
                    int[] currentSelect = new int[lastSkeletonMap.size()];
                    int index = 0;
                    for (Map.Entry<String, Integer> entry : lastSkeletonMap.entrySet()) {
                        currentSelect[index] = entry.getValue();
                        index++;
                    }
                    labelsSkeletonView.setSelects(currentSelect);//车辆标签（多选）
                } else {
                    labelsSkeletonView.clearAllSelect();
                }
            }

            @Override//关闭菜单
            public void setCloseMenu() {
                // Pending vehicle-type picks are dropped on close; the slider values are kept as
                // strings such as "3" or "11".
                currentMapPosition.clear();
                currentAgeMin = Integer.toString(yearDragView.getLeftPosition());
                currentAgeMax = Integer.toString(yearDragView.getRightPosition());
                currentMileageMin = Integer.toString(distanceDragView.getLeftPosition());
                currentMileageMax = Integer.toString(distanceDragView.getRightPosition());
            }
        });
    }

    private void changeYear() {//选择年份
        // An empty saved min means the slider's left end 0 and an empty max means its right end
        // 11, so saved "" and "" move the slider to 0 and 11.
        int leftValue = ageMin.equals("") ? 0 : Integer.parseInt(ageMin);
        // Pending values at the slider ends are turned into "" to match how savaMore stores open
        // bounds before the two are compared.
        currentAgeMin = currentAgeMin.equals("0") ? "" : currentAgeMin;
        int rightValue = ageMax.equals("") ? 11 : Integer.parseInt(ageMax);
        currentAgeMax = currentAgeMax.equals("11") ? "" : currentAgeMax;
        // If a saved bound is open and the pending value differs, the slider is reset to 不限. For
        // example, saved "" and "" with a pending min of "3" resets. Otherwise the slider is moved
        // back to the saved values, so saved "2" and "5" gives setPositionAndMove(2, 5).
        if ((ageMin.equals("") && !currentAgeMin.equals(ageMin)) || (ageMax.equals("") && !currentAgeMax.equals(ageMax))) {
            yearDragView.reset();
            yearSelect.setText("不限");
        } else {
            yearDragView.setPositionAndMove(leftValue, rightValue);
        }
    }

    /**
     * Same restore logic as changeYear, applied to the mileage slider and its label.
     */
    private void changeDistance() {
        int leftValue = mileageMin.equals("") ? 0 : Integer.parseInt(mileageMin);
        currentMileageMin = currentMileageMin.equals("0") ? "" : currentMileageMin;
        int rightValue = mileageMax.equals("") ? 11 : Integer.parseInt(mileageMax);
        currentMileageMax = currentMileageMax.equals("11") ? "" : currentMileageMax;
        if ((mileageMin.equals("") && !currentMileageMin.equals(mileageMin)) || (mileageMax.equals("") && !currentMileageMax.equals(mileageMax))) {
            distanceDragView.reset();
            distanceSelect.setText("不限");
        } else {
            distanceDragView.setPositionAndMove(leftValue, rightValue);
        }
    }

    /**
     * Builds the city panel: a tap toggles a pending check, reset clears pending checks over the
     * full list, and save commits the checks and reloads page 1.
     */
    public View allCity(List<ScreeningBean.CityNumBean> beanList) {
        final View view = getLayoutInflater().inflate(R.layout.all_city_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.city_select_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        cityAdapter = new CityAdapter(mContext, beanList);
        recyclerView.setAdapter(cityAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerViewClickListener(mContext, new RecyclerViewClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggles the tapped row and redraws only that row.
                if (cityAdapter.isItemChecked(position)) {
                    cityAdapter.setItemChecked(position, false);
                } else {
                    cityAdapter.setItemChecked(position, true);
                }
                cityAdapter.notifyItemChanged(position);
            }
        }));
        view.findViewById(R.id.city_reset).setOnClickListener(new View.OnClickListener() {//重置按钮
            @Override
            public void onClick(View view) {
                // Refills the adapter from the config list before clearing pending checks, so the
                // panel shows every city again.
                cityAdapter.updateDataSet(beanList);
                cityAdapter.clearCurrentSelected();
                cityAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.city_save).setOnClickListener(new View.OnClickListener() {//保存按钮
            @Override
            public void onClick(View view) {
                // Pending checks are committed before they are cleared, then the committed list is
                // read back for getList.
                cityAdapter.saveSeletedItem();
                cityAdapter.clearCurrentSelected();
                selectedItem = cityAdapter.getSelectedItem();

                showProgressDialog("正在刷新数据...", true);

                // Reloads from page 1; the returned label, joined cities or the all-cities text,
                // becomes the tab title.
                String st = getList(1);
                mDropDownMenu.setTabText(st);
                mDropDownMenu.closeMenu();
            }
        });
        return view;
    }

    /**
     * Sets the page, maps the all-brand entry to "", and joins the saved cities with commas. For
     * ["A", "B"] it passes "A,B" as the city argument and returns "A,B"; with no city it passes
     * null and returns the all-cities text. Every call also passes the user ID, the page size 20,
     * the page index, the area field and the skeleton labels.
     */
    @NonNull
    private String getList(int index) {
        currentPageIndex = index;
        String name;
        String brandSelect;
        brandSelect = brand.equals(getString(R.string.all_brand)) ? "" : brand;
        if (selectedItem.size() > 0) {
            String st = "";
            for (int i = 0; i < selectedItem.size(); i++) {
                st = st + selectedItem.get(i) + ",";
            }
            // Removes the trailing comma; st is never empty here because the list has at least one
            // entry.
            name = st.substring(0, st.length() - 1);
            getNissanListNew(ageMin, ageMax, mileageMin, mileageMax, name,
                    brandSelect, mLabelText, ProfileManager.getInstance().getUserID() + "", VEHICLE_LIST_COUNT_EACH_PAGE + "", currentPageIndex + "", cityName, mSkeletonLables);
        } else {
            name = "全部城市";
            getNissanListNew(ageMin, ageMax, mileageMin, mileageMax, null,
                    brandSelect, mLabelText, ProfileManager.getInstance().getUserID() + "", VEHICLE_LIST_COUNT_EACH_PAGE + "", currentPageIndex + "", cityName, mSkeletonLables);
        }

        return name;
    }

    /**
     * Builds the brand panel: a sectioned RecyclerView with a letter side bar whose touches go to
     * onLetterChanged and onLetterTouching.
     */
    private View allBrand(List<ScreeningBean.BrandListBean> brandList) {//车辆品牌
        View view = getLayoutInflater().inflate(R.layout.brand_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ser_list_view);
        quickSideBarTipsView = (QuickSideBarTipsView) view.findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = (QuickSideBarView) view.findViewById(R.id.quickSideBarView);
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        LayoutManager layoutManager = new LayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        brandAdapter = new SerAdapter(mContext);
        requestData(brandList);
        recyclerView.setAdapter(brandAdapter);
        return view;
    }

    DropDownMethod method;

    /**
     * method.refreshList fills the adapter and side bar from the brand beans and returns the flat
     * item list; a tap looks up the brand in that list by itemPosition.
     */
    public void requestData(List<ScreeningBean.BrandListBean> brandListBeen) {
        final ArrayList<SerItem> mList = method.refreshList(brandAdapter, quickSideBarView, brandListBeen);
        brandAdapter.setItemClickListener(new SerAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int groupPosition, int itemPosition) {
                brand = mList.get(itemPosition).text;//品牌名
                // The reload starts with the new brand before the tab text and checks change,
                // since getList reads the brand field at once.
                showProgressDialog("正在刷新数据...", true);
                getList(1);
                brandAdapter.setItemChecked(0, false);
                mDropDownMenu.setTabText(brand);//设置选中品牌和隐藏popwindow
                if (brandAdapter.isItemChecked(itemPosition)) {//选中高亮
                    brandAdapter.setItemChecked(itemPosition, false);
                } else {
                    brandAdapter.setItemChecked(itemPosition, true);
                }
                brandAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();//关闭菜单
            }
        });
    }

    /**
     * Hides the vehicle-type title and labels when the config list is null or empty.
     */
    private void carLableIsEmpty(List<String> labelList) {//车型标签
        if (labelList != null && labelList.size() > 0) {
            tvCarLable.setVisibility(View.VISIBLE);
            labelsView.setVisibility(View.VISIBLE);
        } else {
            tvCarLable.setVisibility(View.GONE);
            labelsView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the filter panel: state, vehicle-type and skeleton labels plus two sliders. Picks
     * stay pending until save, which runs savaMore; reset only clears widgets and pending values.
     */
    private View filterBy(final List<String> labelList) {//筛选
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

        // labelsState holds one selection at a time; picking a label replaces mLabelText and its
        // position at once.
        labelsState.setLabels(data.mStateLabels());
        labelsState.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {//状态筛选
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    // The label "待开始" maps to "1"; any other selected state label maps to "5".
                    if(labelText.equals("待开始")){
                        mLabelText = "1";
                    }else{
                        mLabelText = "5";
                    }
                    currentLabelTextPosition = position;
                } else {
                    mLabelText = "";
                    currentLabelTextPosition = -1;
                }
            }
        });
        // The list must be an ArrayList at runtime for this cast to succeed.
        labelsView.setLabels((ArrayList<String>) labelList);
        labelsSkeletonView.setLabels(data.getSkeletonLabels());
        labelsSkeletonView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String labelText, boolean isSelect, int position) {
                if (isSelect) {
                    // Pending skeleton picks are keyed by label text, so unselecting removes
                    // exactly the entry that was added.
                    currentSkeletonMap.put(labelText, position);
                } else {
                    currentSkeletonMap.remove(labelText);
                }
            }
        });
        view.findViewById(R.id.subscribe_reset).setOnClickListener(new View.OnClickListener() {//重置
            @Override
            public void onClick(View view) {
                // Clears widgets and pending fields only; saved filters and request fields stay as
                // they were until save is pressed.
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
        view.findViewById(R.id.subscribe_save).setOnClickListener(new View.OnClickListener() {//保存
            @Override
            public void onClick(View view) {
                savaMore(labelList);
            }
        });
        return view;
    }

    /**
     * Commits the filter panel: turns slider positions into request strings, joins the label
     * picks, reloads page 1, then moves pending selections into the saved ones.
     */
    private void savaMore(List<String> labelList) {
        // Positions 0 and 11 are the open ends: left 0 and right 11 give "" and "", left 3 and
        // right 11 give "3" and "".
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
            mileageMin = "";
            mileageMax = "";
        }
        if (mileageMax.equals("11")) {
            mileageMax = "";
        }
        if (mileageMin.equals("0")) {
            mileageMin = "";
        }

        // Joins the texts of the selected vehicle-type labels: labels A, B, C with selections 0
        // and 2 give "A,C".
        int mLabelsViewSize = labelsView.getSelectLabels().size();
        cityName = "";
        if (mLabelsViewSize > 0) {
            for (int i = 0; i < labelsView.getSelectLabels().size(); i++) {
                cityName = cityName + labelList.get(labelsView.getSelectLabels().get(i)) + ",";
            }
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        mSkeletonLables = "";
        // Skeleton positions are sent one-based: selections 0 and 2 give "1,3".
        ArrayList<Integer> selectLabel = labelsSkeletonView.getSelectLabels();
        if (selectLabel != null && selectLabel.size() > 0) {
            for (int i = 0; i < selectLabel.size(); i++) {
                mSkeletonLables += (selectLabel.get(i) + 1) + ",";
            }
            mSkeletonLables = mSkeletonLables.substring(0, mSkeletonLables.length() - 1);
        }
        // The request reads the request fields set above, so it goes out before the pending maps
        // are moved into the saved ones.
        showProgressDialog("正在刷新数据...", true);
        getList(1);
        isSelectCar = true;
        isSelectLable = true;
        isSelectAge = true;
        mDropDownMenu.closeMenu();
        // Pending selections become the saved ones and the pending maps are emptied, ready for the
        // next menu click to restore from.
        lastLabelTextPosition = currentLabelTextPosition;
        lastMapPosition.clear();
        lastMapPosition.putAll(currentMapPosition);
        currentMapPosition.clear();
        lastSkeletonMap.clear();
        lastSkeletonMap.putAll(currentSkeletonMap);
        currentSkeletonMap.clear();
    }

    /**
     * Root container holding the list and the bottom logo; init passes it to the drop-down menu as
     * the content view.
     */
    private LinearLayout mLinearLayout;
    private RelativeLayout mKillScreen;
    private RelativeLayout mKillScreenCancel;

    /**
     * Creates the list, its footer, adapter and listeners inside mLinearLayout, then starts a
     * load-more.
     */
    private void listContent() {
        mLinearLayout = (LinearLayout) View.inflate(mContext, R.layout.view_all_net_layout, null);
        mKillScreen = (RelativeLayout) View.inflate(mContext, R.layout.special_auction_bottom_logo, null);
        // The cancel view hides itself, clears mAvType and reloads page 1, so the server notice
        // can apply again.
        mKillScreenCancel = (RelativeLayout) mLinearLayout.findViewById(R.id.kill_screen_cancel);
        mKillScreenCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mKillScreenCancel.setVisibility(View.GONE);
                mAvType = -1;
                getList(1);
            }
        });
        listView = new RefreshableListView(mContext);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter receives the host activity and the tab type, so it can vary rows by tab.
        specialAuctionListAdapter = new SpecialAuctionListAdapter((BaseFragmentActivity) getActivity(), currentTab);
        View footer = View.inflate(mContext, R.layout.layout_all_network_no_car_defualt, null);
        listView.setStaticFooterView(footer);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setDivider(null);
        listView.setAdapter(specialAuctionListAdapter);
        // The hint view lives in the static footer, so every text change in getNissanListNew shows
        // under the list.
        mHintView = (TextView) footer.findViewById(R.id.content);
        mHintView.setText("今日拍卖已结束，明日继续");

        // Tracks vertical finger movement between events. While the activity's title is GONE, a
        // downward drag stops the activity's scroll view from intercepting and an upward drag lets
        // it intercept. Returning false lets the list handle the touch as well.
        listView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mLastY = event.getRawY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaY = event.getRawY() - mLastY;
                    mLastY = event.getRawY();

                    if (mSpecialAuctionListActivity.mTitle.getVisibility() == View.GONE) {
                        if (deltaY > 0) { // 向下滑动
                            mSpecialAuctionListActivity.mScrollView.requestDisallowInterceptTouchEvent(true);
                        } else { // 向上滑动
                            mSpecialAuctionListActivity.mScrollView.requestDisallowInterceptTouchEvent(false);
                        }
                    }

                    break;
                default:
                    break;

            }
            return false;
        });

        // This listener replaces the one set a few lines above, so the fragment's own onItemClick
        // receives no list taps.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                mCurrentAuction = (SpecialAuctionBean.Data.VmwareAuctionVOList) parent.getAdapter().getItem(position);
                if (LoginManager.getInstance().isLogined()) {
                    // The auction id comes from the parsed bean at position - 1, so list position
                    // 1 maps to the first auction.
                    goToDetails(mSpecialAuctionBean.getData().getVmwareAuctionVOList().get(position - 1).getVmAuctionId());
                } else {
                    // A logged-out user goes through login first; the detail screen opens only
                    // when the callback reports a successful login.
                    LoginUtil.getInstance().enterLoignWithCallback(getActivity(), REQUEST_GO_TO_DETAIL, new LoginUtil.LoginCallback() {
                        @Override
                        public void loginCallback(int requestCode, boolean isLogin) {
                            if (isLogin) {
                                goToDetails(mSpecialAuctionBean.getData().getVmwareAuctionVOList().get(position - 1).getVmAuctionId());
                            }
                        }
                    });
                }
            }
        });

        specialAuctionListAdapter.setOnFavClickListener(new SpecialAuctionListAdapter.OnFavClickListener() {

            @Override
            public void onCallClick(SpecialAuctionBean.Data.VmwareAuctionVOList item, int position) {

                // A logged-out user is sent to login; a logged-in tap does nothing here.
                if (!LoginManager.getInstance().isLogined()) {
                    LoginUtil.getInstance().enterLoignWithFlag(getActivity(), 0);
                }
            }

        });

        mLinearLayout.addView(listView);

        // The logo is added after the list, so it sits below it in the container.
        mLinearLayout.addView(mKillScreen);
        listView.startLoadMore();
    }

    //距上次点击超过时延时返回true
    private static long lastClickTime;
    /**
     * Minimum gap in milliseconds used by isFastClick.
     */
    private static final int MIN_DELAY_TIME = 1000;//时延

    /**
     * Returns true when more than 1000 ms passed since the previous call and records every call,
     * allowed or not. With calls at 0, 500 and 1600 ms after a first allowed one, the second gets
     * false and the third true. lastClickTime is static, so all instances share it.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime > MIN_DELAY_TIME) {
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    //跳转详情
    private void goToDetails(final String ID) {
        /*接口查询用户是否同意过协议*/
        Proxyer.checkAgreementRule(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                // With isConfirmed true it opens the secondary list for the auction id; otherwise
                // the activity shows the agreement dialog with the rule and agreement ids from the
                // current bean.
                JSONObject data = item.optJSONObject("data");
                boolean isConfirmed = data.optBoolean("isConfirmed");
                LogUtil.d(SpecialAuctionListFragment.class, "success: " + isConfirmed);
                if (isConfirmed) {//同意拍卖页面
                    if (mCurrentAuction != null && isFastClick()) {//消除抖动
                        Intent intent = new Intent(mContext, SpecialAuctionSecondaryListActivity.class);
                        intent.putExtra("vmAuctionId", ID);
                        startActivity(intent);
                    }
                } else {//未同意拍卖页面
                    mSpecialAuctionListActivity.showAgreementDialog(isConfirmed, ID,
                            mSpecialAuctionBean.getData().getRuleId(), mSpecialAuctionBean.getData().getAgreementId());
                }
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                // A failed agreement check is only logged; nothing opens.
                LogUtil.d(SpecialAuctionListFragment.class, "errorCode: " + errorCode + "errorInfo: " + errorInfo);
            }
        }, ProfileManager.getInstance().getUserID(), ID, mSpecialAuctionBean.getData().getRuleId(),
                mSpecialAuctionBean.getData().getAgreementId());
    }

    //收藏或取消收藏车源
    private void favAction(final AllNetWorkAuction item, final int position) {
        // Stores the position for the favourite listeners; a concerdCar of "1" removes the
        // favourite, any other value adds it.
        currentPosition = position;
        if (item.concerdCar.equals("1")) {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().removeFavorite(delFavListener, ProfileManager.getInstance().getUserID(), item.sID, "2");
        } else {
            ((BaseFragmentActivity) getActivity()).showProgress(R.string.waiting, false);
            Proxyer.getInstance().saveFavorite(saveFavListener, ProfileManager.getInstance().getUserID(), item.sID, "2");
        }
    }

    /**
     * Auctions of the current bean; refreshAuctionList and requestItemStatus set it, and
     * onLoadMore reads it to choose between the next page and a refresh.
     */
    List<SpecialAuctionBean.Data.VmwareAuctionVOList> auctionList;

    /**
     * 获取配置的参数
     */
    public void getCityParams() {
        // Asks for three config keys for the current user. On success the "data" object is parsed
        // into a ScreeningBean on the UI thread and init builds the menu; null or empty data
        // leaves the menu unbuilt.
        Proxyer.getInstance().getConfigParams(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // The reply can arrive after the fragment is detached, when there is no activity
                // to post to.
                if(getActivity() == null)
                {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A reply that comes after the view is gone (the screen rebuilt) is dropped.
                        if (getView() == null) return;
                        if (item != null) {
                            JSONObject data = item.optJSONObject("data");
                            if (data != null && data.length() != 0) {
                                brandBean = new Gson().fromJson(data.toString(), new TypeToken<ScreeningBean>() {
                                }.getType());
                                init(brandBean);
                            }
                        }

                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                // For error code "4005" on the all tab it requests the config again, rebuilds the
                // list container and reloads page 1; on other tabs and for other codes nothing
                // else happens.
                if (errorCode != null && errorCode.equals("4005")) {
                    if (currentTab == TAB_TYPE_All) {
                        getCityParams();
                        listContent();
                        currentPageIndex = 1;
                        getList(currentPageIndex);
                    }
                    return;
                }
            }
        }, new String[]{"504", "505", "506"}, ProfileManager.getInstance().getUserID());
    }

    /**
     * Sets the footer hint from the filter arguments, then requests a page and handles the reply
     * on the UI thread. The hint is decided again once extras arrive, since the server notice can
     * replace it.
     */
    public void getNissanListNew(String ageMin, String ageMax, String mileageMin, String mileageMax, String cityName, String brandSelect,
                                 String mLabelText, String loginID, String num, String pageIndex, String area, String mSkeletall) {
        // Before the reply the hint depends only on the filters: all empty gives the auction-ended
        // text, any set gives the no-match text.
        if (TextUtils.isEmpty(ageMin) && TextUtils.isEmpty(ageMax) && TextUtils.isEmpty(area) && TextUtils.isEmpty(mileageMin)
                && TextUtils.isEmpty(mileageMax) && TextUtils.isEmpty(cityName) && TextUtils.isEmpty(brandSelect) && TextUtils.isEmpty(mSkeletall)
                && TextUtils.isEmpty(mLabelText)) {
            mHintView.setText("今日拍卖已结束，明日继续");
        } else {
            mHintView.setText("暂无符合条件的车源");
        }
        // The request itself carries only the listener and currentPageIndex; the filter arguments
        // above only choose the hint text.
        Proxyer.getNissanListNew(new NetworkListener() {

            @Override
            public void onSuccessed(final JSONObject item) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-car view is hidden first; refreshAuctionList shows it again when
                        // the new page is empty.
                        SpecialAuctionListFragment.this.findViewById(R.id.fragment_special_no_car).setVisibility(View.GONE);
                        JSONObject json = null;
                        if (item != null) {
                            json = item.optJSONObject("data");
                            JSONObject extras = item.optJSONObject("extras");
                            if (extras != null) {
                                url = extras.optString("url");
                                String hint = extras.optString("noticeStr");

                                // The server notice is used only with no filter, mAvType at -1, a
                                // non-empty noticeStr and empty data; otherwise the fixed texts
                                // apply.
                                if (TextUtils.isEmpty(ageMin) && TextUtils.isEmpty(ageMax) && TextUtils.isEmpty(area) && TextUtils.isEmpty(mileageMin)
                                        && TextUtils.isEmpty(mileageMax) && TextUtils.isEmpty(cityName) && TextUtils.isEmpty(brandSelect) && TextUtils.isEmpty(mSkeletall)
                                        && TextUtils.isEmpty(mLabelText) && mAvType == -1) {
                                    if (!TextUtils.isEmpty(hint) && (json == null || json.length() == 0)) {
                                        mHintView.setText(hint);
                                    } else {
                                        mHintView.setText("今日拍卖已结束，明日继续");
                                    }
                                } else {
                                    mHintView.setText("暂无符合条件的车源");
                                }
                            }
                            // Page 1 starts a fresh result set, so the shared auction store is
                            // cleared before new data is used.
                            if (SpecialAuctionListFragment.this.currentPageIndex == 1) {
                                AllNetWorkAuctionManager.getInstance().clearData();
                            }
                            if (json != null && json.length() > 0) {
                                setPullLoadEnable(true);
                                // The whole reply, not just "data", is parsed into the bean.
                                String jsonString = item + "";
                                mSpecialAuctionBean = new Gson().fromJson(jsonString, SpecialAuctionBean.class);
                            }
                            // Load-more stays enabled only when this response holds at least
                            // VEHICLE_LIST_COUNT_EACH_PAGE auctions.
                            int pageSize = 0;
                            if (json != null && json.length() > 0 && mSpecialAuctionBean.getData() != null
                                    && mSpecialAuctionBean.getData().getVmwareAuctionVOList() != null) {
                                pageSize = mSpecialAuctionBean.getData().getVmwareAuctionVOList().size();
                            }
                            if (pageSize < VEHICLE_LIST_COUNT_EACH_PAGE) {//如果json不足20，不再调分页。不用执行多次。
                                setPullLoadEnable(false);
                            }
                            // An empty page reaches updateListFooter with size 0, which shows the
                            // default footer view.
                            if (json == null || json.length() == 0) {
                                updateListFooter((json != null ? json.length() : 0), false);
                            }
                            if (getActivity() == null) {
                                return;
                            }
                            // The outer runnable already runs on the UI thread, where
                            // runOnUiThread runs at once, so the list is redrawn and the loading
                            // state stopped before the dialog is dismissed.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshAuctionList();
                                    onLoad();
                                }
                            });
                            // The dialog is dismissed only when the reply was non-null.
                            dismissDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                if (getActivity() == null) {
                    return;
                }
                SpecialAuctionListFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed request shows the no-car view and dismisses the progress
                        // dialog.
                        SpecialAuctionListFragment.this.findViewById(R.id.fragment_special_no_car).setVisibility(View.VISIBLE);
                        dismissDialog();
                    }
                });
            }
        }, currentPageIndex);
    }

    // 设置当前是否支持加载更多功能
    private void setPullLoadEnable(final boolean enable) {
        // Posts the change to the UI thread and skips it when the fragment is detached or the list
        // has not been built yet.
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

    /**
     * Every resume reloads page 1 and stores showTab as false.
     */
    public void onResume() {
        super.onResume();
        currentPageIndex = 1;
        getList(currentPageIndex);
        SharedPreferencesHelper.putBoolean(requireActivity(), "showTab", false);
    }

    /**
     * Reloads page 1 whenever the fragment becomes visible again.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            currentPageIndex = 1;
            getList(currentPageIndex);
        }
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Closes any open share dialog and drops the saved vehicle-type picks.
     */
    public void onDestroy() {
        super.onDestroy();
        ShareShowDialog.dismiss();
        lastMapPosition.clear();
    }

    /**
     * 在网络请求之后调用
     */
    private void refreshAuctionList() {
        // The list is shown even without data; with a bean, an empty auction list also shows the
        // no-car view before the adapter gets the list.
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
        if (listView != null && this.mSpecialAuctionBean != null) {
            auctionList = this.mSpecialAuctionBean.getData().getVmwareAuctionVOList();
            if (auctionList.size() == 0) {
                findViewById(R.id.fragment_special_no_car).setVisibility(View.VISIBLE);
            }
            specialAuctionListAdapter.notifyDataSetChanged(auctionList);
        }
    }

    /**
     * Receives the share callbacks through UIHandler: what is 1 only from onError, which shows the
     * failure toast; every message closes the share dialog.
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
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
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
     * 声明成员变量
     */
    RefreshableListView listView;
    SpecialAuctionListAdapter specialAuctionListAdapter;
    /**
     * Page size sent with each request; a reply with fewer auctions turns load-more off.
     */
    public static final int VEHICLE_LIST_COUNT_EACH_PAGE = 20;//20表示每次请求多少辆车

    /**
     * Stores showTab as false when the view is created; onPause stores true.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferencesHelper.putBoolean(requireActivity(), "showTab", false);//隐藏底部tab
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Closes the share dialog and stores showTab as true when leaving.
     */
    public void onPause() {
        super.onPause();

        ShareShowDialog.dismiss();

        SharedPreferencesHelper.putBoolean(requireActivity(), "showTab", true);//显示底部tab

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets the footer state on the UI thread. In both modes a full page of 20 or more increments
     * currentPageIndex, so page 3 becomes 4. Without autoLoad, a size above 0 gives (false, false)
     * and 0 gives (false, true); with autoLoad, an empty shared store gives (false, true) whatever
     * the size.
     */
    private void updateListFooter(final int listSize, final boolean autoLoad) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (autoLoad) {
                    List<BaseAuction> ArrayList = AllNetWorkAuctionManager.getInstance().getAuctionList();
                    if (ArrayList == null || ArrayList.size() == 0) {
                        listView.setShowDefaultView(false, true);
                    } else {
                        if (listSize >= VEHICLE_LIST_COUNT_EACH_PAGE) {
                            currentPageIndex++;
                            listView.setShowDefaultView(true, false);
                        } else if (listSize >= 0) {
                            listView.setShowDefaultView(false, false);
                        }
                    }
                } else {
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
     * Position of the last favourite action, checked against auctionList by both favourite
     * listeners.
     */
    int currentPosition;
    /**
     * On success it redraws the list when currentPosition is within auctionList, shows the added
     * toast and closes the progress dialog; on failure it shows the server message.
     */
    NetworkListener saveFavListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject item) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (auctionList != null && auctionList.size() > 0 && currentPosition < auctionList.size()) {
                        specialAuctionListAdapter.notifyDataSetChanged();
                    }
                }
            });
            String str = SpecialAuctionListFragment.this.getString(R.string.add_fav_ok);
            showToast(str, Toast.LENGTH_SHORT);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }

        @Override
        public void onFailed(String errorCode, String errorInfo) {
            if (getActivity() == null) {
                return;
            }
            showToast(errorInfo, Toast.LENGTH_SHORT);
            ((BaseFragmentActivity) getActivity()).dismiss();
        }
    };

    /**
     * On success it closes the progress dialog and, on the concerned tab only, refreshes the
     * footer from the shared store's size before showing the removed toast.
     */
    NetworkListener delFavListener = new NetworkListener() {

        @Override
        public void onSuccessed(JSONObject item) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            //仅在关注列表中取消收藏时更新列表底部
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentPosition < auctionList.size() && currentTab == TAB_TYPE_CONCERNED) {
                        int length = 0;
                        if (AllNetWorkAuctionManager.getInstance().getAuctionList() != null) {
                            length = AllNetWorkAuctionManager.getInstance().getAuctionList().size();
                        }
                        updateListFooter(length, false);
                    }
                }
            });

            String string = SpecialAuctionListFragment.this.getString(R.string.del_fav_ok);
            showToast(string, Toast.LENGTH_SHORT);
        }

        @Override
        public void onFailed(String errorCode, String errorInfo) {
            if (getActivity() == null) {
                return;
            }
            ((BaseFragmentActivity) getActivity()).dismiss();
            showToast(errorInfo, Toast.LENGTH_SHORT);
        }
    };

    /**
     * Visible row window from onScroll, used by requestItemStatus to choose which rows to query.
     */
    int mFirstVisibleItem;
    int mVisibleItemCount;

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        mVisibleItemCount = visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * The Timer posts this to the UI thread every REQUEST_INTERVAL ms. The visible row window comes from
     * onScroll and is clipped to the list size.
     */
    private void requestItemStatus() {
        // Reads the current bean each tick, so it needs a parsed bean before the first run.
        auctionList = mSpecialAuctionBean.getData().getVmwareAuctionVOList();

        if (auctionList == null || auctionList.size() == 0) {
            return;
        }

        List<BaseAuction> auctions = new ArrayList<>();
        SpecialAuctionBean.Data.VmwareAuctionVOList auction;

        // The window runs from the first visible index for the visible count: first 3 and count 5
        // give indexes 3 to 7, and indexes at or above the list size are skipped.
        int start = mFirstVisibleItem;
        int len = mFirstVisibleItem + mVisibleItemCount;
        int size = auctionList.size();

        for (int i = start; i < len; i++) {
            if (i >= size) {
                continue;
            }
            auction = auctionList.get(i);
        }

        // Joins the sIDs of the collected auctions with commas, skipping null entries; the request
        // is sent only when the result is non-empty.
        StringBuffer buffer = new StringBuffer();
        BaseAuction vmform;
        for (int j = 0; j < auctions.size(); j++) {
            vmform = auctions.get(j);
            if (vmform == null || vmform.sID == null) {
                continue;
            }
            buffer.append(vmform.sID);
            if (j < auctions.size() - 1) {
                buffer.append(",");
            }
        }

        String sIds = buffer.toString();
        if (!TextUtils.isEmpty(sIds)) {
            Proxyer.getInstance().updateAuctionStatus(updateStatusListener, sIds);
        }
    }

    private Timer mStatusUpdateTimer;
    private TimerTask mStatusUpdateTimerTask;

    /**
     * Creates one timer only; while it exists a second call does nothing. The task starts at once,
     * repeats every REQUEST_INTERVAL ms and hops to the UI thread, and does nothing once the
     * fragment is detached.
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
     * Cancels and nulls both task and timer, so startStatusUpdateTimer can create a new pair
     * later.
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
     * Raw Y of the last touch event, -1 before the first touch; the touch listener turns it into
     * the drag direction.
     */
    private float mLastY = -1;

    /**
     * Writes new statuses into the shared auction store, then redraws the adapter with auctionList
     * on the UI thread; any exception is printed and the redraw is skipped.
     */
    NetworkListener updateStatusListener = new NetworkListener() {

        @Override
        public void onSuccessed(final JSONObject item) {
            if (getActivity() == null) {
                return;
            }
            try {
                AllNetWorkAuctionManager.getInstance().updateStatus(item);
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        specialAuctionListAdapter.notifyDataSetChanged(auctionList);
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

    /**
     * Stops both the pull-refresh and load-more indicators and stamps the refresh time shown by
     * the list.
     */
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("" + TimeUtil.getDate(System.currentTimeMillis()));
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1.
        currentPageIndex = 1;
        getList(currentPageIndex);
    }

    @Override
    public void onLoadMore() {
        // With auctions loaded it requests the next page; with none it falls back to a refresh
        // from page 1.
        if (auctionList != null && auctionList.size() != 0) {
            currentPageIndex++;
            getList(currentPageIndex);
        } else {
            onRefresh();
        }
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // The tip follows the finger's y; the letter index is shifted by 2 before the adapter maps
        // it to a header row, so index 0 scrolls to getHeadPosition(2).
        quickSideBarTipsView.setText(letter, position, y);//有导航栏时传入y坐标
        //recyclerView滚动到指定位置
        int index = brandAdapter.getHeadPosition(position + 2);
        recyclerView.smoothScrollToPosition(index);
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The tip is visible only while the side bar is being touched.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * File name under which getShareImg looks for the share picture.
     */
    private static final String IMG_FILE_NAME = "shareImgFile";

    public void share() {
        //分享在线拍列表
        StatService.onEvent(mContext, "ShareOnlineList", "分享在线拍列表", 1);
        // The picture path is fetched first so imgUrl is ready for the dialog; url is the one from
        // the last list reply with extras.
        getShareImg();
        String title = "参拍车辆均通过262项EQS专业二手车评估检测，排除事故车、泡水车和火烧车，并提供全国物流";
        String summary = "优质车源专业评估！汽车街在线及时拍卖，车价好服务更好！";
        ShareShowDialog.showDialog(this, mContext, getActivity(), title, summary, url, imgUrl);
    }

    private void getShareImg() {//获取分享图片
        // Gets the share picture by IMG_FILE_NAME, with the raw share image as the resource, and
        // stores the resulting path in imgUrl.
        imgUrl = Util.getImgUrlToFile(Util.getImgFromSDCard(mContext, IMG_FILE_NAME, R.raw.ic_share_adjust));
    }
}
