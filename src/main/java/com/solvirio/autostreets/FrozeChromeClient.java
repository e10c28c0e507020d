package com.solvirio.autostreets;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** RecommendFragment's page: the loading overlay goes once the page has loaded. */
class FrozeChromeClient extends WebChromeClient {
    private final RecommendFragment fragment;

    FrozeChromeClient(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            fragment.dismissDialog();
        }
    }
}
