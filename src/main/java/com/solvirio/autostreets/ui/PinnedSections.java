package com.solvirio.autostreets.ui;

import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The pinned section header of a list: the section row (a row whose view type the adapter calls
 * pinned) at or above the first visible row is drawn fixed at the top of the list, with a shadow
 * under it when the shadow is on.
 */
final class PinnedSections {
    private final ListView list;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x33000000, 0x00000000});
    private boolean shadowVisible = true;
    private View pinnedView;
    private int pinnedPosition = -1;

    PinnedSections(ListView list) {
        this.list = list;
    }

    void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        list.invalidate();
    }

    private PinnedSectionListView.PinnedSectionListAdapter adapter() {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListView.PinnedSectionListAdapter
                ? (PinnedSectionListView.PinnedSectionListAdapter) adapter : null;
    }

    /** Finds the section of the first visible row after a scroll. */
    void onScroll(int firstVisibleItem) {
        PinnedSectionListView.PinnedSectionListAdapter adapter = adapter();
        int section = -1;
        if (adapter != null) {
            int first = firstVisibleItem - list.getHeaderViewsCount();
            for (int position = Math.min(first, adapter.getCount() - 1); position >= 0; position--) {
                if (adapter.isItemViewTypePinned(adapter.getItemViewType(position))) {
                    section = position;
                    break;
                }
            }
            // A section row that is itself at the top stays in the list: nothing is drawn over it.
            if (section == first && list.getChildCount() > 0 && list.getChildAt(0).getTop() >= 0) {
                section = -1;
            }
        }
        if (section != pinnedPosition) {
            pinnedPosition = section;
            pinnedView = section < 0 ? null : adapter.getView(section, pinnedView, list);
            if (pinnedView != null) {
                int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
                ViewGroup.LayoutParams params = pinnedView.getLayoutParams();
                int heightSpec = params != null && params.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                pinnedView.measure(View.MeasureSpec.makeMeasureSpec(Math.max(0, width), View.MeasureSpec.EXACTLY), heightSpec);
                pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            }
            list.invalidate();
        }
    }

    void draw(Canvas canvas) {
        if (pinnedView == null) {
            return;
        }
        canvas.save();
        canvas.translate(list.getPaddingLeft(), list.getPaddingTop());
        pinnedView.draw(canvas);
        if (shadowVisible) {
            int height = pinnedView.getHeight();
            shadow.setBounds(0, height, pinnedView.getWidth(), height + (int) (4 * list.getResources().getDisplayMetrics().density));
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
