package com.solvirio.autostreets.maintain;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The dictionaries that the city and package filters show: provinces with their cities (code
 * 404), cities with their districts (401) and car kinds (402), with the entries picked in each.
 * Loaded once and kept until released.
 */
public class CityData {
    private static CityData instance;
    private final List<CityItem> provinces = new ArrayList<>();
    private final List<CityItem> cities = new ArrayList<>();
    private final List<CityItem> carKinds = new ArrayList<>();

    public static synchronized CityData getInstance() {
        if (instance == null) {
            instance = new CityData();
        }
        return instance;
    }

    /** Takes the dictionaries of a common/dictionary reply's data ({code: [entries]}). */
    public void load(JSONObject data) {
        read(data.optJSONArray("404"), provinces);
        read(data.optJSONArray("401"), cities);
        read(data.optJSONArray("402"), carKinds);
    }

    private static void read(JSONArray array, List<CityItem> into) {
        if (array == null) {
            return;
        }
        into.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            CityItem item = new CityItem();
            item.id = entry.optString("id");
            item.name = entry.optString("name");
            read(entry.optJSONArray("cities"), item.cities);
            item.selected = i == 0;
            if (!item.cities.isEmpty()) {
                item.cities.get(0).selected = i == 0;
            }
            into.add(item);
        }
    }

    public boolean hasCities() {
        return !provinces.isEmpty();
    }

    /** Whether the cities and car kinds that the package filter needs are there. */
    public boolean isDataReady() {
        return !cities.isEmpty() && !carKinds.isEmpty();
    }

    public List<CityItem> getProvinces() {
        return provinces;
    }

    public List<CityItem> getCities() {
        return cities;
    }

    public List<CityItem> getCarKinds() {
        return carKinds;
    }

    public int getSelectedProvinceIndex() {
        return selectedIndex(provinces);
    }

    public int getSelectedCityIndex() {
        int province = getSelectedProvinceIndex();
        return province < 0 ? 0 : Math.max(selectedIndex(provinces.get(province).cities), 0);
    }

    public CityItem getSelectedCity() {
        return selected(cities);
    }

    /** The district picked in the picked city. */
    public CityItem getSelectedLocation() {
        CityItem city = getSelectedCity();
        CityItem location = selected(city.cities);
        return location.id == null ? city : location;
    }

    public CityItem getSelectedCarKind() {
        return selected(carKinds);
    }

    /** Picks one entry of a list (and none of the others). */
    public static void select(List<CityItem> items, CityItem picked) {
        for (CityItem item : items) {
            item.selected = item == picked;
        }
    }

    private static int selectedIndex(List<CityItem> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).selected) {
                return i;
            }
        }
        return items.isEmpty() ? -1 : 0;
    }

    private static CityItem selected(List<CityItem> items) {
        int index = selectedIndex(items);
        return index < 0 ? new CityItem() : items.get(index);
    }

    /** Forgets the dictionaries, so the next screen loads them again. */
    public void release() {
        synchronized (CityData.class) {
            instance = null;
        }
    }
}
