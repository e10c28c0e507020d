/*
 * Hosts an in-app web page in a video-capable WebView, with a title bar,
 * back/forward/refresh/close controls and a share button. onCreate reads intent extras into
 * fields, builds the views and WebView in initView, then loads the URL. When the user is logged
 * in, the member sid is added to the URL. Five JavaScript bridges ("androidLogin", "androidpay",
 * "local_obj", "app", "shareApp") let the page start login, payments, sharing and closing. After
 * each page finishes, injected scripts call back into those bridges, which refill the shared share
 * fields (mTitle, desc, shareUrl, imgUrl) that showShare later sends to ShareShowDialog.
 */
package com.solvirio.autostreets.webView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.payment.JavascriptCallback;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.appoint.SpecialSellBean;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.news.News;
import com.solvirio.autostreets.news.SXNNewsBean;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.optimizationcar.DialDialogFragment;
import com.solvirio.autostreets.payment.AlipayUtil;
import com.solvirio.autostreets.payment.BackPayUtil;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.WeChatPayUtils;
import com.solvirio.autostreets.share.ShareModel;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.util.MapUtils;
import com.solvirio.autostreets.util.Util;

import java.util.HashMap;

import okhttp3.HttpUrl;

public class WebViewActivity extends BaseFragmentActivity implements View.OnClickListener, PlatformActionListener, Handler.Callback {
    /**
     * Intent extra key whose int value is compared with ARBITION_FLAG in onCreate to show the
     * R.id.arbiration view and hide the control layer.
     */
    public static String ARBITION = "arbiration";


    /**
     * 分享入口页面当前请求页的key
     */
    public static final String START_PAGE = "startPage";
    /**
     * Appended to the WebView's default user agent in initView; the leading space keeps it
     * separate from the existing string.
     */
    private static final String AUTOSTREETS_USER_AGENT = " autostreets_app";


    public static final String SAVE_URL = "SAVE_URL";
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    public static final String KEY_WEB_TITLE = "KEY_WEB_TITLE";
    private VideoEnabledWebChromeClient webChromeClient;
    private Animation rotate;
    private RelativeLayout imgShare;
    private ImageView back, forward, refresh, close;
    private VideoEnabledWebView webView;
    private ImageView actionbarMenu;
    private ProgressBar progressBar;
    private String imgUrl;
    /**
     * 网页的url
     */
    private String url = null;
    /**
     * Set from the string that the page passes to androidLogin.login before the login screen is
     * launched.
     */
    private String data = null;
    /**
     * 分享入口页面当前请求页
     */
    private int startPage = 1;
    /**
     * 待分享文章数据
     */
    private News mShareNews;
    private SXNNewsBean mShareData;//公告分享
    /**
     * 家之味
     */
    private String familyMeals;

    private String mTitle = "";
    private String shareUrl = "";
    private String desc = "";
    /**
     * 是否隐藏标题
     */
    private Boolean isHideTitle = false;
    private LinearLayout mLlActionBar;
    private TextView mTvTitle;
    /**
     * 分享数据对象
     */
    private ShareModel mShareModel;
    public static final String KEY_SHARE_DATA = "KEY_SHARE_DATA";
    public static final String KEY_MORE_SHARE_DATA = "KEY_MORE_SHARE_DATA";
    public static final String KEY_DEFAULT_SHARE_DATA = "KEY_DEFAULT_SHARE_DATA";
    public static final String HIDE_TITLE = "hide_title";
    /**
     * 特卖优惠
     */
    private SpecialSellBean sellBean;
    public static final String PARAM_APP = "&source=app&device=android";
    /**
     * 资费说明的url
     */
    public static String ARBITION_URL = "http://smg.vendorcdn.example/common/build/1.00/html/app_rule.html";
    public static int ARBITION_FLAG = 1001;
    /**
     * Holds the ARBITION extra; it defaults to 0, so the arbitration view appears only when a
     * caller passes exactly ARBITION_FLAG (1001).
     */
    private int arbiration;
    public static String SELL_BEAN = "sellBean";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because a window feature can no
        // longer be requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity);

