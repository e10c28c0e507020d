/*
 * Shows the car series matching a SelectionCondition passed in the intent under
 * key_select_condition, titled with brand and series for search type 1 and with a generic title
 * otherwise. onCreate builds the pinned-section list, then requestSeries sends every condition
 * field plus page size and number to ApiClient2.searchSeries, with SeriesLoadCallback holding this
 * activity for the reply. onRefreshDone and onLoadMoreDone stop the list's indicators; tapping a
 * non-category row opens ShopListActivity for that series.
 */
package com.solvirio.autostreets.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.shop.ShopListActivity;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.util.DateUtils;

import java.util.List;

/**
 * 条件筛选车系列表页面
 */
public class ResultCarSeriesActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Sent as text with every request; pageNumber starts at 1 and initListView sets it back to 1.
     */
    String pageSize = "10";
    int pageNumber = 1;

    /**
     * 加载车辆列表
     */
    private void loadPage(int pageNumber, boolean isLoadCache) {

        // Posts the load to the UI thread so it can be started from any thread; PageLoadRunnable
        // gets the page and whether to use cached data.
        runOnUiThread(new PageLoadRunnable(this, isLoadCache, pageNumber));

    }

    void onRefreshDone() {
        // Stops both indicators whichever one was running, then stamps the current time as the
        // last refresh.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatRefreshTime(System.currentTimeMillis()));
    }

    void onLoadMoreDone() {
        // Wraps onRefreshDone in a UI-thread post, since the list view may only be touched from
        // that thread.
        runOnUiThread(new Runnable() {
            public void run() {
                onRefreshDone();
            }
        });
    }

    /**
     * 加载车辆列表UI
     */
    public void initListView() {

        adapter = new CarSeriesAdapter(getContext());
        listView = (RefreshablePinnedSectionListView) findViewById(R.id.selected_car_list);
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setStaticFooterView(View.inflate(this,
                R.layout.search_result_dafualt_layout, null));
        // Pull-up loading is disabled, so only pull-to-refresh through SeriesListViewListener
        // starts new loads.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new SeriesListViewListener(this));

        // 默认只加载首页系列列表
        pageNumber = 1;
    }

    /**
     * 调用网路API，更新车系列表，重载数据
     */
    public void requestSeries() {
        // Request API

        SeriesLoadCallback callback = new SeriesLoadCallback(this);
        // The search type is an int turned into text by concatenation; page size and number are
        // sent as strings.
        ApiClient2.getInstance().searchSeries(callback,
                "" + condition.sreachType, condition.brand,
                condition.series, condition.category, condition.minPrice,
                condition.maxPrice, condition.sweptVolume, pageSize,
                String.valueOf(pageNumber));
    }

    public void showCachedSeries() {

        seriesItems = SelectedCarManager.getInstance().getselSelectedCars();
        // Only a non-empty list replaces the adapter data; a null or empty one leaves the current
        // rows in place.
        if (seriesItems != null && seriesItems.size() != 0) {
            adapter.setData(seriesItems);
        }
    }

    SelectionCondition condition;

    private CarSeriesAdapter adapter;

    RefreshablePinnedSectionListView listView;
    List<SelectedCar> seriesItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_car_list);
        showProgressDialog(R.string.groupon_loading_text, false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            condition = (SelectionCondition) bundle.get("key_select_condition");
        }
        if (condition.sreachType == 1) {
            // Brand and series are joined with no separator, so brand "A" and series "B" give the
            // title "AB".
            setTitle(String.format("%s%s", condition.brand, condition.series));
        } else {
            setTitle(R.string.newcar_search_result_title);
        }
        initListView();
        // Load data initially
        requestSeries();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (seriesItems != null) {
            // The first list row is not a data item, so list position 1 maps to index 0 of
            // seriesItems; category rows open nothing.
            SelectedCar listing = seriesItems.get(position - 1);
            if (!listing.isCategory) {
                // Only sid, price and brand are copied into a new car object before it is passed
                // on.
                SelectedCar car = new SelectedCar();
                car.sid = listing.sid;
                car.modelPrice = listing.modelPrice;
                car.brand = listing.brand;
                Intent intent = new Intent(getContext(), ShopListActivity.class);
                intent.putExtra("KEY_CAR_INFO", car);
                startActivity(intent);

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The home button clears the held list before finishing; super still runs
                // afterwards and its result is returned.
                if (seriesItems != null) {
                    seriesItems.clear();
                }
                finish();
            }
            break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
