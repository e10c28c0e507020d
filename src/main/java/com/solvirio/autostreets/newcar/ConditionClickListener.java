package com.solvirio.autostreets.newcar;

import android.view.View;

import com.solvirio.autostreets.R;

/** The new-car search's buttons: search with the ticked choices, or reset them. */
class ConditionClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    ConditionClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            fragment.submitSearch();
        } else if (v.getId() == R.id.btn_reset) {
            fragment.reloadConditions();
        }
    }
}
