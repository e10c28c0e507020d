/*
 * Three-wheel picker for a pickup date, hour and minute, built on TextWheelViewDialog. newInstance
 * packs the three option lists and their default entries into the fragment arguments, so they
 * survive the fragment being recreated. onViewCreated reads them back, wraps each non-null list in
 * a PickUpCarTimeAdapter, calls setWvAdapter, and then scrolls each wheel to its default entry and
 * highlights it there. The wheel position and the adapter's highlight index are always set to the
 * same value.
 */
package com.solvirio.autostreets.newlogistics;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class PickUpCarTimeDialog extends TextWheelViewDialog {

    private String dateDefault;
    private String hourDefault;
    private String minDefault;

    public static PickUpCarTimeDialog newInstance(List<String> dateList, List<String> hourList,
                                                  List<String> minList, String dateDefault,
                                                  String hourDafault, String minDefault) {
        PickUpCarTimeDialog dialog = new PickUpCarTimeDialog();
        Bundle bundle = new Bundle();
        // Each list is cast to Serializable, so it must be a Serializable implementation such as
        // ArrayList; otherwise the cast throws.
        bundle.putSerializable(FIRST_LIST, (Serializable) dateList);
        bundle.putSerializable(SECOND_LIST, (Serializable) hourList);
        bundle.putSerializable(THIRD_LIST, (Serializable) minList);
        bundle.putString(FIRST_DEFAULT, dateDefault);
        bundle.putString(SECOND_DEFAULT, hourDafault);
        bundle.putString(THIRD_DEFAULT, minDefault);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<String> dateList = (List<String>) getArguments().getSerializable(FIRST_LIST);
        List<String> hourList = (List<String>) getArguments().getSerializable(SECOND_LIST);
        List<String> minList = (List<String>) getArguments().getSerializable(THIRD_LIST);

        dateDefault = getArguments().getString(FIRST_DEFAULT);
        hourDefault = getArguments().getString(SECOND_DEFAULT);
        minDefault = getArguments().getString(THIRD_DEFAULT);

        if (dateList != null) {
            mFirsAdapter =
                    new PickUpCarTimeAdapter(getActivity(), dateList);
        }
        if (hourList != null) {
            mSecondAdapter =
                    new PickUpCarTimeAdapter(getActivity(), hourList);
        }
        if(minList!=null){
            mThirdAdapter =
                    new PickUpCarTimeAdapter(getActivity(),minList);
        }

        // Called once all three adapters exist and before any wheel is positioned.
        setWvAdapter();

        if (mFirsAdapter != null) {
            // If the default date is not in the list, the date wheel falls back to index 1, the
            // second entry.
            int index = 1;
            // indexOf returns the first match, so with duplicate entries the earliest one is
            // selected.
            if (dateList.contains(dateDefault)) {
                index = dateList.indexOf(dateDefault);
            }
            wvFirst.setCurrentItem(index);
            mFirsAdapter.setHighLightIndex(index);
        }
        if (mSecondAdapter != null) {
            // If the default hour is not in the list, the hour wheel falls back to index 14, the
            // fifteenth entry.
            int index = 14;
            if (hourList.contains(hourDefault)) {
                index = hourList.indexOf(hourDefault);
            }
            wvSecond.setCurrentItem(index);
            mSecondAdapter.setHighLightIndex(index);
        }
        if (mThirdAdapter != null) {
            // If the default minute is not in the list, the minute wheel starts at its first
            // entry.
            int index = 0;
            if (minList.contains(minDefault)) {
                index = minList.indexOf(minDefault);
            }
            wvThird.setCurrentItem(index);
            mThirdAdapter.setHighLightIndex(index);
        }


    }
}
