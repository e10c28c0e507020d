/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: one recognised field: its value and its type.
 */
package com.kernal.smartvisionocr.model;

public class RecogResultModel {
    public String resultValue;
    public String type;
}
