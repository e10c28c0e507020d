package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.solvirio.libs.listview.RefreshableListView;

/**
 * A pull-to-refresh, load-more list (RefreshableListView, with its RefreshableListViewListener)
 * whose section rows stay pinned at the top.
 */
public class RefreshablePinnedSectionListView extends RefreshableListView {

    /** An adapter that says which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends PinnedSectionListView.PinnedSectionListAdapter {
    }

    private final PinnedSections sections = new PinnedSections(this);

    public RefreshablePinnedSectionListView(Context context) {
        this(context, null);
    }

    public RefreshablePinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowVisible(boolean visible) {
        sections.setShadowVisible(visible);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        sections.onScroll(firstVisibleItem);
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        sections.draw(canvas);
    }
}
