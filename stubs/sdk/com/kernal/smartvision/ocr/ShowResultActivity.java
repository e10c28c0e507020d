/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the SDK's result screen; the app only shares the
 * selected template through it.
 */
package com.kernal.smartvision.ocr;

public class ShowResultActivity {
    public static int selectedTemplateTypePosition;
}
