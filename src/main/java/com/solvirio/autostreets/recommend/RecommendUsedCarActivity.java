/*
 * Shows a paged list of used cars under a drop-down menu with three filter panels: brand, city and
 * car age. onCreate requests the filter options, builds the menu and requests page 1. Choosing a
 * panel row stores brand, city or age, renames the tab and reloads page 1 with all three filters.
 * Pull-to-refresh reloads page 1, and load-more asks for the page after the rows already held.
 * This activity listens to the letter side bars of both the brand and city panels, so a touch on
 * either bar moves both lists.
 */
package com.solvirio.autostreets.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.recommend.adapter.AutoAgeAdapter;
import com.solvirio.autostreets.recommend.adapter.RecommendUsedCarAdapter;
import com.solvirio.autostreets.recommend.adapter.UsedCityAdapter;
import com.solvirio.autostreets.recommend.adapter.UsedSelectBrandAdapter;
import com.solvirio.autostreets.recommend.bean.UsedCarBean;
import com.solvirio.autostreets.recommend.bean.UsedCarParamBean;
import com.solvirio.autostreets.recommend.provider.UsedCarParamProvider;
import com.solvirio.autostreets.recommend.provider.UsedCityProvider;
import com.solvirio.autostreets.usedcar.CarVehicle;
import com.solvirio.autostreets.usedcar.VehicleDetailActivity;
import com.solvirio.autostreets.widget.DropDownMenu;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐二手车界面
 */

public class RecommendUsedCarActivity extends AppCompatActivity implements OnQuickSideBarTouchListener {

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;

    /**
     * Created in menuRecycler and filled when the filter-option response arrives.
     */
    private UsedCityAdapter usedCityAdapter;
    private UsedSelectBrandAdapter usedSelectBrandAdapter;
    private AutoAgeAdapter autoAgeAdapter;           //车龄

    private QuickSideBarTipsView quickSideBarTipsView;       //右侧导航Tip
    private QuickSideBarView quickSideBarView;               //右侧导航
    private QuickSideBarTipsView cityBarTipsView;            //城市右侧导航Tip
    private QuickSideBarView cityBarView;                    //城市右侧导航
    RecyclerView brandRecyclerView;                          //品牌
    RecyclerView cityRecyclerView;                           //城市
    RecyclerView autoAgeRecyclerView;                        //车龄

    //右侧菜单
    private View brandLationView;
    private View cityLationView;
    private View autoAgeLationView;

    /**
     * Splits the brand options into letter groups for the list and the side bar; usedCity does the
     * same for cities.
     */
    private UsedCarParamProvider usedCarParamProvider;       //区分字母处理的provider
    private UsedCityProvider usedCity;

    /**
     * The panel views, in the same order as headers: brand, city, age.
     */
    private List<View> popupViews = new ArrayList<>();
    private String headers[] = {"全部品牌", "全部城市", "全部车龄"};

