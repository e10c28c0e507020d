package com.solvirio.autostreets;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** RecommendFragment's page: a page that fails to load is loaded again when the tab shows next. */
class FrozeWebViewClient extends WebViewClient {
    private final RecommendFragment fragment;

    FrozeWebViewClient(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            fragment.needsReload = true;
        }
    }
}
