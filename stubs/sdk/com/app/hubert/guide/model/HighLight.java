package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for NewbieGuide's highlight: a view (its place in the window) or a fixed rectangle in
 * window coordinates, with its shape and options.
 */
public class HighLight {

    public enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    private final View view;
    private final RectF rect;
    private final Shape shape;
    private final HighlightOptions options;

    HighLight(View view, RectF rect, Shape shape, HighlightOptions options) {
        this.view = view;
        this.rect = rect;
        this.shape = shape;
        this.options = options;
    }

    /** The area in window coordinates (a new rectangle each call). */
    public RectF getRectF() {
        if (view == null) {
            return new RectF(rect);
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public Shape getShape() {
        return shape;
    }

    public HighlightOptions getOptions() {
        return options;
    }
}
