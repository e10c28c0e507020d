/*
 * Reserves one pixel below every row and paints it in the division colour, across the list's width
 * minus its left and right padding.
 */
package com.solvirio.autostreets.groupon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;

/** A one-pixel divider line under each row of a vertical list. */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ItemDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.division));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom inset is set, so each row keeps its width and takes one extra pixel of
        // height.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle runs from the child's bottom edge to one pixel below it, the gap that
            // getItemOffsets reserves.
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
