package com.solvirio.libs.slidemenu;

/** Told when a slide menu has closed. */
public interface OnSlideClosedListener {
    void onSlideClosed();
}
