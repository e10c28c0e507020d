/*
 * Pins section rows by passing scroll positions and drawing to a PinnedSections helper. The
 * constructor installs its own scroll listener on the base ListView, so each scroll updates the
 * pinned row first. A listener set later is stored and called after that update. dispatchDraw
 * draws the pinned row over the list's children.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A list whose section rows stay pinned at the top while their rows scroll under them. */
public class PinnedSectionListView extends ListView {

    /** An adapter that says which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Receives a view type from getItemViewType; returning true marks every row of that type
         * as a section row.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    private final PinnedSections sections = new PinnedSections(this);
    private OnScrollListener scrollListener;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called because the overridden setOnScrollListener only stores a listener. This
        // wrapper is the one listener the base list calls.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                sections.onScroll(first);
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    /**
     * Replaces only the forwarded listener. Passing null stops the forwarding, but pinning
     * continues.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        sections.setShadowVisible(visible);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the pinned row lands on top of them.
        super.dispatchDraw(canvas);
        sections.draw(canvas);
    }
}
