package com.solvirio.autostreets.util;

import org.json.JSONObject;

/**
 * Reads a member of a JSON object, or the default where the object, the member or its value is
 * missing (JSON null included) or of another type.
 */
public class JSONUtil {

    private static boolean absent(JSONObject json, String name) {
        return json == null || !json.has(name) || json.isNull(name);
    }

    public static String getString(JSONObject json, String name, String def) {
        return absent(json, name) ? def : json.optString(name, def);
    }

    public static boolean getBoolean(JSONObject json, String name, boolean def) {
        return absent(json, name) ? def : json.optBoolean(name, def);
    }

    public static double getDouble(JSONObject json, String name, double def) {
        return absent(json, name) ? def : json.optDouble(name, def);
    }
}
