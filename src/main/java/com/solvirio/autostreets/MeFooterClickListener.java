package com.solvirio.autostreets;

import android.view.View;

import com.solvirio.autostreets.util.AppUtils;

/** The Me tab's footer, the service hotline: a tap calls it. */
class MeFooterClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    MeFooterClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AppUtils.callPhone(fragment.getString(R.string.hot_line_phone_number));
    }
}
