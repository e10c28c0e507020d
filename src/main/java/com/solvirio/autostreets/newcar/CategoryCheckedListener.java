package com.solvirio.autostreets.newcar;

/** A car-class box of the new-car search: its choice is ticked as the box is. */
class CategoryCheckedListener extends OptionCheckedListener {
    CategoryCheckedListener(SearchFragment fragment, ConditionOption option) {
        super(fragment, option);
    }
}
