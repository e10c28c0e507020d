/*
 * Turns reply beans into FilterItem lists in reply order and treats a null input as empty. Cities
 * map their name to the label and their code to the code; status and price beans do the same after
 * a leading "all" item, and plain string lists use each string as both label and code. The to- and
 * from- variants are aliases of the same builders.
 */
package com.solvirio.autostreets.groupon.filter;

import com.solvirio.autostreets.groupon.bean.CityQueryVosBean;
import com.solvirio.autostreets.groupon.bean.GroupbuyStatusQueryVosBean;
import com.solvirio.autostreets.groupon.bean.PriceQueryVosBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the filter lists of the group-buy tabs from a reply. Each item's key is its position in
 * its list. Cities have no "all" entry; the other lists start with one, whose code is "".
 */
public class FilterHelper {

    public static List<FilterItem> toCityItems(List<CityQueryVosBean> cities) {
        List<FilterItem> items = new ArrayList<>();
        if (cities != null) {
            for (CityQueryVosBean city : cities) {
                // Each key is the list size before the add, so keys run 0, 1, 2 in reply order and
                // the first city gets key 0.
                items.add(new FilterItem(items.size(), city.getName(), city.getCode()));
            }
        }
        return items;
    }

    public static List<FilterItem> fromCities(List<CityQueryVosBean> cities) {
        return toCityItems(cities);
    }

    /** "all" first, then each name, whose code is the name itself. */
    public static List<FilterItem> toItems(List<String> names, String allLabel) {
        List<FilterItem> items = new ArrayList<>();
        // The "all" entry takes key 0 and an empty code, so real entries start at key 1: for
        // ["A","B"] the keys are 0 for "all", 1 for A and 2 for B.
        items.add(new FilterItem(0, allLabel, ""));
        if (names != null) {
            for (String name : names) {
                items.add(new FilterItem(items.size(), name, name));
            }
        }
        return items;
    }

    public static List<FilterItem> toBrandItems(List<String> brands, String allLabel) {
        return toItems(brands, allLabel);
    }

    public static List<FilterItem> fromBrands(List<String> brands, String allLabel) {
        return toItems(brands, allLabel);
    }

    public static List<FilterItem> toStatusItems(List<GroupbuyStatusQueryVosBean> statuses, String allLabel) {
        List<FilterItem> items = new ArrayList<>();
        // Same scheme as toItems, except the label and the code come from the status bean.
        items.add(new FilterItem(0, allLabel, ""));
        if (statuses != null) {
            for (GroupbuyStatusQueryVosBean status : statuses) {
                items.add(new FilterItem(items.size(), status.getName(), status.getCode()));
            }
        }
        return items;
    }

    public static List<FilterItem> toPriceItems(List<PriceQueryVosBean> prices, String allLabel) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(0, allLabel, ""));
        if (prices != null) {
            for (PriceQueryVosBean price : prices) {
                items.add(new FilterItem(items.size(), price.getName(), price.getCode()));
            }
        }
        return items;
    }
}
