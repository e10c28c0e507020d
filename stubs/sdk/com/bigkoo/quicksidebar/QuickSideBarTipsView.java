/*
 * Stand-in for the QuickSideBar library (com.bigkoo.quicksidebar), which no registry serves:
 * the bubble beside the index bar that shows the letter under the finger, at the finger's height.
 */
package com.bigkoo.quicksidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class QuickSideBarTipsView extends View {
    private final Paint mBubble = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private String mLetter = "";
    private float mY;

    public QuickSideBarTipsView(Context context) {
        this(context, null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
        mBubble.setColor(Color.rgb(0x50, 0x5d, 0xbb));
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(mRadius);
    }

    /** Shows the letter with its bubble centred at y. */
    public void setText(String letter, int position, float y) {
        mLetter = letter;
        mY = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mLetter.isEmpty()) {
            return;
        }
        float cy = Math.max(mRadius, Math.min(mY, getHeight() - mRadius));
        float cx = getWidth() - mRadius;
        canvas.drawCircle(cx, cy, mRadius, mBubble);
        canvas.drawText(mLetter, cx, cy - (mText.ascent() + mText.descent()) / 2, mText);
    }
}
