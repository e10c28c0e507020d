/*
 * Turns a server JSON object into a total page count and three filter option lists: end date,
 * status and city. Each list is headed by an "all" entry whose key is null. The constructor is
 * private, so createCondition is the only way to build one, and it fills each list through
 * getMapByJson or getCityByJson. The getters hand the lists out as arrays, or return null where
 * city parsing failed.
 */
package com.solvirio.autostreets.auction;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;
import com.solvirio.libs.utils.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Condition implements Serializable {
    int totalPage = 0;
    List<KeyValueBean> cityList = new ArrayList<>();
    List<KeyValueBean> statusList = new ArrayList<>();
    List<KeyValueBean> dateList = new ArrayList<>();

    private Condition() {

    }

    public KeyValueBean[] getCities() {
        // cityList becomes null when getCityByJson fails, hence the check; the other two getters
        // keep the same guard.
        if (cityList == null) return null;
        return cityList.toArray(new KeyValueBean[cityList.size()]);
    }

    public KeyValueBean[] getDateList() {
        if (dateList == null) return null;
        return dateList.toArray(new KeyValueBean[dateList.size()]);
    }

    public KeyValueBean[] getStatusList() {
        if (statusList == null) return null;
        return statusList.toArray(new KeyValueBean[statusList.size()]);
    }

    public static Condition createCondition(JSONObject jso) {
        Condition c = null;
        try {
            // The object exists before parsing starts, so a null or malformed jso still yields a
            // Condition, holding whatever fields were set before the exception.
            c = new Condition();
            c.totalPage = jso.optInt("total");
            JSONArray jsonArray = jso.optJSONArray("onlineEndTime");
            // A missing array leaves the empty default list, which then has no "all" entry either.
            if (jsonArray != null)
                c.dateList = getMapByJson(jsonArray, Util.getString(R.string.all_date));
            jsonArray = jso.optJSONArray("onlineStatus");
            if (jsonArray != null)
                c.statusList = getMapByJson(jsonArray, Util.getString(R.string.all_status));
            jsonArray = jso.optJSONArray("onlineCities");
            if (jsonArray != null)
                c.cityList = getCityByJson(jsonArray, Util.getString(R.string.all_city));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    public static List<KeyValueBean> getCityByJson(JSONArray jsonArray, String allText) {
        List<KeyValueBean> list = new ArrayList<>();
        try {
            list.add(new KeyValueBean(null, allText));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String city = jsonObject.optString("city");
                boolean isAct = jsonObject.optBoolean("act");
                // Entries with an empty city are dropped. Kept ones use the city name as both key
                // and label and carry the act flag.
                if (!DataUtil.isEmpty(city)) {
                    KeyValueBean entry = new KeyValueBean(city, city, isAct);
                    list.add(entry);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure, such as an element that is not an object, discards the whole list and
        // returns null.
        return null;
    }

    public static List<KeyValueBean> getMapByJson(JSONArray jsonArray, String allText) {

        List<KeyValueBean> list = new ArrayList<>();
        try {
            list.add(new KeyValueBean(null, allText));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String key = JSONUtil.getString(jsonObject, "key", null);
                // Entries whose key lookup yields null are skipped, so only keyed entries follow
                // the "all" row.
                if (key == null) continue;
                String value = JSONUtil.getString(jsonObject, "value", "");
                KeyValueBean entry = new KeyValueBean(key, value);
                list.add(entry);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike getCityByJson, a failure part-way through returns the entries read so far instead
        // of null.
        return list;
    }
}
