/*
 * Draws a fixed label in place of the characters the span covers. The constructor turns the colour
 * resources and the dp/sp sizes into pixels once. getSize reserves the label's width plus a right
 * margin. draw paints a rounded background centred on the middle of the line, then the label word
 * inside it. The covered characters are never drawn; only the stored text is.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws a label (a word on a rounded background) in place of the characters it covers, e.g. a
 * "交易备注" tag ahead of a remark. Sizes: background height (dp), label text size (sp), corner
 * radius (dp), margin after the label (dp) and padding on each side of the word (dp).
 */
public class IconTextSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;
    private final String text;
    private final float bgHeight;
    private final float textSize;
    private final float radius;
    private final float rightMargin;
    private final float padding;

    public IconTextSpan(Context context, int bgColorResId, int textColorResId, String text, float bgHeightDp,
                        float textSizeSp, float radiusDp, float rightMarginDp, float paddingDp) {
        this.bgColor = context.getResources().getColor(bgColorResId);
        this.textColor = context.getResources().getColor(textColorResId);
        this.text = text;
        this.bgHeight = dp(context, bgHeightDp);
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
        this.radius = dp(context, radiusDp);
        this.rightMargin = dp(context, rightMarginDp);
        this.padding = dp(context, paddingDp);
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Measures with a fresh paint at the span's own text size, not the line's paint, so the width
     * matches what draw paints. Both getSize and draw call it.
     */
    private float labelWidth() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text) + 2 * padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        // The next character starts rightMargin pixels after the background. The font metrics are
        // left unchanged, so the label does not change the line height.
        return (int) (labelWidth() + rightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(bgColor);
        // The background is centred on the middle of the line box and is bgHeight tall, whatever
        // the line's own height.
        float middle = (top + bottom) / 2f;
        canvas.drawRoundRect(new RectF(x, middle - bgHeight / 2, x + labelWidth(), middle + bgHeight / 2), radius, radius, bg);
        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(textColor);
        label.setTextSize(textSize);
        Paint.FontMetrics metrics = label.getFontMetrics();
        // The baseline is placed so the text's ascent-to-descent box is centred on middle. Ascent
        // is negative, so subtracting half of ascent + descent moves the baseline below middle.
        // Example: ascent -30 and descent 8 give middle + 11.
        canvas.drawText(text, x + padding, middle - (metrics.ascent + metrics.descent) / 2, label);
    }
}
