/*
 * Draws a horizontal two-handle range selector over a row of text labels and reports the chosen
 * label indexes to a listener when a finger lifts. setData must come before layout and touch,
 * because onSizeChanged, onTouchEvent and several public methods read data.size() and divide the
 * track by it. onSizeChanged turns the stored label indexes into pixel positions for each handle.
 * onTouchEvent moves one handle's pixel position, converts it back to an index on release and
 * notifies the listener. onDraw then paints the labels, the full track, the selected band and both
 * handles from that shared state.
 */
package com.solvirio.autostreets.subscribe.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

import java.util.List;

public class ATDragView extends View {
    private static final float SEEK_TEXT_SCALE = 0.2857143f;                   //进度条文字的比例
    private static final float SEEK_BG_SCALE = 0.4f;                    //进度条底部背景比例
    private static final int SEEK_STROKE_SIZE = 1;//	画笔宽度
    private static final int DEF_HEIGHT = 80;
    /**
     * Fixed once when the class loads and scaled from a 1080 px width: 50 px at 1080, and 50 * 720
     * / 1080 = 33 px at 720 after integer division.
     */
    private static final int DEF_PADDING = 50 * Util.getScreenWidth() / 1080;   //两端的内缩值
    private int seekBallStrokeColor;                                    //seekball外环的颜色
    private int seekBallSolidColor;                                     //seekball内部圆的颜色
    private Paint seekBallPaint;
    private Paint seekTextPaint;
    private Paint seekBgPaint;
    private Paint seekBallStrokePaint;
    private Paint seekBallEndPaint;


    private RectF seekPbRectF;
    private Paint seekPbPaint;
    private int seekBgColor;
    private int seekPbColor;
    private int seekTextColor;
    private int seekTextSize;

    private RectF seekBGRectF;


    private int viewWidth;
    private int viewHeight;
    /**
     * Track thickness in pixels: the track runs from viewHeight * SEEK_BG_SCALE downward by this
     * amount, e.g. from 96 to 105 in a 240 px tall view.
     */
    private static final int BG_HEIGHT = 9;

    private int seekBallY;
    private int seekBallRadio;
    private int seekTextY;

    /**
     * Pixel x of each handle's centre, rebuilt from the label indexes in onSizeChanged and clamped
     * to the track ends by onTouchEvent.
     */
    private int leftSeekBallX;
    private int rightSeekBallX;

    /**
     * Label indexes of the two handles, the values reported to the listener; setData starts them
     * at 0 and at the last index.
     */
    private int leftPosition;
    private int rightPosition;


    /**
     * The handle that the current gesture moves; it is chosen on ACTION_DOWN and read on MOVE and
     * UP.
     */
    private int currentMovingType;

    /**
     * Tags for currentMovingType; the two values only have to differ.
     */
    private static class BallType {
        private static final int LEFT = 99;
        private static final int RIGHT = 98;
    }


    public ATDragView(Context context) {
        this(context, null);
    }

