/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the native VIN decoding engine. No engine is here: every
 * look-up fails (result code -1, empty text).
 */
package com.kernal.vinparseengine;

public class wtVinParseEngine {
    public int InitOcrEngine() {
        return -1;
    }

    public String GetVersionNumber() {
        return "";
    }

    public String GetRVinParseResults(String vin, int[] result) {
        result[0] = -1;
        return "";
    }

    public int UninitOcrEngine() {
        return 0;
    }
}
