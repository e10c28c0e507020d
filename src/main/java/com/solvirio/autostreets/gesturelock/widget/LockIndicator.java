/*
 * Draws nine circles on a three-by-three grid sized to the view's shorter side, filling those
 * whose digit is in the path and outlining the rest; setPath stores a new path and redraws.
 */
package com.solvirio.autostreets.gesturelock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small nine-dot preview of a gesture: the dots of the path ("1235") are filled.
 */
public class LockIndicator extends View {
    private String path = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int point = 1; point <= 9; point++) {
            // Any occurrence of the dot's digit counts, so "951" and "159" both fill dots 1, 5 and
            // 9.
            boolean on = path.indexOf((char) ('0' + point)) >= 0;
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? 0xFF3FAEFF : 0xFFCCCCCC);
            // Dot 6 sits in column (6-1)%3=2, row (6-1)/3=1, so it is centred 2.5 cells across and
            // 1.5 cells down.
            canvas.drawCircle(cell * ((point - 1) % 3 + 0.5f), cell * ((point - 1) / 3 + 0.5f), cell * 0.3f, paint);
        }
    }
}
