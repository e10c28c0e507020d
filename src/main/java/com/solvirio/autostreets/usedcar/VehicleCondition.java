/*
 * Parses the filter config into three lists: brands and cities each begin with a "不限" entry added
 * here, while ages are copied as sent. Each parsing loop skips entries that are not objects. A
 * missing array leaves its list with only what was added first: one "不限" entry, or nothing for
 * ages. The getters turn the lists into arrays whose positions match the lists, so an index picked
 * in a shown array selects the same entry in getBrandList or getUsedCarAgeConditionList.
 */
package com.solvirio.autostreets.usedcar;

import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.network.Proxyer;
import com.solvirio.autostreets.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The used-car filters (common/getConfigParams 101, 201, 202): brands, cities and ages. Index 0 of
 * each list is "不限" (no filter); the ages' first entry, key "", is that one.
 */
public class VehicleCondition implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String ALL = "不限";

    private final List<Logo> brands = new ArrayList<>();
    private final List<String> cities = new ArrayList<>();
    private final List<KeyValueBean> ages = new ArrayList<>();

    public static VehicleCondition createCondition(JSONObject data) {
        VehicleCondition condition = new VehicleCondition();
        Logo all = new Logo();
        all.name = ALL;
        condition.brands.add(all);
        condition.cities.add(ALL);
        JSONArray brands = data.optJSONArray("noHaggleBrand");
        for (int i = 0; brands != null && i < brands.length(); i++) {
            JSONObject item = brands.optJSONObject(i);
            if (item != null) {
                Logo logo = new Logo();
                logo.name = JSONUtil.getString(item, "name", "");
                String url = JSONUtil.getString(item, "logoUrl", null);
                // A missing address stays null and one starting with http is kept; any other is
                // treated as a path on the image server, so "/logo/a.png" becomes
                // Proxyer.serverImageURL followed by "/logo/a.png".
                logo.logoUrl = url == null || url.startsWith("http") ? url : Proxyer.serverImageURL + url;
                condition.brands.add(logo);
            }
        }
        JSONArray cities = data.optJSONArray("noHaggleCity");
        for (int i = 0; cities != null && i < cities.length(); i++) {
            JSONObject item = cities.optJSONObject(i);
            if (item != null) {
                condition.cities.add(JSONUtil.getString(item, "name", ""));
            }
        }
        JSONArray ages = data.optJSONArray("age");
        for (int i = 0; ages != null && i < ages.length(); i++) {
            JSONObject item = ages.optJSONObject(i);
            if (item != null) {
                condition.ages.add(new KeyValueBean(JSONUtil.getString(item, "key", ""),
                        JSONUtil.getString(item, "value", "")));
            }
        }
        return condition;
    }

    public List<Logo> getBrandList() {
        // Returns the list held here, so changes made through it change this condition.
        return brands;
    }

    public String[] getBrandString() {
        String[] names = new String[brands.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = brands.get(i).name;
        }
        return names;
    }

    public String getLogoName(int index) {
        // An index outside 0 to brands.size() - 1 throws, as ArrayList.get does.
        return brands.get(index).name;
    }

    public String[] getCities() {
        return cities.toArray(new String[0]);
    }

    public KeyValueBean[] getUsedCarAgeConditionList() {
        return ages.toArray(new KeyValueBean[0]);
    }

    public String[] getAgeListValue() {
        String[] values = new String[ages.size()];
        for (int i = 0; i < values.length; i++) {
            // Only the values are kept, at the same positions as the key-value pairs.
            values[i] = ages.get(i).value;
        }
        return values;
    }
}
