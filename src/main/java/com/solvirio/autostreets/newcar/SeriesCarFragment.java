/*
 * Shows a list of series cars handed in through fragment arguments and opens ShopListActivity for
 * the tapped car. newInstance stores the list under KEY_DATA_LIST, onCreateView reads it back into
 * carList and attaches a SeriesCarAdapter that gets this fragment, and onItemClick indexes carList
 * with the tapped position.
 */
package com.solvirio.autostreets.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.shop.ShopListActivity;

import java.util.ArrayList;

public final class SeriesCarFragment extends Fragment implements
        AdapterView.OnItemClickListener {
    public static SeriesCarFragment newInstance(ArrayList<SelectedCar> carList) {

        SeriesCarFragment instance = new SeriesCarFragment();
        Bundle bundle = new Bundle();
        // The list travels as a Serializable argument, so it comes back with the fragment when the
        // system recreates it.
        bundle.putSerializable("KEY_DATA_LIST", carList);
        instance.setArguments(bundle);
        return instance;
    }

    ArrayList<SelectedCar> carList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // Without arguments carList stays null.
        if (arg != null) {
            carList = (ArrayList<SelectedCar>) arg
                    .getSerializable("KEY_DATA_LIST");
        }
        View view = inflater.inflate(
                R.layout.newcar_series_car, null);

        ListView listView = (ListView) view
                .findViewById(R.id.car_series_store_list);
        SeriesCarAdapter adapter = new SeriesCarAdapter(this, getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setFooterDividersEnabled(true);

        return view;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position is used directly as the index, since this list has no header rows; the whole
        // SelectedCar is passed under KEY_CAR_INFO.
        SelectedCar car = carList.get(position);
        Intent intent = new Intent(getActivity(), ShopListActivity.class);
        intent.putExtra("KEY_CAR_INFO", car);
        startActivity(intent);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
}
