package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One HTTP request: its path, its parameters (query, form or multipart fields), its headers. */
public final class Request {
    public final String method;
    /** The path without its leading slash, e.g. "auction/getWsUrl". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart files by field name: their bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    public final String body;

    private Request(String method, String path, String body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    static Request read(HttpExchange exchange) throws IOException {
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Request request = new Request(exchange.getRequestMethod(), path, new String(raw, StandardCharsets.UTF_8));
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        if (contentType != null && contentType.startsWith("multipart/")) {
            Multipart.parse(raw, contentType, request.params, request.files);
        } else if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(request.body, request.params);
        }
        return request;
    }

    /** A parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A parameter, or the default where it is missing or empty. */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? def : value;
    }

    /** A whole-number parameter, or the default where it is missing, empty or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A parameter that must be there: a missing or empty one refuses the request. */
    public String require(String name) throws Reply {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Reply(400, "缺少参数 " + name);
        }
        return value;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!name.isEmpty()) {
                into.put(decode(name), decode(value));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
