package com.solvirio.autostreets.logistics;

import android.view.View;

/** The picker's confirm: the place on the wheels goes to the callback, and the picker hides. */
class ConfirmClickListener implements View.OnClickListener {
    private final PositionPickerFragment fragment;

    ConfirmClickListener(PositionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.callback != null && !fragment.getProvinces().isEmpty()) {
            fragment.callback.onAreaSelected(
                    fragment.getProvinces().get(fragment.provinceWheel.getCurrentItem()),
                    fragment.getCities().get(fragment.cityWheel.getCurrentItem()),
                    fragment.getSelectedDistrict());
        }
        fragment.getFragmentManager().beginTransaction().hide(fragment).commit();
    }
}
