/*
 * Stand-in for the LabelsView library (com.donkingliang.labels), which no registry serves:
 * labels laid out in wrapping rows that the user selects by tapping. The attribute selectType
 * (res/values: NONE, SINGLE or MULTI, MULTI when absent) says how many may be selected; a
 * single-select tap deselects the old label before it selects the new one. Every change of a
 * label's state, by a tap or by code, is told to the listener.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {
    private static final int SELECT_NONE = 0;
    private static final int SELECT_SINGLE = 1;
    private static final int SELECT_MULTI = 2;
    private static final int COLOR_SELECTED = Color.rgb(0x50, 0x5d, 0xbb);

    private final int mSelectType;
    private final int mSpace;
    private final ArrayList<Integer> mSelected = new ArrayList<>();
    private OnLabelSelectChangeListener mListener;

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String labelText, boolean isSelect, int position);
    }

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only selectType is read from XML; the library's styling attributes for label text colour,
     * size, background, padding and margins are not read, so every label gets the fixed 13sp text,
     * grey or blue background and 8dp spacing set in this class.
     */
    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With no selectType this stub allows many selections, whereas the library defaults to
        // NONE.
        int type = SELECT_MULTI;
        int attr = context.getResources().getIdentifier("selectType", "attr", context.getPackageName());
        if (attrs != null && attr != 0) {
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{attr});
            type = array.getInt(0, SELECT_MULTI);
            array.recycle();
        }
        mSelectType = type;
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /** Shows these labels, none selected. */
    public void setLabels(List<String> labels) {
        removeAllViews();
        mSelected.clear();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setGravity(Gravity.CENTER);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            label.setPadding(mSpace * 2, mSpace / 2, mSpace * 2, mSpace / 2);
            label.setOnClickListener(v -> onLabelClick(position));
            addView(label);
            paint(label, false);
        }
    }

    /** The positions of the selected labels, in the order they were selected. */
    public ArrayList<Integer> getSelectLabels() {
        return new ArrayList<>(mSelected);
    }

    /** Makes exactly these positions selected (only the first where one may be selected). */
    public void setSelects(int... positions) {
        List<Integer> wanted = new ArrayList<>();
        for (int position : positions) {
            if (position >= 0 && position < getChildCount() && !wanted.contains(position)
                    && (mSelectType == SELECT_MULTI || wanted.isEmpty()) && mSelectType != SELECT_NONE) {
                wanted.add(position);
            }
        }
        for (Integer old : new ArrayList<>(mSelected)) {
            if (!wanted.contains(old)) {
                select(old, false);
            }
        }
        for (Integer position : wanted) {
            if (!mSelected.contains(position)) {
                select(position, true);
            }
        }
    }

    public void clearAllSelect() {
        setSelects();
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        mListener = listener;
    }

    private void onLabelClick(int position) {
        if (mSelectType == SELECT_NONE) {
            return;
        }
        if (mSelected.contains(position)) {
            select(position, false);
            return;
        }
        if (mSelectType == SELECT_SINGLE) {
            for (Integer old : new ArrayList<>(mSelected)) {
                select(old, false);
            }
        }
        select(position, true);
    }

    private void select(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        if (selected) {
            mSelected.add(position);
        } else {
            mSelected.remove(Integer.valueOf(position));
        }
        paint(label, selected);
        if (mListener != null) {
            mListener.onLabelSelectChange(label, label.getText().toString(), selected, position);
        }
    }

    private void paint(TextView label, boolean selected) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(mSpace / 2f);
        background.setColor(selected ? COLOR_SELECTED : Color.rgb(0xf2, 0xf2, 0xf2));
        label.setBackground(background);
        label.setTextColor(selected ? Color.WHITE : Color.rgb(0x33, 0x33, 0x33));
        label.setSelected(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            widest = Math.max(widest, x - mSpace);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
