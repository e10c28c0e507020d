package com.solvirio.libs.slidemenu;

/** Told when a slide menu starts to open. */
public interface OnSlideOpenListener {
    void onSlideOpen();
}
