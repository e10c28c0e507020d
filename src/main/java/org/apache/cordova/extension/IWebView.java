package org.apache.cordova.extension;

import org.apache.cordova.CordovaWebViewEngine;

/**
 * The web view of the H5 container, as the container drives it.
 */
public interface IWebView {

    /** Appends to the web view's user agent. */
    void resetUserAgent(String resetStr);

    void resetWebViewClient(IWebClient client, CordovaWebViewEngine engine);

    void resetWebChromeClient(IWebChrome client, CordovaWebViewEngine engine);

    boolean checkGoBack();

    void returnBack();

    void removeWebAllViews();

    void destroyWeb();

    void clearWebCache(boolean includeDiskFiles);

    void changeVisibility(int visibility);

    String getLoadUrl();
}
