/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: what the engine made of a frame.
 */
package com.kernal.smartvision.utils;

import java.util.ArrayList;

public class VINRecogResult {
    public String result;
    public ArrayList<String> savePath = new ArrayList<>();
    public String[] httpContent;
}
