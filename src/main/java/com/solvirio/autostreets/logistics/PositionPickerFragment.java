/*
 * Shows a three-level province, city and district picker on three wheels, fed by a list of
 * PositionBean trees set through setProvinces or loadFromJson. The wheels are bound lazily in
 * onHiddenChanged, once the fragment is shown while the list or any wheel is missing. clearData
 * nulls them, so the next show rebuilds them. City and district lists come from the current wheel
 * positions, clamped into range. Change listeners built around the adapters keep the lower wheels
 * in step with the upper ones.
 */
package com.solvirio.autostreets.logistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragment;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.newlogistics.PositionBean;
import com.solvirio.autostreets.newlogistics.RegionAdapter;
import com.solvirio.libs.wheelpicker.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionPickerFragment extends BaseFragment {
    AreaSelectCallback callback;
    /**
     * Starts as an empty list and is replaced by reference in setProvinces.
     */
    private List<PositionBean> provinces = new ArrayList<>();
    private final View.OnClickListener confirmListener = new ConfirmClickListener(this);
    private final View.OnClickListener cancelListener = new CancelClickListener(this);
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;

    @Override
    public View createContentView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        AppLogger.log("on influte View");
        return inflater.inflate(R.layout.area_picker, null);
    }

    /**
     * True before the first show and after clearData, and also when a null list was set.
     */
    private boolean wheelsNotReady() {
        return provinces == null
            || provinceWheel == null
            || cityWheel == null
            || districtWheel == null;
    }

    private void initWheels() {
        findView(R.id.tv_confirm).setOnClickListener(confirmListener);
        findView(R.id.btn_cancel).setOnClickListener(cancelListener);
        // Tapping the header acts the same as confirm.
        findView(R.id.tv_header).setOnClickListener(confirmListener);
        provinceWheel = (WheelView)findView(R.id.province);
        cityWheel = (WheelView)findView(R.id.city);
        districtWheel = (WheelView)findView(R.id.district);

        // Set wheel values
        provinceWheel.setCyclic(false);
        cityWheel.setCyclic(false);
        districtWheel.setCyclic(false);

        cityWheel.setDrawShadows(false);
        provinceWheel.setDrawShadows(false);
        districtWheel.setDrawShadows(false);

        // Set color
        provinceWheel.setWheelBackground(R.color.white);
        provinceWheel.setWheelForeground(R.drawable.wheel_arealist_bg);
        cityWheel.setWheelBackground(R.color.white);
        cityWheel.setWheelForeground(R.drawable.wheel_arealist_bg);
        districtWheel.setWheelBackground(R.color.white);
        districtWheel.setWheelForeground(R.drawable.wheel_arealist_bg);

        // With no provinces, the wheels are styled but get no adapters or listeners.
        if (provinces != null && !provinces.isEmpty()) {
            RegionAdapter provinceAdapter = new RegionAdapter(getActivity(), getProvinces());

            // Setup provinces
            provinceWheel.setViewAdapter(provinceAdapter);
            // The first province is selected and highlighted, and the city and district lists
            // built next are read from the current wheel positions.
            provinceWheel.setCurrentItem(0);
            provinceAdapter.setHighLightIndex(0);

            // Setup cities
            RegionAdapter cityAdapter = 
                new RegionAdapter(
                    getActivity(), getCities());

            // Setup districts
            RegionAdapter districtAdapter =
                new RegionAdapter(
                        getActivity(), getDistricts());

            // The listener receives the city and district adapters so it can refresh both when the
            // province changes.
            provinceWheel.addChangingListener(
                    new ProvinceChangeListener(this, getActivity(), getProvinces(),
                        cityAdapter, districtAdapter));

            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.addChangingListener(new CityChangeListener(this, getActivity(), getCities(),
                        districtAdapter));

            districtWheel.setViewAdapter(districtAdapter);
            districtWheel.addChangingListener(new DistrictChangeListener(getActivity(), getDistricts()));
        }
    }

    final List<PositionBean> getProvinces() {
        return provinces;
    }

    /**
     * Clamps the city position into range: with 3 cities, position 5 becomes 2 and -1 becomes 0.
     * Each level must hold at least one entry for get to succeed.
     */
    final List<PositionBean> getDistricts() {
        int curCity = cityWheel.getCurrentItem();

        curCity = curCity >= 0 ? curCity : 0;
        curCity = curCity >= getCities().size() ? 
            getCities().size() - 1 : curCity;

        return getCities().get(curCity).children;
    }

    final List<PositionBean> getCities() {
        int curProvince = provinceWheel.getCurrentItem();
        curProvince = curProvince >= 0 ? curProvince : 0;
        // Same clamping as getDistricts, applied to the province list.
        curProvince = curProvince >= provinces.size() ? 
            provinces.size() - 1 : curProvince;

        return provinces.get(curProvince).children;
    }

    private PositionBean getSelectedProvince() {
        int curProvince = provinceWheel.getCurrentItem();
        curProvince = curProvince >= 0 ? curProvince : 0;
        curProvince = curProvince >= provinces.size() ? 
            provinces.size() - 1 : curProvince;

        PositionBean province = provinces.get(curProvince);
        // A null entry is replaced by an empty PositionBean, so callers never get null here.
        return province == null ? new PositionBean() : province;
    }

    private PositionBean getSelectedCity() {
        // Uses the city wheel's position without clamping, so it must lie inside the selected
        // province's city list.
        PositionBean city = getSelectedProvince().children.get(cityWheel.getCurrentItem());
        return city == null ? new PositionBean() : city;
    }

    final PositionBean getSelectedDistrict() {
        // With no provinces, an empty PositionBean is returned without touching the wheels.
        if (provinces.isEmpty()) {
            return new PositionBean();
        }

        PositionBean district = getSelectedCity().children.get(districtWheel.getCurrentItem());
        return district == null ? new PositionBean() : district;
    }

    public void clearData() {
        // Empties the list in place, so a list handed to setProvinces is emptied for its owner
        // too.
        provinces.clear();
        provinceWheel = null;
        cityWheel = null;
        districtWheel = null;
    }

    public void setCallback(AreaSelectCallback callback) {
        this.callback = callback;
    }

    public void setProvinces(List<PositionBean> provinces) {
        // Keeps the caller's list without copying it; the wheels see it only at the next
        // initWheels.
        this.provinces = provinces;
    }

    /**
     * Expects data holding an array of provinces, each with province, provinceCode and cities,
     * each city with city, cityCode and districts, and each district with district and
     * districtCode. Missing names or codes become "" through optString. A missing array comes back
     * null from optJSONArray, and the length call on it then throws. Order follows the JSON, and
     * every district gets an empty children list.
     */
    public static final List<PositionBean> parseAreas(JSONObject data) {
        JSONArray provinces = data.optJSONArray("data");
        List<PositionBean> populace = new ArrayList<>();

        for (int i = 0; i != provinces.length(); ++i) {
            JSONObject jobObj = provinces.optJSONObject(i);
            PositionBean maybeProvince = new PositionBean();
            populace.add(maybeProvince);
            maybeProvince.name = jobObj.optString("province");
            maybeProvince.id = jobObj.optString("provinceCode");
            maybeProvince.children = new ArrayList<>();
            JSONArray cities = jobObj.optJSONArray("cities");

            // City layer
            for (int j = 0; j != cities.length(); ++j) {
                JSONObject cityObj = cities.optJSONObject(j);
                PositionBean maybeCity = new PositionBean();
                maybeProvince.children.add(maybeCity);
                maybeCity.name = cityObj.optString("city");
                maybeCity.id = cityObj.optString("cityCode");
                maybeCity.children = new ArrayList<>();
                JSONArray districts = cityObj.optJSONArray("districts");

                // District layer
                for (int k = 0; k != districts.length(); ++k) {
                    JSONObject districtObj = districts.optJSONObject(k);
                    PositionBean maybeDistrict = new PositionBean();
                    maybeCity.children.add(maybeDistrict);
                    maybeDistrict.name = districtObj.optString("district");
                    maybeDistrict.id = districtObj.optString("districtCode");
                    maybeDistrict.children = new ArrayList<>();
                }
            }
        }

        return populace;
    }

    public void loadFromJson(JSONObject jsonObject) {
        setProvinces(parseAreas(jsonObject));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppLogger.log("on activity created");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log("on destroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AppLogger.log("on hidden changed: " + hidden);
        // Builds the wheels only when the fragment becomes visible and they are not ready, so
        // showing it again keeps the current selection.
        if (!hidden && this.wheelsNotReady()) {
            initWheels();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.log("on resume");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.log("on stop");
    }
}
