/*
 * Draws a square three-by-three grid sized to the view and collects the points the finger crosses,
 * each once, into passed. Touch events feed passed and the finger position, and onDraw reads them
 * to paint the points, the segments and the trailing line. After a gesture, clearDrawlineState
 * resets the board, and while its delay runs the locked flag drops all touches.
 */
package com.solvirio.autostreets.gesturelock.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The nine points of the gesture lock, numbered 1 to 9 row by row, and the line the finger draws
 * through them. Lifting the finger ends the gesture: its code is the numbers of the points passed,
 * in order (e.g. "1235"). In verify mode the code is checked against the saved one
 * (checkedSuccess / checkedFail, the line turning red on a failure); otherwise it is handed on
 * (onGestureCodeInput).
 */
public class GestureDrawline extends View {

    /** Told of each finished gesture. */
    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }

    /**
     * ARGB colours for idle points, passed points and a failed gesture.
     */
    private static final int NORMAL = 0xFFCCCCCC;
    private static final int SELECTED = 0xFF3FAEFF;
    private static final int WRONG = 0xFFF44336;

    private final boolean verifyMode;
    private final String savedCode;
    private final GestureCallBack callBack;
    /**
     * Points in the order they were reached; both the code and the drawn segments follow this
     * order.
     */
    private final List<Integer> passed = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A negative fingerX marks that no finger is down, so no trailing line is drawn.
     */
    private float fingerX = -1;
    private float fingerY = -1;
    private boolean wrong;
    private boolean locked;

    public GestureDrawline(Context context, boolean verifyMode, String savedCode, GestureCallBack callBack) {
        super(context);
        this.verifyMode = verifyMode;
        // A null saved code becomes empty, so equals in finish never meets null, and no drawn
        // code, which always has at least one digit, can match it.
        this.savedCode = savedCode == null ? "" : savedCode;
        this.callBack = callBack;
    }

    private float cell() {
        // Side of one grid cell: a third of the shorter side, so the grid stays square.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centreX(int point) {
        // Centres the square grid in the view; a 900×1200 view has cell 300, and point 5 sits at x
        // = 0 + 300 × 1.5 = 450 and y = 150 + 300 × 1.5 = 600.
        return (getWidth() - cell() * 3) / 2 + cell() * ((point - 1) % 3 + 0.5f);
    }

    private float centreY(int point) {
        return (getHeight() - cell() * 3) / 2 + cell() * ((point - 1) / 3 + 0.5f);
    }

    /** The point under (x, y), or 0. */
    private int pointAt(float x, float y) {
        for (int point = 1; point <= 9; point++) {
            // The hit radius is 0.3 of a cell, the same as the drawn ring, so a touch in the gaps
            // between points hits nothing and 0 is returned.
            if (Math.hypot(x - centreX(point), y - centreY(point)) < cell() * 0.3f) {
                return point;
            }
        }
        return 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Events are still consumed while locked, so they reach no view beneath.
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                passed.clear();
                // A new touch starts a fresh gesture and drops any failure colour.
                wrong = false;
                // fall through
            case MotionEvent.ACTION_MOVE:
                fingerX = event.getX();
                fingerY = event.getY();
                int point = pointAt(fingerX, fingerY);
                // A point is recorded only once, so moving back over it does not repeat it in the
                // code.
                if (point != 0 && !passed.contains(point)) {
                    passed.add(point);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                fingerX = -1;
                invalidate();
                // A touch that crossed no point yields no code and no callback.
                if (!passed.isEmpty()) {
                    finish(code());
                }
                return true;
            default:
                return true;
        }
    }

    private String code() {
        StringBuilder code = new StringBuilder();
        for (int point : passed) {
            code.append(point);
        }
        return code.toString();
    }

    private void finish(String code) {
        if (!verifyMode) {
            callBack.onGestureCodeInput(code);
        } else if (code.equals(savedCode)) {
            callBack.checkedSuccess();
        } else {
            // Setting wrong before invalidate paints the gesture in the failure colour until
            // clearDrawlineState resets it.
            wrong = true;
            invalidate();
            callBack.checkedFail();
        }
    }

    /** Clears the line and the points after the delay (ms); no gesture is taken meanwhile. */
    public void clearDrawlineState(long delayTime) {
        // A zero delay leaves touches open; the reset still runs on the next pass of the main
        // loop.
        locked = delayTime > 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                passed.clear();
                wrong = false;
                locked = false;
                invalidate();
            }
        }, delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Idle points are rings of this radius; passed points are filled dots of half of it.
        float radius = cell() * 0.3f;
        paint.setStrokeWidth(radius / 6);
        for (int point = 1; point <= 9; point++) {
            boolean on = passed.contains(point);
            paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(on ? (wrong ? WRONG : SELECTED) : NORMAL);
            canvas.drawCircle(centreX(point), centreY(point), on ? radius / 2 : radius, paint);
        }
        paint.setColor(wrong ? WRONG : SELECTED);
        // Segments join consecutive passed points in the order they were reached.
        for (int i = 1; i < passed.size(); i++) {
            canvas.drawLine(centreX(passed.get(i - 1)), centreY(passed.get(i - 1)),
                    centreX(passed.get(i)), centreY(passed.get(i)), paint);
        }
        // The trailing line from the last point to the finger is drawn only while a finger is
        // down.
        if (!passed.isEmpty() && fingerX >= 0) {
            int last = passed.get(passed.size() - 1);
            canvas.drawLine(centreX(last), centreY(last), fingerX, fingerY, paint);
        }
    }
}
