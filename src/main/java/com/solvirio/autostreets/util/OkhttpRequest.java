/*
 * Uploads a log archive to the server's file/uploadLogs endpoint as one asynchronous multipart
 * POST. request builds a fresh OkHttp client on every call and picks the TLS setup from
 * ProfileManager settings. It signs the file name through SignParma, attaches device and login
 * headers, and enqueues the call. Nothing is reported back: failures are dropped and a response is
 * only closed.
 */
package com.solvirio.autostreets.util;

import android.os.Build;
import android.text.TextUtils;

import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.login.ProfileManager;
import com.solvirio.autostreets.network.NetConfig;
import com.solvirio.autostreets.network.SignParma;
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils;
import com.solvirio.autostreets.okhttp.HttpsUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http请求
 */

public class OkhttpRequest {

    /**
     * filePath should name a readable file; SXLog passes the zip path it has just written.
     * Exceptions while building the request are caught and printed, so the caller cannot tell
     * whether the upload was queued.
     */
    public static void request(String filePath) {

        // Every client built here has the REDIRECT interceptor from HttpUrlAddressUtils added.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(2000, TimeUnit.SECONDS)
                .readTimeout(2000, TimeUnit.SECONDS)
                .addInterceptor(HttpUrlAddressUtils.REDIRECT);


        if (ProfileManager.getInstance().isHttpSwitch()) {// 使用系统默认的https证书及主机名校验
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSSLSocketFactory(null);
            clientBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.x509TrustManager);
        } else {
            InputStream inputStream = null;
            // The certificate asset follows the stored version. Empty or "1.0" opens
            // autostreets.cer, and "2.0" opens autostreets_new.cer. Any other value, for example
            // "3.0", opens the third asset.
            try {
                // 按证书版本选择HTTPS证书
                if (TextUtils.isEmpty(ProfileManager.getInstance().getHttpsCertVersion()) || ProfileManager.getInstance().getHttpsCertVersion().equals("1.0")) {
                    // old
                    inputStream = AutoStApp.getInstance().getAssets().open("autostreets.cer");
                } else if (!TextUtils.isEmpty(ProfileManager.getInstance().getHttpsCertVersion()) && ProfileManager.getInstance().getHttpsCertVersion().equals("2.0")) {
                    inputStream = AutoStApp.getInstance().getAssets().open("autostreets_new.cer");
                } else {
                    inputStream = AutoStApp.getInstance().getAssets().open("autostrees_new_3.cer");
                }


            } catch (Exception e) {
                // If the asset cannot be opened, inputStream stays null and is passed to
                // getSSLSocketFactory as is, the same argument the switch branch uses.
                e.printStackTrace();
            }

            // 设置证书
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSSLSocketFactory(inputStream);
            clientBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.x509TrustManager);
        }

        OkHttpClient mOkHttpClient = clientBuilder.build();

        // 参数
        try {
            File file = new File(filePath);
            // The form fields below read exactly the keys name, t and apiSign from this signed
            // map.
            Map<String, String> paramMap = SignParma.signParam("name", file.getName());

            final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("application/octet-stream");
            RequestBody fileBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, file);
            // The file part is always labelled log.zip in its Content-Disposition, whatever file
            // filePath names. The signed name field carries the file's real name.
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("name", paramMap.get("name"))
                    .addFormDataPart("t", paramMap.get("t"))
                    .addFormDataPart("apiSign", paramMap.get("apiSign"))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"log.zip\"; filename=\"log.zip\""), fileBody)
                    .build();

            // Device values are read from DeviceInfoUtil and Util at call time, and a null device
            // name becomes an empty string. The app version headers are fixed text, not read from
            // the installed package.
            Request.Builder request = new Request.Builder()
                    .addHeader("source-terminal", "Android")
                    .addHeader("device-model", DeviceInfoUtil.getBrandModel())
                    .addHeader("os-version", Build.VERSION.RELEASE)
                    .addHeader("device-mac", DeviceInfoUtil.getMac(AutoStApp.getInstance()))
                    .addHeader("device-imei", "unknown")
                    .addHeader("os-name", "android")
                    .addHeader("app-name", "autostreets")
                    .addHeader("terminal-type", "mobile")
                    .addHeader("app-id", "com.solvirio.autostreets")
                    .addHeader("app-version-code", "198")
                    .addHeader("app-version-name", "2.9.7")
                    .addHeader("device-number", Util.getUniqueId(AutoStApp.getInstance().getApplicationContext()))
                    .addHeader("device-name", DeviceInfoUtil.getDeviceName() == null ? "" : DeviceInfoUtil.getDeviceName())
                    .addHeader("member-sid", ProfileManager.getInstance().getUserID())
                    .url(NetConfig.SERVER_AUTOSTREET_PRODUCTION + "file/uploadLogs")
                    .post(requestBody);

            // token and login-mark are taken from the current profile at the moment the upload is
            // built.
            request.addHeader("token", ProfileManager.getInstance().getToken());
            request.addHeader("login-mark", ProfileManager.getInstance().getLoginMark());

            // enqueue runs the call on OkHttp's dispatcher threads, so request returns before the
            // upload finishes.
            mOkHttpClient.newCall(request.build()).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Closing the response releases its body and connection. The body is never
                    // read.
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