        BackPayUtil.getInstance().initBackPay(this);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent this yields 0, not the field's initial 1, so the home-page
            // behaviour applies only when a caller passes 1 explicitly.
            startPage = getIntent().getIntExtra(START_PAGE, 0);
            arbiration = getIntent().getIntExtra(ARBITION, 0);
            sellBean = (SpecialSellBean) getIntent().getSerializableExtra(SELL_BEAN);
            mShareNews = (News) getIntent().getSerializableExtra(KEY_SHARE_DATA);
            mShareData = (SXNNewsBean) getIntent().getSerializableExtra(KEY_MORE_SHARE_DATA);
            mShareModel = (ShareModel) getIntent().getSerializableExtra(KEY_DEFAULT_SHARE_DATA);
            familyMeals = getIntent().getStringExtra("familyMeals");
            isHideTitle = intent.getBooleanExtra(HIDE_TITLE, false);
            mTitle = intent.getStringExtra(KEY_WEB_TITLE);
        }

        // initView must run before the sellBean block, because that block uses imgShare, which
        // initView assigns.
        initView();

        // Sale data takes over the title, description, share URL and image for sharing; its web
        // URL serves only as the fallback for KEY_WEB_URL below.
        if (sellBean != null) {
            url = sellBean.getWebUrl();
            shareUrl = url;
            desc = sellBean.getDesc();
            mTitle = sellBean.getTitle();
            imgShare.setVisibility(View.VISIBLE);
            imgUrl = "http://images.vendor.example/" + sellBean.getShareImgUrl();
        }

        if (arbiration == ARBITION_FLAG) {
            findViewById(R.id.arbiration).setVisibility(View.VISIBLE);
            findViewById(R.id.control_layer).setVisibility(View.GONE);
        }

        // 启动组件是首页，则不显示前进后退
        if (startPage == 1) {
            findViewById(R.id.control_layer).setVisibility(View.GONE);
        }

        // Restored state wins over the intent. Otherwise KEY_WEB_URL is passed through
        // HttpUrlAddressUtils.redirect, with the sale URL (or null) as the default when the key is
        // missing.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString(SAVE_URL, null);
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = HttpUrlAddressUtils.redirect(bundle.getString(KEY_WEB_URL, url));
            }
        }
        // With no URL from any source, nothing is loaded and the page stays blank.
        if (url != null) {
            // 主动给url加上sid的处理
            if (LoginManager.getInstance().isLogined()) {
                url = Util.urlAppendSid(url, ProfileManager.getInstance().getUserID());
            }
            ATLog.print("html url:" + url);
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the URL as it stands after the sid step, so a recreated activity reloads that same
        // string.
        outState.putString(SAVE_URL, url);

        super.onSaveInstanceState(outState);
    }

    /**
     * Wires every view and sets up the WebView: chrome client, client, settings and JS bridges.
     * onCreate relies on imgShare, webView and the other views being assigned here before it runs
     * its later steps.
     */
    private void initView() {
        imgShare = (RelativeLayout) findViewById(R.id.web_img_share);
        actionbarMenu = (ImageView) findViewById(R.id.actionbar_menu);
        //专享特卖分享
        imgShare.setOnClickListener(this);

        // The share button shows from the start when any of the three share-data extras was
        // supplied; getConfig and evaluteJS may hide it again later.
        if (mShareData != null || mShareNews != null || mShareModel != null) {
            imgShare.setVisibility(View.VISIBLE);
        }
        //家之味进来
        if (familyMeals != null) {
            actionbarMenu.setVisibility(View.VISIBLE);
        }
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        webView = (VideoEnabledWebView) findViewById(R.id.test_web_view);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.tv_web_title);
        mLlActionBar = (LinearLayout) findViewById(R.id.action_bar);
        back.setOnClickListener(this);
        forward = (ImageView) findViewById(R.id.forward);
        forward.setOnClickListener(this);
        refresh = (ImageView) findViewById(R.id.refresh);
        refresh.setOnClickListener(this);

        if (isHideTitle) {
            mLlActionBar.setVisibility(View.GONE);
        } else {
            mLlActionBar.setVisibility(View.VISIBLE);
            mTvTitle.setText(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        }

        final View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        final ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        final View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        // The anonymous subclass adds title and progress handling on top of the fullscreen-video
        // handling, which gets the normal and video layouts plus a loading view.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!isHideTitle) {
                    // The page title is shown only when the caller gave no title and the page
                    // title is not a bare URL, so a caller title such as "Offers" is never
                    // overwritten.
                    if (TextUtils.isEmpty(mTitle) && !Util.isUrl(title)) {
                        mTvTitle.setText(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100% the progress bar is hidden, and the back and forward icons are switched
                // between enabled and disabled artwork to match the WebView's history.
                if (newProgress >= 100) {
                    WebViewActivity.this.dismiss();
                    progressBar.setVisibility(View.GONE);

                    if (WebViewActivity.this.webView.canGoBack()) {
                        back.setImageResource(R.drawable.goback);
                    } else {
                        back.setImageResource(R.drawable.disable_goback);
                    }

                    if (WebViewActivity.this.webView.canGoForward()) {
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
                // 全屏播放时隐藏状态栏并保持屏幕常亮
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    // Adds fullscreen and keep-screen-on with OR, and the else branch clears both
                    // with AND NOT, so any other window flags stay as they are.
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    // setSystemUiVisibility with these flags exists only from API 14, hence the
                    // check.
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }

            }
        });
        webView.setWebChromeClient(webChromeClient);
        // 网页
        webView.setWebViewClient(new InsideWebViewClient());

        webView.setDrawingCacheEnabled(true);
        // webview的设置
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDomStorageEnabled(true);
        String defaultUserAgent = webView.getSettings().getUserAgentString();
        // The contains check keeps the marker from being added twice. For example "Mozilla/5.0 ...
        // Mobile Safari/537.36" becomes "Mozilla/5.0 ... Mobile Safari/537.36 autostreets_app".
        if (!defaultUserAgent.contains(AUTOSTREETS_USER_AGENT)) {
            webView.getSettings().setUserAgentString(defaultUserAgent + AUTOSTREETS_USER_AGENT);
        }

        // setMixedContentMode is available from API 21. Compatibility mode lets an https page load
        // some http subresources, as the platform decides.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // Bridge methods are called from the WebView's JavaScript thread, not the UI thread. That
        // is why the share and close methods below post their view work with runOnUiThread.
        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void login(String data) {
                ATLog.printRelease("login from js");
                WebViewActivity.this.data = data;
                launchLoginModel();
            }


        }, "androidLogin");

        /**支付宝，微信，招行 支付js*/
        webView.addJavascriptInterface(new JavascriptCallback() {
            /**
             * 支付宝支付
             * @param data json数据
             */
            @JavascriptInterface
            public void alipay(String data) {
                // The JSON string from the page is passed through unchanged; the payment helpers
                // parse it.
                AlipayUtil.payFromAli(WebViewActivity.this, data);
            }

            /**
             * 微信支付
             * @param data json数据
             */

            @JavascriptInterface
            public void jsWxPay(String data) {
                WeChatPayUtils.pay(WebViewActivity.this, data);
            }

            @JavascriptInterface
            public void jsCmbPay(String data) {
                Log.d("jsCmbPay------->", data);
                // BackPayUtil was initialised in onCreate, and its result returns through
                // onActivityResult and onNewIntent.
                BackPayUtil.getInstance().jumpToCMB(data);
            }
        }, "androidpay");

        // Interact with JS.
        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void showSource(String html) {
                // Receives document.body.innerHTML, which onPageFinished requests, and only logs
                // it.
                ATLog.print("html:" + html);
            }
        }, "local_obj");

        // app js back to app and share.
        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void getConfig(final String pTitle, final String pImageUrl, final String pDesc, final String pUrl) {
                Log.e("getConfig", "title : " + pTitle);
                // Share content is chosen in a fixed order: news extra first, then announcement
                // extra, then the four values from the page. Both extras build the share URL from
                // their own id.
                if (mShareNews != null) {
                    mTitle = mShareNews.getNewsTitle();
                    imgUrl = mShareNews.getIcon();
                    desc = mShareNews.getSubTitle();
                    shareUrl = "http://wap.vendor.example/html/news/information_detail.html?id=" + mShareNews.getId();
                } else if (mShareData != null) {
                    mTitle = mShareData.getTitle();
                    imgUrl = mShareData.getPicUrl();
                    desc = mShareData.getSubTitle();
                    shareUrl = "http://wap.vendor.example/html/news/information_detail.html?id=" + mShareData.getId();
                } else {
                    mTitle = pTitle;
                    imgUrl = pImageUrl;
                    desc = pDesc;
                    shareUrl = pUrl;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Visibility depends only on the page's four values, even when an extra
                        // supplied the content. A value that is null, empty or the text
                        // "undefined" (what an undefined JS field often turns into) hides the
                        // button, except on startPage 4, where the button stays as it is.
                        if (pTitle != null && pImageUrl != null && pDesc != null && pUrl != null && !pTitle.equals("") && !pImageUrl.equals("")
                                && !pDesc.equals("") && !pUrl.equals("") && !pTitle.equals("undefined") && !pImageUrl.equals("undefined")
                                && !pDesc.equals("undefined") && !pUrl.equals("undefined")) {
                            imgShare.setVisibility(View.VISIBLE);
                        } else {
                            if (startPage != 4) {
                                imgShare.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }

            @JavascriptInterface
            public void backToApp() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WebViewActivity.this.finish();
                    }
                });
            }
        }, "app");

        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void share(String pTitle, String pImageUrl, String pDesc, String pUrl) {
                // The same four-value check as getConfig. If any value is missing, empty or
                // "undefined", the share dialog is silently not shown.
                if (pTitle != null && pImageUrl != null && pDesc != null && pUrl != null && !pTitle.equals("") && !pImageUrl.equals("")
                        && !pDesc.equals("") && !pUrl.equals("") && !pTitle.equals("undefined") && !pImageUrl.equals("undefined")
                        && !pDesc.equals("undefined") && !pUrl.equals("undefined")) {
                    ShareShowDialog.showDialog(WebViewActivity.this, WebViewActivity.this, WebViewActivity.this, pDesc, pTitle, pUrl, pImageUrl);
                }
            }
        }, "shareApp");
    }

    /**
     * js调用share()方法获取分享内容信息
     */
    private void evaluteShareJS() {
        // Defines a global share() on the page that passes native_config's title, img, desc and
        // url to the "shareApp" bridge; the page must call it itself. The created script element
        // is empty, and appending it does not run anything.
        String Js = "var newscript = document.createElement(\"script\");";
        Js = Js + "function share() {";
        Js = Js + "     window.shareApp.share(native_config.title, native_config.img, native_config.desc, native_config.url);";
        Js = Js + "}";
        Js = Js + "document.body.appendChild(newscript);";
        webView.loadUrl("javascript:" + Js);
    }

    /**
     * js调用getConfig()方法获取分享内容信息
     */
    private void evaluteJS() {
        // Hides the share button first (except on startPage 4). The getConfig call at the end may
        // show it again once the page's native_config passes the check in the "app" bridge.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (startPage != 4) {
                    imgShare.setVisibility(View.GONE);
                }
            }
        });
        String Js = "var newscript = document.createElement(\"script\");";
        Js = Js + "function getConfig() {";
        Js = Js + "     window.app.getConfig(native_config.title, native_config.img, native_config.desc, native_config.url);";
        Js = Js + "}";
        Js = Js + "function backToApp() {";
        Js = Js + "     window.app.backToApp();";
        Js = Js + "}";
        Js = Js + "document.body.appendChild(newscript);";
        webView.loadUrl("javascript:" + Js);
        // Runs the getConfig just defined straight away, so share data is collected on every page
        // load without the page doing anything.
        webView.loadUrl("javascript:getConfig();");
    }


    /**
     * 显示结果页面
     *
     * @param payStatus 支付结果
     */
    public void showResultPage(boolean payStatus) {
        // Opens the payment result screen with pay type 3 and the given status, then closes this
        // page so back does not return to it.
        Intent intent = new Intent(this, PayFinishActivity.class);
        intent.putExtra("KEY_PAY_TYPE", 3);
        intent.putExtra("KEY_PAY_STATUS", payStatus);
        intent.putExtra("KEY_PAY_FROM_LIST_NO", false);

        startActivity(intent);
        finish();
    }

    private void launchLoginModel() {
        // After a successful login the callback injects the sid into the page. onActivityResult
        // does the same for REQUEST_CODE_LOGIN, so both paths may run.
        LoginUtil.getInstance().enterLoignWithCallback(this, REQUEST_CODE_LOGIN, new LoginUtil.LoginCallback() {
            @Override
            public void loginCallback(int requestCode, boolean result) {
                if (result) {
                    evaluateJs();
                }
            }
        });
    }

    /**
     * 登陆跳转回来
     */
    public final static int REQUEST_CODE_LOGIN = 1000;

    private void evaluateJs() {
        // Only when logged in: stores the user id in the page's sessionStorage.memberSid through
        // %s, then calls the page's own init(). A page without init() gets a script error, and
        // nothing happens on the native side.
        if (LoginManager.getInstance().isLogined()) {
            String Js = "var newscript = document.createElement(\"script\");";
            Js = Js + "sessionStorage.memberSid = '%s';";
            Js = Js + "init();";
            Js = Js + "document.body.appendChild(newscript);";
            webView.loadUrl("javascript:" + String.format(Js, ProfileManager.getInstance().getUserID()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login returns here under REQUEST_CODE_LOGIN. Every other non-null result intent is also
        // passed to BackPayUtil.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (LoginManager.getInstance().isLogined()) {
                evaluateJs();
            }
        }

        if (data != null) {
            BackPayUtil.getInstance().handleIntent(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 本应用的页面：与打开的页面或应用服务器同一主机；站外页面不在带JS接口的WebView里加载
     */
    static boolean isAppHost(String link, String pageUrl) {
        // HttpUrl.parse returns null for anything that is not a valid http or https URL, so such
        // links never count as app pages.
        HttpUrl address = HttpUrl.parse(link);
        HttpUrl page = pageUrl == null ? null : HttpUrl.parse(pageUrl);
        return address != null && ((page != null && address.host().equals(page.host()))
                || address.host().equals(HttpUrl.get(HttpUrlAddressUtils.APP_URL).host())
                || address.host().equals(HttpUrl.get(HttpUrlAddressUtils.VAS_WAP).host()));
    }

    private class InsideWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never navigates by itself; each allowed load is
            // started explicitly. isAppHost compares with the activity's start URL, not with the
            // page now shown.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (isAppHost(url, WebViewActivity.this.url)) {
                    view.loadUrl(Util.advType(url));
                } else {// 站外页面交给浏览器打开，不在带JS接口的WebView里加载
                    try {
                        // Off-host links go to an external ACTION_VIEW handler; when no app can
                        // handle them, the exception is caught and the tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (url.startsWith("androidamap:")) {// 高德导航
                MapUtils.openGaoDeMap(url);
                return true;
            } else if (url.startsWith("bdapp:")) {// 百度导航
                // Takes the "destination" query value and passes its first and second
                // comma-separated parts to openBaiduMap as doubles.
                String position = Util.getValueByName(url, "destination");
                String[] positionParts = position.split(",");
                MapUtils.openBaiduMap(Double.valueOf(positionParts[0]), Double.valueOf(positionParts[1]), "");
                return true;
            } else if (url.startsWith("tel:")) {//电话拨打
                // substring(4) strips "tel:", so "tel:4001234567" dials "4001234567"; a bare
                // "tel:" is ignored.
                if (url.length() > 4) {
                    call(url.substring(4));
                }
                return true;
            } else {
                // Any other scheme is consumed with no action.
                return true;
            }
        }

        /**
         * Asks the user to confirm before dialing, through DialDialogFragment, which receives the
         * number and a confirmation message.
         */
        private void call(String number) {
            DialDialogFragment fragment = new DialDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString(DialDialogFragment.NUMBER, number);
            bundle.putString(DialDialogFragment.MESSAGE, "您是否要拨打客服电话 " + number + " ？");
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // Asks the page to send its body HTML to the "local_obj" bridge, which only logs it.
            view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
            super.onPageFinished(view, url);
            //专享特卖点击分享
            evaluteShareJS();
            evaluteJS();
            evaluateJs();

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of going ahead.
            handler.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.web_img_share:
                showShare();
                break;
            // From the home page (startPage 1) closing returns to HomeActivity. In other cases
            // history and cache are cleared first, and the activity finishes in both cases.
            case R.id.close:
                if (startPage == 1) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                } else {
                    // webview history back / forward
                    webView.clearHistory();
                    webView.clearCache(true);
                }

                finish();
                break;
            case R.id.back:
                // The progress bar is shown only when a navigation really happens, and
                // onProgressChanged hides it again at 100%.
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
                refresh.startAnimation(rotate);
                webView.reload();
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.actionbar_menu://来自家之味
                // Opens the order list in SXValueServiceActivity, with the current user id as
                // memberSid in the query.
                Intent intent = new Intent(getActivity(), SXValueServiceActivity.class);
                intent.putExtra(KEY_WEB_URL, Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/order_list.html?memberSid=" + ProfileManager.getInstance().getUserID()));
                startActivity(intent);
                break;
            case R.id.actionbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the home page, back goes to HomeActivity unless a video is fullscreen. Otherwise
        // the chrome client gets the back press first, and default handling, which finishes the
        // activity, runs only when it returns false; web history is not stepped back.
        if (startPage == 1 && !webChromeClient.isVideoFullscreen()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);

            finish();
            return;
        }
        if (!webChromeClient.onBackPressed()) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Payment hooks are released before the WebView is torn down.
        BackPayUtil.getInstance().onDestroyBackPay();

        webView.clearFormData();
        webView.clearHistory();
        webView.clearSslPreferences();
        webView.clearCache(true);
        // The WebView is detached from its parent before destroy(), which expects a view that is
        // no longer attached.
        ViewGroup webParent = (ViewGroup) webView.getParent();
        if (webParent != null) {
            webParent.removeView(webView);
        }
        webView.destroy();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // The share-SDK callbacks arrive here on the UI thread through UIHandler. what 1 is set
        // only by onError and shows a failure toast; complete and cancel leave what at 0. In every
        // case the share dialog is dismissed.
        if (msg.what == 1) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Message msg = new Message();
        // Only arg1, arg2 and obj are set, so what stays 0 and handleMessage treats success like
        // cancel: no toast, just a dismiss.
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }

    /**
     * 展示分享界面
     */
    private void showShare() {
        // startPage chooses the analytics event or the share content: 1, 2 and the default log
        // events, 3 uses fixed text, and 4 takes all four values from mShareModel, which must then
        // be non-null.
        if (startPage == 1) {
            StatService.onEvent(this, "ShareStartAdvertise", "分享启动页广告", 1);
        } else if (startPage == 2) {
            StatService.onEvent(this, "ShareHomeAdvertise", "分享首页广告", 1);
        } else if (startPage == 3) {
            mTitle = "二手车查询全家桶";
            desc = "汽车街增值服务";
        } else if (startPage == 4) {
            mTitle = mShareModel.getTitle();
            desc = mShareModel.getText();
            shareUrl = mShareModel.getUrl();
            imgUrl = mShareModel.getImageUrl();
        } else {
            StatService.onEvent(this, "ShareSpecialCar", "分享特卖好车", 1);
        }

        // Shares whatever the fields hold now, which may come from the extras, the sale data,
        // getConfig or the branch above.
        ShareShowDialog.showDialog(this, this, this, desc, mTitle, shareUrl, imgUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Payment results that come back as a new intent to this activity are also passed to
        // BackPayUtil.
        BackPayUtil.getInstance().handleIntent(intent);
    }

}
