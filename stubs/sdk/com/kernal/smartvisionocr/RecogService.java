/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the recognition service. Its engine starts only with a
 * licence, which the stand-in always refuses: the init code is ModeAuthFileResult.REFUSED, and
 * nothing is recognised.
 */
package com.kernal.smartvisionocr;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.kernal.lisence.ModeAuthFileResult;

public class RecogService extends Service {

    public class MyBinder extends Binder {
        public int getInitSmartVisionOcrSDK() {
            return ModeAuthFileResult.REFUSED;
        }

        public void AddTemplateFile() {
        }

        public void SetCurrentTemplate(String templateType) {
        }

        public int LoadImageFile(String path, int type) {
            return ModeAuthFileResult.REFUSED;
        }

        public int Recognize(String devcode, String templateType) {
            return ModeAuthFileResult.REFUSED;
        }

        public String GetResults(int[] charCount) {
            return "";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }
}
