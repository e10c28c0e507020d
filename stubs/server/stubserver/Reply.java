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

    /** A reply body sent as it is: JSON text, or a file's bytes with their content type. */
    public static final class Raw {
        final String text;
        final byte[] bytes;
        final String type;

        Raw(String text, byte[] bytes, String type) {
            this.text = text;
            this.bytes = bytes;
            this.type = type;
        }
    }

    public static Raw raw(Object body) {
        return new Raw(body instanceof String ? (String) body : StubServer.GSON.toJson(body), null, null);
    }

    /** A body of another kind than JSON: its bytes and content type (an image, a video, a page). */
    public static Raw file(byte[] bytes, String type) {
        return new Raw("", bytes, type);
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
