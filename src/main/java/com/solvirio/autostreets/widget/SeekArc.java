package com.solvirio.autostreets.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar bent into a half circle (the 3D car view's angle picker): touching or dragging
 * along the arc sets the progress (0..max), which the listener hears; scale labels are spread
 * along the arc.
 */
public class SeekArc extends View {

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int max = 100;
    private int progress;
    private String[] scale = new String[0];
    private OnSeekArcChangeListener listener;

    public SeekArc(Context context) {
        this(context, null);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(Color.LTGRAY);
        arcPaint.setStrokeWidth(2 * density);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.GREEN);
        progressPaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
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
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        update(progress, false);
    }

    public void setScale(String[] scale) {
        this.scale = scale == null ? new String[0] : scale;
        invalidate();
    }

    private void update(int value, boolean fromUser) {
        value = Math.max(0, Math.min(max, value));
        if (value == progress && fromUser) {
            return;
        }
        progress = value;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float pad = textPaint.getTextSize() * 2;
        float radius = Math.max(1, Math.min(w / 2f, h) - pad);
        arc.set(w / 2f - radius, h - radius, w / 2f + radius, h + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arc, 180, 180, false, arcPaint);
        canvas.drawArc(arc, 180, 180f * progress / max, false, progressPaint);
        for (int i = 0; i < scale.length; i++) {
            double angle = Math.PI * (1 - (scale.length == 1 ? 0.5 : (double) i / (scale.length - 1)));
            float r = arc.width() / 2 + textPaint.getTextSize();
            canvas.drawText(scale[i], (float) (arc.centerX() + r * Math.cos(angle)),
                    (float) (arc.centerY() - r * Math.sin(angle)), textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return false;
        }
        double angle = Math.atan2(arc.centerY() - event.getY(), event.getX() - arc.centerX());
        angle = Math.max(0, Math.min(Math.PI, angle));
        update((int) Math.round((1 - angle / Math.PI) * max), true);
        return true;
    }
}
