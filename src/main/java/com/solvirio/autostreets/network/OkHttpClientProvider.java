/*
 * Builds one OkHttpClient for the whole process and hands it out through a lazily created
 * singleton. Before each request, an interceptor signs the parameters with a timestamp and an MD5
 * digest: the query string for GET, form fields otherwise. The same interceptor then stamps
 * device, app and login headers, and a second interceptor copies the final headers into
 * FlutterManager. TLS setup is decided once, when the client is built, from profile settings,
 * while token and login headers are read fresh on every request.
 */
package com.solvirio.autostreets.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.flutter.FlutterManager;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.okhttp.HttpsUtils;
import com.solvirio.autostreets.util.DeviceInfoUtil;
import com.solvirio.autostreets.util.MD5;
import com.solvirio.autostreets.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpClientProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed provider
     * to other threads.
     */
    private static volatile OkHttpClientProvider sOkHttpClientProvider;
    private OkHttpClient mOkHttpClient;

    /**
     * The client is created only here, once per process, so the HTTPS switch and certificate
     * version read in initHttpClient affect only that first build.
     */
    private OkHttpClientProvider() {
        if (mOkHttpClient == null) {
            mOkHttpClient = initHttpClient();
        }
    }

    /**
     * The unsynchronized check avoids locking after creation, and the second check inside the lock
     * stops two threads that both saw null from building two clients.
     */
    public static OkHttpClientProvider getInstance() {
        if (sOkHttpClientProvider == null) {
            synchronized (OkHttpClientProvider.class) {
                if (sOkHttpClientProvider == null) {
                    sOkHttpClientProvider = new OkHttpClientProvider();
                }
            }
        }
        return sOkHttpClientProvider;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    @SuppressLint("MissingPermission")
    private OkHttpClient initHttpClient() {
        // BODY level logs headers and full bodies; as a network interceptor it runs after the
        // application interceptors, so it records the signed parameters and added headers.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Application interceptors run in the order added: REDIRECT first, then signing and
        // headers, then the Flutter copy, so the copy sees the finished headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(HttpUrlAddressUtils.REDIRECT)
                //自定义Intercept：进行Header添加 参数添加等Request操作
                .addInterceptor(new Interceptor() {
                    @SuppressLint("HardwareIds")
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Request.Builder requstBuilder = request.newBuilder();
                        HttpUrl httpUrl = request.url();
                        HttpUrl.Builder httpUrlBuilder = httpUrl.newBuilder();
                        HashMap<String, String> mParams = new HashMap<>();
                        // A GET whose URL already carries apiSign is left unchanged, so a
                        // signature is never added twice.
                        if ("GET".equals(request.method())) {
                            Set<String> paramsSet = httpUrl.queryParameterNames();
                            if (!paramsSet.contains("apiSign")) {
                                for (String key : paramsSet) {
                                    // queryParameter returns the first value of a repeated name,
                                    // and the map keeps one value per name, so only that first
                                    // value is signed.
                                    String value = httpUrl.queryParameter(key);
                                    mParams.put(key, value);
                                }
                                mParams = signParam(mParams);

                                // Only names not already in the URL are appended, which after
                                // signing means t and apiSign; existing parameters stay where they
                                // are.
                                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                                    if (!paramsSet.contains(entry.getKey())) {
                                        httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                                    }
                                }

                                requstBuilder.url(httpUrlBuilder.build());
                            }
                        } else {
                            RequestBody requestBody = request.body();
                            // Only FormBody bodies are signed; JSON, multipart or null bodies are
                            // passed on unchanged.
                            if (requestBody instanceof FormBody) {
                                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                                FormBody formBody = (FormBody) requestBody;
                                // If a form repeats a field name, later values overwrite earlier
                                // ones in the map, so only the last survives.
                                for (int i = 0; i < formBody.size(); i++) {
                                    mParams.put(formBody.name(i), formBody.value(i));
                                }
                                if (!mParams.containsKey("apiSign")) {
                                    mParams = signParam(mParams);
                                    // The form is rebuilt from the map, so field order follows
                                    // HashMap iteration rather than the original order.
                                    for (Map.Entry<String, String> entry : mParams.entrySet()) {
                                        formBodyBuilder.add(entry.getKey(), entry.getValue());
                                    }
                                    FormBody signedBody = formBodyBuilder.build();
                                    if (signedBody != null) {
                                        requstBuilder.method(request.method(), signedBody);
                                    }
                                }

                            }
                        }

                        // Package info is looked up on every request; if the lookup throws, info
                        // stays null and both app-version headers are sent empty.
                        PackageManager packageManager = AutoStApp.getInstance().getPackageManager();
                        String packageName = AutoStApp.getInstance().getPackageName();
                        PackageInfo info = null;
                        try {
                            info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                        } catch (Exception e) {

                        }


                        String deviceID = "";
                        // getDeviceId can throw, for example a SecurityException without phone
                        // permission, or return null; either way device-imei ends up as an empty
                        // string.
                        try {
                            TelephonyManager tm = (TelephonyManager) AutoStApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
                            if (tm != null) {
                                deviceID = tm.getDeviceId();
                            }
                        } catch (Exception e) {
                        }

                        String macString = DeviceInfoUtil.getMac(AutoStApp.getInstance());
                        // 设置header参数
                        requstBuilder
                                .addHeader("terminal-type", "mobile") //终端类型
                                .addHeader("device-number", Util.getUniqueId(AutoStApp.getInstance().getApplicationContext()))//设备ID
                                .addHeader("device-name", DeviceInfoUtil.getDeviceName() == null ? "" : DeviceInfoUtil.getDeviceName())//设备名称
                                .addHeader("device-mac", macString == null ? "" : macString)//设备mac地址
                                .addHeader("device-imei", deviceID == null ? "" : deviceID)//设备IMEI
                                .addHeader("os-name", "android")//设备系统名称
                                .addHeader("device-model", DeviceInfoUtil.getBrandModel())//设备型号
                                .addHeader("os-version", Build.VERSION.RELEASE)//设备系统版本
                                .addHeader("app-name", AutoStApp.getInstance().getString(R.string.app_request_name))
                                .addHeader("app-id", "com.solvirio.autostreets") //应用包名
                                .addHeader("app-version-code", info != null ? String.valueOf(info.versionCode) : "") //应用版本号
                                .addHeader("app-version-name", info != null ? info.versionName : "") //应用版本名称
                                .addHeader("source-terminal", "Android")

                        ;
                        // member-sid is sent only when logged in and a user id exists; otherwise
                        // removeHeader drops any member-sid the caller set.
                        if (LoginManager.getInstance().isLogined() && ProfileManager.getInstance().getUserID() != null) {
                            requstBuilder.addHeader("member-sid", ProfileManager.getInstance().getUserID());
                        } else {
                            requstBuilder.removeHeader("member-sid");
                        }
                        // removeHeader removes every device-name value, including the one added
                        // above, so the request ends with a single device-name header.
                        requstBuilder.removeHeader("device-name");
                        requstBuilder.addHeader("device-name", DeviceInfoUtil.getDeviceName() == null ? "" : DeviceInfoUtil.getDeviceName());
                        // token and login-mark are read per request, so logging in or out changes
                        // them without rebuilding the client; with no token both headers are
                        // stripped.
                        if (!TextUtils.isEmpty(ProfileManager.getInstance().getToken())) {
                            requstBuilder.addHeader("token", ProfileManager.getInstance().getToken())
                                    .addHeader("login-mark", ProfileManager.getInstance().getLoginMark());
                        } else {
                            requstBuilder.removeHeader("token");
                            requstBuilder.removeHeader("login-mark");
                        }
                        return chain.proceed(requstBuilder.build());
                    }
                }).addInterceptor(new Interceptor() {
                                      // 将请求头同步给Flutter
                                      @Override
                                      public Response intercept(Chain chain) throws IOException {
                                          Request request = chain.request();
                                          Headers headers = request.headers();
                                          int size = headers.size();
                                          Map<String, String> map = new HashMap<>();
                                          for (int i = 0; i < size; i++) {
                                              String key = headers.name(i);
                                              // Headers.get returns the last value for a name, and
                                              // the map holds one entry per name, so repeated
                                              // headers reach Flutter as one value each.
                                              String value = headers.get(key);
                                              map.put(key, value);
                                          }
                                          FlutterManager.getInstance().setHeaders(map);
                                          return chain.proceed(request);
                                      }
                                  })
                .addNetworkInterceptor(logging) //日志拦截器
                .readTimeout(60L, TimeUnit.SECONDS)//读取超时
                .writeTimeout(60L, TimeUnit.SECONDS)//写入超时
                .retryOnConnectionFailure(true)//错误重连
        ;

        // With the HTTPS switch on, HttpsUtils gets no certificate stream; otherwise a bundled
        // asset certificate is picked by the stored certificate version.
        if (ProfileManager.getInstance().isHttpSwitch()) {// 使用系统默认的https证书及主机名校验 方案一
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSSLSocketFactory(null);
            builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.x509TrustManager);
        } else {// 配置https证书 方案二
            InputStream open = null;
            try {
                // Versions 1.0 and 2.0 each pick their own asset; an empty version and any other
                // version both fall back to the same asset.
                if (TextUtils.isEmpty(ProfileManager.getInstance().getHttpsCertVersion())) {
                    open = AutoStApp.getInstance().getAssets().open("autostrees_new_3.cer");
                }else if (ProfileManager.getInstance().getHttpsCertVersion().equals("1.0")) {
                    open = AutoStApp.getInstance().getAssets().open("autostreets.cer");
                }else if (ProfileManager.getInstance().getHttpsCertVersion().equals("2.0")){
                    open = AutoStApp.getInstance().getAssets().open("autostreets_new.cer");
                }else{
                    open = AutoStApp.getInstance().getAssets().open("autostrees_new_3.cer");
                }
            } catch (Exception e) {
                // If the asset cannot be opened, the exception is printed, open stays null, and
                // that null is still passed to getSSLSocketFactory.
                e.printStackTrace();
            }

            HttpsUtils.SSLParams sslParams = HttpsUtils.getSSLSocketFactory(open);
            builder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.x509TrustManager);
        }

        return builder.build();
    }

    /**
     * Adds a millisecond timestamp t and apiKey to the given map, joins key=value pairs in sorted
     * key order with commas, and stores the MD5 of that string as apiSign.
     */
    private HashMap<String, String> signParam(HashMap<String, String> params) {
        params.put("t", "" + System.currentTimeMillis());
        params.put("apiKey", "YOUR_API_KEY");
        String res = "";
        Set<String> keySet = params.keySet();
        // TreeSet sorts names in String natural order, so {pageNo=1, type=""} plus t and apiKey
        // orders as apiKey, pageNo, t, type, with the prefix t before type.
        Iterator<String> apiSignIterator = new TreeSet<>(keySet).iterator();
        StringBuffer json = new StringBuffer();

        // 获取第一个key，并且将其追加到签名串头部
        String frontKey = "";
        // The first sorted key is always appended, even when its value is empty or null; only the
        // keys after it are filtered.
        if (apiSignIterator.hasNext()) {
            frontKey = apiSignIterator.next();
            json.append(frontKey);
            json.append("=");
            json.append(params.get(frontKey));
        }

        // 获取剩余非空的key，并且将其追加到签名串尾部
        while (apiSignIterator.hasNext()) {
            String nextKey = apiSignIterator.next();
            // Later keys are skipped when the value is null, empty or the text "null"; in the
            // example type="" is dropped, giving apiKey=...,pageNo=1,t=<millis>.
            if (params.get(nextKey) != null && params.get(nextKey).length() != 0 && !params.get(nextKey).equals("null")) {
                json.append(",");
                json.append(nextKey);
                json.append("=");
                json.append(params.get(nextKey));
            }
        }

        res = MD5.getMD5(json.toString());
        ATLog.print("after md5:" + res);
        // apiSign is added after the digest, so it is not part of the signed string; removing
        // apiKey means it is signed but never sent.
        params.put("apiSign", res);
        params.remove("apiKey");

        Log.i("source", "after md5:" + res);

        return params;
    }
}
