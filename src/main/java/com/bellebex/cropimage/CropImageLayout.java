/*
 * Stacks a zoomable image view and a border overlay, both filling the layout, to form one crop
 * widget. At construction the border's paddings are copied into the zoom view, so both agree on
 * where the crop frame lies. Loading and cropping are delegated to the zoom view.
 */
package com.bellebex.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CropImageLayout extends RelativeLayout {

    private CropZoomImageView mZoomImageView;

    public CropImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        CropImageBorder borderImageView = new CropImageBorder(context);
        mZoomImageView = new CropZoomImageView(context);
        mZoomImageView.setVerticalPadding(borderImageView.getVerticalPadding());
        mZoomImageView.setHorizontalPadding(borderImageView.getHorizontalPadding());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mZoomImageView, lp);
        // Added after the image view so the border draws on top of it.
        addView(borderImageView, lp);
    }

    public void setImageDrawable(Drawable drawable) {
        mZoomImageView.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mZoomImageView.setImageBitmap(bitmap);
        // A new bitmap starts from a reset zoom and position; setImageDrawable above does not
        // reset the matrix.
        mZoomImageView.resetImageMatrix();
    }

    public Bitmap cropBitmap() {
        return mZoomImageView.cropBitmap();
    }
}
