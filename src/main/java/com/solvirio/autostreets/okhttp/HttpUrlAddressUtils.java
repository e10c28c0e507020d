package com.solvirio.autostreets.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * The base addresses of the backend. They come from one setting, the system property
 * "autostreets.server" (a base address ending in "/"); without it they are the app's own
 * addresses. The addresses that the code writes out in full (the login host, version/check,
 * uploads, pages) reach the same base through redirect and REDIRECT.
 */
public class HttpUrlAddressUtils {
    private static final String SERVER = System.getProperty("autostreets.server");
    public static final String APP_URL = SERVER != null ? SERVER : "http://app.vehicletrade.example/";
    public static final String VAS_WAP = SERVER != null ? SERVER : "http://wap.vehicletrade.example/";

    /** Every request of an OkHttp client taken to redirect's address. */
    public static final Interceptor REDIRECT = chain -> {
        String url = chain.request().url().toString();
        String target = redirect(url);
        return chain.proceed(target.equals(url) ? chain.request() : chain.request().newBuilder().url(target).build());
    };

    /**
     * With the setting, an http(s) address keeps its path and query on the setting's base
     * ("https://login.x/login/login_app?a=1" gives base + "login/login_app?a=1"); without it,
     * or for anything else, the address is returned as it is.
     */
    public static String redirect(String url) {
        HttpUrl address = url == null ? null : HttpUrl.parse(url);
        HttpUrl base = SERVER == null ? null : HttpUrl.parse(SERVER);
        if (address == null || base == null || url.startsWith(SERVER)) {
            return url;
        }
        return base.newBuilder()
                .encodedPath(base.encodedPath() + address.encodedPath().substring(1))
                .encodedQuery(address.encodedQuery())
                .encodedFragment(address.encodedFragment())
                .build().toString();
    }

    /**
     * The parameters of an address's query ("a?x=1&y=2" gives x=1, y=2), in their order.
     */
    public static Map<String, String> splitUrl(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (url == null) {
            return params;
        }
        int start = url.indexOf('?');
        String query = start < 0 ? url : url.substring(start + 1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
