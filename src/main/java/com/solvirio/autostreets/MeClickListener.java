package com.solvirio.autostreets;

import android.view.View;

/** The Me tab's entries: each tap goes to MeFragment.onMenuClicked with the entry's id. */
class MeClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    MeClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onMenuClicked(view.getId());
    }
}
