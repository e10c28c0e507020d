/*
 * Sends signed GET and POST requests to the app's HTTP API and hands the decoded result to a
 * Net.Listener. Each request first runs its parameters through signParam, which drops empty values
 * and adds a timestamp and an MD5 signature. The result then becomes a query string or a form
 * body. The call blocks on a thread-pool worker, and every outcome is posted back to the main
 * looper, where fetchDataAndDealError checks the server's success flag and error codes and
 * extracts the data payload before Gson turns it into the listener's mType. Except when the device
 * is offline, listener callbacks therefore run on the main thread.
 */
package com.solvirio.autostreets.network;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.solvirio.autostreets.AutoStApp;
import com.solvirio.autostreets.R;
import com.solvirio.autostreets.log.ATLog;
import com.solvirio.autostreets.login.LoginManager;
import com.solvirio.autostreets.threadPool.ThreadPoolProxyFactory;
import com.solvirio.autostreets.util.MD5;
import com.solvirio.autostreets.util.ToastUtils;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Net2 {

    /**
     * One Gson instance, shared by both request methods and used only inside main-thread runnables
     * to turn the payload into the listener's mType.
     */
    private Gson gson;
    /**
     * Goes into the signed string in signParam but is removed from the map before sending, so the
     * key never appears in a request; it only affects the apiSign hash.
     */
    private static final String API_KEY = "YOUR_API_KEY";

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static Net2 sNet2;

    private Net2() {
        gson = new Gson();
    }

    public static Net2 getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check, under the
        // class lock, stops two threads that both saw null from creating two instances.
        if (sNet2 == null) {
            synchronized (Net2.class) {
                if (sNet2 == null) {
                    sNet2 = new Net2();
                }
            }
        }
        return sNet2;
    }

    /**
     * 请求服务器
     *
     * @param url       地址
     * @param listener  回调
     * @param map       参数
     */
    public void sendGet(String url, final Map<String, String> map, final Net.Listener listener) {
        // Offline, onError runs at once on the calling thread, as in sendPost.
        if (!Util.isNetworkAvalible()) {
            listener.onError();
            return;
        }
        // signParam runs here on the calling thread, so "t" records when the request was built;
        // map must not be null because signParam iterates it directly.
        String jointUrl = jointGetUrl(url, signParam(map));
        final Request request = new Request.Builder()
                .url(jointUrl)
                .build();
        Log.e("Net2","url=" + jointUrl);
        // The call runs synchronously on a pool worker, so a slow server blocks only that worker;
        // nothing touches the UI until a result is posted to the main looper.
        ThreadPoolProxyFactory.getThreadPoolProxy().execute(new Runnable() {

            @Override
            public void run() {
                OkHttpClient client =  OkHttpClientProvider.getInstance().getOkHttpClient();
                Call call = client.newCall(request);
                try {
                    final Response response = call.execute();
                    if (response.code() == 200) {
                        // string() reads the whole body and closes it, which is why it runs here
                        // on the worker and not inside the posted runnable.
                        final String responseData = response.body().string();
                        Log.e("Net2", responseData);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // fetchDataAndDealError may already have called onError or
                                // onResponse(null) and returned an empty string; the emptiness
                                // check keeps the listener from getting a second callback.
                                String data = fetchDataAndDealError(responseData, listener);
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        // A payload that does not fit mType throws
                                        // JsonSyntaxException, which becomes a parse-failure toast
                                        // and onError instead of onResponse.
                                        Object object = gson.fromJson(data, listener.mType);
                                        listener.onResponse(object);
                                    } catch (JsonSyntaxException e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.parse_fail));
                                        listener.onError();
                                    }
                                }
                            }
                        });
                    } else {
                        // Every status except 200 takes this branch; for example a 204 reaches the
                        // default case below, shows its reason phrase and calls onError.
                        ATLog.printServerError("status:" + response.code());
                        // The connection is released here on the worker; code() and message() stay
                        // readable after close because they belong to the Response, not its body.
                        response.close();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                switch (response.code()) {
                                    // A 302 ends the request with no toast and no listener
                                    // callback at all.
                                    case 302:
                                        break;
                                    case 500:
                                        ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.server_error));
                                        listener.onError();
                                        break;
                                    default:
                                        // The toast text is the HTTP reason phrase from the status
                                        // line, which is empty for HTTP/2 responses.
                                        ToastUtils.showToast(AutoStApp.getInstance(), response.message());
                                        listener.onError();
                                        break;
                                }
                            }
                        });
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    ATLog.print("服务器未知错误");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a timeout gets a toast; other I/O failures, such as a refused
                            // connection, call onError with no message shown to the user.
                            if (e instanceof SocketTimeoutException) {
                                ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.timeout));
                            }
                            listener.onError();
                        }
                    });
                }
            }
        });
    }
    /**
     * 请求服务器
     *
     * @param url       地址
     * @param listener  回调
     * @param map       参数
     */
    public void sendPost(String url, final Map<String, String> map, final Net.Listener listener) {
        if (!Util.isNetworkAvalible()) {
            listener.onError();
            return;
        }
        // POST follows sendGet except that the signed parameters go into a form-encoded body and
        // the URL is used unchanged; responses are handled the same way below.
        RequestBody formBody = jointPostParams(signParam(map));
        ATLog.printJson(formBody.toString());
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Log.e("Net2", "url=" + url);
        Log.e("Net2", "post=" + formBody.toString());

        ThreadPoolProxyFactory.getThreadPoolProxy().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    OkHttpClient client =  OkHttpClientProvider.getInstance().getOkHttpClient();
                    Call call = client.newCall(request);
                    final Response response = call.execute();
                    if (response.code() == 200) {
                        final String responseData = response.body().string();
                        Log.e("PostRequester2",responseData);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                String data = fetchDataAndDealError(responseData, listener);
                                if (!TextUtils.isEmpty(data)) {
                                    try {
                                        Object object = gson.fromJson(data, listener.mType);
                                        listener.onResponse(object);
                                    } catch (JsonSyntaxException e) {
                                        ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.parse_fail));
                                        listener.onError();
                                    }
                                }
                            }
                        });
                    } else {
                        ATLog.printServerError("status:" + response.code());
                        response.close();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                switch (response.code()) {
                                    case 302:
                                        break;
                                    case 500:
                                        ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.server_error));
                                        listener.onError();
                                        break;
                                    default:
                                        ToastUtils.showToast(AutoStApp.getInstance(), response.message());
                                        listener.onError();
                                        break;
                                }
                            }
                        });
                    }
                } catch (final IOException e) {
                    e.printStackTrace();
                    ATLog.print("服务器未知错误");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (e instanceof SocketTimeoutException) {
                                ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.timeout));
                            }
                            listener.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * 处理参数，得到最后的参数集合
     */
    private Map<String, String> signParam(Map<String, String> params) {
        // Builds the map actually sent: entries whose value DataUtil.isEmpty rejects are dropped,
        // "t" (epoch milliseconds) and "apiKey" are added, all keys are sorted and joined as
        // key=value pairs separated by commas, and the MD5 of that text is stored as "apiSign"
        // before apiKey is removed. The caller's map is only read.
        ArrayList<String> keyL = new ArrayList();
        ArrayList<String> valueL = new ArrayList();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //           entry.getKey() 返回与此项对应的键
            //           entry.getValue() 返回与此项对应的值
            if (!DataUtil.isEmpty(entry.getValue())) {
                keyL.add(entry.getKey());
                valueL.add(entry.getValue());
            }
        }
        Map<String, String> realMap = new HashMap<>();
        String[] keys = keyL.toArray(new String[keyL.size()]);
        String[] values = valueL.toArray(new String[valueL.size()]);
        for (int i = 0; keys != null && i < keys.length; i++) {
            if (!DataUtil.isEmpty(values[i])) {
                realMap.put(keys[i], values[i]);
            }
        }
        // These puts run after the caller's entries are copied, so a caller key named "t" or
        // "apiKey" is replaced rather than signed with the caller's value.
        realMap.put("t", "" + System.currentTimeMillis());
        realMap.put("apiKey", API_KEY);

        // 按键名排序后拼接 key=value，用逗号分隔，再取MD5作为签名
        Set<String> keySet = realMap.keySet();
        // TreeSet orders keys by String.compareTo, a case-sensitive code-unit order in which
        // uppercase sorts before lowercase; for input a=1, b=2 the signed text is
        // "a=1,apiKey=<key>,b=2,t=<millis>", because "a" is a prefix of "apiKey" and sorts first.
        Iterator<String> iter = new TreeSet(keySet).iterator();
        String keyTemp;
        StringBuilder v = new StringBuilder();
        // A first key always exists because "t" and "apiKey" were just added, so next() cannot
        // throw here even for an empty input map.
        keyTemp = iter.next();
        v.append(keyTemp);
        v.append("=");
        v.append(realMap.get(keyTemp));
        while (iter.hasNext()) {
            v.append(",");
            keyTemp = iter.next();
            v.append(keyTemp);
            v.append("=");
            v.append(realMap.get(keyTemp));
        }
        // The hash input is not URL-encoded or escaped, so a value containing a comma or equals
        // sign is signed exactly as written; apiSign is added after hashing and is not part of the
        // input.
        String s = MD5.getMD5(v.toString());
        ATLog.print("after md5:" + s);

        realMap.put("apiSign", s);
        realMap.remove("apiKey");
        return realMap;
    }

    /**
     * 拼接post请求参数
     */
    private RequestBody jointPostParams(Map<String, String> params) {
        // Each entry becomes one application/x-www-form-urlencoded field, and FormBody encodes
        // names and values; field order follows the HashMap's iteration, not the sorted order used
        // for the signature.
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //           entry.getKey() 返回与此项对应的键
            //           entry.getValue() 返回与此项对应的值
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * 拼接Get请求地址
     */
    private String jointGetUrl(String url, Map<String, String> params) {
        // HttpUrl.parse returns null for anything that is not a well-formed http or https URL, so
        // url must be absolute with one of those schemes; addQueryParameter percent-encodes each
        // pair and appends it after any query already in url.
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse(url).newBuilder();
        if (params == null) {
            return httpUrlBuilder.toString();
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return httpUrlBuilder.toString();
    }

    /**
     * 取得数据，并处理错误信息，返回接口中data字段的数据
     */
    private String fetchDataAndDealError(String data, Net.Listener listener) {
        // Returns the payload text for Gson, or an empty string once it has settled the request by
        // calling the listener itself. For example, {"success":false,"code":4003,"msg":"m"} clears
        // the login, shows "m" and calls onError; {"success":true,"data":""} calls
        // onResponse(null); {"data":{"dataArray":[1]}} returns "[1]".
        try {
            JSONObject json = new JSONObject(data);
            // A missing "success" key counts as success, so a body with only "data" goes straight
            // to payload extraction.
            if (json.has("success") && !json.optBoolean("success")) {
                String msg = json.optString("msg");
                int code = json.optInt("code");
                // 4003, 4005 and 4006 all clear the stored login; only 4005 also broadcasts the
                // "loginConflict" action with msg as its "content" extra, and only 4005 skips the
                // toast below.
                if (code == 4005 || code == 4003 || code == 4006) {
                    LoginManager.clearLoginInfo();
                    if (code == 4005) {//当用户在其他地方登录时
                        Intent intent = new Intent();
                        intent.setAction("loginConflict");//action与接收器相同
                        intent.putExtra("content", msg);
                        AutoStApp.getInstance().sendBroadcast(intent);
                    }
                }
                if (code != 4005) {
                    ToastUtils.showToast(AutoStApp.getInstance(), msg);
                }
                // onError follows every response that has success set to false, including 4005.
                listener.onError();
            } else {
                String actualData = json.optString("data");
                if (!json.has("data") || TextUtils.isEmpty(actualData)) {//后台有时候返回有data字段但是值为NULL
                    listener.onResponse(null);
                } else {
                    //data中含有dataArray时，再次解析
                    if (actualData.contains("dataArray")) {
                        // The test above is a substring match on the payload text; if that text
                        // does not parse as a JSON object, the JSONException goes to the
                        // parse-failure branch below.
                        JSONObject mJson = new JSONObject(actualData);
                        String dataArray = mJson.optString("dataArray");
                        if (TextUtils.isEmpty(dataArray)) {
                            listener.onResponse(null);
                        }
                        // When dataArray is empty, onResponse(null) has already run and the empty
                        // string returned here stops the caller from parsing again.
                        return dataArray;
                    }
                    return actualData;
                }
            }
        } catch (JSONException e) {
            // Any JSONException, including a body that is not a JSON object at all, shows the
            // parse-failure toast and calls onError; the method then falls through and returns an
            // empty string.
            ToastUtils.showToast(AutoStApp.getInstance(), Util.getString(R.string.parse_fail));
            listener.onError();
        }
        return "";
    }

    public static void init(Context context) {
    }
}
