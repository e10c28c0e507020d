/*
 * Stand-in for flutter_boost 1.x (com.idlefish.flutterboost), whose Flutter side can't run on
 * the JVM: its helpers.
 */
package com.idlefish.flutterboost;

import java.util.Map;

public class Utils {
    /** The address with the parameters added as its query ("url?a=1&b=2"). */
    public static String assembleUrl(String url, Map<String, Object> urlParams) {
        StringBuilder builder = new StringBuilder(url);
        if (urlParams != null) {
            for (Map.Entry<String, Object> param : urlParams.entrySet()) {
                builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                        .append(param.getKey()).append('=').append(param.getValue());
            }
        }
        return builder.toString();
    }
}
