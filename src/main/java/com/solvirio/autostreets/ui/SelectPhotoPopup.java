/*
 * Builds a full-width bottom sheet in code with three centred rows: take a photo, pick from the
 * album, and cancel. One helper makes each row. The first two rows dismiss the sheet and then call
 * the matching method of the listener set through setSelectPhotoClickListener; cancel only
 * dismisses. show places the sheet at the bottom of the parent's window.
 */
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

/** A sheet at the bottom of the screen: take a photo, pick one from the album, or cancel. */
public class SelectPhotoPopup extends PopupWindow {

    public interface OnSelectPhotoClickListener {
        void takePic();

        void selectPic();
    }

    private OnSelectPhotoClickListener listener;

    public SelectPhotoPopup(Activity activity) {
        super(activity);
        LinearLayout sheet = new LinearLayout(activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        // Each tap dismisses the sheet first, so it is gone before the listener opens a camera or
        // an album. Without a listener, the tap just closes the sheet.
        sheet.addView(item(activity, "拍照", v -> {
            dismiss();
            if (listener != null) {
                listener.takePic();
            }
        }));
        sheet.addView(item(activity, "从相册选择", v -> {
            dismiss();
            if (listener != null) {
                listener.selectPic();
            }
        }));
        sheet.addView(item(activity, activity.getString(R.string.cancel), v -> dismiss()));
        setContentView(sheet);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Setting a background drawable, together with outside-touchable, lets a touch outside the
        // sheet dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    private static TextView item(Activity activity, String text, View.OnClickListener click) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(activity.getResources().getColor(R.color.grey_333333));
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The 14 dp of padding above and below each row is converted to pixels for the current
        // screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        item.setPadding(0, padding, 0, padding);
        item.setOnClickListener(click);
        return item;
    }

    public void setSelectPhotoClickListener(OnSelectPhotoClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gravity.BOTTOM with no offset puts the sheet at the bottom edge of the window that holds the
     * parent view.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
