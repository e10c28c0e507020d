/*
 * Hosts a web page inside a Cordova web view that lives in a container of this activity's own
 * layout, with a title bar holding close and share buttons. onCreate binds the views first and
 * then loads the redirected URL from the intent; Cordova then calls makeWebView, which needs the
 * bound container. Page script can reach showShare and setHeadTitle, which post to the UI thread
 * to toggle the share button, store the share payload and set the title. The share button reads
 * that stored JSON to open the share dialog, and the platform callbacks close the dialog again.
 * Keyboard show and hide events are forwarded to the FunctionPlugin instance.
 */
package com.solvirio.autostreets.webView;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.plugin.FunctionPlugin;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.util.SoftKeyBoardListener;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;

import java.util.HashMap;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.apache.cordova.extension.IWebChrome;
import org.apache.cordova.extension.IWebClient;
import org.apache.cordova.extension.NormalWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaWebViewActivity extends CordovaActivity implements IWebClient,IWebChrome,PlatformActionListener{
    /**
     * Intent extra key under which callers pass the page URL; onCreate reads it and passes it
     * through HttpUrlAddressUtils.redirect before loading.
     */
    public static final String KEY_URL = "url";
    private SystemWebViewEngine mEngine;
    private CordovaWebViewImpl mCordovaWebView;
    private NormalWebView mSystemWebView;
    /**
     * Share payload last set by showShare; while it is null the share button does nothing.
     */
    private JSONObject shareJsonObject;

    @Bind(R.id.flWeb)
    FrameLayout mFlWeb;

    @Bind(R.id.close)
    ImageView close;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.share)
    ImageView share;

    @Override
    public Resources getResources() {
        // Forces a font scale of 1, so text in this activity ignores the system font-size setting.
        // The configuration is only rewritten when the scale differs, which avoids calling
        // updateConfiguration on every getResources call.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            if (config != null && config.fontScale != 1) {
                config.fontScale = 1;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set and bound before loadUrl, because Cordova's web view setup
        // reaches makeWebView, and makeWebView adds the web view to mFlWeb.
        setContentView(R.layout.activity_cordova_web_view);
        ButterKnife.bind(this);

        String url = getIntent().getStringExtra(KEY_URL);
        loadUrl(HttpUrlAddressUtils.redirect(url));
        //打开页面，监听键盘弹出和关闭事件
        SoftKeyBoardListener.setListener(CordovaWebViewActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Log.d("CordovaWebViewActivity", "keyBoardShow");
                // The plugin is looked up by name on each event; when no plugin of that type is
                // registered, the event is only logged.
                CordovaPlugin plugin = appView.getPluginManager().getPlugin("FunctionPlugin");
                if(plugin != null && plugin instanceof FunctionPlugin){
                    ((FunctionPlugin)plugin).onInputEvent(true);
                }
            }
            @Override
            public void keyBoardHide() {
                Log.d("CordovaWebViewActivity", "keyBoardHide");
                CordovaPlugin plugin = appView.getPluginManager().getPlugin("FunctionPlugin");
                if(plugin != null && plugin instanceof FunctionPlugin){
                    ((FunctionPlugin)plugin).onInputEvent(false);
                }
            }
        });
    }

    @Override
    protected CordovaWebView makeWebView() {
        // Builds the web view by hand, places it inside mFlWeb instead of letting Cordova create
        // its own view, and wires it to a SystemWebViewEngine using Cordova's preferences. The
        // client and chrome resets pass this activity as the listener, so the IWebClient and
        // IWebChrome callbacks below receive the events.
        mSystemWebView = new NormalWebView(this);
        mSystemWebView.getSettings();
        mFlWeb.addView(mSystemWebView);
        mEngine = new SystemWebViewEngine(mSystemWebView, preferences);
        mCordovaWebView = new CordovaWebViewImpl(mEngine);
        mSystemWebView.resetWebViewClient(this, mEngine);
        //userAgent
        setUserAgent(mSystemWebView.getSettings());
        mSystemWebView.resetWebChromeClient(this, mEngine);
        return mCordovaWebView;
    }
    /**
     * 设置UserAgent浏览器标识
     */
    private void setUserAgent(WebSettings settings){
        // Appends fixed tokens to the default agent, so for a device model "X" the result is the
        // default string followed by " os-name/android device-model/X terminal-type/mobile qcjtype
        // autostreets_app".
        String agent = settings.getUserAgentString();
        String deviceModel = "device-model/" + Build.MODEL;
        String type = "os-name/android " + deviceModel + " terminal-type/mobile qcjtype autostreets_app";
        settings.setUserAgentString(agent + " " + type);
    }

    /**
     * 控制显示分享
     * @param show
     * @param shareData
     */
    public void showShare(final  boolean show,final JSONObject shareData){
        // Runs on the UI thread, so page script or plugins on other threads can call it. INVISIBLE
        // keeps the button's space in the title bar. The payload is stored inside the same
        // runnable, so a later click reads the value that matches the visibility.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(show) {
                    share.setVisibility(View.VISIBLE);
                }else{
                    share.setVisibility(View.INVISIBLE);
                }
                shareJsonObject=shareData;
            }
        });
    }
    /**
     * 控制设置头部标题
     */
    public void setHeadTitle(final String title){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null title leaves the current text unchanged.
                if(title!=null&&tvTitle!=null){
                    tvTitle.setText(title);
                }
            }
        });
    }
    /**
     * 显示分享控件
     *
     */
    private void share(final Activity context,String content,String shareTitle,String shareUrl,String imageUrl){
        // Any open share dialog is closed first, so repeated taps leave only the newest one
        // showing.
        ShareShowDialog.dismiss();
        ShareShowDialog.showDialog(this,context,context,content,shareTitle,shareUrl,imageUrl);
    }
    @Override
    protected void createViews() {
        //不做视图加载处理
    }

    @Override
    public void onReceivedSslError() {

    }

    @Override
    public void onReceivedErrorServer() {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onReceivedHttpError() {

    }

    @Override
    public void onReceivedErrorResource() {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @OnClick({R.id.close, R.id.share})
    void onViewClick(final View v){
        switch (v.getId()){
            case R.id.close:
                // Close first walks back through the page history and finishes the activity only
                // when there is nothing to go back to.
                if(mSystemWebView.canGoBack()){
                    mSystemWebView.goBack();
                }else{
                    finish();
                }
                break;
            case R.id.share:
                //显示分享控件
                if(shareJsonObject!=null) {
                    try {
                        String imagUrl = "";
                        // Only the first entry of "images" is used. For
                        // {"desc":"d","images":["a.jpg","b.jpg"]} the image becomes "a.jpg", the
                        // title and shareUrl become "" through optString, and an absent or empty
                        // array leaves the image as "".
                        if(shareJsonObject.optJSONArray("images")!=null&&shareJsonObject.optJSONArray("images").length()!=0) {
                            imagUrl = shareJsonObject.optJSONArray("images").getString(0);
                        }
                        // "desc" is read with getString, so a payload without it throws
                        // JSONException; the catch below then closes the dialog instead of
                        // sharing.
                        share(this, shareJsonObject.getString("desc"),shareJsonObject.optString("title"),
                               shareJsonObject.optString("shareUrl"),imagUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ShareShowDialog.dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        // The web view is taken out of its container before super.onDestroy runs Cordova's own
        // teardown. The fields are then nulled and the bindings released.
        if(mSystemWebView != null){
            mFlWeb.removeView(mSystemWebView);
            mSystemWebView.removeWebAllViews();
        }
        mSystemWebView = null;
        mCordovaWebView = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ShareShowDialog.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        ShareShowDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ShareShowDialog.dismiss();
    }
}
