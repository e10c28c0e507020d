/*
 * Draws the crop overlay: four translucent black bands cover the margins, and a white outline
 * marks the inner rectangle. The padding is fixed at construction from the screen density. The
 * getters expose it so that another view can be given the same frame.
 */
package com.bellebex.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame over the image: the view less its horizontal and vertical padding, drawn as a
 * white border with the area outside it dimmed.
 */
public class CropImageBorder extends View {
    private final int horizontalPadding;
    private final int verticalPadding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageBorder(Context context) {
        super(context);
        // Paddings are dp turned into pixels. At density 3, 20 dp gives 60 px and 120 dp gives 360
        // px, and the int cast drops any fraction.
        float density = getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (20 * density);
        verticalPadding = (int) (120 * density);
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        // The top and bottom bands span the full width, while the side bands fill only the height
        // between them, so no area is dimmed twice.
        canvas.drawRect(0, 0, w, verticalPadding, paint);
        canvas.drawRect(0, h - verticalPadding, w, h, paint);
        canvas.drawRect(0, verticalPadding, horizontalPadding, h - verticalPadding, paint);
        canvas.drawRect(w - horizontalPadding, verticalPadding, w, h - verticalPadding, paint);
        // The same Paint is switched to a 2 dp outline. Style and colour are set again on each
        // draw because the fill settings above overwrite them.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(horizontalPadding, verticalPadding, w - horizontalPadding, h - verticalPadding, paint);
    }
}
