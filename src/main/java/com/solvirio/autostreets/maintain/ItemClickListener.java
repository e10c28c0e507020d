package com.solvirio.autostreets.maintain;

import android.view.View;
import android.widget.AdapterView;

/**
 * The filter columns of the package list. By location: a city (left) shows its districts (right),
 * a district is the new place. By car kind: a kind (left) is the new kind. A new pick closes the
 * filter and loads the packages again.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final DiscountPackageListActivity activity;

    public ItemClickListener(DiscountPackageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityData data = activity.discountManager;
        if (parent == activity.rightListView) {
            CityItem city = data.getSelectedCity();
            CityData.select(city.cities, city.cities.get(position));
        } else if (activity.firstCheckBox.isChecked()) {
            CityItem city = data.getCities().get(position);
            CityData.select(data.getCities(), city);
            if (!city.cities.isEmpty()) {
                CityData.select(city.cities, city.cities.get(0));
            }
            activity.leftAdapter.notifyDataSetChanged();
            activity.rightAdapter.setData(city.cities);
            return;
        } else {
            CityData.select(data.getCarKinds(), data.getCarKinds().get(position));
        }
        activity.firstCheckBox.setChecked(false);
        activity.secondCheckBox.setChecked(false);
        activity.pageIndex = 1;
        activity.loadData();
    }
}
