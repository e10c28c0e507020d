package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * A label drawn in place of the text it covers: a rounded box (background colour, height, corner
 * radius) holding the label's text (colour, size), with padding beside the text and a gap after
 * the box. Sizes are in dp, the text size in sp.
 */
public class IconTextSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final String label;
    private final float height;
    private final float textSize;
    private final float radius;
    private final float padding;
    private final float rightMargin;

    public IconTextSpan(Context context, int bgColorRes, int textColorRes, String label, float heightDp,
                        float textSizeSp, float radiusDp, float paddingDp, float rightMarginDp) {
        bgColor = context.getResources().getColor(bgColorRes);
        textColor = context.getResources().getColor(textColorRes);
        this.label = label;
        height = dp(context, heightDp);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
        radius = dp(context, radiusDp);
        padding = dp(context, paddingDp);
        rightMargin = dp(context, rightMarginDp);
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    private float boxWidth() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(label) + 2 * padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (boxWidth() + rightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
        box.setColor(bgColor);
        float centre = (top + bottom) / 2f;
        RectF rect = new RectF(x, centre - height / 2, x + boxWidth(), centre + height / 2);
        canvas.drawRoundRect(rect, radius, radius, box);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(label, x + padding, centre - (metrics.ascent + metrics.descent) / 2, textPaint);
    }
}
