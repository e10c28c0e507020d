package com.solvirio.libs.slidemenu;

/** Told when a slide menu starts to close. */
public interface OnSlideCloseListener {
    void onSlideClose();
}
