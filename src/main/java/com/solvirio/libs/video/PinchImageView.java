/*
 * Every touch goes first to a ScaleGestureDetector, whose onScale clamps each step so the running
 * scale stays between 1 and MAX_SCALE and posts it onto the zoom matrix; one-finger moves pan that
 * same matrix while zoomed. The fields scale and zoom are shared by pinching, panning and reset().
 * apply() moves the view from FIT_CENTER to MATRIX on the first zoom past 1x, and drops back to
 * reset() once scale returns to 1.
 */
package com.solvirio.libs.video;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A photo that zooms with two fingers (1x to 4x, around the fingers) and drags while zoomed.
 * reset() shows it whole again, as a recycled page needs.
 */
public class PinchImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector detector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Clamps so the new scale lands in [1, 4]; e.g. at scale 3 a raw factor of 2
                // becomes 4/3 (scale 4), and at scale 1.2 a factor of 0.5 becomes 1/1.2 (scale 1,
                // so apply() resets).
                float factor = Math.max(1f / scale, Math.min(d.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // Re-anchors on a finger still down (index 1 if index 0 lifted, else 0) so the next
            // one-finger move doesn't jump by the gap between fingers.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            apply();
        }
        // While zoomed the parent may not intercept, so drags pan the photo; at 1x the parent gets
        // swipes again.
        getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        return true;
    }

    /** Back to the whole photo, unzoomed. */
    public void reset() {
        scale = 1f;
        zoom.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    private void apply() {
        if (scale <= 1f) {
            reset();
            return;
        }
        // Only on the first zoom step: folds the current fit-centre matrix in before the zoom, so
        // switching to MATRIX keeps the picture where it was.
        if (getScaleType() != ScaleType.MATRIX) {
            Matrix base = new Matrix(getImageMatrix());
            base.postConcat(zoom);
            zoom.set(base);
            setScaleType(ScaleType.MATRIX);
        }
        setImageMatrix(zoom);
    }
}
