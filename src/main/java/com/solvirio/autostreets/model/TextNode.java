/*
 * Builds one text fragment from a JSON object whose "type" decides how "value" is read: as a
 * second count for timer nodes, or as a string for every other type.
 */
package com.solvirio.autostreets.model;

import android.graphics.Color;

import com.solvirio.autostreets.util.JSONUtil;

import org.json.JSONObject;

public class TextNode {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_TIMEER = 2;
    public int color;
    public int type;
    public String text;
    /**
     * Set only for TYPE_TIMEER nodes; for those nodes text stays null.
     */
    public int secs;

    public static TextNode fromJson(JSONObject node) {
        TextNode tn = new TextNode();
        tn.type = node.optInt("type");
        if (tn.type == TYPE_TIMEER) {
            tn.secs = node.optInt("value");
        } else {
            tn.text = JSONUtil.getString(node, "value", "");
        }
        // A missing color falls back to opaque black, packed as an ARGB int.
        tn.color = node.optInt("color", Color.argb(255, 0, 0, 0));
        return tn;
    }
}
