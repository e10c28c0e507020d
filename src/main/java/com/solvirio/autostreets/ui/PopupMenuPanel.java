/*
 * Keeps one PopupWindow whose content is a vertical column of text rows. refresh rebuilds the rows
 * from a list of labels, and show displays the window. A tap on a row closes the window and passes
 * that row's index to the listener. The column starts empty, so refresh is called before show to
 * have any rows.
 */
package com.solvirio.autostreets.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A drop-down menu of text items under an anchor; a tap on an item tells its position and closes
 * the menu.
 */
public class PopupMenuPanel {

    /** Told which item was tapped. */
    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }

    private final Activity activity;
    private final LinearLayout items;
    private final PopupWindow window;
    private OnPopupWindowClickListener listener;

    public PopupMenuPanel(Activity activity) {
        this.activity = activity;
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(0xFFFFFFFF);
        // The last argument makes the window focusable, so it takes touches and the back key while
        // shown.
        window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set along with outside-touchable, so a touch
        // outside the window dismisses it.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
    }

    /**
     * Removes the old rows first, so a second call replaces the menu instead of appending to it.
     * An empty list leaves an empty window.
     */
    public void refresh(List<String> menus) {
        items.removeAllViews();
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(menus.get(i));
            item.setTextColor(0xFF202020);
            item.setPadding(padding, padding, padding, padding);
            // The window is dismissed before the listener runs. position is the label's index in
            // the list last passed to refresh.
            item.setOnClickListener(v -> {
                window.dismiss();
                if (listener != null) {
                    listener.onPopupWindowItemClick(position);
                }
            });
            items.addView(item);
        }
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // The anchor only supplies the window to show in. The menu goes to that window's top-end
        // corner with zero offset.
        window.showAtLocation(anchor, Gravity.TOP | Gravity.END, 0, 0);
    }
}
