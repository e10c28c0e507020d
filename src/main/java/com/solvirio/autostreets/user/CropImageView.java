/*
 * An image view that builds on GestureImageView. It lets the picture be dragged past the view's
 * edges, and getImageBmp renders the current translation, rotation and scale into a bitmap the
 * size of the view.
 */
package com.solvirio.autostreets.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.solvirio.libs.imageui.GestureImageView;

public class CropImageView extends GestureImageView {
    /**
     * defStyle is ignored; this constructor behaves like the two-argument one.
     */
    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context) {
        super(context);
    }

    @Override
    protected void setupCanvas(int viewWidth, int viewHeight, int imgRotate) {
        super.setupCanvas(viewWidth, viewHeight, imgRotate);
        // The touch listener may not exist yet when the canvas is set up, so outside movement is
        // enabled only when it is present.
        if (gestureImageViewTouchListener != null) {
            gestureImageViewTouchListener.setCanMoveOutside(true);
        }
    }


    /**
     * 获得图片的bitmap对象
     *
     * @return Bitmap
     */
    public Bitmap getImageBmp() {
        // The bitmap matches the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        //将画布保存到新的图层（栈）
        canvas.save();
        // The effective scale is the product of the two values; for example, scale 2 with
        // scaleAdjust 0.5 gives 1.0, and the scale step is skipped.
        float currentScale = scale * scaleAdjust;
        // 按当前的位移、旋转和缩放绘制图片
        canvas.translate(x, y);

        if (rotation != 0) {
            canvas.rotate(rotation);
        }

        if (currentScale != 1.0f) {
            canvas.scale(currentScale, currentScale);
        }

        if (this.getDrawable() != null) {
            this.getDrawable().draw(canvas);
        }

        //从栈中取出上次存储的图层
        canvas.restore();
        return bmp;
    }
}
