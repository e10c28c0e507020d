package com.solvirio.autostreets.news;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** CarNewsShowActivity's page: its loading dialog closes when the page has loaded. */
class NewsWebViewClient extends WebViewClient {
    private final CarNewsShowActivity activity;

    NewsWebViewClient(CarNewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismiss();
    }
}
