/*
 * Builds a column of a tab bar, a one-pixel line and a frame. setDropDownMenu fills the frame with
 * the content, a mask and a frame of popups, stacked in that order. currentTab is the state all
 * methods share: -1 while closed, otherwise the index of the open tab. Tab taps go to switchMenu,
 * which shows one popup and the mask. Mask taps and repeat taps go through dismissByUser, which
 * closes the menu and tells the listener; closeMenu called from outside closes without telling it.
 * setDropDownMenu must run before any tab can open.
 */
package com.solvirio.autostreets.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.List;

/**
 * A filter bar over a list: one tab per filter; a tap on a tab opens its drop-down view over the
 * dimmed content (a second tap, or a tap on the dimmed part, closes it). setTabText names the
 * open tab after a choice. The listener hears each opening (setOnclickMenu) and each closing by
 * the user without a choice (setCloseMenu).
 */
public class DropDownMenu extends LinearLayout {

    public interface OnclickMenuListner {
        void setOnclickMenu();

        void setCloseMenu();
    }

    private final LinearLayout tabMenuView;
    private final View underline;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * -1 while no popup is shown; isShowing, setTabText and closeMenu all read it.
     */
    private int currentTab = -1;
    private OnclickMenuListner listener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        // The tab bar is a fixed 44dp high, while the line under it is 1 pixel, not 1dp.
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        underline = new View(context);
        underline.setBackgroundColor(getResources().getColor(R.color.grey_dddddd));
        addView(underline, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The mask and the popup frame start hidden and are put into containerView only by
        // setDropDownMenu, so the same two views are reused across calls.
        maskView = new View(context);
        maskView.setBackgroundColor(0x88888888);
        // A tap on the dimmed area counts as the user closing the menu, so the listener's
        // setCloseMenu is called.
        maskView.setOnClickListener(v -> dismissByUser());
        maskView.setVisibility(GONE);
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setVisibility(GONE);
    }

    private int dp(float value) {
        // Converts dp to pixels with the screen density and truncates; for example, 44dp at
        // density 2.75 is 121 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnclickMenuListner(OnclickMenuListner listener) {
        this.listener = listener;
    }

    /**
     * One tab per text, each opening the popup view at the same index, over the content; with no
     * texts (null) there is no tab bar, only the content.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // With tabs, the counts must match because switchMenu pairs tab i with popup i.
        if (tabTexts != null && tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("one popup view per tab");
        }
        tabMenuView.removeAllViews();
        tabMenuView.setVisibility(tabTexts == null ? GONE : VISIBLE);
        underline.setVisibility(tabTexts == null ? GONE : VISIBLE);
        // The loop condition re-checks null, so the same loop also covers the case with no tabs.
        // Each tab gets an equal share of the width (width 0, weight 1).
        for (int i = 0; tabTexts != null && i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(getResources().getColor(R.color.grey_333333));
            tab.setText(tabTexts.get(i));
            // index is a final copy of i, so each listener keeps its own tab number.
            tab.setOnClickListener(v -> switchMenu(index));
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        containerView.removeAllViews();
        // A view can have only one parent, and addView throws if the content is still attached
        // elsewhere, for instance after an earlier call.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Order matters: a FrameLayout draws later children on top, so the mask covers the content
        // and the popups, added last, cover the mask.
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews.removeAllViews();
        for (View popup : popupViews) {
            if (popup.getParent() instanceof ViewGroup) {
                ((ViewGroup) popup.getParent()).removeView(popup);
            }
            // Every popup starts hidden; switchMenu shows only the one for the tapped tab.
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // A rebuild drops any open state, so the next tap opens a menu rather than closing one.
        currentTab = -1;
    }

    private void dismissByUser() {
        closeMenu();
        if (listener != null) {
            listener.setCloseMenu();
        }
    }

    private void switchMenu(int index) {
        // A tap on the tab that is already open closes it as a user dismissal.
        if (index == currentTab) {
            dismissByUser();
            return;
        }
        // Switching straight from one tab to another reports only an opening, never a closing.
        if (listener != null) {
            listener.setOnclickMenu();
        }
        // Shows popup index, hides the rest and colours only tab index with the primary colour.
        // For example, after taps on tab 0 and then tab 2, popup 2 is visible and only tab 2 is
        // coloured.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.colorPrimary : R.color.grey_333333));
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTab = index;
    }

    /** Names the open tab (the last one tapped). */
    public void setTabText(String text) {
        // Ignored while closed, so a text set after closeMenu changes no tab.
        if (currentTab >= 0 && currentTab < tabMenuView.getChildCount()) {
            ((TextView) tabMenuView.getChildAt(currentTab)).setText(text);
        }
    }

    public boolean isShowing() {
        return currentTab != -1;
    }

    public void closeMenu() {
        // Closing twice is harmless, because the second call returns here. Only the open tab needs
        // its colour reset, since switchMenu left the others grey.
        if (currentTab == -1) {
            return;
        }
        ((TextView) tabMenuView.getChildAt(currentTab)).setTextColor(getResources().getColor(R.color.grey_333333));
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTab = -1;
    }
}
