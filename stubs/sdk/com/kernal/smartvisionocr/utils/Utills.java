/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: its file helpers. Without the SDK there is no template
 * or version file to copy or read.
 */
package com.kernal.smartvisionocr.utils;

import android.content.Context;

public class Utills {
    public String getVersionFileInfos() {
        return "";
    }

    public static void copyFile(Context context) {
    }
}
