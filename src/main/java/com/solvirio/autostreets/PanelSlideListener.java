package com.solvirio.autostreets;

import android.view.View;

import com.solvirio.libs.slidemenu.SlidingUpPanelLayout;

/**
 * HomeNavActivity's sliding panel (the maintenance grid): nothing on the screen follows its
 * moves; the screen reads the panel's state when Back is pressed and on resume.
 */
class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    PanelSlideListener(HomeNavActivity activity) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
    }

    @Override
    public void onPanelExpanded(View panel) {
    }

    @Override
    public void onPanelAnchored(View panel) {
    }

    @Override
    public void onPanelHidden(View panel) {
    }
}
