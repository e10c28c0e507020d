package com.solvirio.libs.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are reshaped as they move: each row's offset is its top edge as a share of
 * the list's height (0 at the top, negative above it), handed to the Transformable to relayout
 * the row, and to draw on it before and after the row draws.
 */
public class TransformableList extends ListView {

    /** Reshapes and paints one row for its offset. */
    public interface Transformable {
        void beforeDraw(View view, Canvas canvas, float offset);

        void afterDraw(View view, Canvas canvas, float offset);

        void relayout(View view, float offset);
    }

    private Transformable transform;

    public TransformableList(Context context) {
        super(context);
    }

    public TransformableList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransform(Transformable transform) {
        this.transform = transform;
        invalidate();
    }

    private float offsetOf(View child) {
        return getHeight() == 0 ? 0 : (float) child.getTop() / getHeight();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (transform != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                transform.relayout(child, offsetOf(child));
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (transform == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        float offset = offsetOf(child);
        transform.beforeDraw(child, canvas, offset);
        boolean more = super.drawChild(canvas, child, drawingTime);
        transform.afterDraw(child, canvas, offset);
        return more;
    }
}
