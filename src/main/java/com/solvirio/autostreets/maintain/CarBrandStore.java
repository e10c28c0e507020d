/*
 * Keeps the brand index in one shared instance. setBrands rebuilds letters and brandGroups
 * together, so letters.get(i) is the letter of brandGroups.get(i); setSeries holds the series
 * separately. The getters return the live lists, so a later set or clear changes what callers
 * already hold.
 */
package com.solvirio.autostreets.maintain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The brands grouped by initial letter, and the series of the brand last opened. */
public class CarBrandStore {
    private static final CarBrandStore INSTANCE = new CarBrandStore();
    private final List<String> letters = new ArrayList<>();
    private final List<List<CarBrand>> brandGroups = new ArrayList<>();
    private final List<CarSeries> seriesList = new ArrayList<>();

    public static CarBrandStore getInstance() {
        return INSTANCE;
    }

    /** Groups the brands by their letter, in the order the letters first come. */
    public void setBrands(List<CarBrand> brands) {
        // LinkedHashMap keeps the letters in the order they are first seen and does not sort them.
        // For example, brands with letters B, A, B give letters [B, A] and groups [[first, third],
        // [second]].
        Map<String, List<CarBrand>> groups = new LinkedHashMap<>();
        for (CarBrand brand : brands) {
            List<CarBrand> group = groups.get(brand.letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(brand.letter, group);
            }
            group.add(brand);
        }
        // Both lists are refilled in place rather than replaced, because the getters hand out
        // these same list objects.
        letters.clear();
        letters.addAll(groups.keySet());
        brandGroups.clear();
        brandGroups.addAll(groups.values());
    }

    public void setSeries(List<CarSeries> series) {
        seriesList.clear();
        seriesList.addAll(series);
    }

    public List<String> getLetters() {
        return letters;
    }

    public List<List<CarBrand>> getBrandGroups() {
        return brandGroups;
    }

    public List<CarSeries> getSeriesList() {
        return seriesList;
    }

    public void clear() {
        letters.clear();
        brandGroups.clear();
        seriesList.clear();
    }
}
