package com.solvirio.autostreets.scanview;

import android.graphics.Rect;

/** The screen's scan frame, in the scanner view's coordinates, or null before it is laid out. */
public interface FramingRectProvider {
    Rect getFramingRect();
}
