package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;


/** The progress overlay: a translucent layer over the screen's content, hidden until shown. */
public class RelativeLayoutEx extends RelativeLayout {
    public RelativeLayoutEx(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x33, 0, 0, 0));
        setVisibility(GONE);
    }
}
