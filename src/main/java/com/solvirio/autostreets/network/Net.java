/*
 * Wraps one static Volley RequestQueue and one static header map, with a fresh builder object per
 * request. init must run first: it chooses system SSL or a certificate file from ProfileManager
 * settings, creates the queue and fills the headers, after which addSid refreshes the member id
 * and stop clears both. Each builder collects query parameters with put, signs them with a
 * timestamp and an MD5 over the sorted pairs, and appends them to a URL. fetchDataAndDealError
 * unwraps the data field of a response or reports failures and session-ending codes to a Listener,
 * and onError handles transport errors.
 */
package com.solvirio.autostreets.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.util.DeviceInfoUtil;
import com.solvirio.autostreets.util.MD5;
import com.solvirio.autostreets.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class Net {
    /**
     * 100000 ms, i.e. 100 seconds.
     */
    private static int DEFAULT_TIMEOUT_MS = 100000;
    /**
     * Shared by every Net builder; null before init and after stop, so addHeader must only be
     * called between them.
     */
    private static AbstractMap<String, String> headers;
    private static RequestQueue queue;
    /**
     * Included in the signed string by signParam but removed before the parameters are put on the
     * URL.
     */
    public static final String API_KEY = "YOUR_API_KEY";

    private interface CallBack<T> {
        public void onResponse(T result);

        public void onError();
    }

    /**
     * Must be subclassed with a concrete type argument, e.g. new Listener<User>() { ... }, so the
     * constructor can read User from the generic superclass into mType.
     */
    public abstract static class Listener<T> implements CallBack<T> {
        Type mType;

        public Listener() {
            mType = getSuperclassTypeParameter(getClass());
        }

        /**
         * A raw subclass such as new Listener() { ... } has a plain Class as superclass and fails
         * with RuntimeException; canonicalize turns the reflected argument into Gson's own Type
         * form.
         */
        static Type getSuperclassTypeParameter(Class<?> subclass) {
            Type superclass = subclass.getGenericSuperclass();
            if (superclass instanceof Class) {
                throw new RuntimeException("Missing type parameter.");
            }
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    public static void init(Context context) {
		/*根据设置中的https证书版本(1.0、2.0或更高)选择对应的证书*/
        if (ProfileManager.getInstance().isHttpSwitch()) {//当处于HTTP模式则使用系统默认的SSL验证
            queue = Volley.newRequestQueue(context);
        } else {//HTTPS模式下情况需要根据需要创建不同的SSL证书
            InputStream in = null;
            try {
                // Certificate choice: empty or "1.0" loads autostreets.cer, "2.0" loads
                // autostreets_new.cer, and any other non-empty version loads autostrees_new_3.cer.
                if (!TextUtils.isEmpty(ProfileManager.getInstance().getHttpsCertVersion()) &&
                        !ProfileManager.getInstance().getHttpsCertVersion().equals("1.0")) {
                    if (!TextUtils.isEmpty(ProfileManager.getInstance().getHttpsCertVersion()) &&
                            !ProfileManager.getInstance().getHttpsCertVersion().equals("2.0")) {
                        //读取assets目录下的证书内容
                        in = context.getResources().getAssets().open("autostrees_new_3.cer");
                    } else {
                        in = context.getResources().getAssets().open("autostreets_new.cer");
                    }
                } else {
                    in = AutoStApp.getInstance().getAssets().open("autostreets.cer");
                }
            } catch (IOException e) {
                // If the asset cannot be opened, in stays null and is still passed to
                // initCertificates.
                e.printStackTrace();
            }
            queue = Volley.newRequestQueue(context, new HurlStack(null, VolleyHttpsUtils.initCertificates(null, null, in)));
        }
        // Headers are built after the queue; inited() checks only the queue.
        initHeaders();

    }

    public static final boolean inited() {
        return queue != null;
    }

    /**
     * Resets both static states, so init must run again before requests or header changes.
     */
    public static void stop() {
        if (queue != null) {
            queue.stop();
        }
        queue = null;
        headers = null;
    }

    public static void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Builds a new map each time, so any header added earlier through addHeader is dropped.
     */
    public static void initHeaders() {
        PackageManager pm = AutoStApp.getInstance().getPackageManager();
        String packageName = AutoStApp.getInstance().getPackageName();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) AutoStApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, e.g. a SecurityException without phone permission, leaves imei empty; a
            // null result is stored as "".
            imei = telephonyManager.getDeviceId();//手机IMEI
        } catch (Exception e) {
        }
        String request_name = AutoStApp.getInstance().getString(R.string.app_request_name);

        headers = new HashMap<String, String>();
        headers.put("terminal-type", "mobile");//设备种类，即PC端(PC)、移动(mobile)或两者(both)
        headers.put("device-name", DeviceInfoUtil.getDeviceName());//全球唯一的设备名，用来标识唯一设备
        headers.put("device-number", Util.getUniqueId(AutoStApp.getInstance().getApplicationContext()));//硬件设备编号(mac、impi、imei、序列号、电话号码等)
        headers.put("device-mac", DeviceInfoUtil.getMac(AutoStApp.getInstance()));//设备所在网络的mac地址
        headers.put("device-imei", imei == null ? "" : imei);//imei也就是手机串号
        headers.put("os-name", "android");//移动设备
        headers.put("device-model", DeviceInfoUtil.getBrandModel());//手机型号
        headers.put("os-version", Build.VERSION.RELEASE);
        headers.put("app-name", request_name);
        headers.put("app-id", packageName);
        headers.put("app-version-code", String.valueOf(pi.versionCode));
        headers.put("app-version-name", pi.versionName);
        // Login-dependent headers are layered on last so they reflect the stored token and login
        // state.
        addToken();
        addSid();
    }

    /**
     * Call after login or logout so member-sid matches the current state; removal stops an old id
     * being sent after logout.
     */
    public static void addSid() {
        if (LoginManager.getInstance().isLogined()) {
            headers.put("member-sid", ProfileManager.getInstance().getUserID());//会员编号
        } else {
            headers.remove("member-sid");
        }
    }

    private static void addToken() {
        headers.put("device-name", DeviceInfoUtil.getDeviceName());
        // token and login-mark are set or removed together, decided only by whether a token is
        // stored.
        if (!TextUtils.isEmpty(ProfileManager.getInstance().getToken())) {
            headers.put("token", ProfileManager.getInstance().getToken());
            headers.put("login-mark", ProfileManager.getInstance().getLoginMark());
        } else {
            headers.remove("token");
            headers.remove("login-mark");
        }
    }

    /**
     * Returns a new builder each time, so params and flags never carry over between requests while
     * the queue and headers stay shared.
     */
    public static Net instance() {
        return new Net();
    }

    private Gson gson = new Gson();
    private HashMap<String, String> params = new HashMap<String, String>();
    private boolean autoDismiss = true;
    private boolean showError = true;

    public Net put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Net put(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public Net setShowError(boolean show) {
        this.showError = show;
        return this;
    }

    public Net setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Returns the payload string, or "" on failure. Only an explicit success=false counts as
     * failure, so a body without a success field is treated as success. Codes 4005, 4003 and 4006
     * clear login info, and 4005 also broadcasts a loginConflict intent carrying msg.
     */
    private String fetchDataAndDealError(String response, Listener listener) {
        JSONObject json;
        try {
            json = new JSONObject(response);
            if (json.has("success") && !json.optBoolean("success")) {
                String msg = json.optString("msg");
                if (json.optInt("code") == 4005 || json.optInt("code") == 4003 || json.optInt("code") == 4006) {
                    LoginManager.clearLoginInfo();
                    if (json.optInt("code") == 4005) {
                        Intent intent = new Intent();
                        intent.setAction("loginConflict");
                        intent.putExtra("content", msg);
                        AutoStApp.getInstance().sendBroadcast(intent);
                    }
                }
                listener.onError();
                return "";
            }
            String data = json.optString("data");
            // The check is textual: if data contains "dataArray" anywhere, it is parsed as an
            // object and replaced by that field, e.g. {"dataArray":[1,2]} yields "[1,2]".
            if (data.contains("dataArray")) {
                JSONObject json1 = new JSONObject(data);
                data = json1.optString("dataArray");
            }
            return data;
        } catch (JSONException e) {
            // A malformed body only shows a toast and returns ""; the listener is not called.
            Util.toast(R.string.server_error);
        }
        return "";
    }

    /**
     * Signs params in place (adding t and apiSign), then appends each pair with non-empty key and
     * value, URL-encoded in HashMap order and each followed by '&', e.g. "u" with {a=1} gives
     * "u?a=1&t=...&apiSign=...&" in some order.
     */
    private String appendParam(String url) {
        if (params == null) {
            return url;
        }
        Map<String, String> signParam = signParam(params);
        StringBuilder sb = new StringBuilder(url);
        try {
            sb.append('?');
            for (Map.Entry<String, String> entry : signParam.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    sb.append(URLEncoder.encode(key, "UTF-8"));
                    sb.append('=');
                    sb.append(URLEncoder.encode(value, "UTF-8"));
                    sb.append('&');
                }
            }

        } catch (UnsupportedEncodingException e) {

        }
        return sb.toString();
    }

    /**
     * Adds t (current millis) and apiKey, joins the pairs in sorted key order as key=value
     * separated by commas, stores the MD5 of that string as apiSign, then removes apiKey so it is
     * signed but not sent. Example: {id=7} is hashed as "apiKey=...,id=7,t=123". The map passed in
     * is changed and returned.
     */
    private Map<String, String> signParam(Map<String, String> param) {
        param.put("t", System.currentTimeMillis() + "");
        param.put("apiKey", API_KEY);

        Set<String> keySet = param.keySet();
        Iterator<String> iter = new TreeSet<String>(keySet).iterator();
        StringBuffer sb = new StringBuffer();
        // The two puts above make the set non-empty, so this first next() has an element; the
        // first sorted key is appended whatever its value.
        String firstkey = iter.next();
        sb.append(firstkey);
        sb.append("=");
        sb.append(param.get(firstkey));
        while (iter.hasNext()) {
            String key = iter.next();
            // Later keys whose value is null, empty or the text "null" are left out of the signed
            // string.
            if (param.get(key) == null || param.get(key).length() == 0 || param.get(key).equals("null")) {
                continue;
            }
            sb.append(",");
            sb.append(key);
            sb.append("=");
            sb.append(param.get(key));
        }

        String sign = MD5.getMD5(sb.toString());
        ATLog.print("after md5:" + sign);
        param.put("apiSign", sign);
        param.remove("apiKey");
        Log.i("source","after md5:" + sign);
        return param;
    }

    /**
     * Logs the error. A 302 status returns without calling the listener, any other HTTP status
     * toasts when showError is set and calls onError, and a failure with no response only logs
     * when showError is set before calling onError.
     */
    private void onError(String url, VolleyError volleyError, Listener listener) {
        ATLog.print("Error, Message: " + volleyError.getMessage() + " " + url);
        if (volleyError.networkResponse != null) {
            ATLog.print("Error " + url + " Http Get on Error, code:" + volleyError.networkResponse.statusCode);

            if (volleyError.networkResponse.statusCode == 302) {
                return;
            }
            if (showError) {
                Util.toast(R.string.server_error);
            }
            listener.onError();
        } else {
            if (showError) {
                ATLog.print("服务器未知错误");
            }
            listener.onError();
        }
    }
}
