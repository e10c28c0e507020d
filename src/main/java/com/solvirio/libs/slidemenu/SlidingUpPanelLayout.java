/*
 * Positions the second child by a slide offset from 0 to 1. The first child keeps the area above
 * the collapsed panel, and the panel's top moves from panelHeight above the bottom up to the
 * layout's top. Touches that start on the panel drag the offset directly, set DRAGGING and
 * relayout; on release setPanelState snaps it and settle notifies the listener. The intercept and
 * touch handlers share downY and downOffset, captured on the press.
 */
package com.solvirio.libs.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the main content, and a panel over it whose top part (the panel height) shows
 * at the bottom while collapsed. Dragging the panel up or down moves it; letting go settles it
 * expanded (over the whole layout) or collapsed, whichever is nearer. The listener follows.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /** Told as the panel moves (0 collapsed .. 1 expanded) and where it settles. */
    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }

    private final int panelHeight;
    private PanelState state = PanelState.COLLAPSED;
    private float slideOffset;
    private float downY;
    private float downOffset;
    private PanelSlideListener listener;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    public void setPanelState(PanelState newState) {
        if (newState == PanelState.DRAGGING) {
            return;
        }
        // ANCHORED sits halfway; COLLAPSED and HIDDEN both reset the offset to 0.
        slideOffset = newState == PanelState.EXPANDED ? 1f : newState == PanelState.ANCHORED ? 0.5f : 0f;
        settle(newState);
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        // At least 1, so the drag division in onTouchEvent never divides by zero.
        return Math.max(getMeasuredHeight() - panelHeight, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        if (getChildCount() > 0) {
            // The main child's height stops at the collapsed panel's top edge, so the collapsed
            // panel does not cover it.
            getChildAt(0).measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(height - panelHeight, 0), MeasureSpec.EXACTLY));
        }
        if (panel() != null) {
            panel().measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            View main = getChildAt(0);
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = panel();
        if (panel != null) {
            // E.g. height 1000 and panelHeight 136 give a range of 864: offset 0 puts the top at
            // 864, 0.5 at 432 and 1 at 0. HIDDEN puts it just below the bottom edge.
            int top = state == PanelState.HIDDEN ? getHeight() : (int) (getHeight() - panelHeight - slideOffset * slideRange());
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View panel = panel();
        if (panel == null || ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // The press is recorded here because a child may consume it, and then this view's
            // onTouchEvent never sees it.
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = ev.getY();
                downOffset = slideOffset;
            }
            return false;
        }
        // Takes the gesture from the children only when the press began on the panel and the
        // finger has since moved more than 16 dp vertically.
        return downY >= panel.getTop() && Math.abs(ev.getY() - downY) > 16 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downOffset = slideOffset;
                // Returning false for a press above the panel ends this view's handling of that
                // gesture.
                return panel() != null && downY >= panel().getTop();
            case MotionEvent.ACTION_MOVE:
                // Upward travel since the press, as a share of the range, is added to the offset
                // at the press and clamped; e.g. from 0, moving up 432 px of an 864 px range gives
                // 0.5.
                slideOffset = Math.max(0f, Math.min(1f, downOffset + (downY - ev.getY()) / slideRange()));
                state = PanelState.DRAGGING;
                requestLayout();
                if (listener != null) {
                    listener.onPanelSlide(panel(), slideOffset);
                }
                return true;
            default:
                // Lift or cancel snaps to the nearer end; exactly 0.5 counts as expanded.
                setPanelState(slideOffset >= 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
                return true;
        }
    }

    private void settle(PanelState newState) {
        state = newState;
        requestLayout();
        View panel = panel();
        if (listener == null || panel == null) {
            return;
        }
        // The listener gets the final offset before the state callback; only COLLAPSED reaches the
        // default branch, since setPanelState never passes DRAGGING.
        listener.onPanelSlide(panel, slideOffset);
        switch (newState) {
            case EXPANDED:
                listener.onPanelExpanded(panel);
                break;
            case ANCHORED:
                listener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                listener.onPanelHidden(panel);
                break;
            default:
                listener.onPanelCollapsed(panel);
                break;
        }
    }
}
