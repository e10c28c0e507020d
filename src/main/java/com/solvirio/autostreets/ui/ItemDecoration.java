/*
 * Reserves one pixel under each row except the last in getItemOffsets, and paints a line in the
 * paint's colour into that gap in onDraw. The line spans the list's width inside its padding.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvirio.autostreets.R;

/** A one-pixel grey line under each row of a list but the last. */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public ItemDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.grey_dddddd));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last adapter position gets no gap. A view with no adapter position (-1) still counts
        // as not last and gets one.
        outRect.set(0, 0, 0, position < state.getItemCount() - 1 ? 1 : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // This uses the same last-row test as getItemOffsets, so a line is drawn where a gap
            // was reserved. The line starts at the child's bottom and is one pixel tall.
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                canvas.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + 1, paint);
            }
        }
    }
}
