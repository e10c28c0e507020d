package com.bellebex.cropimage.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

    /** A copy of the bitmap turned clockwise by the angle (degrees). */
    public static Bitmap adjustPhotoRotation(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees % 360);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
