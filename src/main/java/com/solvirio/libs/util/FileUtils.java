package com.solvirio.libs.util;

import android.graphics.Bitmap;

import java.io.File;

import com.solvirio.libs.utils.FileUtil;

public class FileUtils {

    /** Writes the bitmap to the file as a JPEG. */
    public static void saveBitmap(Bitmap bitmap, File file) {
        FileUtil.bitmap2file(bitmap, file);
    }

    public static void deleteFile(String path) {
        FileUtil.delete(path);
    }
}
