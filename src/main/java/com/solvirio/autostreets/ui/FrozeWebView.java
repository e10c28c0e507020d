/*
 * A WebView whose scroll updates can be paused by a flag, and which returns its drawing cache as a
 * bitmap.
 */
package com.solvirio.autostreets.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

public class FrozeWebView extends WebView {
    boolean mbFrozed;
    public FrozeWebView(Context context) {
        super(context);
    }

    @Override
    public void computeScroll() {
        // While frozen, scroller updates are skipped, so the content stays still.
        if(mbFrozed)
            return;
        super.computeScroll();
    }

    public void setFrozed(boolean bStatus) {
        mbFrozed = bStatus;
    }

    public Bitmap captureWebView() {
        this.invalidate();
        this.setDrawingCacheEnabled(true);
        return this.getDrawingCache();
    }
}
