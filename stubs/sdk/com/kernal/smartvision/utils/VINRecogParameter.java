/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: one camera frame handed to the engine.
 */
package com.kernal.smartvision.utils;

import android.hardware.Camera;

import com.kernal.smartvisionocr.utils.KernalLSCXMLInformation;

public class VINRecogParameter {
    public byte[] data;
    public boolean islandscape;
    public int rotation;
    public int selectedTemplateTypePosition;
    public KernalLSCXMLInformation wlci;
    public Camera.Size size;
    public boolean isFirstProgram;
}
