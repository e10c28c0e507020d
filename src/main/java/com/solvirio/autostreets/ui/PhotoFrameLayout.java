package com.solvirio.autostreets.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame that holds the camera's preview on the ID-card photo screen. */
public class PhotoFrameLayout extends FrameLayout {
    public PhotoFrameLayout(Context context) {
        super(context);
    }

    public PhotoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
