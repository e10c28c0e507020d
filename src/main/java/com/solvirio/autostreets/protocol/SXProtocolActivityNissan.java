/*
 * Shows an agreement page in a WebView for an auction and, unless opened in display-only mode,
 * lets the user confirm it. When PROTOCOL_ID is given, onCreate builds the address from three
 * values: the PROTOCOL_VALUE extra, the current user id and the PROTOCOL_ID extra. Otherwise
 * requestLatestBidProtocol fetches the current protocol id from the server and loads a page by id.
 * The page enables the agree button through the scrollApp JavaScript bridge. confirmProtocol then
 * sends mProtocolId and, on success, records agreement in ProfileManager and finishes with
 * AGREE_CODE.
 */
package com.solvirio.autostreets.protocol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.bellebex.cropimage.utils.LogUtil;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.NetworkListener;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.protocol.beans.CXProtocolConfirmData;
import com.solvirio.autostreets.protocol.beans.SXProtocolCheckAgreeData;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

import org.json.JSONObject;

public class SXProtocolActivityNissan extends AppCompatActivity {
    /**
     * Intent extra key. When it is true, the cancel and agree bar is hidden, so the screen only
     * displays the page.
     */
    public static final String ONLY_SHOW = "ONLY_SHOW";
    /**
     * Result code returned to the caller once the server confirms agreement.
     */
    public static final int AGREE_CODE = 100;
    public static final String PROTOCOL_ID = "PROTOCOL_ID";
    public static final String PROTOCOL_VALUE = "PROTOCOL_VALUE";
    public static final String TITLE = "TITLE";
    /**
     * The base address ends in '?' so the query string can be appended. It is run through
     * HttpUrlAddressUtils.redirect once, at class initialisation.
     */
    private static final String PROTOCOL_BASE_URL = HttpUrlAddressUtils.redirect("http://mf.vendor.example/h5-static/partner-auction/index.html?");
    ProgressBar progressBar;
    WebView webview;
    TextView actionbarTitle;
    LinearLayout llOperation;
    Button btnReadAgree;
    private String mTitle;
    /**
     * Filled from the PROTOCOL_ID extra, or from the server reply when that extra is missing. The
     * same value is what confirmProtocol sends.
     */
    private String mProtocolId;
    /**
     * Read from the intent, but it takes part in the address only when PROTOCOL_ID is also
     * present.
     */
    private String mProtocolValue;
    private boolean mIsShow = false;
    /**
     * Null here means no extra produced an address, so the server is asked for one.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        // View setup must come first because the code below uses these fields.
        initLoadingView();
        initNavigationBar();
        initWebView();
        initOperateView();

        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra(TITLE);
            if (mTitle != null && actionbarTitle != null) {
                actionbarTitle.setText(mTitle);
            }

            mProtocolId = intent.getStringExtra(PROTOCOL_ID);
            mProtocolValue = intent.getStringExtra(PROTOCOL_VALUE);
            // Only PROTOCOL_ID decides whether the intent path is taken. For example, value R7,
            // user U9 and id 55 give the base address followed by
            // ruleAgreementId=R7&memberSid=U9&vmAuctionId=55.
            if (mProtocolId != null) {
                mUrl = PROTOCOL_BASE_URL + "ruleAgreementId=" + mProtocolValue + "&memberSid=" + ProfileManager.getInstance().getUserID() + "&vmAuctionId=" + mProtocolId;
                // Writes the final address to the debug log.
                LogUtil.d("----WebViewActivity",mUrl);
            }

            if (mUrl != null) {
                webview.loadUrl(mUrl);
            } else {
                requestLatestBidProtocol();
            }

            // Affects only the bar's visibility, not which page loads.
            mIsShow = intent.getBooleanExtra(ONLY_SHOW, false);
            if (mIsShow) {
                llOperation.setVisibility(View.GONE);
            } else {
                llOperation.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initLoadingView() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the latest protocol for the signed-in user. With no user id it returns immediately,
     * leaving the spinner visible and the WebView empty.
     */
    private void requestLatestBidProtocol() {
        String sid = ProfileManager.getInstance().getUserID();
        if (sid == null || sid.length() == 0) {
            return;
        }

        Proxyer.getInstance().checkLatestProtoco(new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                // Drops the reply when the activity has no base context.
                if (getBaseContext() == null) {
                    return;
                }

                // The parsed reply drives view and WebView calls, so it runs on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = item.optJSONObject("data");
                        if (jsonObject != null) {
                            SXProtocolCheckAgreeData data = JSON.parseObject(jsonObject.toString(), SXProtocolCheckAgreeData.class);
                            if (data != null) {
                                ProfileManager.getInstance().setBidProtocolId(data.getId());
                                // Storing the id here is what later lets the agree button confirm
                                // this protocol.
                                mProtocolId = data.getId();
                                ProfileManager.getInstance().setAgreeProtocol(data.isFlag());

                                if (data.isFlag()) {
                                    ProfileManager.getInstance().setAgreeProtocol(true);
                                }

                                // This address uses id and type parameters, unlike the intent
                                // path, which uses ruleAgreementId, memberSid and vmAuctionId.
                                mUrl = PROTOCOL_BASE_URL + "id=" + mProtocolId + "&type=" + 1;
                                webview.loadUrl(mUrl);
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                if (getBaseContext() == null) {
                    return;
                }

                Toast.makeText(SXProtocolActivityNissan.this, "请求失败...", Toast.LENGTH_SHORT).show();
                // No page will finish loading after a failure, so the spinner is hidden here.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void initNavigationBar() {
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        findViewById(R.id.actionbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Cancel closes the screen with no result. Agree calls confirmProtocol.
     */
    private void initOperateView() {
        llOperation = (LinearLayout) findViewById(R.id.ll_operation);
        btnReadAgree = (Button) findViewById(R.id.btn_read_agree);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnReadAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmProtocol();
            }
        });
    }

    // 确认协议
    private void confirmProtocol() {
        // A tap is ignored while no id is known, for example before the latest-protocol reply
        // arrives.
        if (mProtocolId == null || mProtocolId.length() == 0) {
            return;
        }

        Proxyer.getInstance().makeSureCurrentProtocol(mProtocolId, new NetworkListener() {
            @Override
            public void onSuccessed(final JSONObject item) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parses the full response, not its data field.
                        CXProtocolConfirmData data = JSON.parseObject(item.toString(), CXProtocolConfirmData.class);
                        if (data != null) {
                            if (data.isSuccess()) {
                                ProfileManager.getInstance().setAgreeProtocol(true);
                                // setResult comes before finish so the caller sees AGREE_CODE.
                                setResult(AGREE_CODE);
                                finish();
                            } else {
                                // Shown when the server refuses without supplying a message.
                                String msg = "请求失败，请稍后...";
                                if (!TextUtils.isEmpty(data.getMsg())) {
                                    msg = data.getMsg();
                                }
                                Toast.makeText(SXProtocolActivityNissan.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errorCode, final String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the network layer's error text when there is any, otherwise a
                        // generic message.
                        if (TextUtils.isEmpty(errorInfo)) {
                            Toast.makeText(SXProtocolActivityNissan.this, "请求失败，请稍后...", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SXProtocolActivityNissan.this, errorInfo, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void initWebView() {
        webview = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = webview.getSettings();

        // Required so page script can call the scrollApp bridge.
        webSettings.setJavaScriptEnabled(true);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the spinner after each page load completes, updating it on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return true;
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            // Returning false leaves alert and confirm dialogs to the default WebChromeClient
            // behaviour.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return false;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return false;
            }
        });

        webview.buildDrawingCache();
        webview.setDrawingCacheEnabled(true);

        WebSettings settings = webview.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");   // 设置编码格式
        settings.setJavaScriptEnabled(true);            // 支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()、默认false
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);           // html5
        // 页面滚动到底部时调用，启用“已阅读并同意”按钮
        webview.addJavascriptInterface(new JavascriptCallback()
        {
            @JavascriptInterface
            public void scrollToBottom()
            {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        btnReadAgree.setEnabled(true);
                    }
                });
            }
        }, "scrollApp");
    }

    /**
     * Defines a global scrollToBottom function in the loaded page that forwards to the bridge. The
     * script is injected by loading it as a javascript: URL into the same WebView.
     */
    private void evaluteJS() {
        String jsContent = "var newscript = document.createElement(\"script\");";

        jsContent +=  "function scrollToBottom() {";
        jsContent += "     window.scrollApp.scrollToBottom('');";
        jsContent += "}";

        jsContent += "document.body.appendChild(newscript);";

        String eval = "javascript:" + jsContent;
        webview.loadUrl(eval);
    }

    /**
     * Plain base class for the bridge. The anonymous subclass in initWebView adds the exposed
     * method.
     */
    private class JavascriptCallback
    {
        public JavascriptCallback()
        {

        }
    }
}
