package com.solvirio.autostreets.auction.realtime.view.quickaction;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solvirio.autostreets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the quick-action popups: holds the {@link QuickAction}s, lets the subclass fill and
 * place its content view next to the anchor, and reports a click on an action.
 */
public abstract class QuickActionWidget extends PopupWindow {

    /** Told which action of the widget was clicked. */
    public interface OnQuickActionClickListener {
        void onQuickActionClicked(QuickActionWidget widget, int position, int id);
    }

    private final Context mContext;
    private final List<QuickAction> mQuickActions = new ArrayList<QuickAction>();
    private OnQuickActionClickListener mOnQuickActionClickListener;
    private final boolean mDismissOnClick = true;
    private boolean mIsDirty;
    private int mPopupY;
    private final int mScreenWidth;
    private final int mScreenHeight;
    private final int mArrowOffsetY;

    public QuickActionWidget(Context context) {
        super(context);
        mContext = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
        mArrowOffsetY = (int) (4 * metrics.density);
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    public Context getContext() {
        return mContext;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public int getArrowOffsetY() {
        return mArrowOffsetY;
    }

    public void setOnQuickActionClickListener(OnQuickActionClickListener listener) {
        mOnQuickActionClickListener = listener;
    }

    public OnQuickActionClickListener getOnQuickActionClickListener() {
        return mOnQuickActionClickListener;
    }

    public boolean getDismissOnClick() {
        return mDismissOnClick;
    }

    public void addQuickAction(QuickAction action) {
        if (action != null) {
            mQuickActions.add(action);
            mIsDirty = true;
        }
    }

    /**
     * Where the popup goes: its top (above the anchor when isOnTop, else below it); it comes out
     * of the anchor, rising above it or dropping below it.
     */
    protected void setWidgetSpecs(int popupY, boolean isOnTop) {
        mPopupY = popupY;
        setAnimationStyle(isOnTop ? R.style.QuickActionAbove : R.style.QuickActionBelow);
    }

    /** Shows the popup above or below the anchor, as onMeasureAndLayout places it. */
    public void show(View anchor) {
        prepare(anchor);
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, mPopupY);
    }

    /** Shows the popup over the anchor, from its top left corner. */
    public void showInView(View anchor) {
        Rect anchorRect = prepare(anchor);
        showAtLocation(anchor, Gravity.NO_GRAVITY, anchorRect.left, anchorRect.top);
    }

    private Rect prepare(View anchor) {
        View contentView = getContentView();
        if (contentView == null) {
            throw new IllegalStateException("QuickActionWidget has no content view");
        }
        if (mIsDirty) {
            onClearQuickActions();
            populateQuickActions(mQuickActions);
            mIsDirty = false;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(),
                location[1] + anchor.getHeight());
        onMeasureAndLayout(anchorRect, contentView);
        return anchorRect;
    }

    protected abstract void onMeasureAndLayout(Rect anchorRect, View contentView);

    protected abstract void populateQuickActions(List<QuickAction> quickActions);

    protected void onClearQuickActions() {
    }
}
