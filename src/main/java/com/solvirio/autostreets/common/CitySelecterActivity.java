/*
 * Runs a two-level picker on one ListView: the province field decides the level, null meaning
 * provinces are shown and non-null meaning that province's cities are shown. Clicks and the back
 * key both branch on it. The list text comes from DataManager under KEY_PROVINCES_AND_CITIES if
 * cached; otherwise it is fetched, cached, then shown.
 */
package com.solvirio.autostreets.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.database.DataManager;
import com.solvirio.autostreets.network.Proxyer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city: the provinces, then the cities of the one tapped. The chosen City (with its
 * province as parent) goes back under KEY_CITY_VALUE. The list comes from
 * location/selectProvinceAndCitys, fetched at start (updateDate) and kept in DataManager.
 */
public class CitySelecterActivity extends BaseActivity {
    /**
     * The caller reads the chosen City from the result Intent under this key.
     */
    public static final String KEY_CITY_VALUE = "KEY_CITY_VALUE";
    static final String KEY_PROVINCES_AND_CITIES = "KEY_PROVINCES_AND_CITIES";

    private ListView listView;
    private JSONArray provinces;
    /**
     * Is set when a province is tapped and cleared by showProvinces. It must be null exactly while
     * the province list is on screen.
     */
    private JSONObject province;

    /** Fetches the provinces and their cities and keeps them for the screen. */
    public static void updateDate(Context context) {
        // Only fills the cache and touches no views. A failed fetch is ignored, leaving any
        // earlier cached text in place.
        Proxyer.getInstance().loadCitys(new NetworkListener() {
            @Override
            public void onSuccessed(JSONObject item) {
                JSONArray data = item.optJSONArray("data");
                // When the reply has no data, nothing is stored, so the screen fetches the list
                // itself when it opens.
                if (data != null) {
                    DataManager.getInstance().put(KEY_PROVINCES_AND_CITIES, data.toString());
                }
            }

            @Override
            public void onFailed(String error, String msg) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        setContentView(listView);
        setTitle("选择城市");
        // position indexes the same array the adapter was built from, because names() keeps array
        // order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (province == null) {
                province = provinces.optJSONObject(position);
                showCities();
            } else {
                // The City takes its id and name from the city's sid and name, and its parent
                // fields from the province.
                JSONObject cityJson = province.optJSONArray("citys").optJSONObject(position);
                City city = new City();
                city.id = cityJson.optString("sid");
                city.name = cityJson.optString("name");
                city.parentId = province.optString("sid");
                city.parentName = province.optString("name");
                city.citySelected = true;
                setResult(RESULT_OK, new Intent().putExtra(KEY_CITY_VALUE, city));
                finish();
            }
        });
        // Any cached text skips the fetch. This includes "[]", which is stored when a reply had no
        // data, so later openings show an empty list without asking again.
        String cached = DataManager.getInstance().getString(KEY_PROVINCES_AND_CITIES);
        if (cached != null) {
            showProvinces(cached);
        } else {
            showProgressDg(R.string.loading, true);
            Proxyer.getInstance().loadCitys(new NetworkListener() {
                @Override
                public void onSuccessed(JSONObject item) {
                    JSONArray data = item.optJSONArray("data");
                    final String text = data == null ? "[]" : data.toString();
                    DataManager.getInstance().put(KEY_PROVINCES_AND_CITIES, text);
                    // Moves the list update to the UI thread, since views may only be touched
                    // there.
                    runOnUiThread(() -> {
                        dismiss();
                        showProvinces(text);
                    });
                }

                @Override
                public void onFailed(String error, String msg) {
                    runOnUiThread(() -> {
                        dismiss();
                        showToast(msg);
                    });
                }
            });
        }
    }

    private void showProvinces(String json) {
        try {
            provinces = new JSONArray(json);
        } catch (Exception e) {
            provinces = new JSONArray();
        }
        // Resets the level so that clicks and the back key treat the list as provinces again.
        province = null;
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(provinces)));
    }

    private void showCities() {
        JSONArray cities = province.optJSONArray("citys");
        // A province without citys shows an empty list.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names(cities == null ? new JSONArray() : cities)));
    }

    /**
     * Returns one name per entry in array order, so list row i matches array index i. An entry
     * without a name gives "".
     */
    private static List<String> names(JSONArray items) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            names.add(items.optJSONObject(i).optString("name"));
        }
        return names;
    }

    @Override
    public void onBackPressed() {
        if (province != null) {
            // Goes back from cities to provinces by re-parsing the array already held, with no new
            // fetch. Back only leaves the screen from the province level.
            showProvinces(provinces.toString());
        } else {
            super.onBackPressed();
        }
    }
}
