package com.solvirio.libs.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path));
        }
    }

    /** True when a file is at the path. */
    public static boolean isExit(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Writes the bitmap to the file as a JPEG (quality 100), making its folder if needed. */
    public static void bitmap2file(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bitmap as a JPEG, Base64-encoded (no line breaks), for an upload parameter. */
    public static String getBmpData(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * The image file with the watermark drawable drawn over its centre, or null when the file
     * can't be read.
     */
    public static Bitmap createWaterMaskCenter(Context context, String path, int markRes) {
        Bitmap source = TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap mark = BitmapFactory.decodeResource(context.getResources(), markRes);
        if (mark != null) {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(mark, (result.getWidth() - mark.getWidth()) / 2f,
                    (result.getHeight() - mark.getHeight()) / 2f, null);
        }
        return result;
    }
}
