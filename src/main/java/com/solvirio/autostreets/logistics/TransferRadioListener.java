package com.solvirio.autostreets.logistics;

import android.widget.RadioGroup;

/** TransferAddrActivity's transport options: another option shows its days and total. */
class TransferRadioListener implements RadioGroup.OnCheckedChangeListener {
    private final TransferAddrActivity activity;

    TransferRadioListener(TransferAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.reloadPrices();
    }
}
