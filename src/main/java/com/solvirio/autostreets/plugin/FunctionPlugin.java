/*
 * Bridges calls from web pages to native behaviour: execute matches the action string against the
 * Action codes and dispatches to sharing, share-button and title updates, page opening, closing,
 * or keyboard-status registration. The host activity is cast to CordovaWebViewActivity once at
 * initialization and shared by the helpers, so the plugin only works inside that activity type.
 * Share outcomes return through the PlatformActionListener callbacks, each of which closes the
 * share dialog. Keyboard events flow the other way: once a page sends inputStatus, onInputEvent
 * can push results to its stored callback repeatedly.
 */
package com.solvirio.autostreets.plugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.solvirio.autostreets.share.ShareShowDialog;
import com.solvirio.autostreets.util.Util;
import com.solvirio.autostreets.webView.CordovaWebViewActivity;
import com.solvirio.autostreets.webView.WebViewActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class FunctionPlugin extends CordovaPlugin implements PlatformActionListener {

    private CordovaWebViewActivity webActivity;
    /**
     * Set by the inputStatus action and kept for later pushes from onInputEvent; a newer
     * inputStatus call replaces the earlier callback.
     */
    private CallbackContext mInputCallbackContext;

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
        // Throws ClassCastException if the host activity is any other type, and every helper using
        // webActivity depends on this cast.
        webActivity = (CordovaWebViewActivity) cordova.getActivity();
    }


    /**
     * 所有的action是与H5开发人员的协议
     *
     * @param action          协议编码
     * @param args            H5传递到native的数据
     * @param callbackContext 回调
     */
    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        Log.d("FunctionPlugin", "action = " + action + ", args = " + new Gson().toJson(args));

        switch (action) {
            case Action.ACTION_SHARE://分享
                // getJSONObject throws JSONException if the first argument is missing or not an
                // object, and that exception leaves execute.
                JSONObject jsonObject = args.getJSONObject(0);
                // Only the first image is used; a missing or empty images array gives an empty
                // string, so {"images":[]} yields "".
                String imgUrl = jsonObject.optJSONArray("images") == null || jsonObject.optJSONArray("images").length() == 0 ? "" : jsonObject.optJSONArray("images").getString(0);
                // desc is required because getString throws when it is absent, while title and
                // shareUrl fall back to empty strings through optString.
                share(cordova.getActivity(), jsonObject.getString("desc"), jsonObject.optString("title"), jsonObject.optString("shareUrl"), imgUrl);
                return true;
            case Action.ACTION_SEND_SHARE_INFO://是否显示WEBVIEW标题栏分享按钮
                sendShareInfo(args);
                return true;

            case Action.ACTION_OPEN_PAGE://h5打开新的界面
                openPage(args, webActivity);
                return true;
            case Action.ACTION_CLOSE_PAGE://关闭界面
                cordova.getActivity().finish();
                return true;
            case Action.ACTION_INPUT_STATUS://获取editView字段监听
                // No result is sent yet; the callback is only stored so that onInputEvent can
                // answer it later.
                this.mInputCallbackContext = callbackContext;
                return true;
            case Action.ACTION_SET_NAVGATIONBAR_CONTENT:
                setNavgationBarContent(args);
                return true;
        }
        // Any action not listed falls back to the base implementation, which returns false.
        return super.execute(action, args, callbackContext);
    }

    /**
     * @param context 上下文参数
     * @param desc    分享描述
     * @param url     分享连接
     */
    private void share(Activity context, String desc, String content, String url, String imagePath) {
        // Closes any dialog already showing before opening a new one, and passes this plugin, a
        // PlatformActionListener, as the first argument.
        ShareShowDialog.dismiss();
        ShareShowDialog.showDialog(this, context, context, desc, content, url, imagePath);
    }

    /**
     * 是否显示分享：可以根据这个设置来显示隐藏WEBVIEW标题栏的分享按钮
     */
    private void sendShareInfo(CordovaArgs args) {
        try {
            // A null or absent first argument hides the share button, an object shows it and is
            // passed along, and any failure such as a non-object argument also hides it.
            if (!args.isNull(0)) {
                JSONObject obj = args.getJSONObject(0);
                webActivity.showShare(true, obj);
            } else {
                webActivity.showShare(false, null);
            }
        } catch (Exception e) {
            webActivity.showShare(false, null);
        }
    }

    private void setNavgationBarContent(CordovaArgs args) {
        // Expects {"navBarTitle": ...}; a missing argument or key throws, and the title is then
        // cleared to an empty string.
        try {
            JSONObject obj = args.getJSONObject(0);
            webActivity.setHeadTitle(obj.get("navBarTitle").toString());
        } catch (Exception e) {
            webActivity.setHeadTitle("");
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //分享成功
        ShareShowDialog.dismiss();
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //分享失败
        Toast.makeText(cordova.getActivity(), "分享失败", Toast.LENGTH_SHORT).show();
        ShareShowDialog.dismiss();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        //取消分享
        ShareShowDialog.dismiss();
    }

    /**
     * Sends {"success":true,"data":{"isShow":...}} to the callback stored by inputStatus; if no
     * page has registered, the result is built but not sent.
     */
    public void onInputEvent(boolean isShow) {
        try {
            JSONObject json = wrapData(new JSONObject().put("isShow", isShow));
            Log.d("inputStatus", json.toString());
            PluginResult result = new PluginResult(PluginResult.Status.OK, json);
            // Keeping the callback lets the same page callback receive every later event, not only
            // the first one.
            result.setKeepCallback(true);
            if (mInputCallbackContext != null)
                mInputCallbackContext.sendPluginResult(result);
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }

    /**
     * Builds the envelope {"success":true,"data":data} that onInputEvent sends.
     */
    private JSONObject wrapData(JSONObject data) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        map.put("success", true);
        map.put("data", data);
        return new JSONObject(map);
    }

    /**
     * 跳转到界面
     * <p>
     * "type":2 先打开CordovaWebViewActivity，再打开WebViewActivity
     * "type":5 打开WebViewActivity
     * 其他type不做处理
     */
    private Boolean openPage(CordovaArgs args, CordovaWebViewActivity context) {
        try {
            // Values are read with get(...).toString(), so a numeric 2 and the string "2" both
            // match; a missing key throws JSONException, which is caught below, so nothing opens.
            String type = args.getJSONObject(0).get("type").toString();
            String url = args.getJSONObject(0).get("url").toString();
            switch (type) {
                case "2":
                    // CordovaWebViewActivity gets the raw url under "url", whereas the
                    // WebViewActivity below gets it passed through Util.advType under
                    // "KEY_WEB_URL".
                    Intent intent2 = new Intent(context, CordovaWebViewActivity.class);
                    intent2.putExtra("url", url);
                    context.startActivity(intent2);
                    // type 2 继续执行 type 5 的逻辑
                case "5":
                    //加載的是链接地址
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("KEY_WEB_URL", Util.advType(url));
                    context.startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns true even when parsing failed or the type was ignored; execute does not use this
        // value.
        return true;
    }

}
