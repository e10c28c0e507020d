/*
 * Draws a six-digit numeric entry field as six separate outlined boxes across the full height,
 * with each typed digit centered in its box. onTextChanged stores the text and its length and
 * invalidates, and onDraw repaints from them. The OnInputFinishListener gets the text whenever six
 * digits are present, and an empty string after clear().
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
public class PwdEditText2 extends EditText {
    private Paint mPwdPaint;
    private Paint mRectPaint;
    /**
     * This is the horizontal gap between boxes; all five gaps are taken out of the width before
     * the boxes are sized.
     */
    private final int PWD_SPACING = 30;
    private final int PWD_SIZE = 5;
    private final int PWD_LENGTH = 6;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private Rect mRect;
    private int mInputLength;
    private CharSequence mInput;
    private OnInputFinishListener mOnInputFinishListener;

    public PwdEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        mPwdPaint = new Paint();
        mPwdPaint.setColor(getResources().getColor(R.color.grey_666666));
        mPwdPaint.setStyle(Paint.Style.FILL);
        mPwdPaint.setAntiAlias(true);
        mRectPaint = new Paint();
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setAntiAlias(true);
        // Caps input at six characters, so onTextChanged never sees a longer string.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mWidth = getWidth();
        mHeight = getHeight();
        RectF rectF = new RectF(0, 0, mWidth, mHeight);
        mRectPaint.setColor(getResources().getColor(R.color.white));
        mRectPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rectF, mRectPaint);
        // This is the box width after removing the five gaps, using integer division. For example,
        // a 750 px view gives (750 - 150) / 6 = 100, so box i spans x from i * 130 to i * 130 +
        // 100.
        float padding = (mWidth - PWD_SPACING * (PWD_LENGTH - 1)) / PWD_LENGTH;
        mRectPaint.setStrokeWidth(3);
        // The style goes back to STROKE so the boxes are drawn as outlines after the FILL used for
        // the background.
        mRectPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < PWD_LENGTH; i++) {
            float startX = i * padding + i * PWD_SPACING;

            mRectPaint.setColor(getResources().getColor(R.color.grey_dddddd));
            //绘制密码框
            canvas.drawRect(startX, 0, startX + padding, mHeight, mRectPaint);
        }

        mRectPaint.setTextSize(60);
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setColor(getResources().getColor(R.color.grey_333333));
        for (int i = 0; i < mInputLength; i++) {
            //绘制密码
            String str = String.valueOf(mInput.charAt(i));       //将文本转行成字符串
            float pwdWidth = mRectPaint.measureText(str) / 2;  //测量密码字符串的长度
            // The x value is the box start plus half the box width minus half the text width. The
            // baseline adds half the text width below mid-height as an estimate of vertical
            // centering.
            canvas.drawText(str, i * padding + i * PWD_SPACING + (padding / 2 - pwdWidth), mHeight / 2 + pwdWidth, mRectPaint);  //画密码
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        mInputLength = text.toString().length();
        // This fires on every change that leaves exactly six characters.
        if (mOnInputFinishListener != null && mInputLength == 6) {
            mOnInputFinishListener.onInputFinish(text.toString());
        }
        mInput = text;
        invalidate();
    }

    public void clear() {
        // Clearing goes through onTextChanged to reset the length to zero before the listener gets
        // an empty string.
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
