/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the developer code handed to the engine. None is issued.
 */
package com.kernal.smartvision.ocr;

public class Devcode {
    public static String devcode = "";
}