    public ATDragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Applies a white background, reads colours and text size from the attributes with
     * def_dragview as the fallback style, and then builds the paints from those values.
     */
    public ATDragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        TypedArray array = context
                .getTheme()
                .obtainStyledAttributes(attrs, R.styleable.ATDragView, defStyleAttr, R.style.def_dragview);
        // Only attributes that received a value are iterated, so any colour left unset keeps the
        // field default of 0.
        int indexCount = array.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = array.getIndex(i);
            switch (index) {
                case R.styleable.ATDragView_seekBallSolidColor:
                    this.seekBallSolidColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seekBallStrokeColor:
                    this.seekBallStrokeColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seekBgColor:
                    this.seekBgColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seekPbColor:
                    this.seekPbColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seekTextColor:
                    this.seekTextColor = array.getColor(index, Color.BLACK);
                    break;
                case R.styleable.ATDragView_seekTextSize:
                    this.seekTextSize = array.getDimensionPixelSize(index, 0);
                    break;
            }
        }
        // The TypedArray must be recycled after use so the system can reuse it.
        array.recycle();
        init();
    }

    /**
     * Paints are built once from the attribute values; the stroke paint is 6 px wide and draws the
     * handle bars.
     */
    private void init() {
        currentMovingType = BallType.LEFT;
        seekTextPaint = creatPaint(seekTextColor, seekTextSize, Paint.Style.FILL, 0);
        seekBgPaint = creatPaint(seekBgColor, 0, Paint.Style.FILL, 0);
        seekBallPaint = creatPaint(seekBallSolidColor, 0, Paint.Style.FILL, 0);
        seekPbPaint = creatPaint(seekPbColor, 0, Paint.Style.FILL, 0);
        seekBallEndPaint = creatPaint(seekPbColor, 0, Paint.Style.FILL, 0);
        seekBallStrokePaint = creatPaint(seekBallStrokeColor, 0, Paint.Style.FILL, SEEK_STROKE_SIZE * 6);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //初始化值
        this.viewHeight = h;
        this.viewWidth = w;
        seekBallRadio = SEEK_STROKE_SIZE * 6;                          //SeekBall半径
        seekBallY = (int) (this.viewHeight * SEEK_BG_SCALE + (BG_HEIGHT / 2f));//SeekBall相对于y轴的位置
        seekTextY = (int) (this.viewHeight * SEEK_TEXT_SCALE);
        int amplification = getUnitWidth(data.size() - 1);

        // A first or last index is pinned directly to a track end rather than multiplied out, so
        // the remainder left by integer division in getUnitWidth cannot leave that handle short of
        // the end.
        if (leftPosition != 0) {
            leftSeekBallX = (amplification * leftPosition) + DEF_PADDING + seekBallRadio;
        } else {
            leftSeekBallX = seekBallRadio + DEF_PADDING;
        }

        if (rightPosition != data.size() - 1) {
            rightSeekBallX = amplification * rightPosition + DEF_PADDING + seekBallRadio;
        } else {
            rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
        }

        //总进度条
        seekBGRectF =
                new RectF((float) seekBallRadio + DEF_PADDING, this.viewHeight * SEEK_BG_SCALE, this.viewWidth
                        - seekBallRadio - DEF_PADDING, this.viewHeight * SEEK_BG_SCALE + BG_HEIGHT);

        //进度
        seekPbRectF =
                new RectF((float) leftSeekBallX, this.viewHeight * SEEK_BG_SCALE, rightSeekBallX, this.viewHeight
                        * SEEK_BG_SCALE + BG_HEIGHT);
    }


    /**
     * Turns a wrap_content or unconstrained height into exactly 80 dp, e.g. 240 px at density 3;
     * an EXACTLY height passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec =
                    MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            DEF_HEIGHT, getContext().getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Later draws cover earlier ones: the band sits over the track, and the handles sit over both.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTexts(canvas); //绘制文本
        drawSeekBG(canvas);
        drawSeekPB(canvas);
        drawLeftCircle(canvas); //左边按钮
        drawRightCircle(canvas);//右边按钮
    }

    /**
     * Places each label at DEF_PADDING + i * unit and shifts it left by a small offset, so label i
     * sits near handle index i.
     */
    private void drawTexts(Canvas canvas) {

        if (data == null) {
            return;
        }

        int dataLength = data.size();
        int amplification = this.getUnitWidth(dataLength - 1);

        for (int i = 0; i < dataLength; i++) {
            String text = data.get(i);
            float textSize = seekPbPaint.measureText(text);
            // Empty labels are skipped. Two specific labels get larger left shifts than the
            // default 5 px; e.g. with unit 88, "10" at index 9 is drawn at 792 - 12 + 50 = 830.
            if (!text.equals("")) {
                float offsetX = 5;
                if (text.equals("10")) {
                    offsetX = 12;
                } else if (text.equals("不限")) {
                    offsetX = 26;
                }
                canvas.drawText(text, ((amplification * i) - offsetX) + DEF_PADDING, seekTextY,
                        seekTextPaint);
            }
        }
    }

    private int downX; //纪录第一次按下的位置

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int amplification = getUnitWidth(data.size() - 1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Stops a scrolling parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                int x = (int) event.getX();
                if (BallType.LEFT == currentMovingType) {
                    // Once the finger is within one unit of the right handle, the left handle is
                    // held there; otherwise it follows the finger.
                    leftSeekBallX = x >= rightSeekBallX - amplification ? rightSeekBallX -
                            amplification
                            : x;
                } else if (BallType.RIGHT == currentMovingType) {
                    // Mirror of the left rule: the right handle stays at least one unit to the
                    // right of the left handle.
                    rightSeekBallX = x <= leftSeekBallX + amplification ? leftSeekBallX
                            + amplification : x;
                }
                seekPbRectF = new RectF((float) leftSeekBallX, viewHeight * SEEK_BG_SCALE, rightSeekBallX,
                        viewHeight * SEEK_BG_SCALE + BG_HEIGHT);

                break;
            case MotionEvent.ACTION_DOWN:
                //按下位置与 y=60 的距离小于 DEF_HEIGHT 时不处理
                if (Math.abs(event.getY() - 60) < DEF_HEIGHT) {
                    // Declining the down event means the view receives no later events from that
                    // gesture.
                    return false;
                }
                downX = (int) event.getX();
                // The nearer handle jumps to the finger at once; ties go to the left handle.
                currentMovingType = getMovingLeftOrRight(downX);
                if (BallType.LEFT == currentMovingType) {
                    this.leftSeekBallX = downX;
                } else if (BallType.RIGHT == currentMovingType) {
                    rightSeekBallX = downX;
                }
                seekPbRectF = new RectF((float) leftSeekBallX, viewHeight * SEEK_BG_SCALE, rightSeekBallX,
                        viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
                break;
            case MotionEvent.ACTION_UP:
                if (BallType.LEFT == currentMovingType) {
                    // getDataPosition divides the raw x by the unit width and caps the result at
                    // the last index, e.g. 232 / 88 = 2.
                    leftPosition = getDataPosition(leftSeekBallX); //左边按钮的position收点击位置影响
                    //防止重合
                    if (leftPosition >= rightPosition - 1) {
                        // Keeps the left index below the right one and no higher than 11; e.g.
                        // right = 5 with a computed left of 4 gives left = min(4, 11) = 4.
                        leftPosition = Math.min(rightPosition - 1, 11);
                    }
                    // If the handle is still within one unit of the right handle, it is held
                    // there; otherwise the finger x is rounded down to the grid, e.g. 200 becomes
                    // 176 + 50 + 6 = 232 with unit 88.
                    leftSeekBallX =
                            leftSeekBallX >= rightSeekBallX - amplification ? rightSeekBallX
                                    - amplification
                                    : getCurrentSeekX((int) event.getX()) + DEF_PADDING + seekBallRadio;
                } else if (BallType.RIGHT == currentMovingType) {
                    rightPosition = getDataPosition(rightSeekBallX);//右边按钮的position收点击位置影响
                    //防止重合
                    if (rightPosition <= leftPosition + 1) {
                        // Keeps the right index above the left one and at least 1.
                        rightPosition = Math.max(1, leftPosition + 1);
                    }
                    rightSeekBallX =
                            rightSeekBallX <= leftSeekBallX + amplification ? leftSeekBallX
                                    + amplification
                                    : getCurrentSeekX((int) event.getX()) + DEF_PADDING
                                    + seekBallRadio;
                }
                // The listener fires on every release, even when neither index changed.
                if (dragFinishedListener != null) {
                    dragFinishedListener.dragFinished(leftPosition, rightPosition);
                }
                break;
        }


        // Clamps the moved handle to the track ends, [56, 1024] for a 1080 px wide view with 50 px
        // padding.
        if (BallType.LEFT == currentMovingType) {
            if (leftSeekBallX < seekBallRadio + DEF_PADDING) {
                leftSeekBallX = seekBallRadio + DEF_PADDING;
            }
            if (leftSeekBallX > viewWidth - seekBallRadio - DEF_PADDING) {
                leftSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
            }
        } else if (BallType.RIGHT == currentMovingType) {
            if (rightSeekBallX < seekBallRadio + DEF_PADDING) {
                rightSeekBallX = seekBallRadio + DEF_PADDING;
            }
            if (rightSeekBallX > viewWidth - seekBallRadio - DEF_PADDING) {
                rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;
            }
        }
        seekPbRectF = new RectF((float) leftSeekBallX, viewHeight * SEEK_BG_SCALE, rightSeekBallX,
                viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
        // The band is rebuilt from both handle positions after clamping, and the view is then
        // redrawn.
        invalidate();
        return true;
    }


    private void drawSeekPB(Canvas canvas) {
        canvas.drawRect(seekPbRectF, seekPbPaint);
    }


    private void drawRightCircle(Canvas canvas) {
        // A 24 px bar centred on the track, with the slider bitmap centred on the handle x and
        // drawn 30 px below the track line.
        canvas.drawLine(rightSeekBallX, seekBallY - 12, rightSeekBallX, seekBallY + 12, seekBallStrokePaint);
        Drawable slider = getResources().getDrawable(R.drawable.slider);
        Bitmap bitmap = ((BitmapDrawable) slider).getBitmap();
        int left = bitmap.getWidth() / 2;

        canvas.drawBitmap(bitmap, rightSeekBallX - left, seekBallY + 30, seekBallEndPaint);
    }

    private void drawLeftCircle(Canvas canvas) {
        // Same layout as the right handle, but drawn with seekBallPaint rather than
        // seekBallEndPaint.
        canvas.drawLine(leftSeekBallX, seekBallY - 12, leftSeekBallX, seekBallY + 12, seekBallStrokePaint);
        Drawable slider = getResources().getDrawable(R.drawable.slider);
        Bitmap bitmap = ((BitmapDrawable) slider).getBitmap();
        int left = bitmap.getWidth() / 2;
        canvas.drawBitmap(bitmap, leftSeekBallX - left, seekBallY + 30, seekBallPaint);
    }

    private void drawSeekBG(Canvas canvas) {
        canvas.drawRect(seekBGRectF, seekBgPaint);
    }

    /**
     * Every paint is anti-aliased and dithered, with square caps and bevel joins; the caller sets
     * only colour, text size, style and stroke width.
     */
    private Paint creatPaint(int color, int textSize, Paint.Style style, int storeke) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true); // 消锯齿
        paint.setStrokeWidth(storeke);// 画笔宽度
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);// 画笔的样式
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        return paint;
    }

    private List<String> data;

    /**
     * The space between the track ends, split into portion equal steps: (1080 - 100 - 12) / 11 =
     * 88. Callers pass data.size() - 1, so data needs at least two labels for a non-zero divisor.
     */
    private int getUnitWidth(final int portion) {
        return (viewWidth - DEF_PADDING * 2 - seekBallRadio * 2) / portion;
    }

    /**
     * 获得基于触点位置偏移后的 X值
     */
    private int getCurrentSeekX(final int currentX) {

        if (data == null) {
            return 0;
        }
        // Rounds down to a whole number of units, e.g. 200 / 88 = 2 units, giving 176; callers add
        // the padding and radius.
        int unitWidth = getUnitWidth(data.size() - 1);
        int units = currentX / unitWidth;
        return unitWidth * units;
    }

    /**
     * Records indexes only; pixel positions follow in onSizeChanged, so this suits use before
     * layout. A start of 0 or an end equal to the last index leaves the stored value unchanged.
     */
    public void setPosition(int start, int end) {
        if (start != 0) {
            leftPosition = start;
        }
        if (end != data.size() - 1) {
            rightPosition = end;
        }
    }

    /**
     * Like setPosition, but also moves the handles and redraws, so it needs a measured width; e.g.
     * index 3 with unit 88 gives 264 + 50 + 6 = 320.
     */
    public void setPositionAndMove(int start, int end) {
        int amplification = getUnitWidth(data.size() - 1);
        if (start != 0) {
            leftPosition = start;
            leftSeekBallX = (amplification * leftPosition) + DEF_PADDING + seekBallRadio;
        }

        if (end != data.size() - 1) {
            rightPosition = end;
            rightSeekBallX = amplification * rightPosition + DEF_PADDING + seekBallRadio;
        }

        seekPbRectF = new RectF((float) leftSeekBallX, viewHeight * SEEK_BG_SCALE, rightSeekBallX,
                viewHeight * SEEK_BG_SCALE + BG_HEIGHT);
        invalidate();
    }

    /**
     * Returns both handles and indexes to the full range and rebuilds both rectangles before
     * redrawing.
     */
    public void reset() {
        leftPosition = 0;
        rightPosition = data.size() - 1;
        leftSeekBallX = seekBallRadio + DEF_PADDING;
        rightSeekBallX = viewWidth - seekBallRadio - DEF_PADDING;

        seekBGRectF =
                new RectF((float) seekBallRadio + DEF_PADDING, this.viewHeight * SEEK_BG_SCALE, this.viewWidth
                        - seekBallRadio - DEF_PADDING, this.viewHeight * SEEK_BG_SCALE + BG_HEIGHT);

        //进度
        seekPbRectF =
                new RectF((float) leftSeekBallX, this.viewHeight * SEEK_BG_SCALE, rightSeekBallX, this.viewHeight
                        * SEEK_BG_SCALE + BG_HEIGHT);

        invalidate();
    }

    /**
     * 获取左边界位置
     */
    public int getLeftPosition() {
        return leftPosition;
    }

    /**
     * 获取右边界位置
     */
    public int getRightPosition() {
        return rightPosition;
    }

    /**
     * Receives the left and right label indexes after each release.
     */
    public interface OnDragFinishedListener {
        void dragFinished(int leftPos, int rightPos);
    }

    private OnDragFinishedListener dragFinishedListener;

    /**
     * 根据位置返回在数据中的 position
     */
    private int getDataPosition(int actualX) {

        if (data == null) {
            return 0;
        }
        int unitWidth = getUnitWidth(data.size() - 1);
        Log.i("atdragview", "getDataPosition " + " unitWidth=" + unitWidth);
        // Capping at the last index keeps an x near the right end from producing an index past the
        // data.
        return Math.min(actualX / unitWidth, data.size() - 1);
    }

    /**
     * Replaces the labels and listener and resets the left index to 0; the right index moves to
     * the last label only for a non-empty list.
     */
    public void setData(List<String> data, OnDragFinishedListener dragFinishedListener) {
        this.dragFinishedListener = dragFinishedListener;
        this.data = data;
        leftPosition = 0;
        if (data != null && data.size() != 0) {
            rightPosition = data.size() - 1;
        }
    }

    /**
     * 根据手指的位置判断是左球还是右球移动
     */
    private int getMovingLeftOrRight(final int currX) {
        // Picks the handle nearer to x; e.g. with handles at 56 and 1024, x = 600 gives 544
        // against 424, so the right handle moves.
        int leftMoving = Math.abs(leftSeekBallX - currX);
        int rightMoving = Math.abs(rightSeekBallX - currX);
        if (leftMoving - rightMoving > 0) {
            return BallType.RIGHT;
        } else {
            return BallType.LEFT;
        }
    }

    /**
     * Redraws whenever the window's visibility changes.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        invalidate();
    }
}
