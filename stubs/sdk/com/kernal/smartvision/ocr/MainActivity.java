/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the SDK's scan screen; the app only reads and sets
 * its flag of whether the last result came from the live camera.
 */
package com.kernal.smartvision.ocr;

public class MainActivity {
    public static boolean moudle;
}
