package com.solvirio.autostreets.okhttp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The base addresses of the backend. They come from one setting, the system property
 * "autostreets.server" (a base address ending in "/"); without it they are the app's own
 * addresses.
 */
public class HttpUrlAddressUtils {
    private static final String SERVER = System.getProperty("autostreets.server");
    public static final String APP_URL = SERVER != null ? SERVER : "http://app.vehicletrade.example/";
    public static final String VAS_WAP = SERVER != null ? SERVER : "http://wap.vehicletrade.example/";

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
