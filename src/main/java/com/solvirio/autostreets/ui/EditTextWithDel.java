/*
 * An EditText that shows an icon at its right edge and clears its text when a touch is released
 * over the rightmost strip of the view. All constructors go through init, which reads two
 * drawables and a flag from styled attributes, adds a text watcher that picks the icon again after
 * every edit, and sets the first icon. A clearing tap empties the text, and only then is the
 * optional OnDeleteListener called.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.solvirio.autostreets.R;

public class EditTextWithDel extends EditText {
    /**
     * Icon for an empty or disabled field; it is shown only while isShowInableIcon is true.
     */
    private Drawable imgInable;
    private Drawable imgAble;
    private Context context;
    private OnDeleteListener mListener;
    /**
     * When false, an empty or disabled field shows no right icon at all.
     */
    private boolean isShowInableIcon;

    public EditTextWithDel(Context context) {
        super(context);
        this.context = context;
        init(context, null, 0);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context, attrs, 0);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs, defStyle);
    }

    /**
     * Called after a tap in the right-edge zone has already cleared the text.
     */
    public interface OnDeleteListener {
        public void onDeleteBtnClick();
    }

    public void setDeleteListener(OnDeleteListener listener) {
        mListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling always shows imgAble, even on an empty field, until the next edit runs
        // setDrawable and bases the icon on text length again.
        if (enabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
        } else {
            if (isShowInableIcon) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute, and Def_EditTextWithDelStyle is the
        // fallback style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextWithDelStyle, defStyle, R.style.Def_EditTextWithDelStyle);

        // Attribute indices within EditTextWithDelStyle: 0 = enabled icon, 1 = disabled icon, 2 = show disabled icon
        isShowInableIcon = a.getBoolean(2, true);
        imgInable = a.getDrawable(1);
        imgAble = a.getDrawable(0);
        imgAble.setBounds(0, 0, imgAble.getIntrinsicWidth(), imgAble.getIntrinsicHeight());
        imgInable.setBounds(0, 0, imgInable.getIntrinsicWidth(), imgInable.getIntrinsicHeight());

        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after typing and after setText, so the icon follows whether the field is
                // empty.
                setDrawable();
            }

        });
        // Sets the icon for any text the field already holds once construction ends.
        setDrawable();
    }

    /**
     * Picks the icon from text length alone: length 0 shows imgInable, or nothing when the flag is
     * off, and length 1 or more shows imgAble.
     */
    private void setDrawable() {
        if (length() < 1) {
            if (isShowInableIcon) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, imgInable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgAble, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super skips the normal EditText touch handling while
        // disabled.
        if (!isEnabled()) {
            return false;
        }
        if (imgAble != null && event.getAction() == MotionEvent.ACTION_UP) {
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            // The clear zone is the rightmost 50 pixels of the visible rect at full height; a rect
            // from x=100 to x=400 gives a zone from x=350 to x=400.
            rect.left = rect.right - 50;
            if (rect.contains(eventX, eventY)) {
                // This fires afterTextChanged, which switches to the empty-state icon before the
                // listener runs.
                setText("");
                if (mListener != null) {
                    mListener.onDeleteBtnClick();
                }
            }
        }
        // The event still reaches the default EditText handling after a clear.
        return super.onTouchEvent(event);
    }

}
