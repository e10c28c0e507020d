package com.solvirio.autostreets.groupon;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.maintain.CityData;
import com.solvirio.autostreets.maintain.CityItem;
import com.solvirio.autostreets.maintain.CityListAdapter;
import com.solvirio.autostreets.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个切换城市的activity
 */
public class SelectCityActivity extends BaseActivity {
    CityListAdapter provinceAdapter;
    CityListAdapter cityAdapter;
    CityData cityData;
    private ListView provinceView;
    private ListView cityView;
    /**
     * One listener instance is shared by the province list and the city list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);


    /**
     * cityData comes from getInstance, so cities loaded once are reused by later openings.
     */
    private void initViews() {
        cityData = CityData.getInstance();
        provinceAdapter = new CityListAdapter(this);
        cityAdapter = new CityListAdapter(this);


        provinceView = (ListView) findViewById(R.id.province_list);
        cityView = (ListView) findViewById(R.id.city_list);
        provinceView.setAdapter(provinceAdapter);
        cityView.setAdapter(cityAdapter);
        provinceView.setOnItemClickListener(itemClickListener);
        cityView.setOnItemClickListener(itemClickListener);
    }

    final void loadCities() {
        // Cached cities are shown at once. Otherwise a loading view covers the request.
        if (cityData.hasCities()) {
            showCities();
        } else {
            showLoading(R.string.loading, false);
            ApiClient2
                    .getInstance()
                    .requestCities(new ErrorCallback(this), new String[]{"404",
                            "401"});
        }
    }

    /**
     * An empty province list leaves both lists unchanged.
     */
    private void showCities() {
        List<CityItem> proviceItems = this.cityData.getProvinces();
        if (proviceItems.isEmpty()) {
        } else {
            provinceAdapter.setData(proviceItems);
            boolean foundSelectCity = false;
            // The city list shows the cities of the first selected province. If no province is
            // selected, it is emptied.
            for (CityItem item : proviceItems) {
                if (item.selected) {
                    cityAdapter.setData(item.cities);
                    foundSelectCity = true;
                    break;
                }
            }
            if (proviceItems.isEmpty() || !foundSelectCity) {
                cityAdapter.setData(new ArrayList<CityItem>());
            }
            // Both lists scroll to the selection indices stored in cityData.
            provinceView.smoothScrollToPosition(cityData.getSelectedProvinceIndex());
            cityView.smoothScrollToPosition(cityData.getSelectedCityIndex());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_select_city);

        setTitle(AppUtils.getString(R.string.select_city));
        // initViews must run first, since loadCities uses cityData and the adapters it creates.
        initViews();
        loadCities();
    }


}
