/*
 * Shows one news article in a full-screen WebView. The article id comes from the intent extra
 * KEY_NEWS_ID, or from saved state when the activity is recreated. With an id, onCreate sets up
 * the WebView with JavaScript, DOM storage and zoom, and loadNews opens the detail URL through
 * HttpUrlAddressUtils.redirect. onPause and onResume work together through paused and needReload,
 * so the page can load again after the user comes back.
 */
package com.solvirio.autostreets.news;

import android.os.Bundle;
import android.webkit.WebView;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.log.AppLogger;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.util.AppUtils;
import com.solvirio.libs.util.DistanceFormatter;

public class CarNewsShowActivity extends BaseActivity {
    /**
     * The empty default means no WebView is built unless an id arrives.
     */
    String newsId = "";
    private WebView webView;
    boolean needReload;
    private boolean paused;

    private void loadNews() {
        // needReload is set only here and consumed in onResume after a pause (not the resume that
        // follows onCreate), so the page loads again on the next resume while
        // AppUtils.shouldReload() holds.
        if (AppUtils.shouldReload()) {
            needReload = true;
        }
        AppLogger.log("devhttp://wap.carnews.example/html/car_news_detail_app.html?id=" + newsId);
        // The URL goes through HttpUrlAddressUtils.redirect before loading. The line above logs
        // only the raw URL with a prefix.
        webView.loadUrl(HttpUrlAddressUtils.redirect("http://wap.carnews.example/html/car_news_detail_app.html?id=" + newsId));
        // The progress dialog is shown after loadUrl is called, each time loadNews runs.
        showProgressDialog(R.string.loading, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newsId = extras.getString("KEY_NEWS_ID");
        }
        if (savedInstanceState != null) {
            // A saved id takes precedence over the extra. If the saved key is missing, the value
            // read from the extras is kept.
            newsId = savedInstanceState.getString("SAVE_KEY_NEWS_ID", newsId);
        }
        // When the id is empty, no content view is set and webView stays null, so loadNews is
        // never reached.
        if (!DistanceFormatter.isEmpty(newsId)) {
            webView = new WebView(this);
            webView.setWebViewClient(new NewsWebViewClient(this));
            webView.setWebChromeClient(new NewsWebChromeClient(this));
            webView.setDrawingCacheEnabled(true);
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setDomStorageEnabled(true);
            setContentView(webView);
            loadNews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // paused is never set back to false, so every resume after the first pause passes this
        // half of the check in onResume.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must hold. needReload is cleared before loadNews runs, and loadNews may set
        // it again, which allows one reload per later resume.
        if (needReload && paused) {
            needReload = false;
            loadNews();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The id is saved so that onCreate can read it back under SAVE_KEY_NEWS_ID after the
        // activity is recreated.
        outState.putString("SAVE_KEY_NEWS_ID", newsId);
        super.onSaveInstanceState(outState);
    }
}
