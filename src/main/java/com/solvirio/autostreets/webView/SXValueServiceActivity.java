/*
 * Hosts a web page in a video-capable WebView and connects it to native features: sharing, login,
 * three payment entry points, and taking or picking an image for a page's file input. onCreate
 * reads the page address and a start-page number from the launching intent, initView configures
 * the view and registers the JavaScript objects shareApp, app and androidpay, and then the page is
 * loaded. After every finished load, injected script defines page functions that call those
 * objects, while native results go back to the page as javascript: URLs, such as the member id
 * after login or a result page after payment. A file request keeps its WebView callback in a field
 * while the camera or gallery activity runs, and onActivityResult answers it. Share outcomes reach
 * the PlatformActionListener methods and are posted to handleMessage.
 */
package com.solvirio.autostreets.webView;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.mobstat.StatService;
import com.mob.tools.utils.UIHandler;
import com.solvirio.autostreets.HomeActivity;
import com.solvirio.autostreets.payment.JavascriptCallback;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.basetype.BaseFragmentActivity;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.LoginUtil;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.payment.AlipayUtil;
import com.solvirio.autostreets.payment.BackPayUtil;
import com.solvirio.autostreets.payment.PayFinishActivity;
import com.solvirio.autostreets.payment.WeChatPayUtils;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.util.PermissionUtil;
import com.solvirio.autostreets.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Passed three times as `this` to ShareShowDialog.showDialog, serving as context and share
 * listener; listener results are posted back to handleMessage through the Handler.Callback
 * interface.
 */
public class SXValueServiceActivity extends BaseFragmentActivity implements PlatformActionListener, Handler.Callback {

