/*
 * Hides the position picker when its cancel button is pressed, without telling the callback
 * anything.
 */
package com.solvirio.autostreets.logistics;

import android.view.View;

/** The picker's cancel: it hides, nothing chosen. */
class CancelClickListener implements View.OnClickListener {
    private final PositionPickerFragment fragment;

    CancelClickListener(PositionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // hide keeps the fragment attached, so its wheels remain for the next time it is shown.
        fragment.getFragmentManager().beginTransaction().hide(fragment).commit();
    }
}
