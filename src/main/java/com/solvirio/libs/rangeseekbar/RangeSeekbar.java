/*
 * Lays the marks out evenly between two 20 dp margins and keeps two cursor indexes into them. A
 * touch snaps to the nearest mark. The press decides which cursor moves, and every later event of
 * that gesture moves the same cursor, clamped so left never passes right. Drawing and touch both
 * use xOf, so what is drawn matches what is touched.
 */
package com.solvirio.libs.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of text marks (e.g. prices) with two cursors that snap to marks: the left one at or
 * before the right one. The cursor indexes select the range; by default they span all marks.
 */
public class RangeSeekbar extends View {
    private static final int LINE = 0xFFCCCCCC;
    private static final int ACTIVE = 0xFF3FAEFF;

    private String[] marks = new String[0];
    private int left;
    private int right;
    private boolean draggingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeSeekbar(Context context) {
        this(context, null);
    }

    public RangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setTextMarks(String... marks) {
        this.marks = marks == null ? new String[0] : marks;
        left = 0;
        // Both cursors reset to span every mark; with no marks both sit at 0.
        right = Math.max(this.marks.length - 1, 0);
        invalidate();
    }

    public int getLeftCursorIndex() {
        return left;
    }

    public int getRightCursorIndex() {
        return right;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56 dp is the preferred height, bounded by the parent's spec.
        int height = resolveSize((int) (56 * density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    private float xOf(int index) {
        float pad = 20 * density;
        if (marks.length < 2) {
            return pad;
        }
        // E.g. width 400 px, density 1 and five marks give 20 + 360 * 2 / 4 = 200 for index 2.
        return pad + (getWidth() - 2 * pad) * index / (marks.length - 1);
    }

    private int indexAt(float x) {
        int best = 0;
        for (int i = 1; i < marks.length; i++) {
            // Strict less-than keeps the lower index when two marks are equally near.
            if (Math.abs(xOf(i) - x) < Math.abs(xOf(best) - x)) {
                best = i;
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (marks.length == 0) {
            return false;
        }
        int index = indexAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // When the cursors coincide, the left one moves only if it can go further left and
            // either the press is left of it or it sits at the last mark; at mark 0 the right one
            // moves, since left cannot. Otherwise the nearer cursor moves, and ties go to the left
            // one.
            draggingLeft = left == right
                    ? left > 0 && (left == marks.length - 1 || event.getX() < xOf(left))
                    : Math.abs(xOf(left) - event.getX()) <= Math.abs(xOf(right) - event.getX());
        }
        if (draggingLeft) {
            left = Math.min(index, right);
        } else {
            right = Math.max(index, left);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = getHeight() * 0.35f;
        paint.setStrokeWidth(3 * density);
        paint.setColor(LINE);
        canvas.drawLine(xOf(0), lineY, xOf(Math.max(marks.length - 1, 0)), lineY, paint);
        paint.setColor(ACTIVE);
        canvas.drawLine(xOf(left), lineY, xOf(right), lineY, paint);
        for (int i = 0; i < marks.length; i++) {
            paint.setColor(i >= left && i <= right ? ACTIVE : Color.GRAY);
            canvas.drawText(marks[i], xOf(i), getHeight() * 0.85f, paint);
        }
        paint.setColor(ACTIVE);
        canvas.drawCircle(xOf(left), lineY, 8 * density, paint);
        canvas.drawCircle(xOf(right), lineY, 8 * density, paint);
    }
}
