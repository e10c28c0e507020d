package com.solvirio.autostreets.newcar;

import android.widget.CompoundButton;

/** A displacement box of the new-car search: its choice is ticked as the box is. */
class OptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final ConditionOption option;

    OptionCheckedListener(SearchFragment fragment, ConditionOption option) {
        this.option = option;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        option.checked = isChecked;
    }
}
