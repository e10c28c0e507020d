/*
 * Maps a touch on this strip to a row of its list. The touch height, as a share of the strip's
 * height, picks a row index. The Scrollable adapter turns that row into popup text and a jump
 * target, and the list (or, for an ExpandableListView, its group selection) moves there. Until
 * init has run, or while the list is empty, touches are not handled. The popup is a PopupWindow
 * centred over the list and closes when the gesture ends.
 */
package com.solvirio.libs.quickscroller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A fast-scroll strip beside a list: touching or dragging along it jumps the list to the row at
 * that height and shows the row's indicator (from the Scrollable adapter) in a popup over the list.
 * In an expandable list the jump target is a group.
 */
public class QuickScroll extends View {
    public static final int TYPE_POPUP = 0;
    public static final int STYLE_NONE = 0;
    public static final int BLUE_LIGHT = 0xFF33B5E5;
    public static final int BLUE_LIGHT_SEMITRANSPARENT = 0x8033B5E5;

    private ListView listView;
    private Scrollable scrollable;
    private final TextView indicator;
    private final PopupWindow popup;
    private OnTouchListener extraTouchListener;

    public QuickScroll(Context context) {
        this(context, null);
    }

    public QuickScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(32);
        int side = dp(72);
        popup = new PopupWindow(indicator, side, side);
        // Starts with the default blue look at 32 sp text; setPopupColor can replace it later.
        setPopupColor(BLUE_LIGHT, BLUE_LIGHT_SEMITRANSPARENT, 1, Color.WHITE, 32);
    }

    /** Joins the strip to its list and the list's adapter. */
    public void init(int type, ListView list, Scrollable adapter, int style) {
        listView = list;
        scrollable = adapter;
    }

    /** Makes the popup wide enough for that many characters of its text. */
    public void setFixedSize(int characters) {
        indicator.measure(0, 0);
        // The width is that many widths of "W" plus 24 dp, but never less than the popup's height;
        // e.g. a 40 px "W", 2 characters and density 2 give 80 + 48 = 128 px, which a 144 px
        // height raises to 144.
        int width = (int) (indicator.getPaint().measureText("W") * characters) + dp(24);
        popup.setWidth(Math.max(width, popup.getHeight()));
    }

    /** The popup's size in dp. */
    public void setSize(int width, int height) {
        popup.setWidth(dp(width));
        popup.setHeight(dp(height));
    }

    public void setPopupColor(int backgroundColor, int borderColor, int borderWidthDp, int textColor, float textSize) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(4));
        background.setColor(backgroundColor);
        background.setStroke(dp(borderWidthDp), borderColor);
        indicator.setBackground(background);
        indicator.setTextColor(textColor);
        indicator.setTextSize(textSize);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        extraTouchListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The extra listener sees every event first; what it returns does not change how the strip
        // handles the event.
        if (extraTouchListener != null) {
            extraTouchListener.onTouch(this, event);
        }
        if (listView == null || scrollable == null || listView.getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int count = listView.getCount();
                // Clamping the share to 0..0.999 keeps the row within 0..count-1 even when the
                // finger leaves the strip: with 50 rows, a touch at 40% gives row 20, and one at
                // or below the bottom gives 49.
                int position = (int) (Math.max(0f, Math.min(event.getY() / getHeight(), 0.999f)) * count);
                // For a plain list the group argument is the row count, as Scrollable describes.
                int group = count;
                if (listView instanceof ExpandableListView) {
                    int packed = ExpandableListView.getPackedPositionGroup(
                            ((ExpandableListView) listView).getExpandableListPosition(position));
                    // A negative group from the packed position becomes group 0.
                    group = packed < 0 ? 0 : packed;
                }
                indicator.setText(scrollable.getIndicatorForPosition(position, group));
                // showAtLocation needs the list attached to a window, so the popup opens only once
                // the list has a window token.
                if (!popup.isShowing() && listView.getWindowToken() != null) {
                    popup.showAtLocation(listView, Gravity.CENTER, 0, 0);
                }
                int target = scrollable.getScrollPosition(position, group);
                if (listView instanceof ExpandableListView) {
                    ((ExpandableListView) listView).setSelectedGroup(target);
                } else {
                    listView.setSelection(target);
                }
                return true;
            default:
                // Any other action, such as lift or cancel, closes the popup and still takes the
                // event.
                popup.dismiss();
                return true;
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
