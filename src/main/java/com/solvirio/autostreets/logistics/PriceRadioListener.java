package com.solvirio.autostreets.logistics;

import android.widget.RadioGroup;

/** PriceActivity's transport options: another option shows its days and total. */
class PriceRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final PriceActivity activity;

    PriceRadioListener(PriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.refreshPrices();
    }
}
