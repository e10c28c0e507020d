/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the live-camera recognition. Its engine starts only
 * with a licence, which the stand-in always refuses: iTH_InitSmartVisionSDK holds
 * ModeAuthFileResult.REFUSED and no frame is recognised.
 */
package com.kernal.smartvision.utils;

import android.content.Context;

import com.kernal.lisence.ModeAuthFileResult;
import com.kernal.smartvisionocr.utils.KernalLSCXMLInformation;

public class RecogOpera {
    public int iTH_InitSmartVisionSDK = -1;
    public int error = -1;
    public int[] regionPos = new int[4];
    private final KernalLSCXMLInformation landscape = KernalLSCXMLInformation.vin(true);
    private final KernalLSCXMLInformation portrait = KernalLSCXMLInformation.vin(false);

    public RecogOpera(Context context) {
    }

    public void initOcr() {
        iTH_InitSmartVisionSDK = ModeAuthFileResult.REFUSED;
    }

    public KernalLSCXMLInformation getWlci_Landscape() {
        return landscape;
    }

    public KernalLSCXMLInformation getWlci_Portrait() {
        return portrait;
    }

    public VINRecogResult startOcr(VINRecogParameter parameter) {
        error = iTH_InitSmartVisionSDK;
        return null;
    }

    public void freeKernalOpera(Context context) {
    }
}
