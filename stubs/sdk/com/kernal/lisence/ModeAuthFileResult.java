/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the licence file as read. Licence checks always refuse: no
 * project mode is accepted and every other check answers a non-zero code.
 */
package com.kernal.lisence;

public class ModeAuthFileResult {
    /** The code every refused licence check answers. */
    public static final int REFUSED = -10601;

    public boolean isCheckPRJMode(String productType) {
        return false;
    }

    public int isCheckPRJOK(String productType, String authInfo, String packageName, String appName,
                            String companyName, String versionInfos) {
        return REFUSED;
    }

    public int isCheckTemplatetypeOK(String templateType) {
        return REFUSED;
    }
}
