/*
 * Bridges the native Android app and the Flutter side through FlutterBoost. A lazily created
 * singleton starts the engine and acts as its lifecycle listener and native router. Outbound data
 * (request headers, login info, user info, favorite changes) is packed into a map whose single
 * "data" entry is a Gson JSON string, then posted on the main thread as a named event. Inbound
 * events are registered in onEngineCreated and handled in onEvent, which can resend cached headers
 * and login, show a dialog on the home fragment, open a page through PageRouter, or clear the
 * login. The headers, the static cached login JSON and the weak fragment reference are the shared
 * state these paths read.
 */
package com.solvirio.autostreets.flutter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostPlugin;
import com.idlefish.flutterboost.Platform;
import com.idlefish.flutterboost.Utils;
import com.idlefish.flutterboost.interfaces.INativeRouter;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.auction.realtime.WeChatBindingDialogFragment;
import com.solvirio.autostreets.home.HomePageFragment;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.util.SXEncryptionDecryption;

import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterManager implements FlutterBoostPlugin.EventListener, FlutterBoost.BoostLifecycleListener, INativeRouter {

    private static FlutterManager sharedInstance;

    /**
     * Set through setHeaders and null until then. While it is null, sendHeaderMap sends nothing
     * and a getRequestHeader channel call answers with an error.
     */
    private Map<String, String> headers;

    /**
     * A weak reference, so holding the home fragment here does not keep it reachable after the app
     * drops it. It is set by setFragment.
     */
    private WeakReference<HomePageFragment> mHomePageFragment;

    /** Events to Flutter go out on the main thread, whatever thread sends them (and before init). */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Double-checked lazy creation: the second null test inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    public static FlutterManager getInstance() {
        if (sharedInstance == null) {
            synchronized (FlutterManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new FlutterManager();
                }
            }
        }
        return sharedInstance;
    }

    private Application application;

    /**
     * Starts the Flutter engine with the first activity (AutoStApp.onCreate calls it).
     */
    public void initFlutterBoost(Application application) {
        // The engine starts when any activity is created and renders through a texture. Lifecycle
        // callbacks such as onEngineCreated are reported to this instance, which is also passed in
        // as the native router.
        Platform platform = new FlutterBoost
                .ConfigBuilder(application, this)
                .isDebug(true)
                .whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED)
                .renderMode(FlutterView.RenderMode.texture)
                .lifecycleListener(this)
                .build();
        FlutterBoost.instance().init(platform);
    }

    /**
     * Registers a listener for events that Flutter sends under the given key; onEngineCreated uses
     * it to route four keys to onEvent.
     */
    public static void addEventListenerFromFlutter(String key, FlutterBoostPlugin.EventListener listener) {
        FlutterBoostPlugin.singleton().addEventListener(key, listener);
    }

    public static void removeEventListener(FlutterBoostPlugin.EventListener listener) {
        FlutterBoostPlugin.singleton().removeEventListener(listener);
    }

    public void sendEventToFlutter(String key, Map params) {
        // The runnable reads key and params only when it runs, so a caller may use any thread.
        // Changes made to the map after the call can still show up in what is sent.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FlutterBoostPlugin.singleton().sendEvent(key, params);
            }
        });

    }

    /**
     * Last login JSON given to sendLoginInfoToFlutter. It is static so it can be replayed on
     * initPluginFNKey or updated by saveDeviceVerify, and passing null to sendLoginInfoToFlutter
     * clears it.
     */
    public static JSONObject mLoginJson;

    /**
     * 安全验证之后保存 loginMark 字段
     *
     * @param loginMark
     */
    public void saveDeviceVerify(String loginMark) {
        Log.d("flutterManager", loginMark);
        // With no cached login there is nothing to update or resend, so the call only logs.
        if (mLoginJson != null) {
            try {
                // If "extras" is missing, the puts are skipped, but the cached login is still
                // resent below.
                JSONObject jsonObject = mLoginJson.getJSONObject("extras");
                // This edits the cached object in place, so both this resend and any later replay
                // carry loginMark and validDevice true.
                jsonObject.put("loginMark", loginMark);
                jsonObject.put("validDevice", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sendLoginInfoToFlutter(mLoginJson);

        }
    }

    /**
     * 通过wrap组装数据,推送数据到flutter分页中
     *
     * @param json
     */
    public void sendGetUserInfo(JSONObject json) {
        // Example: {success:true, msg:"ok", data:{a:1}} is sent under userInfoFNKey as a map whose
        // "data" entry is the JSON string of {success, msg, data:{a:1}}. If data, success or msg
        // is missing or of the wrong type, JSONException is thrown and nothing is sent.
        try {
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> _m = new HashMap<>();
            Map<String, Object> m = new HashMap<>();

            JSONObject jsonObject = json.getJSONObject("data");
            // Only the top-level entries of data are copied into a plain map; nested values go in
            // as they are.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                m.put(key, jsonObject.get(key));
            }
            _m.put("success", json.getBoolean("success"));
            _m.put("msg", json.getString("msg"));
            _m.put("data", m);

            map.put("data", new Gson().toJson(_m));
            sendEventToFlutter("userInfoFNKey", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the stored headers as one JSON string under requestHeader, or logs and returns when
     * setHeaders has not been called.
     */
    public void sendHeaderMap() {
        if (headers == null) {
            Log.d("requestHeader", "未发送headers......");
            return;
        }
        Log.d("requestHeader", "发送headers......");
        Map<String, Object> map = new HashMap<>();
        map.put("data", new Gson().toJson(headers));
        sendEventToFlutter("requestHeader", map);
    }

    /**
     * Example: favorite 1 and avSid "12" send {"favorite":1,"avSid":"12"} as the data string under
     * refreshFNKey. Key order may differ, since the map is a HashMap.
     */
    public void sendFavorite(int favorite, String avSid) {
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> m = new HashMap<>();
        m.put("favorite", favorite);
        m.put("avSid", avSid);
        map.put("data", new Gson().toJson(m));
        sendEventToFlutter("refreshFNKey", map);
    }

    public static final String paramsPassFNKey = "paramsPassFNKey";

    /**
     * 用户登陆成功后把用户信息传递到flutter端
     *
     * @param json
     */
    public void sendLoginInfoToFlutter(JSONObject json) {
        Log.d("flutterManager", "flutterManager sendLoginInfoTonEvent");

        try {
            // The argument replaces the cached login before the null check, so passing null clears
            // mLoginJson and sends nothing.
            mLoginJson = json;
            if (mLoginJson == null) {
                return;
            }
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> extraMap = new HashMap<>();
            Map<String, Object> _extraMap = new HashMap<>();
            Iterator<String> keys = json.keys();

            // Each top-level entry is copied. A nested JSONObject value is cut down to
            // validDevice, token, cellphone, loginMark and userName, and opt gives null for any of
            // these that is absent; other values pass through unchanged.
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value != null) {
                    if (value instanceof JSONObject) {
                        JSONObject jo = ((JSONObject) value);
                        _extraMap = new HashMap<>();
                        _extraMap.put("validDevice", jo.opt("validDevice"));
                        _extraMap.put("token", jo.opt("token"));
                        _extraMap.put("cellphone", jo.opt("cellphone"));
                        _extraMap.put("loginMark", jo.opt("loginMark"));
                        _extraMap.put("userName", jo.opt("userName"));

                        value = _extraMap;
                    }
                    extraMap.put(key, value);
                }
            }

            // The data entry is then overwritten with what SXEncryptionDecryption.decryptMemberSid
            // returns for data read as a string.
            extraMap.put("data", SXEncryptionDecryption.decryptMemberSid(mLoginJson.optString("data")));
            map.put("data", new Gson().toJson(extraMap));
            Log.d("flutterManager", "flutterManager sendLoginInfoTo0000000000000");

            sendEventToFlutter("loginInfoFNKey", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void beforeCreateEngine() {

    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public void onEvent(String key, Map arguments) {
        Log.d("flutterManager", key);
        // On initPluginFNKey the stored headers and cached login are resent, so Flutter receives
        // them even if they were set before this event arrived.
        if (key.equals("initPluginFNKey")) {
            sendHeaderMap();
            sendLoginInfoToFlutter(mLoginJson);
        } else if (key.equals("showStartPrice")) {
            // Expects arguments to hold a data value whose string form is JSON; optBoolean reads
            // favorite and isbindWX as false when they are absent.
            String msg = arguments.get("data").toString();
            try {
                JSONObject jsonObject = new JSONObject(msg);
                boolean b = jsonObject.optBoolean("favorite");
                boolean isBindWX = jsonObject.optBoolean("isbindWX");
                // The dialog is shown only while the fragment is still reachable and attached to
                // an activity; otherwise the event is dropped.
                if (mHomePageFragment.get() != null && mHomePageFragment.get().getActivity() != null) {
                    WeChatBindingDialogFragment.newInstance(isBindWX, b).show(mHomePageFragment.get().getActivity().getFragmentManager(), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (key.equals("replaceToSyncAuctionMain")) {
            // Opens the page through PageRouter with the top activity as context, which PageRouter
            // casts to Activity for this page.
            PageRouter.openPageByUrl(AutoStApp.getInstance().getTopActivity(), "syncAuctionMain", arguments);
        } else {
            // "logoutAndloginFNKey" clears the login.
            LoginManager.clearLoginInfo();
            // 如果为4005则发送广播 - 需要退出到登录页面
            Object code = arguments == null ? null : arguments.get("code");
            // From the registrations in onEngineCreated, only logoutAndloginFNKey reaches this
            // branch. A code whose string form is 4005 sends a loginConflict broadcast with msg as
            // its content; a code that is not numeric makes parseInt throw.
            if (code != null && Integer.parseInt(String.valueOf(code)) == 4005) {
                Intent i = new Intent();
                i.setAction("loginConflict");
                i.putExtra("content", (String) arguments.get("msg"));
                AutoStApp.getInstance().sendBroadcast(i);
            }

        }
    }

    @Override
    public void onEngineCreated() {
        Log.d("flutterManager", "onEngineCreated");

        // Answers getRequestHeader on flutter_native_channel with the stored headers, plus
        // hostName and portName taken from the http.proxyHost and http.proxyPort system
        // properties. Those two keys are written into the shared map, so later sendHeaderMap calls
        // include them too. Without headers the call returns an UNAVAILABLE error, and any other
        // method gets notImplemented.
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), "flutter_native_channel").setMethodCallHandler((call, result) -> {
            if (call.method.equals("getRequestHeader")) {
                if (headers != null) {
                    headers.put("hostName", System.getProperty("http.proxyHost"));
                    headers.put("portName", System.getProperty("http.proxyPort"));
                    Map<String, Object> map = new HashMap<>();
                    map.put("data", new Gson().toJson(headers));
                    result.success(map);
                } else {
                    result.error("UNAVAILABLE", "headers not set", null);
                }
            } else {
                result.notImplemented();
            }
        });

        // Makes the view type plugins.test/view available for Flutter to embed, built by
        // TextPlatformViewFactory.
        FlutterBoost.instance().engineProvider().getPlatformViewsController()
                .getRegistry()
                .registerViewFactory("plugins.test/view", new TextPlatformViewFactory(StandardMessageCodec.INSTANCE));

        // The same instance handles all four keys, and onEvent tells them apart by key.
        addEventListenerFromFlutter("logoutAndloginFNKey", this);
        addEventListenerFromFlutter("replaceToSyncAuctionMain", this);
        addEventListenerFromFlutter("initPluginFNKey", this);
        addEventListenerFromFlutter("showStartPrice", this);
    }

    @Override
    public void onPluginsRegistered() {
        Log.d("flutterManager", "onPluginsRegistered");

    }

    @Override
    public void onEngineDestroy() {

    }

    /**
     * FlutterBoost calls this when Flutter asks to open a page. The params are appended to the
     * URL, and PageRouter, which matches only the part before '?', picks the target; requestCode
     * and exts are not passed on.
     */
    @Override
    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
        String assembleUrl = Utils.assembleUrl(url, urlParams);
        PageRouter.openPageByUrl(context, assembleUrl, urlParams);
    }

    /**
     * Needed before a showStartPrice event arrives, because onEvent reads mHomePageFragment there.
     */
    public void setFragment(HomePageFragment fragment) {
        mHomePageFragment = new WeakReference<>(fragment);
    }
}
