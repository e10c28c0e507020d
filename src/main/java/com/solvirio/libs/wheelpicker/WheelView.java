/*
 * The adapter's item views are cached per index, each measured to the wheel's width and laid out
 * at the origin, then painted by onDraw through canvas translation rather than added as children.
 * A drag accumulates into offset; each half row crossed moves current through setCurrentItem,
 * which tells the changing listeners, and letting go puts offset back to 0. Row height comes from
 * the current item's view, so every row is drawn at that one height. The adapter's data-set
 * observer clears the cache and keeps current in range whenever the items change.
 */
package com.solvirio.libs.wheelpicker;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvirio.libs.wheelpicker.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the adapter's items in a column, the current one in the middle under the
 * foreground. Dragging turns it an item at a time (round and round when cyclic); letting go
 * settles on the middle item.
 */
public class WheelView extends FrameLayout {
    /**
     * Used only when the height isn't exact: the wheel then asks for five rows.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    /**
     * Index of the middle item; kept below the item count by the observer and setCurrentItem, and
     * 0 when there are no items.
     */
    private int current;
    private boolean cyclic;
    private boolean drawShadows = true;
    private Drawable foreground;
    /**
     * Drag displacement of the rows in pixels, within half a row either way during a drag, 0 at
     * rest.
     */
    private float offset;
    private float lastY;
    /**
     * Views by adapter index, filled on first use in itemView and emptied on every data change.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            views.clear();
            int count = getItemsCount();
            // Keeps current in range without telling listeners; e.g. 10 items shrinking to 4 with
            // current 7 gives 3, and 0 items gives 0.
            if (current >= count) {
                current = Math.max(count - 1, 0);
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Run directly so the cache and current are reset for the new adapter, null included.
        observer.onChanged();
        // A wrap-content height depends on the new items' height.
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Makes the item current (wrapping round when cyclic) and tells the changing listeners. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps both ways; with 5 items, -1 gives 4 and 7 gives 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            // Out of range on a non-cyclic wheel is ignored, with no listener call.
            return;
        }
        if (index != current) {
            int old = current;
            current = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, current);
            }
        }
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void setWheelBackground(int resource) {
        setBackgroundResource(resource);
    }

    /** The drawable over the middle item. */
    public void setWheelForeground(int resource) {
        foreground = getResources().getDrawable(resource, null);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Asks the adapter only on a cache miss, always with a null convertView, and returns null when
     * it gives no view. Width is exact at the wheel's width (at least 1, for calls before layout);
     * height is exact when the layout params give a positive pixel height, otherwise the view's
     * own.
     */
    private View itemView(int index) {
        View view = views.get(index);
        if (view == null) {
            view = adapter.getItem(index, null, this);
            if (view == null) {
                return null;
            }
            views.put(index, view);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private int itemHeight() {
        View first = getItemsCount() > 0 ? itemView(current) : null;
        int height = first == null ? 0 : first.getMeasuredHeight();
        // Falls back to 40dp (120px at density 3) when there are no items or the view has no
        // height.
        return height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Otherwise five rows, e.g. 5 × 120px = 600px, which resolveSize then keeps within an
        // AT_MOST limit.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : itemHeight() * VISIBLE_ITEMS;
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int itemHeight = itemHeight();
        float middleTop = (getHeight() - itemHeight) / 2f;
        // E.g. height 600 and rows of 120: the middle row's top is 240, half is 600/120/2+1 = 3,
        // so rows -3..3 are drawn, one spare each side for rows sliding in during a drag.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = -half; i <= half && count > 0; i++) {
            int index = current + i;
            // Cyclic wheels show the last items above the first; non-cyclic ones leave those rows
            // blank.
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = itemView(index);
            if (view == null) {
                continue;
            }
            canvas.save();
            canvas.translate(0, middleTop + i * itemHeight + offset);
            view.draw(canvas);
            canvas.restore();
        }
        if (drawShadows) {
            GradientDrawable shade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xCCFFFFFF, 0x00FFFFFF});
            // Only the strip above the middle row is shaded.
            shade.setBounds(0, 0, getWidth(), (int) middleTop);
            shade.draw(canvas);
        }
        if (foreground != null) {
            foreground.setBounds(0, (int) middleTop, getWidth(), (int) middleTop + itemHeight);
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the event to other views.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each half row crossed moves one item, and the loop handles fast moves over
                // several rows; e.g. rows of 120 and a 70px drag down give offset -50 and the
                // previous item. Non-cyclic wheels stop at the ends.
                while (offset > itemHeight / 2f && (cyclic || current > 0)) {
                    offset -= itemHeight;
                    setCurrentItem(current - 1);
                }
                while (offset < -itemHeight / 2f && (cyclic || current < getItemsCount() - 1)) {
                    offset += itemHeight;
                    setCurrentItem(current + 1);
                }
                // At an end the rows can't be pulled more than half a row.
                offset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, offset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The item now in the middle stays current; the rows jump back without animation.
                offset = 0;
                invalidate();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
