/*
 * Draws a six-digit numeric entry field as a white rounded box with one underline per digit slot,
 * and paints each typed digit centered over its slot. onTextChanged stores the current text and
 * its length and then invalidates, so onDraw repaints from those two fields. A registered
 * OnInputFinishListener gets the full text whenever six digits are present, and an empty string
 * after clear().
 */
package com.solvirio.autostreets.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.solvirio.autostreets.R;

@SuppressLint("AppCompatCustomView")
public class PwdEditText extends EditText {
    private Paint mPwdPaint;
    private Paint mRectPaint;
    private final int PWD_SPACING = 40;
    private final int PWD_SIZE = 5;
    private final int PWD_LENGTH = 6;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private Rect mRect;
    private int mInputLength;
    private CharSequence mInput;
    private OnInputFinishListener mOnInputFinishListener;

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(getResources().getColor(R.color.grey_666666));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setColor(getResources().getColor(R.color.white_cc));
        mRectPaint.setAntiAlias(true);
        // Longer input is cut to PWD_LENGTH characters, so onTextChanged never sees more than six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();

        RectF rectF = new RectF(0, 0, mWidth, mHeight);
        RectF rectF2 = new RectF(rectF.left + 1, rectF.top + 1, rectF.right - 1, rectF.bottom - 1);
        // One paint draws the background, the underlines and the digits, so its color, style and
        // stroke width are set again before each part.
        mRectPaint.setColor(getResources().getColor(R.color.white));
        mRectPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF2, 8, 8, mRectPaint);
        mRectPaint.setStrokeWidth(6);
        // mWidth / PWD_LENGTH is integer division. For example, a 605 px view gives slots of 100
        // and underlines of 100 - 40 = 60, so slot 2's underline runs from x 220 to 280 along the
        // bottom edge.
        float width = mWidth / PWD_LENGTH;
        float padding = mWidth / PWD_LENGTH - PWD_SPACING;
        mRectPaint.setColor(getResources().getColor(R.color.green_bbbbbb));
        for (int i = 0; i < PWD_LENGTH; i++) {
            float startX = i * width + 20;
            float topY = mHeight;
            float stopX = startX + padding;
            float stopY = topY;
            canvas.drawLine(startX, topY, stopX, stopY, mRectPaint);
        }

        mRectPaint.setTextSize(60);
        mRectPaint.setColor(getResources().getColor(R.color.black_33));
        for (int i = 0; i < mInputLength; i++) {
            String str = String.valueOf(mInput.charAt(i));       //将文本转行成字符串
            float pwdWidth = mRectPaint.measureText(str) / 2;  //测量密码字符串的长度
            // Each digit is centered horizontally in its slot. The baseline sits half the measured
            // text width below mid-height as an estimate of vertical centering.
            canvas.drawText(str, (i) * width + (width / 2 - pwdWidth), mHeight / 2 + pwdWidth, mRectPaint);  //画密码
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        // This fires on every change that leaves exactly six characters, so deleting and retyping
        // the last digit fires it again.
        if (mOnInputFinishListener != null && mInputLength == 6) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
        // mInput is stored before invalidate(), because onDraw reads mInputLength characters from
        // it.
        mInput = text;
        invalidate();
    }

    /**
     * setText triggers onTextChanged, which resets the length to zero, and then the listener is
     * given an empty string.
     */
    public void clear() {
        setText("");
        invalidate();
        if(mOnInputFinishListener != null){
            mOnInputFinishListener.onInputFinish("");
        }
    }

    /**
     * 输入完成监听
     */
    public interface OnInputFinishListener {
        void onInputFinish(String input);
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        mOnInputFinishListener = listener;
    }
}
