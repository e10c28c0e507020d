package com.solvirio.libs.slidemenu;

/** Where a SlidingUpPanelLayout's panel is. */
public enum PanelState {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
