/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: reads a licence file. The stand-in accepts none.
 */
package com.kernal.lisence;

public class ModeAuthFileOperate {
    public ModeAuthFileResult ReadAuthFile(String content) {
        return new ModeAuthFileResult();
    }
}
