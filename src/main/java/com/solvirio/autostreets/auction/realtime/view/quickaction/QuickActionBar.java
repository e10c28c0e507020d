package com.solvirio.autostreets.auction.realtime.view.quickaction;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The quickaction widget. This class contains a list of {@link QuickAction}s,
 * which are displayed as a pop up near the source view. The popup is displayed
 * above or below the anchor view.
 */
public class QuickActionBar extends QuickActionWidget {

    /**
     * The list of quick actions for this widget.
     */
    private List<QuickAction> mQuickActions;

    /**
     * The container for the quick action items for this widget.
     */
    private ViewGroup mQuickActionItems;

    /**
     * The rack animation loaded for {@link QuickActionBar}.
     */
    private Animation mRackAnimation;

    /**
     * Click handler for {@link QuickActionBar}. Determine which action was
     * clicked out of all of the possible actions and fire the corresponding
     * callback if set.
     */
    private View.OnClickListener mClickHandlerInternal = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no listener set, a click still dismisses the popup when getDismissOnClick() is
            // true.
            OnQuickActionClickListener listener = getOnQuickActionClickListener();
            if (listener != null) {
                int size = mQuickActions.size();
                for (int i = 0; i < size; i++) {
                    // Matching is by view identity. i is the position in the list given to
                    // populateQuickActions, and id is the action's own id.
                    if (view == mQuickActions.get(i).mView.get()) {
                        listener.onQuickActionClicked(QuickActionBar.this, i, mQuickActions.get(i).id);
                        break;
                    }
                }
            }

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
    public QuickActionBar(Context context) {
        super(context);
        mRackAnimation = AnimationUtils.loadAnimation(context, R.anim.gd_rack1);
        // Overshoot curve: 1.2 - (1.55*input - 1.1)^2. Input 0 gives -0.01, input 1 gives about
        // 0.9975, and the peak is 1.2 near input 0.71.
        mRackAnimation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                float phase = 1.1f;
                float norm = (input * 1.55f) - phase;
                return 1.2f - (norm * norm);
            }
        });

        setContentView(R.layout.quick_action_bar);
        mQuickActionItems = (ViewGroup)getContentView().findViewById(R.id.gdi_quick_action_items);
    }

    @Override
    public void show(View view) {
        super.show(view);
    }

    @Override
    protected void onMeasureAndLayout(Rect anchorRect, View contentView) {
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                     ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.measure(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bar always spans the full screen width.
        contentView.setMinimumWidth(getScreenWidth());

        // Determine whether to show above or below the anchor
        int contentHeight = contentView.getMeasuredHeight();

        int yPosAbove = anchorRect.top - contentHeight;
        int arrowOffsetY = getArrowOffsetY();
        // Show above when there is more room above the anchor than below it
        boolean onTop = anchorRect.top > getScreenHeight() - anchorRect.bottom;

        if (onTop) {
            // Above: the popup ends at the anchor top and is pushed down by the arrow offset so it
            // overlaps the anchor.
            int yPos = yPosAbove + arrowOffsetY;
            setWidgetSpecs(yPos, true);
        } else {
            setWidgetSpecs(anchorRect.bottom - arrowOffsetY, false);
        }
    }

    @Override
    protected void populateQuickActions(List<QuickAction> quickActions) {
        // The caller's list is kept by reference. Click positions index into it, so it must not
        // change while the popup is shown.
        mQuickActions = quickActions;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (QuickAction action : quickActions) {
            // Inflated with the parent so the parent's layout params apply, but not attached; it
            // is added on the next lines.
            TextView item = (TextView)inflater.inflate(R.layout.gd_quick_action_bar_item,
                                                       mQuickActionItems, false);
            item.setText(action.mTitle);
            item.setCompoundDrawablesWithIntrinsicBounds(null, action.mDrawable, null,
                                                         null);
            item.setOnClickListener(mClickHandlerInternal);
            mQuickActionItems.addView(item);
            action.mView = new WeakReference<View>(item);
            // Hidden actions still get a view (GONE), which keeps click positions aligned with
            // list positions.
            if (action.isShow) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onClearQuickActions() {
        super.onClearQuickActions();
        // Removes the inflated items so that populating again does not add duplicates.
        mQuickActionItems.removeAllViews();
    }

}
