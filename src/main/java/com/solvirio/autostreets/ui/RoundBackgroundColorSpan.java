/*
 * Replaces its characters with the same text drawn on a rounded rectangle. getSize and draw both
 * widen the text by one text size, which leaves half a text size of padding on each side.
 */
package com.solvirio.autostreets.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in a text colour on a rounded background of another colour (a tag in a line).
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final int bgColor;
    private final int textColor;

    public RoundBackgroundColorSpan(int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40 px at a 20 px text size takes 60 px, with 10 px of padding on
        // each side.
        return (int) (paint.measureText(text, start, end) + paint.getTextSize());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The line's paint is shared, so its colour is saved here and restored at the end. The
        // radius is a third of the text size, and the background fills the whole line box from top
        // to bottom.
        int color = paint.getColor();
        float width = paint.measureText(text, start, end) + paint.getTextSize();
        paint.setColor(bgColor);
        float radius = paint.getTextSize() / 3;
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(textColor);
        // The text is drawn on the line's baseline y, shifted right by half the text size so it
        // sits past the left padding.
        canvas.drawText(text, start, end, x + paint.getTextSize() / 2, y, paint);
        paint.setColor(color);
    }
}
