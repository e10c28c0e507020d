package com.solvirio.autostreets.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.solvirio.autostreets.network.NetConfig;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The group-buy (new-car) backend client: one request a call, built by chaining parameters
 * (addParam or param) on a new client from create() or getInstance(). The reply envelope is
 * parsed as the handler's type and handed to it on the main thread: onSuccess when the backend
 * accepted it, onFailure otherwise. Null parameters are left out.
 */
public class ApiClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    private final Map<String, String> params = new LinkedHashMap<>();

    public static ApiClient create() {
        return new ApiClient();
    }

    public static ApiClient getInstance() {
        return new ApiClient();
    }

    public ApiClient addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public ApiClient param(String key, String value) {
        return addParam(key, value);
    }

    /** The banner pictures of the new-car mart. */
    public void requestBanners(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_BANNER_PIC, handler);
    }

    /** The new-car mart's main lists (brands, models, stores, articles) near lat/lng. */
    public void requestMainData(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_MAIN_LIST, handler);
    }

    /** Brand group buys, a page (current, length) by areaCode/brand/groupbuyStatusCode or lat/lng. */
    public void requestBrandGroups(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_BRAND, handler);
    }

    /** Model (three-people) group buys, a page by areaCode/brand/priceCode or lat/lng. */
    public void requestModelGroups(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_MODEL, handler);
    }

    /** Store group buys, a page by areaCode/brand or lat/lng. */
    public void requestOrgGroups(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_ORGANIZE, handler);
    }

    /** One brand group buy by activityCode. */
    public void requestGrouponDetail(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_BRAND_DETAIL, handler);
    }

    /** One model group buy by activityCode. */
    public void getModelDetail(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_MODEL_DETAIL, handler);
    }

    /** One store group buy by activityCode. */
    public void requestOrgDetail(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_ORGANIZE_DETAIL, handler);
    }

    /** The provinces with their cities. */
    public void fetchLocations(ResponseHandler<?> handler) {
        get(NetConfig.PROVINCES_AND_CITIES_URL, handler);
    }

    /** Group-buy news, a page (current) by city/brand/articleType, recommends first. */
    public void fetchGroupArticles(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUP_EVENT, handler);
    }

    /** The models offered by a model group buy (actId). */
    public void fetchModelSignUpStyles(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_SIGN_UP_MODEL_STYLE, handler);
    }

    /** The models offered by a store group buy (actId). */
    public void fetchSignUpStyles(ResponseHandler<?> handler) {
        get(NetConfig.URL_GET_GROUPON_SIGN_UP_ORG_STYLE, handler);
    }

    /** Signs up for a group buy. */
    public void submitGroupSignUp(ResponseHandler<?> handler) {
        post(NetConfig.URL_GET_GROUPON_SIGN_UP, handler);
    }

    /** The quick sign-up of the new-car mart. */
    public void requestSpeedSignUp(ResponseHandler<?> handler) {
        post(NetConfig.URL_GET_MAIN_FAST_SIGN_IN, handler);
    }

    private void get(String url, ResponseHandler<?> handler) {
        HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), handler);
    }

    private void post(String url, ResponseHandler<?> handler) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(url).post(form.build()).build(), handler);
    }

    private static void send(final Request request, final ResponseHandler<?> handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object reply;
                try (Response response = HTTP.newCall(request).execute()) {
                    String body = response.body() == null ? "" : response.body().string();
                    reply = GSON.fromJson(body, handler.type);
                    if (reply == null) {
                        reply = new IOException("empty reply, HTTP " + response.code());
                    }
                } catch (IOException | JsonParseException e) {
                    reply = e;
                }
                final Object result = reply;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(handler, result);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(ResponseHandler<T> handler, Object result) {
        if (result instanceof Exception) {
            handler.onFailure(0, ((Exception) result).getMessage());
        } else if (result instanceof ApiResponse && !((ApiResponse<?>) result).success) {
            ApiResponse<?> refused = (ApiResponse<?>) result;
            handler.onFailure(refused.code, refused.msg);
        } else {
            handler.onSuccess((T) result);
        }
    }
}