    private RecommendUsedCarAdapter mAdapter;
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    private XRecyclerView mRecyclerView;
    /**
     * Page size, sent as a string with each request and used to work out the next page number.
     */
    private static final int PAGE_ITEM_LENGTH = 10;      //下载和下拉返回页面的item的个数
    /** The panels' choices (null for all), sent with each page. */
    private String brand, age, city;
    /**
     * Kept from the last filter-option response so that an age click can read its key and label by
     * position; null until that response arrives.
     */
    private List<UsedCarParamBean.AgeBean> ageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_used_car);
        ButterKnife.bind(this);
        actionbarTitle.setText(R.string.used_car);
        // The callback fills providers and adapters that dropDownMenu creates, so these must exist
        // by the time the response is handled.
        usedCarParam();                  //筛选条件
        dropDownMenu();
        // The first page is requested with brand, age and city all null.
        usedCar("1", true);
    }

    /**
     * 二手车筛选条件
     */
    private void usedCarParam() {
        Proxyer.getInstance().getUsedCarParam(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                //item 要转成自己的javaBen类
                RecommendUsedCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //组装数据
                        if (item == null) {
                            return;
                        }
                        // One response fills all three panels: brands and cities through their
                        // providers, which also give the side-bar letters, and ages directly into
                        // the grid.
                        JSONObject itemData = item.optJSONObject("data");
                        UsedCarParamBean usedCarParamBean = new Gson().fromJson(itemData.toString(), new TypeToken<UsedCarParamBean>() {
                        }.getType());
                        //添加品牌条件
                        usedCarParamProvider.refreshData(usedCarParamBean);
                        usedSelectBrandAdapter.setList(usedCarParamProvider.getList());        //区分了字母的
                        quickSideBarView.setLetters(usedCarParamProvider.getLetters());
                        usedSelectBrandAdapter.notifyDataSetChanged();

                        //添加城市筛选条件
                        usedCity.refreshData(usedCarParamBean);
                        usedCityAdapter.setList(usedCity.getList());
                        cityBarView.setLetters(usedCity.getLetters());
                        usedCityAdapter.notifyDataSetChanged();
                        // ageList is assigned here so that age clicks index the same list the grid
                        // shows.
                        autoAgeAdapter.setList(ageList = usedCarParamBean.getAge());
                        autoAgeAdapter.notifyDataSetChanged();
                    }
                });
            }

            // On failure the panels stay as they were.
            @Override
            public void onFailed(String code, String error) {
            }
        });
    }

    /**
     * 二手车列表
     */
    private void usedCar(final String pageNumber, final boolean isFresh) {
        // The request carries brand, age, city, the page number and the page size, in that order.
        Proxyer.getInstance().getUsedCarList(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                //item 要转成自己的javaBen类
                RecommendUsedCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //组装数据
                        if (item == null) {
                            return;
                        }
                        JSONArray itemData = item.optJSONArray("data");
                        // An empty page on refresh clears the list; on load-more it stops further
                        // loading until the next refresh.
                        if (itemData == null || itemData.length() == 0) {              //返回空数据,结束刷新或加载
                            if (isFresh) {
                                mRecyclerView.refreshComplete();
                                mAdapter.setList(new ArrayList<UsedCarBean>());
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mRecyclerView.loadMoreComplete();
                                mRecyclerView.setNoMore(true);
                            }
                            return;
                        }
                        List<UsedCarBean> list = new Gson().fromJson(itemData.toString(), new TypeToken<List<UsedCarBean>>() {
                        }.getType());
                        // A refresh replaces the rows, and load-more appends them.
                        if (isFresh) {
                            mRecyclerView.refreshComplete();       //刷新
                            mAdapter.setList(list);
                        } else {
                            mRecyclerView.loadMoreComplete();      //加载更多
                            mAdapter.addList(list);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void onFailed(String code, String error) {
                // A failure only stops the refresh or load-more indicator and leaves the rows in
                // place.
                RecommendUsedCarActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFresh) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                    }
                });
            }
        }, brand, age, city, pageNumber, PAGE_ITEM_LENGTH + "");
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
        }
    }

    /**
     * The order matters: views are built first, then adapters are attached to them, then the
     * panels are handed to the menu, and finally the loading listener is set.
     */
    private void dropDownMenu() {
        //初始化视图
        menuInitView();
        //配置适配器
        menuRecycler();
        //初始化数据
        menuInitData();
        //初始化事件和其他
        menuInitEvent();
    }

    /**
     * 初始化视图
     */
    private void menuInitView() {
        // The car list is built in code at full size and becomes the menu's content view in
        // menuInitData.
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //品牌
        brandLationView = getLayoutInflater().inflate(R.layout.used_select_brand, null);
        brandRecyclerView = (RecyclerView) brandLationView.findViewById(R.id.ser_list_view);
        quickSideBarTipsView = (QuickSideBarTipsView) brandLationView.findViewById(R.id.quickSideBarTipsView);
        quickSideBarView = (QuickSideBarView) brandLationView.findViewById(R.id.quickSideBarView);
        usedCarParamProvider = new UsedCarParamProvider(this);
        // The brand and city bars share this activity as their listener, so both bars reach the
        // same two callbacks.
        quickSideBarView.setOnQuickSideBarTouchListener(this);

        //城市
        cityLationView = getLayoutInflater().inflate(R.layout.used_select_city, null);
        cityRecyclerView = (RecyclerView) cityLationView.findViewById(R.id.city_select_recyclerView);
        cityBarTipsView = (QuickSideBarTipsView) cityLationView.findViewById(R.id.quickSideBarTipsView);
        cityBarView = (QuickSideBarView) cityLationView.findViewById(R.id.quickSideBarView);
        usedCity = new UsedCityProvider(this);
        cityBarView.setOnQuickSideBarTouchListener(this);

        //车龄
        autoAgeLationView = getLayoutInflater().inflate(R.layout.used_auto_age, null);
        autoAgeRecyclerView = (RecyclerView) autoAgeLationView.findViewById(R.id.auto_age_recyclerView);
    }

    /**
     * 配置适配器
     */
    private void menuRecycler() {
        //二手车列表  RecyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new RecommendUsedCarAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // A car opens its detail, as a car of the used-car list does (UsedCarListActivity).
        mAdapter.setItemClickListener((view, position) -> {
            try {
                // The bean is turned into JSON with Gson so that CarVehicle.createVehicle can read
                // it; a JSON failure is printed and no screen opens.
                CarVehicle vehicle = CarVehicle.createVehicle(new JSONObject(new Gson().toJson(mAdapter.getItem(position))));
                startActivity(new Intent(this, VehicleDetailActivity.class).putExtra(VehicleDetailActivity.KEY_INTENT_CAR_VEHICLE, vehicle));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        //品牌
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        brandRecyclerView.setLayoutManager(layoutManager1);
        usedSelectBrandAdapter = new UsedSelectBrandAdapter(this);
        brandRecyclerView.setAdapter(usedSelectBrandAdapter);

        //城市
        LinearLayoutManager cityLayoutManager = new LinearLayoutManager(this);
        cityLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecyclerView.setLayoutManager(cityLayoutManager);
        usedCityAdapter = new UsedCityAdapter(this);
        cityRecyclerView.setAdapter(usedCityAdapter);

        //车龄
        GridLayoutManager autoAgeLayoutManager = new GridLayoutManager(this, 3);
        // Three age choices per row.
        autoAgeRecyclerView.setLayoutManager(autoAgeLayoutManager);
        autoAgeAdapter = new AutoAgeAdapter(this);
        autoAgeRecyclerView.setAdapter(autoAgeAdapter);

        // A panel's row is its filter (the first row, all): the list starts again with it.
        usedSelectBrandAdapter.setItemClickListener((view, position) -> {
            // Row 0 clears the brand filter, but its text is still passed to choose, so the tab
            // shows the first row's label.
            brand = position == 0 ? null : usedCarParamProvider.getList().get(position).text;
            choose(usedCarParamProvider.getList().get(position).text);
        });
        usedCityAdapter.setItemClickListener((view, position) -> {
            // Same rule as brands: row 0 means any city.
            city = position == 0 ? null : usedCity.getList().get(position).text;
            choose(usedCity.getList().get(position).text);
        });
        autoAgeAdapter.setItemClickListener((view, position) -> {
            // Ages have no special first row; the key at the clicked position is sent as it is.
            age = ageList.get(position).getKey();
            choose(ageList.get(position).getValue());
        });
    }

    /** Names the open tab after the choice, closes the panel and loads page 1 again. */
    private void choose(String text) {
        mDropDownMenu.setTabText(text);
        mDropDownMenu.closeMenu();
        usedCar("1", true);
    }

    /**
     * 初始化数据
     */
    private void menuInitData() {

        // The add order must match headers, because the menu pairs each tab title with the view at
        // the same index.
        popupViews.add(brandLationView);
        popupViews.add(cityLationView);
        popupViews.add(autoAgeLationView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mRecyclerView);
    }

    /**
     * 初始化事件和其他
     */
    private void menuInitEvent() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh turns loading-more back on and clears the no-more state left by an
                // empty page.
                mRecyclerView.setLoadingMoreEnabled(true);
                mRecyclerView.setNoMore(false);
                usedCar("1", true);
            }

            @Override
            public void onLoadMore() {
                // Example: 20 rows give 20 / 10 + 1 = 3; with 25 rows, integer division also gives
                // page 3.
                int oldPage = mAdapter.getItemCount() != 0 ? mAdapter.getItemCount() : 0;
                int newPage = oldPage / PAGE_ITEM_LENGTH + 1;
                usedCar(newPage + "", false);
            }
        });
    }

    //品牌右侧导航条件监听事件
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // Both tips get the letter, whichever bar was touched.
        quickSideBarTipsView.setText(letter, position, y);
        cityBarTipsView.setText(letter, position, y);
        //brandRecyclerView
        int headIndex = usedSelectBrandAdapter.getHeadPosition(position + 2);
        brandRecyclerView.smoothScrollToPosition(headIndex);

        //cityRecyclerView
        int cityHeaderIndex = usedCityAdapter.getHeadPosition(position + 2);
        cityRecyclerView.smoothScrollToPosition(cityHeaderIndex);
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The tips show only while a finger is on a bar, and both are toggled together.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
        cityBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
        //提示框显示关闭
    }
}
