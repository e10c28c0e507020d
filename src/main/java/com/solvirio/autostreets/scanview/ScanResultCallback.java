package com.solvirio.autostreets.scanview;

import com.google.zxing.Result;

/** Told each code that ZXingScannerViewNew reads. */
public interface ScanResultCallback {
    void onScanResult(Result result);
}
