package com.solvirio.libs.slidemenu;

/** Told when a slide menu has opened. */
public interface OnSlideOpenedListener {
    void onSlideOpened();
}
