package com.solvirio.autostreets.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A grid as high as all its rows, for a grid inside a scrolling page. */
public class PayGridView extends GridView {
    public PayGridView(Context context) {
        super(context);
    }

    public PayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
