package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.util.DateUtils;

import java.util.List;

public class SelectCarDetailListActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener {

    List<CarModel> carItems;
    RefreshablePinnedSectionListView listView;
    private CarSeries series; // 车的系列
    private CarModelAdapter adapter;
    String pageSize = "10";
    /**
     * Only the first page is requested, since load more is disabled.
     */
    int pageNo = 1;
    // 页面来源标识
    private int fromFlag;

    /**
     * Both fetching and finishing load are posted to the UI thread.
     */
    private void fetchPage(int pageNo, boolean handleLoadMore) {
        runOnUiThread(new FetchPageRunnable(this, handleLoadMore, pageNo));
    }

    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatDateTime(System.currentTimeMillis()));
    }

    final void finishLoadMore() {
        runOnUiThread(new FinishLoadRunnable(this));
    }

    public void setupList() {

        adapter = new CarModelAdapter(this, getActivity());

        listView = (RefreshablePinnedSectionListView) findViewById(R.id.car_list);
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // footer view
        View footer = View.inflate(this, R.layout.footer, null);
        listView.setStaticFooterView(footer);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new CarListRefreshListener(this));

        // Reset so the list always starts from the first page.
        pageNo = 1;
    }

    public void requestCarList() {
        CarListCallback listener = new CarListCallback(this);

        ApiClient2.getInstance();
        ApiClient2.requestCarModels(
                listener, series.sid,
                pageSize, String.valueOf(pageNo));
    }

    public void showCars() {
        carItems = CarModelStore.getInstance().getModels();
        // An empty or missing result leaves the adapter's items unchanged.
        if (carItems == null || carItems.size() == 0) {
            return;
        }
        adapter.setItems(carItems);

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // Success is passed back so SelectCarActivity can route on its flag and close too.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_detail);
        showProgressDialog(R.string.loading, false);
        setTitle(R.string.select_car);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            series = (CarSeries) bundle
                    .get("KEY_SERIES_BEAN");
            fromFlag = bundle
                    .getInt("KEY_FLAG_FROM");
        }
        setupList();

        requestCarList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (carItems != null) {
            // Positions run one higher than the carItems index.
            CarModel carInfo = carItems.get(position - 1);
            // Category rows are section labels; only model rows open details.
            if (!carInfo.isCategory) {

                carInfo.setBrand(series.brand);
                carInfo.setSeries(series.series);
                Intent detailIntent = new Intent(getActivity(),
                        FavCarDetailActivity.class);
                detailIntent.putExtra("KEY_CAR_INFO", carInfo);
                detailIntent.putExtra("KEY_FLAG_FROM", fromFlag);
                startActivityForResult(detailIntent,
                        1000);
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (carItems != null) {
                    carItems.clear();
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
	}
}
