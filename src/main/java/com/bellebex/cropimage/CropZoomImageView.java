/*
 * Shows an image through a single Matrix that one finger translates and two fingers scale. After
 * each change, keepCovering() pulls the image back so it fills the frame given by the two
 * paddings. Those paddings should be set before the first layout, because frame() reads them when
 * the size-change reset runs. A reset that finds no drawable or no size yet is deferred through
 * resetPending until onSizeChanged. cropBitmap() redraws the drawable through the same matrix into
 * a bitmap of the frame's size.
 */
package com.bellebex.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image under the crop frame: it always covers the frame (the view less its padding), and
 * can be dragged and pinch-zoomed within that. cropBitmap() gives what the frame shows.
 */
public class CropZoomImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    private int verticalPadding;
    private float lastX;
    private float lastY;
    /**
     * Starts true so that the first onSizeChanged fits the image; it is set again whenever a reset
     * found nothing to fit.
     */
    private boolean resetPending = true;

    public CropZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point. This may shrink the image below the
                // frame, which keepCovering then undoes.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    public void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    public void setVerticalPadding(int padding) {
        verticalPadding = padding;
    }

    private RectF frame() {
        return new RectF(horizontalPadding, verticalPadding, getWidth() - horizontalPadding, getHeight() - verticalPadding);
    }

    /** Fits the image afresh: scaled to just cover the frame, centred on it. */
    public void resetImageMatrix() {
        Drawable d = getDrawable();
        // Without a drawable, a measured width or a positive intrinsic width the fit can't be
        // computed, so the reset waits for the next size change.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            resetPending = true;
            return;
        }
        resetPending = false;
        RectF frame = frame();
        // The larger ratio makes the image cover both axes. A 1000×500 image in a 600×400 frame
        // gives max(0.6, 0.8) = 0.8, which is 800×400, overhanging by 100 px on each side.
        float scale = Math.max(frame.width() / d.getIntrinsicWidth(), frame.height() / d.getIntrinsicHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled image on the frame; in the example, left = frame.centerX() − 400.
        matrix.postTranslate(frame.centerX() - d.getIntrinsicWidth() * scale / 2, frame.centerY() - d.getIntrinsicHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (resetPending) {
            resetImageMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so pinches are tracked whichever branch below
        // runs.
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, the drag continues from a remaining finger (index 1 if index 0
            // lifted, else 0), so the next move doesn't jump by the distance between fingers.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            keepCovering();
        }
        // Always consumes the event so that the view keeps receiving the rest of the gesture.
        return true;
    }

    /** Scales up and moves the image back where it would leave part of the frame empty. */
    private void keepCovering() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF frame = frame();
        // The drawable's bounds, mapped through the matrix, give where the image now lies on
        // screen.
        RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(image);
        // A value above 1 means the image is narrower or shorter than the frame. For example, 500
        // wide against a 600 frame gives 1.2, scaled about the frame's centre and then measured
        // again.
        float grow = Math.max(frame.width() / image.width(), frame.height() / image.height());
        if (grow > 1f) {
            matrix.postScale(grow, grow, frame.centerX(), frame.centerY());
            image.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(image);
        }
        // After the scale the image is at least the frame's size, so on each axis at most one edge
        // can sit inside the frame. The shift moves that edge back to the frame's edge: a left of
        // 30 against a frame left of 20 gives dx = −10.
        float dx = image.left > frame.left ? frame.left - image.left : image.right < frame.right ? frame.right - image.right : 0;
        float dy = image.top > frame.top ? frame.top - image.top : image.bottom < frame.bottom ? frame.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /** What the frame shows, as a bitmap of the frame's size. */
    public Bitmap cropBitmap() {
        RectF frame = frame();
        // Sizes are truncated to int and kept at least 1, since a bitmap can't have a zero
        // dimension.
        Bitmap out = Bitmap.createBitmap(Math.max((int) frame.width(), 1), Math.max((int) frame.height(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Translating first puts the frame's top-left corner at the bitmap origin; the matrix then
        // places the drawable as it appears on screen.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        if (getDrawable() != null) {
            getDrawable().draw(canvas);
        }
        return out;
    }
}
