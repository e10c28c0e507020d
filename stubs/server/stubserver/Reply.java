package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A refused request: the backend's envelope with success false, the code and the message.
 * Handlers throw it; {@link #raw} is for an endpoint whose reply is not the envelope.
 */
public final class Reply extends Exception {
    final int code;
    final Object data;

    public Reply(int code, String message) {
        this(code, message, null);
    }

    public Reply(int code, String message, Object data) {
        super(message, null, false, false);
        this.code = code;
        this.data = data;
    }

    /** A reply body sent as it is. */
    public static final class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }
    }

    public static Raw raw(Object body) {
        return new Raw(body instanceof String ? (String) body : StubServer.GSON.toJson(body));
    }

    static Map<String, Object> envelope(boolean success, int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }
}
