/*
 * Adapts the Cordova system WebView to the IWebView interface, so callers can drive it through one
 * set of methods. The two reset methods install clients that first run the Cordova engine's own
 * handling. They then forward page, error, progress and title events to an optional IWebClient or
 * IWebChrome listener. The remaining methods delegate directly to the matching WebView calls.
 */
package org.apache.cordova.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.LOG;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class NormalWebView extends SystemWebView implements IWebView {


    public NormalWebView(Context context) {
        super(context);
    }

    public NormalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void resetUserAgent(String resetStr) {
        // Appends resetStr to the current user agent rather than replacing it, so each call adds
        // to what earlier calls left; calling twice with " X" gives the original agent followed by
        // " X X".
        WebSettings webSetting = getSettings();
        String beforeStr = webSetting.getUserAgentString();
        getSettings().setUserAgentString(beforeStr + resetStr);
    }

    @Override
    public void resetWebViewClient(final IWebClient client, CordovaWebViewEngine engine) {
        // The cast requires engine to be a SystemWebViewEngine, otherwise a ClassCastException is
        // thrown. Subclassing RedirectSystemWebViewClient keeps its local-resource interception
        // for every request while these overrides forward load events. client may be null, in
        // which case only the engine handling and logging run.
        setWebViewClient(new RedirectSystemWebViewClient((SystemWebViewEngine) engine) {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each override calls super first, so Cordova's own handling of the event is never
                // skipped and finishes before the listener is called.
                super.onPageStarted(view, url, favicon);
                if (client != null) {
                    client.onPageStarted();
                }
                LOG.e("NormalWebView", "onPageStarted(NormalWebView.java:40)");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (client != null) {
                    client.onPageFinished();
                }
                LOG.e("NormalWebView", "onPageFinished(NormalWebView.java:49)");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older, error-code based callback is reported to the listener as a server
                // error, while the request-based overload below is reported as a resource error.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (client != null) {
                    client.onReceivedErrorServer();
                }

                LOG.e("NormalWebView", "onReceivedError(NormalWebView.java:58)");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (client != null) {
                    client.onReceivedErrorResource();
                }
                LOG.e("NormalWebView", "onReceivedError(NormalWebView.java:67)");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                if (client != null) {
                    client.onReceivedHttpError();
                }
                LOG.e("NormalWebView", "onReceivedHttpError(NormalWebView.java:76)");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler refuses the certificate error, so the request with the
                // bad certificate does not load; the listener is only notified and has no way to
                // let it proceed.
                handler.cancel();
                if (client != null) {
                    client.onReceivedSslError();
                }
                LOG.e("NormalWebView", "onReceivedSslError(NormalWebView.java:86)");
            }
        });
    }

    @Override
    public void resetWebChromeClient(final IWebChrome client, CordovaWebViewEngine engine) {
        // Same cast requirement as above; progress and title events go to the engine's chrome
        // client first, then to the optional listener.
        setWebChromeClient(new SystemWebChromeClient((SystemWebViewEngine) engine) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (client != null) {
                    // newProgress is passed through unchanged, in the WebView's 0 to 100 range.
                    client.onProgressChanged(newProgress);
                }
                LOG.e("NormalWebView", "onProgressChanged(NormalWebView.java:102)");
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (client != null) {
                    client.onReceivedTitle(title);
                }
                LOG.e("NormalWebView", "onReceivedTitle(NormalWebView.java:110)" + title);
            }

        });
    }


    @Override
    public boolean checkGoBack() {
        // True only when the WebView history has an earlier entry; check this before calling
        // returnBack.
        return canGoBack();
    }

    @Override
    public void returnBack() {
        goBack();
    }

    @Override
    public void removeWebAllViews() {
        removeAllViews();
    }

    @Override
    public void destroyWeb() {
        // Destroys the underlying WebView, after which this instance should no longer be used to
        // load pages.
        destroy();
    }

    @Override
    public void clearWebCache(boolean includeDiskFiles) {
        clearCache(includeDiskFiles);
    }

    @Override
    public void changeVisibility(int goneORVisibility) {
        // Only View.VISIBLE, INVISIBLE and GONE are applied; any other int is silently ignored and
        // the visibility stays as it was.
        if (goneORVisibility == View.VISIBLE
                || goneORVisibility == View.INVISIBLE
                || goneORVisibility == View.GONE) {
            setVisibility(goneORVisibility);
        }
    }

    @Override
    public String getLoadUrl() {
        // Returns the WebView's current URL, which is null before anything has loaded.
        return getUrl();
    }

}
