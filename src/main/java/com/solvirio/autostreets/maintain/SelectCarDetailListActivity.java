/*
 * Lists the car models of the series passed in "KEY_SERIES_BEAN", ten per page, mixing header rows
 * (isCategory) with model rows, and supports pull-to-refresh and load-more. Every request goes
 * through requestCarList with the current pageNo. CarListCallback stores the page in
 * CarModelStore, enables load-more only after a full page, copies the store's list into the
 * adapter and stops the refresh indicators. Tapping a model row opens FavCarDetailActivity as
 * request 1000, and its RESULT_OK is passed back so SelectCarActivity can move on.
 */
package com.solvirio.autostreets.maintain;

import android.content.Intent;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.util.DateUtils;
import com.solvirio.libs.listview.RefreshableListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import org.json.JSONObject;
import org.json.JSONArray;

public class SelectCarDetailListActivity extends BaseFragmentActivity implements
        AdapterView.OnItemClickListener {

    List<CarModel> carItems;
    RefreshablePinnedSectionListView listView;
    private CarSeries series; // 车的系列
    private CarModelAdapter adapter;
    /**
     * Sent as text with each request, and parsed again to tell whether a reply filled a whole
     * page.
     */
    String pageSize = "10";
    /**
     * The page of the latest request. FetchPageRunnable sets it before each request, and a failed
     * request above page 1 steps it back.
     */
    int pageNo = 1;
    // 页面来源标识
    private int fromFlag;

    /**
     * Sets pageNo and sends the request on the UI thread.
     */
    private void fetchPage(int pageNo, boolean handleLoadMore) {
        runOnUiThread(new FetchPageRunnable(this, handleLoadMore, pageNo));
    }

    /**
     * Stops both indicators, whichever one started, and stamps the current time as the refresh
     * time.
     */
    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatDateTime(System.currentTimeMillis()));
    }

    /**
     * CarListCallback calls this, and it moves finishRefresh onto the UI thread.
     */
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
        // Load-more stays off until a reply comes back with a full page.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new CarListRefreshListener(this));

        pageNo = 1;
    }

    public void requestCarList() {
        CarListCallback listener = new CarListCallback(this);

        ApiClient2.getInstance();
        // Asks for one page of the series' models, using the series sid, the page size and the
        // current pageNo.
        ApiClient2.requestCarModels(
                listener, series.sid,
                pageSize, String.valueOf(pageNo));
    }

    public void showCars() {
        List<CarModel> models = CarModelStore.getInstance().getModels();
        // An empty store leaves the adapter showing its previous rows.
        if (models == null || models.size() == 0) {
            return;
        }
        // A copy: the store's list is cleared in place when page 1 comes back.
        carItems = new ArrayList<>(models);
        adapter.setItems(carItems);

    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                // Passes the detail page's RESULT_OK up to SelectCarActivity's request 1000 and
                // closes.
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
            // List positions are one ahead of carItems, so list position 1 is carItems index 0.
            CarModel carInfo = carItems.get(position - 1);
            // Header rows are not selectable cars; only model rows open the detail page.
            if (!carInfo.isCategory) {

                // The model rows carry no brand or series names, so both are stamped on from the
                // series before the model is sent on.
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
                // carItems is a copy, so clearing it leaves CarModelStore untouched.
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

    /** Pull-to-refresh reloads page 1; load-more asks for the next page. */
    static class CarListRefreshListener implements RefreshableListView.RefreshableListViewListener {
        private final SelectCarDetailListActivity activity;

        CarListRefreshListener(SelectCarDetailListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // A refresh always asks for page 1, and load-more asks for the page after the last one
            // requested.
            activity.fetchPage(1, false);
        }

        @Override
        public void onLoadMore() {
            activity.fetchPage(activity.pageNo + 1, true);
        }
    }

    static class FetchPageRunnable implements Runnable {
        private final SelectCarDetailListActivity activity;
        private final int pageNo;

        FetchPageRunnable(SelectCarDetailListActivity activity, boolean handleLoadMore, int pageNo) {
            this.activity = activity;
            this.pageNo = pageNo;
        }

        @Override
        public void run() {
            // pageNo is set before the request, so the callback files the reply under this page
            // number.
            activity.pageNo = pageNo;
            activity.requestCarList();
        }
    }

    static class FinishLoadRunnable implements Runnable {
        private final SelectCarDetailListActivity activity;

        FinishLoadRunnable(SelectCarDetailListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.finishRefresh();
        }
    }

    /** A page of the series' models: page 1 replaces the list, a later page adds to it. */
    static class CarListCallback implements ApiCallback {
        private final SelectCarDetailListActivity activity;

        CarListCallback(SelectCarDetailListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            activity.dismiss();
            JSONObject data = response.optJSONObject("data");
            JSONArray rows = data == null ? null : data.optJSONArray("dataArray");
            // A reply without data or dataArray counts as an empty page.
            CarModel[] page = rows == null ? new CarModel[0] : new Gson().fromJson(rows.toString(), CarModel[].class);
            CarModelStore.getInstance().addPage(activity.pageNo, Arrays.asList(page));
            // With a pageSize of "10", a page of 10 models keeps load-more on; 7 models, or none,
            // turns it off.
            activity.listView.setPullLoadEnable(page.length == Integer.parseInt(activity.pageSize));
            activity.showCars();
            activity.finishLoadMore();
        }

        @Override
        public void onFailure(String code, String message) {
            // Rolls back a failed later page; for example, if page 3 fails, pageNo returns to 2
            // and the next load-more asks for 3 again.
            if (activity.pageNo > 1) {
                activity.pageNo--;
            }
            activity.dismiss();
            activity.finishLoadMore();
            activity.showToast(message);
        }
    }

    /** The models under year headers. */
    static class CarModelAdapter extends BaseAdapter {
        private final Context context;
        private List<CarModel> items = new ArrayList<>();

        CarModelAdapter(SelectCarDetailListActivity activity, Context context) {
            this.context = context;
        }

        void setItems(List<CarModel> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CarModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two row types, 1 for headers and 0 for models, so ListView recycles a convertView of
            // the matching layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).isCategory ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CarModel model = getItem(position);
            // The header and model layouts must both have a TextView as their root, because the
            // view is cast directly.
            TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(
                    model.isCategory ? R.layout.series_list_item_head : R.layout.maintain_city_item, parent, false));
            view.setText(model.name);
            return view;
        }
    }
}
