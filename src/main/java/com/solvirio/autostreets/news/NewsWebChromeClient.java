/*
 * Follows the page shown in CarNewsShowActivity's web view and copies each title the page reports
 * onto the screen's title, so it changes as pages load.
 */
package com.solvirio.autostreets.news;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** CarNewsShowActivity's page: the screen's title is the page's. */
class NewsWebChromeClient extends WebChromeClient {
    private final CarNewsShowActivity activity;

    NewsWebChromeClient(CarNewsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.setTitle(title);
    }
}
