/*
 * progress and max are the shared state. setProgress and touches both go through update, which
 * clamps the value and notifies the listener, and onDraw turns the pair into the sweep of the
 * coloured arc. onDraw also sets arcRect, whose centre onTouchEvent reads to turn a touch point
 * into an angle. Touches therefore map onto the arc as it was last drawn.
 */
package com.solvirio.autostreets.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A half-circle slider: the progress (0 to max) is chosen by touching or dragging along the arc,
 * which runs from the left end over the top to the right end. Scale labels are spread evenly along
 * it. The listener hears every change, from the user or from setProgress.
 */
public class SeekArc extends View {

    /** Told of the progress changes and of the start and end of a drag. */
    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private OnSeekArcChangeListener listener;
    /**
     * Never null, because setScale swaps null for an empty array, so onDraw can loop without
     * checks.
     */
    private String[] scale = new String[0];
    private int max = 100;
    private int progress;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(2 * density);
        arcPaint.setColor(0xFFDDDDDD);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(0xFF8EAE3B);
        textPaint.setColor(0xFF666666);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(int width) {
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setMax(int max) {
        // Kept at 1 or more, so onDraw never divides by zero; a max of 0 or less becomes 1.
        this.max = Math.max(max, 1);
        invalidate();
    }

    public void setProgress(int progress) {
        update(progress, false);
    }

    public void setScale(String[] scale) {
        this.scale = scale == null ? new String[0] : scale;
        invalidate();
    }

    private void update(int value, boolean fromUser) {
        // Clamps to 0..max: with max 100, a value of 130 becomes 100 and -5 becomes 0. The
        // listener hears the clamped value even when it did not change.
        progress = Math.max(0, Math.min(max, value));
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Twice the text size is kept free around the arc for the labels. The centre sits pad/2
        // above the bottom edge, so the half-circle rests near the bottom with a margin of pad on
        // the sides.
        float pad = textPaint.getTextSize() * 2;
        float radius = Math.min(getWidth() / 2f, getHeight()) - pad;
        // A view too small to leave room for the labels draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() - pad / 2;
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles run clockwise from the right, so a start of 180 with a sweep of 180 traces
        // the left end, the top and the right end. The progress arc sweeps 180*progress/max
        // degrees; for example, 25 of 100 gives 45 degrees.
        canvas.drawArc(arcRect, 180, 180, false, arcPaint);
        canvas.drawArc(arcRect, 180, 180f * progress / max, false, progressPaint);
        for (int i = 0; i < scale.length; i++) {
            // Labels run from pi (left) to 2*pi (right), where sin is negative, so they sit above
            // the centre. Three labels fall at the left, the top and the right, and a single label
            // goes to the top.
            double angle = Math.PI + Math.PI * (scale.length == 1 ? 0.5 : (double) i / (scale.length - 1));
            // Each label is placed pad/2 beyond the arc and shifted left by half its width, so it
            // centres on that point.
            float x = (float) (cx + (radius + pad / 2) * Math.cos(angle)) - textPaint.measureText(scale[i]) / 2;
            float y = (float) (cy + (radius + pad / 2) * Math.sin(angle));
            canvas.drawText(scale[i], x, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // falls through: the touch point sets the progress
            case MotionEvent.ACTION_MOVE:
                // With screen y pointing down, atan2 gives -pi at the left end, -pi/2 at the top
                // and 0 at the right end. Adding pi maps these to 0..pi measured from the left,
                // and points below the centre snap to the nearer end.
                double angle = Math.atan2(event.getY() - arcRect.centerY(), event.getX() - arcRect.centerX());
                double fromLeft = angle <= 0 ? angle + Math.PI : (event.getX() < arcRect.centerX() ? 0 : Math.PI);
                // With max 100, a touch straight above the centre gives an angle of -pi/2, so
                // fromLeft is pi/2 and progress becomes 50.
                update((int) Math.round(max * fromLeft / Math.PI), true);
                return true;
            // Lifting the finger leaves the progress where the last down or move set it.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
