/*
 * Builds a popup that lists quick actions as text items, stacked vertically by default or laid out
 * horizontally when the two-argument constructor is given true. populateQuickActions inflates one
 * item per action, puts a 1-pixel divider between items and records each item view in its action.
 * The shared click handler matches the clicked view back to its action and calls the listener.
 * onMeasureAndLayout places the popup above or below the anchor, whichever side has more room.
 * Call setTextSize before the items are populated for it to take effect.
 */
package com.solvirio.autostreets.auction.realtime.view.quickaction;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The quickaction columnar widget. This class contains a list of {@link QuickAction}s,
 * which are displayed as a pop up near the source view. The popup is displayed
 * above or below the anchor view.
 */
public class QuickActionBar_V extends QuickActionWidget {

    /**
     * The list of quick actions for this widget.
     */
    private List<QuickAction> mQuickActions;

    /**
     * The container for the quick action items for this widget.
     */
    private ViewGroup mQuickActionItems;
    private Context mContext;
    private boolean isHorizontal;
    /**
     * Item text size. The default of 0 keeps the size from the item layout, and
     * TextView.setTextSize reads the value as sp.
     */
    private int textSize;

    /**
     * Click handler for {@link QuickActionBar_V}. Determine which action was
     * clicked out of all of the possible actions and fire the corresponding
     * callback if set.
     */
    private View.OnClickListener mClickHandlerInternal = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OnQuickActionClickListener listener = getOnQuickActionClickListener();
            if (listener != null) {
                int size = mQuickActions.size();
                for (int i = 0; i < size; i++) {
                    // The index passed on counts every list entry, hidden ones included, because
                    // every action gets its mView during population.
                    if (view == mQuickActions.get(i).mView.get()) {
                        listener.onQuickActionClicked(QuickActionBar_V.this, i, mQuickActions.get(i).id);
                        break;
                    }
                }
            }

            // Dismissal runs whether or not a listener is set or a match was found.
            if (getDismissOnClick()) {
                dismiss();
            }
        }
    };

    /**
     * Default constructor.
     *
     * @param context The context that we're operating in.
     */
    public QuickActionBar_V(Context context) {
        this(context, false);
    }

    public QuickActionBar_V(Context context, boolean horizontal) {
        super(context);
        mContext = context;
        isHorizontal = horizontal;
        // The orientation picks the layout, and the same item container id is looked up in either
        // one.
        if (horizontal) {
            setContentView(R.layout.quick_action_bar_h);
        } else {
            setContentView(R.layout.quick_action_bar_v);
        }
        mQuickActionItems = (ViewGroup)getContentView().findViewById(R.id.gdi_quick_action_items);
    }

    @Override
    public void show(View view) {
        super.show(view);
    }

    @Override
    public void showInView(View view) {
        super.showInView(view);
        // In horizontal mode the item row is stretched to the anchor's height.
        if (isHorizontal) {
            ViewGroup.LayoutParams layoutParams = mQuickActionItems.getLayoutParams();
            layoutParams.height = view.getHeight();
            mQuickActionItems.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
        int w = View.MeasureSpec.makeMeasureSpec(getScreenWidth(), View.MeasureSpec.EXACTLY);
        contentView.measure(w, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.measure(w, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Determine whether to show above or below the anchor
        int contentHeight = contentView.getMeasuredHeight();

        int arrowOffsetY = getArrowOffsetY();
        // Show above when there is more room above the anchor than below it
        boolean onTop = anchorRect.top > getScreenHeight() - anchorRect.bottom;

        // onTop holds when the space above the anchor is larger than the space below. For example,
        // an anchor with top 1200 and bottom 1300 on a 1920 px screen gives 1200 > 620, so the
        // popup's top is set to 1200 minus its height, shifted by the arrow offset.
        if (onTop) {
            setWidgetSpecs(anchorRect.top - contentHeight + arrowOffsetY, true);
        } else {
            setWidgetSpecs(anchorRect.bottom - arrowOffsetY, false);
        }
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    protected void populateQuickActions(List<QuickAction> quickActions) {
        mQuickActions = quickActions;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (QuickAction action : quickActions) {
            TextView item = (TextView)inflater.inflate(R.layout.quick_action_bar_item,
                                                       mQuickActionItems, false);
            item.setText(action.mTitle);
            // Horizontal items carry the icon above the text and vertical ones to its left;
            // disabled actions use mDrawable_.
            if (isHorizontal) {
                if (action.isEnabled) {
                    item.setCompoundDrawablesWithIntrinsicBounds(null, action.mDrawable, null,
                                                                 null);
                } else {
                    item.setCompoundDrawablesWithIntrinsicBounds(null, action.mDrawable_, null,
                                                                 null);
                }
            } else {
                if (action.isEnabled) {
                    item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null, null,
                                                                 null);
                } else {
                    item.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable_, null, null,
                                                                 null);
                }
            }
            if (textSize > 0) {
                item.setTextSize(textSize);
            }
            item.setOnClickListener(mClickHandlerInternal);
            mQuickActionItems.addView(item);
            // Divider line between items, skipped after the last one
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.m_gray_line));
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            if (action != mQuickActions.get(mQuickActions.size() - 1)) {
                mQuickActionItems.addView(linearLayout);
            }
            action.mView = new WeakReference<View>(item);
            if (action.isShow) {
                item.setVisibility(View.VISIBLE);
                // Disabled actions are greyed out and made non-clickable, so the click handler
                // does not fire for them.
                if (!action.isEnabled) {
                    item.setTextColor(mContext.getResources().getColor(R.color.gray_13));
                    item.setEnabled(false);
                }
            } else {
                // A hidden action also hides the divider that follows it.
                item.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClearQuickActions() {
        super.onClearQuickActions();
        // Removes both the item views and the dividers after the base class handling.
        mQuickActionItems.removeAllViews();
    }

}
