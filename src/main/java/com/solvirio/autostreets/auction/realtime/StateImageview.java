/*
 * Image view whose height is always 19/25 of the width it is given.
 */
package com.solvirio.autostreets.auction.realtime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class StateImageview extends ImageView {

    public StateImageview(Context context) {
        super(context);
    }

    public StateImageview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to width*19/25 with EXACTLY, ignoring the parent's height spec, and
        // integer math truncates: width 500 gives 380, and width 101 gives 76.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec)*19/25
            ,MeasureSpec.EXACTLY ));
    }
}
