/*
 * Three linked wheels for choosing a province, a city and a district from a tree of PositionBean
 * nodes. fromJson builds that tree from a response whose data array holds provinces, each with
 * cities, each with districts, and setProvinceList hands the tree to the dialog before
 * onViewCreated reads it. getCities reads the province wheel's position and getDistricts reads the
 * city wheel's position, so the wheel positions are the shared state that links the three levels.
 * Scroll listeners on the first two wheels rebuild the lower levels and move them to their first
 * entry whenever a scroll ends.
 */
package com.solvirio.autostreets.newlogistics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.solvirio.libs.wheelpicker.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionDialog extends TextWheelViewDialog {

    private       String                   provinceDefault;
    private       String                   cityDefault;
    private       String                   districtDefault;
    /**
     * Starts as an empty list and is replaced as a whole by setProvinceList; getCities clamps the
     * wheel index against its size.
     */
    List<PositionBean> mProvinceList = new ArrayList<>();

    public static RegionDialog newInstance(String provinceDefault, String cityDefault,
            String districtDefault) {
        RegionDialog dialog = new RegionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(FIRST_DEFAULT, provinceDefault);
        bundle.putString(SECOND_DEFAULT, cityDefault);
        bundle.putString(THIRD_DEFAULT, districtDefault);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        provinceDefault = getArguments().getString(FIRST_DEFAULT);
        cityDefault = getArguments().getString(SECOND_DEFAULT);
        districtDefault = getArguments().getString(THIRD_DEFAULT);
        if (mProvinceList != null) {
            mFirsAdapter = new RegionAdapter(getActivity(), mProvinceList);
        }
        if (getCities() != null) {
            mSecondAdapter = new RegionAdapter(getActivity(), getCities());
        }
        if (getDistricts() != null) {
            mThirdAdapter = new RegionAdapter(getActivity(), getDistricts());
        }


        setWvAdapter();

        if (mFirsAdapter != null) {
            // index returns 0 for a null list, an empty default or a name with no match, so an
            // unknown province selects the first one.
            int index = index(mProvinceList, provinceDefault);
            wvFirst.setCurrentItem(index);
            mFirsAdapter.setHighLightIndex(index);
        }
        // After the province wheel has moved, the city and district adapters are refreshed so they
        // list the children of the selected province, not those of the wheel's earlier position.
        if (mSecondAdapter != null) {
            ((RegionAdapter) mSecondAdapter).refresh(getCities());
            ((RegionAdapter) mThirdAdapter).refresh(getDistricts());
            // The default city is looked up by name only among the selected province's cities.
            int index = index(getCities(), cityDefault);
            wvSecond.setCurrentItem(index);
            mSecondAdapter.setHighLightIndex(index);
        }
        // The districts are refreshed again after the city wheel has moved, so getDistricts reads
        // the selected city.
        if (mThirdAdapter != null) {
            ((RegionAdapter) mThirdAdapter).refresh(getDistricts());
            int index = index(getDistricts(), districtDefault);
            wvThird.setCurrentItem(index);
            mThirdAdapter.setHighLightIndex(index);
        }

        // When a province scroll ends, the city list is rebuilt for the new province and both
        // lower wheels go back to their first entries.
        wvFirst.addScrollingListener(new MyWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                super.onScrollingFinished(wheel);
                if (wvFirst != null) {
                    // The city wheel goes back to its first entry before the districts are
                    // fetched, since getDistricts reads the city wheel.
                    ((RegionAdapter) mSecondAdapter).refresh(getCities());
                    wvSecond.setCurrentItem(0);
                    ((RegionAdapter) mThirdAdapter).refresh(getDistricts());
                    mSecondAdapter.setHighLightIndex(0);
                    wvThird.setCurrentItem(0);
                    mThirdAdapter.setHighLightIndex(0);
                }
            }
        });
        // When a city scroll ends, only the district list is rebuilt and reset; the province stays
        // as it is.
        wvSecond.addScrollingListener(new MyWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                super.onScrollingFinished(wheel);
                if (wvSecond != null) {
                    ((RegionAdapter) mThirdAdapter).refresh(getDistricts());
                    wvThird.setCurrentItem(0);
                    mThirdAdapter.setHighLightIndex(0);
                }
            }
        });

    }

    /**
     * Gives every node a non-null children list, with districts getting an empty one, so getCities
     * and getDistricts can return children directly. For example, data [{province P, provinceCode
     * 1, cities [{city C, cityCode 11, districts [{district D, districtCode 111}]}]}] yields one
     * province holding one city holding one district.
     */
    public static List<PositionBean> fromJson(JSONObject jsonObject) {
        List<PositionBean> provinces = new ArrayList<PositionBean>();
        JSONArray array = jsonObject.optJSONArray("data");
        for (int i = 0; i != array.length(); ++i) {
            JSONObject province = array.optJSONObject(i);
            PositionBean positionBean = new PositionBean();
            provinces.add(positionBean);

            positionBean.name = province.optString("province");
            positionBean.id = province.optString("provinceCode");

            positionBean.children = new ArrayList<>();
            JSONArray arrayChild = province.optJSONArray("cities");

            for (int j = 0; j != arrayChild.length(); j++) {
                JSONObject position = arrayChild.optJSONObject(j);
                PositionBean positionBeanChild = new PositionBean();
                positionBean.children.add(positionBeanChild);

                positionBeanChild.name = position.optString("city");
                positionBeanChild.id = position.optString("cityCode");
                positionBeanChild.children = new ArrayList<>();

                JSONArray arraySon = position.optJSONArray("districts");
                for (int j1 = 0; j1 != arraySon.length(); j1++) {
                    JSONObject district = arraySon.optJSONObject(j1);
                    PositionBean districtBean = new PositionBean();
                    positionBeanChild.children.add(districtBean);

                    districtBean.name = district.optString("district");
                    districtBean.id = district.optString("districtCode");
                    districtBean.children = new ArrayList<>();
                }

            }
        }
        return provinces;
    }

    public void setProvinceList(List<PositionBean> provinceList) {
        mProvinceList = provinceList;
    }

    /**
     * Clamps the province wheel position into 0..size-1 before indexing; for example, position 5
     * with 3 provinces reads index 2, and position -1 reads index 0.
     */
    public List<PositionBean> getCities() {
        int index = wvFirst.getCurrentItem();
        index = index < 0 ? 0 : index;
        index = index >= mProvinceList.size() ? mProvinceList.size() - 1 : index;

        return mProvinceList.get(index).children;
    }

    /**
     * Uses the same clamp against the current province's cities, which getCities works out again
     * from the province wheel on each call.
     */
    public List<PositionBean> getDistricts() {
        int index = wvSecond.getCurrentItem();
        index = index < 0 ? 0 : index;
        index = index >= getCities().size() ? getCities().size() - 1 : index;
        return getCities().get(index).children;
    }

    /**
     * Linear search by name, where the first match wins; 0 is the fallback, so a miss selects the
     * first entry rather than failing.
     */
    private int index(List<PositionBean> list, String target) {
        if (list == null || TextUtils.isEmpty(target)) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getName().equals(target)) {
                return i;
            }
        }
        return 0;
    }


}
