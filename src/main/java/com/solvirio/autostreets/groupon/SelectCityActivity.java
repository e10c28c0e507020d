/*
 * Lets the user pick a city from two lists: provinces, and the cities of the selected province. It
 * returns the pick as a common.City. Data comes from CityData: if it already holds cities they are
 * shown at once; otherwise they are requested, and ErrorCallback loads the reply into CityData
 * before showing it. One CityItemClickListener serves both lists and tells them apart by the
 * parent view. A province tap only swaps the city list, and a city tap ends the activity with
 * RESULT_OK.
 */
package com.solvirio.autostreets.groupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.api.ApiCallback;
import com.solvirio.autostreets.api.ApiClient2;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.common.City;
import com.solvirio.autostreets.maintain.CityData;
import com.solvirio.autostreets.maintain.CityItem;
import com.solvirio.autostreets.maintain.CityListAdapter;
import com.solvirio.autostreets.util.AppUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个切换城市的activity
 */
public class SelectCityActivity extends BaseActivity {
    /** The result extra holding the picked common.City. */
    public static String selectedCityKey = "KEY_SELECTED_CITY";
    /** The extra holding the city shown by the caller. */
    public static String currentCityKey = "KEY_CURRENT_CITY";
    CityListAdapter provinceAdapter;
    CityListAdapter cityAdapter;
    /**
     * Set from CityData.getInstance() in initViews; the selection marks are written into its
     * items.
     */
    CityData cityData;
    private ListView provinceView;
    private ListView cityView;
    /**
     * Created at field initialization, so it already exists when initViews attaches it to both
     * lists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);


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
        // When cities are already held, the request and the loading dialog are skipped.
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

    private void showCities() {
        List<CityItem> proviceItems = this.cityData.getProvinces();
        // With no provinces, nothing is set, and both lists keep their current data.
        if (proviceItems.isEmpty()) {
        } else {
            provinceAdapter.setData(proviceItems);
            boolean foundSelectCity = false;
            // The first province whose selected flag is set supplies the city list. If none is
            // set, the city list is emptied below.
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
            provinceView.smoothScrollToPosition(cityData.getSelectedProvinceIndex());
            cityView.smoothScrollToPosition(cityData.getSelectedCityIndex());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_select_city);

        setTitle(AppUtils.getString(R.string.select_city));
        initViews();
        loadCities();
    }

    /** A province shows its cities; a city is the result, with its province. */
    static class CityItemClickListener implements AdapterView.OnItemClickListener {
        private final SelectCityActivity activity;

        CityItemClickListener(SelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            List<CityItem> provinces = activity.cityData.getProvinces();
            if (parent == activity.provinceView) {
                // CityData.select gets the province list and the tapped province. The province
                // list is redrawn, and no result is returned yet.
                CityData.select(provinces, provinces.get(position));
                activity.provinceAdapter.notifyDataSetChanged();
                activity.cityAdapter.setData(provinces.get(position).cities);
                return;
            }
            // The shown cities are assumed to belong to the province at CityData's selected index,
            // so that index has to match the province last tapped or preselected.
            CityItem province = provinces.get(activity.cityData.getSelectedProvinceIndex());
            CityItem picked = activity.cityAdapter.getItem(position);
            CityData.select(province.cities, picked);
            City city = new City();
            city.id = picked.id;
            city.name = picked.name;
            // The province goes into parentId and parentName. SpeedSignUpActivity sends parentName
            // as the province.
            city.parentId = province.id;
            city.parentName = province.name;
            Intent result = new Intent();
            // SpeedSignUpActivity reads this key in onActivityResult for REQUEST_CITY.
            result.putExtra(selectedCityKey, city);
            activity.setResult(RESULT_OK, result);
            activity.finish();
        }
    }

    /** The provinces with their cities: shown once they come; a failure is told. */
    static class ErrorCallback implements ApiCallback {
        private final SelectCityActivity activity;

        ErrorCallback(SelectCityActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(JSONObject response) {
            // The dialog closes before the data is checked, so it also closes when data is
            // missing.
            activity.dismiss();
            JSONObject data = response.optJSONObject("data");
            // A reply without a data object, or one that arrives while the activity is finishing,
            // is not loaded into CityData.
            if (data != null && !activity.isFinishing()) {
                activity.cityData.load(data);
                activity.showCities();
            }
        }

        @Override
        public void onFailure(String code, String message) {
            activity.dismiss();
            // The backend message is shown, and the lists stay as they were.
            activity.showToast(message);
        }
    }
}
