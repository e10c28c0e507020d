package com.solvirio.autostreets.newcar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The new-car search's choices, read from a dictionary reply ({"data":{"categoryNew":[{key,
 * value}], "priceNew":[marks], "sweptVolume":[{key, value}]}}): car classes, price marks (in ten
 * thousand yuan, the last one unbounded) and displacements. A missing list is empty.
 */
public class ConditionData {
    public ConditionOption[] categories;
    public String[] prices;
    public ConditionOption[] sweptVolumes;

    public static ConditionData parse(String json) {
        JSONObject data = null;
        try {
            data = new JSONObject(json).optJSONObject("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            data = new JSONObject();
        }
        ConditionData conditions = new ConditionData();
        conditions.categories = options(data.optJSONArray("categoryNew"));
        conditions.sweptVolumes = options(data.optJSONArray("sweptVolume"));
        JSONArray marks = data.optJSONArray("priceNew");
        conditions.prices = new String[marks == null ? 0 : marks.length()];
        for (int i = 0; i < conditions.prices.length; i++) {
            conditions.prices[i] = marks.optString(i);
        }
        return conditions;
    }

    private static ConditionOption[] options(JSONArray rows) {
        ConditionOption[] options = new ConditionOption[rows == null ? 0 : rows.length()];
        for (int i = 0; i < options.length; i++) {
            JSONObject row = rows.optJSONObject(i);
            options[i] = new ConditionOption();
            options[i].key = row == null ? "" : row.optString("key");
            options[i].text = row == null ? "" : row.optString("value");
        }
        return options;
    }
}
