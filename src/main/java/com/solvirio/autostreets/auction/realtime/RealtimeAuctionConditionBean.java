/*
 * Parses the filter response's data object into three option lists for price, age and mileage.
 * Each list starts with a catch-all entry that has a null key and a localized label, followed by
 * the JSON object's entries sorted by key. The getters hand the lists out as arrays for
 * RealtimeAuctionConditionAdapter. Parse failures are swallowed, so callers get an empty or partly
 * filled bean rather than an exception.
 */
package com.solvirio.autostreets.auction.realtime;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.model.KeyValueBean;
import com.solvirio.autostreets.util.JSONUtil;
import com.solvirio.autostreets.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealtimeAuctionConditionBean  implements  Serializable {

    List<KeyValueBean> priceList = new ArrayList<>(); // 价格

    List<KeyValueBean> ageList = new ArrayList<>(); // age

    List<KeyValueBean> mileageList = new ArrayList<>(); // mileageList


    public RealtimeAuctionConditionBean() {
    }

    /**
     * The bean is created before anything can throw. A null object or a missing data key therefore
     * still yields a bean whose three lists are empty.
     */
    public static RealtimeAuctionConditionBean fromJSON(final JSONObject object) {
        RealtimeAuctionConditionBean entity = null;
        try {
            entity = new RealtimeAuctionConditionBean();
            JSONObject data = object.optJSONObject("data");
            if (data == null) {
                return entity;
            }

            // Each list is built on its own. A missing key passes null to creatCondition, whose
            // keys() call then throws inside its own catch, so that list holds only the catch-all
            // entry.
            entity.ageList = creatCondition(data.optJSONObject("age"), Util.getString(R.string.all_age));
            entity.mileageList = creatCondition(data.optJSONObject("mileage"), Util.getString(R.string.all_mileage));
            entity.priceList = creatCondition(data.optJSONObject("price"), Util.getString(R.string.all_price));
        } catch (Exception e) {

        }
        return entity;
    }

    /**
     * Returns the catch-all entry labelled first, followed by one entry per key of list. The JSON
     * key becomes the entry's key and the JSON value becomes its label.
     */
    public static List<KeyValueBean> creatCondition(JSONObject list, String first){
        List<KeyValueBean> listdata = new ArrayList<>();
        try {
            listdata.add( new KeyValueBean(null, first));
            Iterator<String> iterator = list.keys();
            List<String> keys = new ArrayList<>();

            while (iterator.hasNext()) {
                String key = iterator.next();
                keys.add(key);
            }
            // Keys are sorted as strings rather than taken in JSON order, so the result is stable
            // but lexicographic: keys "2", "10" and "1" come out as "1", "10", "2".
            Collections.sort(keys);
            for (int i = 0; i < keys.size(); i++) {
                String value = JSONUtil.getString(list, keys.get(i), "");
                KeyValueBean banksBean = new KeyValueBean(keys.get(i), value);
                listdata.add(banksBean);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return listdata;
    }

    /**
     * Malformed JSON text gives a bean with empty lists rather than null.
     */
    public static final RealtimeAuctionConditionBean fromJSON(final String json) {
        try {
            return fromJSON(new JSONObject(json));
        } catch (final JSONException e) {
            return new RealtimeAuctionConditionBean();
        }
    }

    /**
     * Each call builds a new array from the list, sized exactly to the list.
     */
    public KeyValueBean[] getPriceList() {
        if (priceList == null) {
            return null;
        }
        return priceList.toArray(new KeyValueBean[priceList.size()]);
    }

    public KeyValueBean[] getAgeList() {
        if (ageList == null) {
            return null;
        }
        return ageList.toArray(new KeyValueBean[ageList.size()]);
    }

    public KeyValueBean[] getMileageList() {
        if (mileageList == null) {
            return null;
        }
        return mileageList.toArray(new KeyValueBean[mileageList.size()]);
    }
}