    /**
     * Suffix added to the WebView user agent in initView; the contains check there keeps it from
     * being added a second time.
     */
    private static final String AUTOSTREETS_USER_AGENT = " autostreets_app";
    private VideoEnabledWebView webView;
    private ProgressBar progressBar;
    private VideoEnabledWebChromeClient webChromeClient;
    /**
     * Request code handed to LoginUtil when the page asks for a login.
     */
    public static final int REQUEST_CODE_LOGIN = 1000;
    public static final String KEY_WEB_URL = "KEY_WEB_URL";
    /**
     * Extra key for startPage; onBackPressed and showShare branch on the number stored under it.
     */
    public static final String START_PAGE = "startPage";
    /**
     * Flag the page passed to loginToApp, echoed back to the page's loginCallback after a
     * successful login.
     */
    private String loginFlag;
    /**
     * The initial 1 survives only when getIntent() returns null; otherwise onCreate overwrites it
     * with the extra, which defaults to 0 when missing.
     */
    private int startPage = 1;
    /**
     * title, shareUrl and desc feed ShareShowDialog in showShare; only the startPage 3 branch
     * assigns title and desc.
     */
    private String title = "";
    private String shareUrl = "";
    private String desc = "";
    private String imgUrl;
    /**
     * mOutType and mOutId are taken from page query parameters in onPageStarted and appended to
     * the payment result address in payResult.
     */
    private String mOutType;
    private String mOutId;
    private String familyMeals;
    /**
     * Read from the id parameter of the online payment page in onPageStarted; payResult loads
     * nothing while it is null.
     */
    private String orderId;
    /**
     * Address loaded in onCreate; InsideWebViewClient also passes it to WebViewActivity.isAppHost
     * as the reference for deciding which links stay in the WebView.
     */
    private String url = null;
    /**
     * Single-Uri callback from the older openFileChooser overloads; answered and cleared in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Request code used for camera capture; onActivityResultAboveL treats it as the camera case.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Array callback from onShowFileChooser, held while a chooser request is pending and set to
     * null after a value or null is passed to it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Request code used for the gallery pick started in chosePic.
     */
    private static final int REQ_CHOOSE = 0;
    /**
     * File Uri of the photo file prepared in takePhoto; onActivityResult falls back to it for the
     * single-Uri callback.
     */
    Uri imageUri = null;
    /**
     * Absolute path from createImageFile, read back by onActivityResultAboveL to build the camera
     * result.
     */
    String mCurrentPhotoPath = null;
    private String family_Meals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxvalue_service);
        // Initialised first because onActivityResult, onNewIntent and onDestroy all call into the
        // same BackPayUtil instance.
        BackPayUtil.getInstance().initBackPay(this);
        Intent intent = getIntent();
        if (intent!=null) {
            startPage = getIntent().getIntExtra(START_PAGE, 0);
            Bundle bundle = intent.getExtras();
            // When the extra is missing, the still-null url field is the default; whatever the key
            // holds is passed through HttpUrlAddressUtils.redirect before it is loaded.
            if (bundle != null)
                url = HttpUrlAddressUtils.redirect(bundle.getString(KEY_WEB_URL, url));
        }

        // Must run before the load below, because webView is only assigned inside initView.
        initView();
        if (url != null)
            webView.loadUrl(url);
        StatService.onEvent(this, "family_bucket", "页面被打开", 1);
    }

    /**
     * Wires the WebView to a chrome client that handles progress, alerts, file requests and
     * fullscreen video, then applies settings and registers the three JavaScript objects.
     */
    private void initView() {
        webView = (VideoEnabledWebView) findViewById(R.id.test_web_view);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        progressBar.setMax(100);
        View nonVideoLayout = findViewById(R.id.nonVideoLayout);
        ViewGroup videoLayout = (ViewGroup) findViewById(R.id.videoLayout);
        // The inflated view is handed to VideoEnabledWebChromeClient together with the normal and
        // video layouts it switches between.
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, loadingView, webView)
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 both the progress dialog and the bar are hidden; nothing sets the bar
                // VISIBLE again, so later loads in this activity show only the dialog from
                // onPageStarted.
                if (newProgress >= 100) {
                    SXValueServiceActivity.this.dismiss();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The message is shown in a native dialog, and result.confirm() is called straight
                // away, so the page's script continues without waiting for the tap.
                showInfo(message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                result.confirm();
                // Returning true tells the WebView the alert was handled, so it shows no dialog of
                // its own.
                return true;
            }

            // These overloads carry no @Override because WebChromeClient's public API does not
            // declare them; older WebView versions look them up by signature, and all three go to
            // openFileChooserImpl.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // Returning false leaves the confirm dialog to the WebView's default handling.
                return false;
            }


            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is stored before the dialog opens; returning true commits this
                // activity to answering it later through onActivityResult or the cancel paths.
                mFilePathCallback = filePathCallback;
                showDialog();
                return true;
            }
        };

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback()
        {
            @Override
            public void toggledFullscreen(boolean fullscreen)
            {
                // Entering fullscreen hides the status bar and keeps the screen on while video
                // plays; leaving clears both flags with &= ~ and restores normal system UI.
                if (fullscreen)
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                }
                else
                {
                    WindowManager.LayoutParams attrs = getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14)
                    {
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
        String ua = webView.getSettings().getUserAgentString();

        // Guards against appending the suffix twice if the user agent already contains it.
        if (!ua.contains(AUTOSTREETS_USER_AGENT)) {
            webView.getSettings().setUserAgentString(ua + AUTOSTREETS_USER_AGENT);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 the WebView blocks mixed content by default; compatibility mode lets an
            // https page load some http subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Wide viewport with overview mode lays the page out at its declared viewport width and
        // zooms out so it fits the screen.
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);

        // The page passes title, imgUrl, desc, url; they are reordered to the desc, title, url,
        // imgUrl order that ShareShowDialog.showDialog takes, the same order showShare uses.
        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void share(String title, String imgUrl, String desc, String url) {
                ShareShowDialog.showDialog(SXValueServiceActivity.this, SXValueServiceActivity.this, SXValueServiceActivity.this, desc, title, url, imgUrl);
            }
        }, "shareApp");

        // JavascriptInterface methods are called on a WebView background thread, so backToApp and
        // loginToApp post their work to the UI thread before finishing the activity or starting
        // login.
        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void backToApp() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SXValueServiceActivity.this.finish();
                    }
                });

            }

            @JavascriptInterface
            public void loginToApp(final String flag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before login() so loginSuccessCallback can return the same flag
                        // to the page.
                        loginFlag = flag;
                        login();
                    }
                });

            }

            @JavascriptInterface
            public void placeToOrder() {
                // Opens a new instance of this activity on the family bucket page with ServiceType
                // 1.
                queryApi(1);
            }

        }, "app");

        webView.addJavascriptInterface(new JavascriptCallback() {
            @JavascriptInterface
            public void alipay(String payUrl) {
                AlipayUtil.payFromAli(SXValueServiceActivity.this, payUrl);
            }

            @JavascriptInterface
            public void jsWxPay(String orderSid){
                WeChatPayUtils.pay(SXValueServiceActivity.this,orderSid);
            }

            /**招行*/
            @JavascriptInterface
            public void jsCmbPay(String url) {
                Log.d("jsCmbPay------->", url);
                BackPayUtil.getInstance().jumpToCMB(url);
            }

        }, "androidpay");
    }

    /**
     * Loads the success or failure page for the captured order on the UI thread. Example: with
     * success, orderId 42, user id 7 and no outId, the address is VAS_WAP +
     * "html/pay-success.html?id=42&memberSid=7", which is then passed through Util.advTypeVas.
     */
    public void payResult(final boolean bool) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String tempUrl = HttpUrlAddressUtils.VAS_WAP;
                if (true == bool) {
                    tempUrl += "html/pay-success.html?id=";
                } else {
                    tempUrl += "html/pay-fail.html?id=";
                }
                if (orderId != null) {
                    String postfix =  tempUrl + orderId + "&memberSid=" + ProfileManager.getInstance().getUserID();
                    // outType and outId are added only when outId is non-empty, the same condition
                    // under which onPageStarted stores them.
                    if (!TextUtils.isEmpty(mOutId)) postfix +=
                            "&outType=" + mOutType
                                    + "&outId=" + mOutId;

                    String finalUrl = Util.advTypeVas(postfix);
                    webView.loadUrl(finalUrl);
                }
            }
        });

    }


    /**
     * Both the older and the newer file request paths open the same camera/gallery dialog; only
     * the callback field they fill differs.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        showDialog();
    }

    /**
     * Defines a page-level getConfig function through one javascript: URL, then loads a second one
     * that calls it, so the order of the two loads matters; both read a native_config object from
     * the page.
     */
    private void evaluteJS() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("var newscript = document.createElement(\"script\");");
        String function_text = "function getConfig() {";
        strBuilder.append(function_text);
        function_text = "     window.app.getConfig(native_config.title, native_config.img, native_config.desc, native_config.url);";
        strBuilder.append(function_text);
        strBuilder.append("}");
        strBuilder.append("document.body.appendChild(newscript);");
        String jsFunction = strBuilder.toString();
        webView.loadUrl("javascript:" + jsFunction);
        jsFunction = "javascript:getConfig();";
        webView.loadUrl(jsFunction);
    }

    /**
     * Gives the page a global share() that passes native_config's title, img, desc and url to
     * shareApp.share in the argument order that method expects.
     */
    private void evaluteShareJS() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("var newscript = document.createElement(\"script\");");
        String function_text = "function share() {";
        strBuilder.append(function_text);
        function_text = "     window.shareApp.share(native_config.title, native_config.img, native_config.desc, native_config.url);";
        strBuilder.append(function_text);
        strBuilder.append("}");
        strBuilder.append("document.body.appendChild(newscript);");
        String jsFunction = strBuilder.toString();
        webView.loadUrl("javascript:" + jsFunction);
    }

    /**
     * Gives the page a global backToApp() that forwards to the app object, whose backToApp
     * finishes this activity on the UI thread.
     */
    private void evaluteBackJS() {
        /**创建 script 元素并且把它添加到 DOM 中:*/
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("var newscript = document.createElement(\"script\");");
        String function_text = "function backToApp() {";
        strBuilder.append(function_text);
        function_text = "     window.app.backToApp();";
        strBuilder.append(function_text);
        strBuilder.append("}");
        strBuilder.append("document.body.appendChild(newscript);");
        String jsFunction = strBuilder.toString();
        webView.loadUrl("javascript:" + jsFunction);
    }

    /**
     * On a successful login the page first gets the member id stored through evaluateMemberSidJs,
     * then its loginCallback is called; a failed or cancelled login does nothing.
     */
    private void login() {
        LoginUtil.getInstance().enterLoignWithCallback(this, REQUEST_CODE_LOGIN, new LoginUtil.LoginCallback() {
            @Override
            public void loginCallback(int requestCode, boolean isLogined) {
                if (isLogined) {
                    evaluateMemberSidJs();
                    loginSuccessCallback();
                }
            }
        });
    }

    /**
     * Gives the page a global loginToApp(flag) that forwards to the app object, which stores the
     * flag and starts login.
     */
    private void eveluateLogin() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("var newscript = document.createElement(\"script\");");
        String function_text = "function loginToApp(flag) {";
        strBuilder.append(function_text);
        function_text = "     window.app.loginToApp(flag);";
        strBuilder.append(function_text);
        strBuilder.append("}");
        strBuilder.append("document.body.appendChild(newscript);");
        String jsFunction = strBuilder.toString();
        webView.loadUrl("javascript:" + jsFunction);
    }

    //成功失败跳转到支付结果页面
    public void showResultPage(boolean result){
        // The activity finishes right after starting PayFinishActivity, so going back from the
        // result screen does not return to this page.
        Intent intent = new Intent(this,PayFinishActivity.class);
        intent.putExtra("KEY_PAY_TYPE",3);
        intent.putExtra("KEY_PAY_STATUS",result);
        intent.putExtra("KEY_PAY_FROM_LIST_NO",false);
        startActivity(intent);
        finish();
    }


    /**
     * Keeps the page's wsCache in step with native login state: when logged in with a user id,
     * memberSid is set with an exp of 3*24*60*60 = 259200; otherwise it is deleted. Runs after
     * each page load and after login.
     */
    private void evaluateMemberSidJs() {
        String strBuilder = "";
        if (LoginManager.getInstance(
        ).isLogined() && ProfileManager.getInstance().getUserID() != null)
            strBuilder += "wsCache.set(\"memberSid\", '" + ProfileManager.getInstance().getUserID() + "', {exp : 3*24*60*60});";
        else
            strBuilder += "wsCache.delete(\"memberSid\");";
        strBuilder += "document.body.appendChild(newscript);";
        webView.loadUrl("javascript:" + strBuilder);
    }

    /**
     * Reached only for an OK result while the array callback is pending; passes the camera file or
     * picked Uri to it, or null, and always clears the field.
     */
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        if (mFilePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // The camera case ignores the result intent and builds the Uri from the path
            // createImageFile recorded, because the camera wrote to the output location it was
            // given.
            File file = new File(mCurrentPhotoPath);
            Uri localUri = Uri.fromFile(file);
            // The media scan broadcast makes the new photo visible in the device's media library.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(localUri);
            getActivity().sendBroadcast(mediaScanIntent);
            results = new Uri[]{Uri.fromFile(file)};
        } else if (requestCode == REQ_CHOOSE) {
            if (intent != null && intent.getData() != null) {
                results = new Uri[]{intent.getData()};
            }
        }

        if (results != null) {
            mFilePathCallback.onReceiveValue(results);
        } else {
            // Passing null ends the WebView's file request with no selection.
            mFilePathCallback.onReceiveValue(null);
        }

        mFilePathCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {

            case REQ_CHOOSE:
            case FILECHOOSER_RESULTCODE:
                // With no pending callback this returns at once, which also skips
                // BackPayUtil.handleIntent and super.onActivityResult for these request codes.
                if (null == mUploadMessage && null == mFilePathCallback) {
                    return;
                }

                Uri result = null;
                // Without an OK result that carries an intent, the single-Uri callback falls back
                // to imageUri, the file takePhoto last prepared.
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                } else {
                    result = imageUri;
                }
                // A pending array callback takes precedence: a non-OK result answers it with null,
                // an OK one is resolved in onActivityResultAboveL.
                if (mFilePathCallback != null) {
                    if (resultCode != RESULT_OK) {
                        mFilePathCallback.onReceiveValue(null);
                        mFilePathCallback = null;
                    } else {
                        onActivityResultAboveL(requestCode, intent);
                    }
                } else if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
                break;

        }

        // Every result intent, including the file chooser ones that reach this point, is also
        // offered to BackPayUtil; its exceptions are logged so they cannot end the activity.
        try {
            BackPayUtil.getInstance().handleIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Calls the page's loginCallback with the user id and loginFlag as quoted strings; if the page
     * never called loginToApp, the flag is null and the page receives the text 'null'.
     */
    private void loginSuccessCallback() {
        String strBuilder = "var newscript = document.createElement(\"script\");";
        strBuilder += "loginCallback('" + ProfileManager.getInstance().getUserID() + "', '" + loginFlag + "');";
        strBuilder += "document.body.appendChild(newscript);";
        String jsFunction = strBuilder;
        webView.loadUrl("javascript:" + jsFunction);
    }

    @Override
    public void onBackPressed() {
        // With startPage 1, back opens HomeActivity and finishes this activity unless a video is
        // fullscreen; back never navigates the WebView's own history here.
        if (startPage == 1 && !webChromeClient.isVideoFullscreen()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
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
        // Payment helper teardown and WebView cleanup run after super.onDestroy.
        BackPayUtil.getInstance().onDestroyBackPay();
        webView.clearFormData();
        webView.clearHistory();
        webView.clearSslPreferences();
        webView.clearCache(true);
        // The WebView is detached from its parent before destroy(), which expects a view that is
        // no longer attached to the window.
        ViewGroup webParent = (ViewGroup) webView.getParent();
        if (webParent != null) {
            webParent.removeView(webView);
        }
        webView.destroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only what == 1, sent by onError, shows the failure toast; completion and cancel both
        // just close the share dialog.
        if (msg.what == 1) {
            Toast.makeText(getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        }
        ShareShowDialog.dismiss();
        return false;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // what keeps its default of 0, so a completed share is handled in handleMessage the same
        // way as a cancelled one.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Message msg = new Message();
        // what == 1 is the value handleMessage checks for its failure toast.
        msg.what = 1;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.what = 0;
        UIHandler.sendMessage(msg, this);
    }


    private void showShare() {
        // Start pages 1 and 2 and any other value except 3 log a statistics event; page 3 sets
        // fixed title and desc text instead of logging.
        if (startPage == 1) {
            StatService.onEvent(this, "ShareStartAdvertise", "分享启动页广告", 1);
        } else if (startPage == 2) {
            StatService.onEvent(this, "ShareHomeAdvertise", "分享首页广告", 1);
        } else if (startPage == 3) {
            title = "二手车查询全家桶";
            desc = "优途增值服务";
        } else {
            StatService.onEvent(this, "ShareSpecialCar", "分享特卖好车", 1);
        }
        ShareShowDialog.showDialog(this, this, this, desc, title, shareUrl, imgUrl);
    }

    /**
     * Hides the keyboard and offers camera, gallery or cancel; the dialog is not cancelable, so
     * back or an outside tap cannot close it without choosing one of the three.
     */
    private void showDialog() {
        Util.hideKeySoftInput(getActivity());
        CharSequence[] items = {getString(R.string.camera), getString(R.string.gallery), getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_from);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        takePhoto();
                        break;
                    case 1:
                        chosePic();
                        break;
                    // Cancel answers only the array callback with null; a pending single-Uri
                    // callback is left as it is.
                    case 2:
                        dialog.dismiss();
                        if (mFilePathCallback != null) {
                            mFilePathCallback.onReceiveValue(null);
                            mFilePathCallback = null;
                        }
                }
            }
        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void takePhoto() {
        // Without storage write permission, the permission request starts and the pending array
        // callback is answered with null, so the page can ask again later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.checkPermission(this, "permission_camera_warning", PERMISSION_LAUNCH_REQ);
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only when some activity can handle the capture intent; otherwise the method returns
        // with no result.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
                imageUri = Uri.fromFile(photoFile);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
                // If the image file cannot be created, the array callback is answered with null so
                // the page's request does not stay open.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
                return;
            }
            if (Build.VERSION.SDK_INT < 24) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(takePictureIntent, FILECHOOSER_RESULTCODE);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, imageUri.getPath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(takePictureIntent, FILECHOOSER_RESULTCODE);
            }

        }

    }

    private File createImageFile() throws IOException {
        // The prefix is JPEG_ plus the local time in yyyyMMdd_HHmmss form and an underscore;
        // createTempFile then adds a unique part before .jpg, so two photos in the same second
        // still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The path is kept in a field because the camera result only returns a request code, not
        // the file.
        mCurrentPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    private void chosePic() {
        // Any app that returns image content can answer; the chooser has no title, and the result
        // comes back under REQ_CHOOSE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, null), REQ_CHOOSE);
    }

    /**
     * Request code passed to PermissionUtil when storage permission is missing in takePhoto.
     */
    public static int PERMISSION_LAUNCH_REQ = 6;

    private void queryApi(int type) {
        Intent it = new Intent(getActivity(), SXValueServiceActivity.class);
        // The memberSid parameter is added only when a user id exists. Example: type 1 and user id
        // 7 give VAS_WAP + "html/family_bucket.html?memberSid=7&ServiceType=1", then passed
        // through Util.advTypeVas.
        if (ProfileManager.getInstance().getUserID() == null) {
            it.putExtra("KEY_WEB_URL", Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?ServiceType=" + type));
        } else {
            it.putExtra("KEY_WEB_URL", Util.advTypeVas(HttpUrlAddressUtils.VAS_WAP + "html/family_bucket.html?memberSid=" + ProfileManager.getInstance().getUserID() + "&ServiceType=" + type));
        }
        it.putExtra("familyMeals", "1");
        // startPage 3 selects the fixed share title and desc in showShare and keeps back from
        // redirecting to HomeActivity.
        it.putExtra(START_PAGE, 3);
        startActivity(it);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Payment results can also come back as a new intent to this activity, so they are passed
        // to BackPayUtil here as well as in onActivityResult.
        BackPayUtil.getInstance().handleIntent(intent);
    }


    private class InsideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // 站外页面交给浏览器打开，不在带JS接口的WebView里加载
            boolean intercept = (url.startsWith("http:") || url.startsWith("https:"))
                    && WebViewActivity.isAppHost(url, SXValueServiceActivity.this.url);
            // false lets the WebView load http or https links that WebViewActivity.isAppHost
            // accepts against this activity's url; any other link goes to the system with
            // ACTION_VIEW, and true stops the WebView loading it, even if no app could open it.
            if (intercept) {
                return false;
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            super.onReceivedError(view, errorCode, description, failingUrl);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Every new document starts without the injected functions, so after each load the
            // share, getConfig, loginToApp and backToApp wrappers are added again and memberSid is
            // refreshed.
            dismiss();
            view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
            super.onPageFinished(view, url);
            evaluteShareJS();
            evaluteJS();
            evaluateMemberSidJs();
            eveluateLogin();
            evaluteBackJS();
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            // The progress dialog opened here is closed in onPageFinished or when progress reaches
            // 100.
            showProgress(R.string.waiting, true);
            Uri uri = Uri.parse(url);
            if (url.contains(HttpUrlAddressUtils.redirect("http://vas-wap.carmarket.example/html/online-payment.html").replaceFirst("^http://", ""))) {
                orderId = uri.getQueryParameter("id");
            }
            String outType = uri.getQueryParameter("outType");
            String outId = uri.getQueryParameter("outId");
            // Both values are replaced only when outId is non-empty, so later pages without them
            // keep the earlier pair for payResult.
            if (!TextUtils.isEmpty(outId)){
                mOutType = outType;
                mOutId = outId;
            }

            super.onPageStarted(webView, url, favicon);
        }

        /**
         * 证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            if (null != handler){
                handler.cancel();
            }

        }
    }
}
