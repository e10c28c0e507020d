/*
 * Displays an auction rule or agreement web page inside a WebView and lets the page close the
 * screen or enter the auction's live room. onCreate configures the WebView first, then builds the
 * page address from intent extras and loads it, so the clients, settings and script bridge are in
 * place before the first load. The page calls back through the object registered as android.
 */
package com.solvirio.autostreets.protocol;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvirio.autostreets.payment.JavascriptCallback;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.auction.realtime.SXLiveRoomCenter;
import com.solvirio.autostreets.basetype.BaseActivity;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

public class SpecialRuleActivity extends BaseActivity {

    @Bind(R.id.web_view)
    WebView mWebView;
    /**
     * Values of the RULETYPE extra: AUCTION_NOTICE selects the agreement page and SPECIAL_RULE
     * selects the special-rule page.
     */
    public static final String SPECIAL_RULE = "1";
    public static final String AUCTION_NOTICE = "2";
    public static final String RULETYPE = "ruleType";
    public static final String AUCTIONID = "auctionId";
    public static final String READONLY = "readOnly";

    /**
     * Kept after initData so that the script bridge's confirm can pass it to the live room.
     */
    private String mAuctionId;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_show);
        ButterKnife.bind(this);

        initWebView();
        initData();
    }

    private void initData() {
        mAuctionId = getIntent().getStringExtra(AUCTIONID);
        String ruleType = getIntent().getStringExtra(RULETYPE);
        boolean readOnly = getIntent().getBooleanExtra(READONLY, false);
        // Builds the query string. For example, auctionId A1, user U and readOnly true give
        // auctionId=A1&memberSid=U&readOnly=1; without readOnly the last pair is left off.
        String url = "auctionId=" + mAuctionId;
        url += "&memberSid="+ ProfileManager.getInstance().getUserID();
        if (readOnly) {
           url += "&readOnly="+1;
        }
        // Only the two known rule types choose a page, and the query string is appended to
        // whichever page is chosen.
        if (AUCTION_NOTICE.equals(ruleType)){
            mUrl = "https://img.cdn.example/app/build/1.00/html/agreement.html?"+url;
        } else if (SPECIAL_RULE.equals(ruleType)) {
            mUrl = "https://img.cdn.example/app/build/1.00/html/special-rule.html?"+url;
        }
        mWebView.loadUrl(HttpUrlAddressUtils.redirect(mUrl));
    }

    private void initWebView() {
        mWebView.setWebViewClient(new WebViewClient(){
            public void onPageStarted(WebView view, java.lang.String url, android.graphics.Bitmap favicon){
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The activity title follows the loaded page's HTML title.
                SpecialRuleActivity.this.setTitle(view.getTitle());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView itself load any link tapped in the page instead
                // of handing it to another app.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning false leaves alert and confirm dialogs to the WebView's default
                // handling.
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return false;
            }
        });
        mWebView.buildDrawingCache();
        mWebView.setDrawingCacheEnabled(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        // Exposed to page scripts as window.android: cancel closes this screen, and confirm closes
        // it and opens the live room for the mAuctionId read from the intent.
        mWebView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void cancel() {
                finish();
            }
            @JavascriptInterface
            public void confirm() {
                finish();
                SXLiveRoomCenter.shareCenter().enterLiveRoom(SpecialRuleActivity.this, mAuctionId);
            }
        }, "android");
    }

}
