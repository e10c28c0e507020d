/*
 * Stand-in for SuperSLiM (com.tonicartos.superslim), which no registry serves: a vertical
 * RecyclerView layout of sections. Each item names its section by the position of the section's
 * header (GridSLM.LayoutParams); the header takes a whole row, and the items of a grid section
 * fill rows of as many columns of their column width as the width holds, those of a linear one
 * a row each. Every item is measured on layout; only those in view are attached.
 */
package com.tonicartos.superslim;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LayoutManager extends RecyclerView.LayoutManager {
    private final List<Rect> mFrames = new ArrayList<>();
    private int mScroll;
    private int mContentHeight;

    public LayoutManager(Context context) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new GridSLM.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return GridSLM.LayoutParams.from(lp);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new GridSLM.LayoutParams(c, attrs);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof GridSLM.LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The headerDisplay value and the header margin flags are never read here, so every header
        // is laid out inline as a full row and scrolls away, where SuperSLiM can also keep headers
        // sticky or place them in the section's margin.
        detachAndScrapAttachedViews(recycler);
        mFrames.clear();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int y = 0, column = 0, columns = 1, rowHeight = 0, section = -1;
        for (int position = 0; position < state.getItemCount(); position++) {
            View view = recycler.getViewForPosition(position);
            GridSLM.LayoutParams lp = (GridSLM.LayoutParams) view.getLayoutParams();
            boolean cell = GridSLM.ID.equals(lp.getSlm()) && lp.getFirstPosition() != position;
            int cellColumns = !cell || lp.getColumnWidth() <= 0 ? 1 : Math.max(1, width / lp.getColumnWidth());
            if (column > 0 && (!cell || column >= columns || section != lp.getFirstPosition())) {
                y += rowHeight;
                column = 0;
                rowHeight = 0;
            }
            columns = cellColumns;
            section = lp.getFirstPosition();
            int cellWidth = width / columns;
            measure(view, cellWidth);
            int left = getPaddingLeft() + column * cellWidth;
            mFrames.add(new Rect(left, y, left + view.getMeasuredWidth(), y + view.getMeasuredHeight()));
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
            recycler.recycleView(view);
            if (cell) {
                column++;
            } else {
                y += rowHeight;
                rowHeight = 0;
            }
        }
        mContentHeight = y + rowHeight;
        fill(recycler);
    }

    private void measure(View view, int width) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(Math.max(0, width - lp.leftMargin - lp.rightMargin),
                lp.width == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
        int heightSpec = lp.height >= 0 ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    /** Attaches the items that show at the current scroll. */
    private void fill(RecyclerView.Recycler recycler) {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        mScroll = Math.max(0, Math.min(mScroll, mContentHeight - height));
        for (int position = 0; position < mFrames.size(); position++) {
            Rect frame = mFrames.get(position);
            if (frame.bottom <= mScroll || frame.top >= mScroll + height) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            measure(view, frame.width());
            int top = getPaddingTop() + frame.top - mScroll;
            layoutDecorated(view, frame.left, top, frame.left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int before = mScroll;
        mScroll += dy;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return mScroll - before;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < mFrames.size()) {
            mScroll = mFrames.get(position).top;
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Jumps to the position at once through scrollToPosition, where SuperSLiM scrolls there
        // smoothly.
        scrollToPosition(position);
    }
}
