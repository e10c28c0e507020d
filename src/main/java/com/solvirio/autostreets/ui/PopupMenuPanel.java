package com.solvirio.autostreets.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvirio.autostreets.R;

import java.util.List;

/** A drop-down menu of text items under a view; a tap on an item reports its position and closes it. */
public class PopupMenuPanel extends PopupWindow {

    public interface OnPopupWindowClickListener {
        void onPopupWindowItemClick(int position);
    }

    private final Activity activity;
    private final LinearLayout items;
    private OnPopupWindowClickListener listener;

    public PopupMenuPanel(Activity activity) {
        super(activity);
        this.activity = activity;
        items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        setContentView(items);
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
        this.listener = listener;
    }

    public void refresh(List<String> menus) {
        items.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < menus.size(); i++) {
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(menus.get(i));
            item.setTextColor(activity.getResources().getColor(R.color.grey_333333));
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setPadding(padding * 2, padding, padding * 2, padding);
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onPopupWindowItemClick(position);
                }
            });
            items.addView(item);
        }
    }

    /** Opens under the right edge of the anchor. */
    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
