package com.solvirio.libs.imageui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image that fits the view and can then be dragged and pinch-zoomed (1x to 5x); a tap clicks
 * it. It draws its drawable centred on (x, y), turned by rotation and scaled by
 * scale * scaleAdjust (scaleAdjust fits the image in the view).
 */
public class GestureImageView extends ImageView {
    public static final float MAX_SCALE = 5f;

    protected float x;
    protected float y;
    protected float scale = 1f;
    protected float scaleAdjust = 1f;
    protected float rotation;
    protected GestureImageViewTouchListener gestureImageViewTouchListener;

    private Drawable drawable;

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setImageDrawable(bm == null ? null : new BitmapDrawable(getResources(), bm));
    }

    @Override
    public void setImageDrawable(Drawable d) {
        super.setImageDrawable(d);
        drawable = d;
        if (d != null) {
            int w = Math.max(d.getIntrinsicWidth(), 1);
            int h = Math.max(d.getIntrinsicHeight(), 1);
            d.setBounds(-w / 2, -h / 2, w / 2, h / 2);
        }
        if (getWidth() > 0) {
            setupCanvas(getWidth(), getHeight(), 0);
        }
        invalidate();
    }

    @Override
    public Drawable getDrawable() {
        return drawable != null ? drawable : super.getDrawable();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setupCanvas(w, h, 0);
    }

    /** Fits the image in the view, centred and unzoomed, and starts listening for gestures. */
    protected void setupCanvas(int viewWidth, int viewHeight, int imgRotate) {
        rotation = imgRotate;
        scale = 1f;
        x = viewWidth / 2f;
        y = viewHeight / 2f;
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            scaleAdjust = Math.min((float) viewWidth / drawable.getIntrinsicWidth(),
                    (float) viewHeight / drawable.getIntrinsicHeight());
        }
        if (gestureImageViewTouchListener == null) {
            gestureImageViewTouchListener = new GestureImageViewTouchListener(this);
            setOnTouchListener(gestureImageViewTouchListener);
        }
    }

    /** Moves, zooms (kept within 1x..MAX_SCALE) and redraws; called by the touch listener. */
    void moveBy(float dx, float dy, boolean canMoveOutside) {
        x += dx;
        y += dy;
        if (!canMoveOutside && drawable != null) {
            float halfW = drawable.getIntrinsicWidth() * scale * scaleAdjust / 2;
            float halfH = drawable.getIntrinsicHeight() * scale * scaleAdjust / 2;
            x = clamp(x, getWidth() - halfW, halfW, getWidth() / 2f);
            y = clamp(y, getHeight() - halfH, halfH, getHeight() / 2f);
        }
        invalidate();
    }

    void zoomBy(float factor) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        invalidate();
    }

    /** Keeps the image's edges at the view's edges, or centred where it is smaller than the view. */
    private static float clamp(float value, float min, float max, float centre) {
        if (min > max) {
            return centre;
        }
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        drawable.setBounds(-w / 2, -h / 2, w / 2, h / 2);
        canvas.save();
        canvas.translate(x, y);
        if (rotation != 0) {
            canvas.rotate(rotation);
        }
        float currentScale = scale * scaleAdjust;
        if (currentScale != 1f) {
            canvas.scale(currentScale, currentScale);
        }
        drawable.draw(canvas);
        canvas.restore();
    }
}
