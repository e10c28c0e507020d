/*
 * Keeps every stroke in one Path. onTouchEvent extends the path and invalidates, onDraw paints it
 * on the view, buildBitmap paints the same path onto a new white bitmap, and clear empties it.
 */
package com.solvirio.autostreets.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A signature pad: the finger draws black strokes; buildBitmap gives the drawing on white and
 * clear wipes it. The listener hears each time a stroke starts.
 */
public class PaletteView extends View {

    public interface DownCallInterface {
        void onDownCall();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private DownCallInterface downCallInterface;

    public PaletteView(Context context) {
        this(context, null);
    }

    public PaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The stroke is 4dp, converted with the screen density so it looks the same width on any
        // screen.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDownCallInterface(DownCallInterface downCallInterface) {
        this.downCallInterface = downCallInterface;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // moveTo starts a new subpath, so separate strokes are not joined by a line.
                path.moveTo(event.getX(), event.getY());
                if (downCallInterface != null) {
                    downCallInterface.onDownCall();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            // Other actions, such as cancel, are not consumed and trigger no redraw.
            default:
                return false;
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the moves that follow.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    public Bitmap buildBitmap() {
        // Bitmap.createBitmap throws on a zero size, so before layout a 1x1 bitmap is made
        // instead. The bitmap has the view's size, so the path's coordinates map straight onto it.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public void clear() {
        path.reset();
        invalidate();
    }
}
