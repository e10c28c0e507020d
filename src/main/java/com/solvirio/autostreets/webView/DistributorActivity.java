/*
 * Shows a web page in a video-capable WebView with a progress bar and back, forward, refresh and
 * close buttons, and bridges page script to native login and payment. onCreate loads either the
 * URL saved in instance state or the redirected URL from the intent extras. Links on the app's
 * host stay in the view; other links open in an external app. When a page calls the login bridge,
 * its payload is stored and the login screen is started; after a successful login the saved URL is
 * reloaded with the user's sid and that payload appended. Payment results come back through
 * BackPayUtil from onActivityResult and onNewIntent, and BackPayUtil is set up in onCreate and
 * released in onDestroy.
 */
package com.solvirio.autostreets.webView;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solvirio.autostreets.payment.JavascriptCallback;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.payment.AlipayUtil;
import com.solvirio.autostreets.payment.BackPayUtil;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.WeChatPayUtils;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

/**
 * 汽车分销中心
 */

public class DistributorActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";

    public static final int REQUEST_CODE_LOGIN = 1000;
    public static final String SAVE_URL = "SAVE_URL";
    /**
     * Unused in this file; login reloads append only PARAM_SID and the stored payload.
     */
    public static final String PARAM_APP = "&source=app&device=android";
    public static final String PARAM_SID = "&sid=";
    private Animation rotate;
    /**
     * Set only in onCreate and never updated on in-page navigation. It is saved across recreation,
     * used as the base URL after login, and used as the reference in the host check.
     */
    private String url = null;
    /**
     * Raw string that page script passed to the login bridge; it is appended verbatim to the URL
     * after login.
     */
    private String data = null;
    private ProgressBar progressBar;
    private ImageView back;
    private ImageView forward;
    private ImageView close;
    private ImageView refresh;
    private VideoEnabledWebView webView;
    private VideoEnabledWebChromeClient webChromeClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉标题栏
        int featureId = Window.FEATURE_NO_TITLE;
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(featureId);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);
        BackPayUtil.getInstance().initBackPay(this);
        initView();
        if (savedInstanceState != null) {
            // The saved value was already redirected before it was stored, so it is loaded
            // directly without a second redirect.
            url = savedInstanceState.getString(SAVE_URL, null);
            if (url != null) {
                webView.loadUrl(url);
            }
        }else {
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                url = HttpUrlAddressUtils.redirect(extras.getString(KEY_WEB_URL,url));
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(SAVE_URL, url);
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        webView = (VideoEnabledWebView) findViewById(R.id.test_web_view);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        forward = (ImageView) findViewById(R.id.forward);
        forward.setOnClickListener(this);
        refresh = (ImageView) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs from 0 to 100, matching setMax(100). Only the final update hides
                // the bar, calls the activity's dismiss(), and swaps the back and forward icons
                // between their enabled and disabled images according to the history. The buttons
                // stay clickable, and onClick checks the history itself.
                progressBar.setProgress(progress);
                if (progress >= 100) {
                    DistributorActivity.this.dismiss();
                    progressBar.setVisibility(View.GONE);
                    if (webView.canGoBack()) {
                        back.setImageResource(R.drawable.goback);
                    } else {
                        back.setImageResource(R.drawable.disable_goback);
                    }
                    if (webView.canGoForward()) {
                        forward.setImageResource(R.drawable.goforward);
                    } else {
                        forward.setImageResource(R.drawable.disable_goforward);
                    }
                }
            }
        };
        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering fullscreen video hides the status bar and keeps the screen on, and the
                // exit path clears exactly those two flags. On API 14 and above the system bars
                // are also dimmed and then restored.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new InsideWebViewClient());
        webView.setDrawingCacheEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
            // Page script calls this as window.androidLogin.login(...). Like every
            // JavascriptInterface method, it runs on a WebView background thread, not the UI
            // thread.
            webView.addJavascriptInterface(new JavascriptCallback() {
                @JavascriptInterface
                public void login(String data) {
                    ATLog.printRelease("login from js");
                    DistributorActivity.this.data = data;
                    launchLoginModel();
                }
            }, "androidLogin");

            // Exposed to page script as window.androidpay. Each method hands the order string
            // straight to the matching payment helper, and the results return through
            // onActivityResult or onNewIntent.
            webView.addJavascriptInterface(new JavascriptCallback() {
                @JavascriptInterface
                public void alipay(String orderInfo) {
                    AlipayUtil.payFromAli(DistributorActivity.this, orderInfo);
                }

                @JavascriptInterface
                public void jsWxPay(String orderInfo) {
                    WeChatPayUtils.pay(DistributorActivity.this, orderInfo);
                }

                /**
                 * 调用H5招行支付接口
                 * @param data
                 */
                @JavascriptInterface
                public void jsCmbPay(String data) {
                    Log.d("jsCmbPay------->", data);
                    BackPayUtil.getInstance().jumpToCMB(data);
                }
            }, "androidpay");
            // Target of the script injected in onPageFinished; it only logs the page HTML it
            // receives.
            webView.addJavascriptInterface(new JavascriptCallback() {
                @JavascriptInterface
                public void showSource(String html) {
                    ATLog.print("html:" + html);
                }
            }, "local_obj");


    }
    /**
     * 显示结果页面
     *
     * @param isSuccess 是否成功
     */
    public void showResultPage(boolean isSuccess) {
        // Replaces this screen with the payment result screen, passing pay type 3 and the success
        // flag. finish() removes this activity from the back stack.
        Intent intent = new Intent(this, PayFinishActivity.class);
        intent.putExtra("KEY_PAY_TYPE", 3);
        intent.putExtra("KEY_PAY_STATUS", isSuccess);
        intent.putExtra("KEY_PAY_FROM_LIST_NO", false);
        startActivity(intent);
        finish();
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both branches return true, so the WebView never navigates by itself: same-host URLs
            // are loaded explicitly, and others are sent out as an ACTION_VIEW intent. The catch
            // keeps a URL that no app can open from crashing the activity.
            if (WebViewActivity.isAppHost(url, DistributorActivity.this.url)) {
                view.loadUrl(url);
            } else {// 站外页面交给浏览器打开，不在带JS接口的WebView里加载
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Loading about:blank replaces the WebView's built-in error page with an empty page.
            view.stopLoading();
            view.loadUrl("about:blank");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls back into the "local_obj" bridge with the body HTML once each page finishes
            // loading.
            view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
            super.onPageFinished(view, url);
        }

    }

    private void launchLoginModel() {
        LoginUtil.getInstance().enterLoign(this, REQUEST_CODE_LOGIN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (LoginManager.getInstance().isLogined()) {
                String sid = ProfileManager.getInstance().getUserID();
                StringBuffer sb = new StringBuffer(url);
                if (!url.contains("&sid=")) {
                    sb.append(PARAM_SID).append(sid);
                }
                sb.append(this.data);
                ATLog.print(sb.toString());
                webView.loadUrl(sb.toString());
            }
        }
        // Every non-null result Intent is passed to BackPayUtil, whatever the request code, so
        // payment returns are handled here as well as in onNewIntent.
        if (data != null) {
            BackPayUtil.getInstance().handleIntent(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                if (webView.canGoBack()) {
                    webView.goBack();
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.forward:
                if (webView.canGoForward()) {
                    webView.goForward();
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.refresh:

                ATLog.printRelease("webView.getUrl" + webView.getUrl());
                // The rotate animation gives visual feedback on the refresh button; the progress
                // bar is hidden again when the reload reaches 100.
                refresh.startAnimation(rotate);
                webView.reload();
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.close:
                // clearCache(true) also deletes the cached files on disk, not only the in-memory
                // cache, before the activity closes.
                webView.clearHistory();
                webView.clearCache(true);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // The chrome client handles back first and returns true when it consumes the press, for
        // example while video is fullscreen. Otherwise the default back runs, which closes the
        // activity rather than going back in the page history.
        if (!webChromeClient.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BackPayUtil.getInstance().handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BackPayUtil.getInstance().onDestroyBackPay();
        // The WebView is detached from its parent before destroy(), so it is no longer attached to
        // the view hierarchy when it is torn down.
        ViewGroup webParent = (ViewGroup) webView.getParent();
        if (webParent != null) {
            webParent.removeView(webView);
        }
        webView.destroy();
    }
}
