/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the SDK's screen that recognises a picked image. It
 * shows nothing: without a licence there is nothing to recognise.
 */
package com.kernal.smartvision.ocr;

import android.app.Activity;

public class PicRecogActivity extends Activity {
}
