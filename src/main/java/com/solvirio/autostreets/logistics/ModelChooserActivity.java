/*
 * Lists car models for a brand and series taken from the launching intent, and adds the picked
 * model to a shared navigator before returning to the transport screen. onCreate reads the search
 * condition, sets up a pull-to-refresh list and starts the fetch through ApiClient with a callback
 * object. fillModels then moves the loaded list from the CarCatalog singleton into the adapter.
 * Clicks ignore category rows and refuse a car already added.
 */
package com.solvirio.autostreets.logistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.newcar.CarCatalog;
import com.solvirio.autostreets.newcar.CarListing;
import com.solvirio.autostreets.newcar.CarSearchCondition;
import com.solvirio.autostreets.ui.RefreshablePinnedSectionListView;
import com.solvirio.autostreets.util.DateUtils;

import java.util.List;

public class ModelChooserActivity extends BaseFragmentActivity 
    implements AdapterView.OnItemClickListener {
    private CarSearchCondition condition;
    private ModelAdapter adapter;
    /**
     * Null until fillModels finds a non-empty list; item clicks do nothing while it is null.
     */
    List<CarListing> models;
    RefreshablePinnedSectionListView listView;
    String pageSize = "10";
    int page = 1;

    /**
     * The result handling is wrapped in a task posted to the UI thread, since it touches the list
     * view.
     */
    private void onPageLoaded(int lastPage, boolean success) {
        runOnUiThread(new LoadResultTask(this, success, lastPage));
    }

    final void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.formatDateTime(System.currentTimeMillis()));
    }

    final void refreshUi() {
        runOnUiThread(new RefreshTask(this));
    }

    public void initListView() {
        adapter = new ModelAdapter(this, this.getActivityContext());
        listView = (RefreshablePinnedSectionListView)findViewById(R.id.lv_model_chooser);
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setStaticFooterView(View.inflate(this, R.layout.xlistview_footer, null));
        // Pulling up to load more is off, and pulling down to refresh is on.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new LoadMoreListener(this));
        page = 1;
    }

    public void loadModels() {
        // condition is set only from the intent extras, so it must be present before this call.
        ApiClient.fetchModels(new ModelsLoadCallback(this),
                condition.brand,
                condition.series);
    }

    public void fillModels() {
        List<CarListing> loaded = CarCatalog.getInstance().getModels();
        // A null or empty result leaves the previous list and adapter data in place.
        if (loaded != null && loaded.size() != 0) {
            models = loaded;
            adapter.setData(models);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transport_model_chooser);
        setMenuTitle(R.string.search, false);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            condition = (CarSearchCondition)args.get("key_select_condition");
            setTitle(args.getString("key_title", ""));
        }
        this.initListView();
        this.loadModels();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (models != null) {
            // List position 1 maps to the first model, position 2 to the second, and so on.
            CarListing car = models.get(position - 1);
            if (!car.isCategory) {
                AppNavigator appNavigator = AppNavigator.getInstance();
                if (appNavigator.hasCar(car.sid)) {
                    this.showToast(getString(R.string.tip_car_added));
                } else {
                    appNavigator.addCar(car);
                    Intent intent = new Intent(this.getActivityContext(), TransportActivity.class);
                    // CLEAR_TOP brings an existing TransportActivity forward and finishes the
                    // activities above it in the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The list is emptied before finishing. With no break, control falls into default,
                // and super is still called.
                if (this.models != null)
                    models.clear();
                this.finish();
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
