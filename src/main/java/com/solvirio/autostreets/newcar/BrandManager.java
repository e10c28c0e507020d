/*
 * Keeps the app-wide brand and series lists, each replaced wholesale from server JSON whose "data"
 * array holds one object per entry. Brands are sorted by brandLocal on refresh, and the two
 * grouping getters depend on that order to gather consecutive brands by first character. Each
 * grouping getter also rewrites the shared letter list that getBrandListFlag returns, so that list
 * matches whichever grouping was built last.
 */
package com.solvirio.autostreets.newcar;

import com.solvirio.autostreets.R;
import com.solvirio.autostreets.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandManager {
    /**
     * Orders brands by brandLocal with String.compareTo, which compares char codes, so case
     * counts: a key starting with "Z" sorts before one starting with "a".
     */
    public class PinyinComparator implements Comparator<Brand> {
        public int compare(Brand o1, Brand o2) {
            int ret = o1.brandLocal.compareTo(o2.brandLocal);

            return ret;
        }
    }

    public static BrandManager getInstance() {
        return instance;
    }

    private BrandManager() {
        loadData();
    }

    private void loadData() {
        if (pkgBrand == null) {
            pkgBrand = new ArrayList<Brand>();
        }

        if (brandFlagArray == null) {
            brandFlagArray = new ArrayList<String>();
        }

        if (seriesCar == null) {
            seriesCar = new ArrayList<SeriesCar>();
        }
    }

    /**
     * Entries that are not objects, or that fail to parse, are skipped. If "data" is missing, the
     * catch leaves the new list empty, so pkgBrand ends up empty. An empty "data" array instead
     * clears the current list in place.
     */
    public void refreshBrandList(JSONObject jsonData) {
        List<Brand> newbrandlist = new ArrayList<Brand>();
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonData.getJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                pkgBrand.clear();
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                if (null != jsonObject) {
                    Brand brandInfo = Brand.createBrand(jsonObject);
                    if (null != brandInfo) {
                        newbrandlist.add(brandInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        pkgBrand = newbrandlist;

        Collections.sort(pkgBrand, new PinyinComparator());
    }

    /**
     * Follows the same flow as refreshBrandList, but without the sort: series keep server order,
     * and entries without a sid are dropped by SeriesCar.createCar.
     */
    public void refreshSeriesList(JSONObject jsonData) {
        List<SeriesCar> newSeriesList = new ArrayList<SeriesCar>();

        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {
            jsonArray = jsonData.getJSONArray("data");
            if (jsonArray == null || jsonArray.length() == 0) {
                seriesCar.clear();
                return;
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                if (null != jsonObject) {
                    SeriesCar series = SeriesCar.createCar(jsonObject);
                    if (null != series) {
                        newSeriesList.add(series);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        seriesCar = newSeriesList;
    }

    /**
     * Splits the sorted brands into runs that share the exact first char of brandLocal, and
     * records each run's upper-cased letter in brandFlagArray. Example: keys aodi, baoma, benchi
     * give [[aodi], [baoma, benchi]] and flags [A, B]. With no brands it returns an empty list and
     * leaves the flags untouched.
     */
    public List<List<Brand>> getBrandExpandList() {
        List<List<Brand>> brandexplist = new ArrayList<List<Brand>>();

        if (pkgBrand == null || pkgBrand.size() <= 0) return brandexplist;

        Character curflag = pkgBrand.get(0).brandLocal.charAt(0);
        brandFlagArray.clear();
        brandFlagArray.add(String.valueOf(Character.toUpperCase(curflag)));

        List<Brand> brand_array = new ArrayList<Brand>();;
        for (int i = 0; i < pkgBrand.size(); i ++) {
            Brand brandinfo = pkgBrand.get(i);
            if (brandinfo.brandLocal.charAt(0) == curflag) {
                brand_array.add(brandinfo);
            } else {
                brandexplist.add(brand_array);

                curflag = brandinfo.brandLocal.charAt(0);
                brandFlagArray.add(String.valueOf(Character.toUpperCase(curflag)));

                brand_array = new ArrayList<Brand>();
                brand_array.add(brandinfo);
            }
        }
        // Adds the last run, which the loop never closes because no new letter follows it.
        brandexplist.add(brand_array);

        return brandexplist;
    }

    /**
     * Builds one flat list for a sectioned view: an "all brands" row first, then a pinned Brand
     * carrying only brandFlag before each letter run. Example: aodi, baoma, benchi give [all, A,
     * aodi, B, baoma, benchi]. With no brands, only the "all brands" row is returned.
     */
    public List<Brand> getBrandPinnedList() {
        List<Brand> brandlist = new ArrayList<Brand>();

        Brand brandinfo = new Brand(false);
        brandinfo.brand = Util.getString(R.string.all_brand);
        brandlist.add(brandinfo);

        if (pkgBrand == null || pkgBrand.size() <= 0) return brandlist;

        Character curflag = pkgBrand.get(0).brandLocal.charAt(0);
        brandinfo = new Brand(true);
        brandinfo.brandFlag = String.valueOf(Character.toUpperCase(curflag));

        brandFlagArray.clear();
        brandFlagArray.add(brandinfo.brandFlag);

        brandlist.add(brandinfo);

        for (int i = 0; i < pkgBrand.size(); i ++) {
            Brand _brandinfo = pkgBrand.get(i);
            if (_brandinfo.brandLocal.charAt(0) == curflag) {
                brandlist.add(_brandinfo);
            } else {
                curflag = _brandinfo.brandLocal.charAt(0);

                brandinfo = new Brand(true);
                brandinfo.brandFlag = String.valueOf(Character.toUpperCase(curflag));
                brandFlagArray.add(brandinfo.brandFlag);

                brandlist.add(brandinfo);
                brandlist.add(_brandinfo);
            }
        }

        return brandlist;
    }

    /**
     * Returns the live list filled by the grouping getter that ran last; it stays empty until one
     * of them runs.
     */
    public List<String> getBrandListFlag() {
        return brandFlagArray;
    }

    public List<SeriesCar> getSeriesList() {
        return seriesCar;
    }

    /**
     * Empties brands and series in place but keeps the letter flags from the last grouping.
     */
    public void clearData() {
        if (pkgBrand != null) {
            pkgBrand.clear();
        }

        if (seriesCar != null) {
            seriesCar.clear();
        }
    }

    /**
     * Built during class initialization. The instance field initializers below run before the
     * constructor body, so loadData finds the lists already created.
     */
    private static BrandManager instance = new BrandManager();

    public static final String KEY_BRAND_LIST = "BrandManager:KEY_BRAND_LIST";
    public static final String KEY_SERIES_LIST = "BrandManager:KEY_SERIES_LIST";
    public static final String KEY_BRAND_LIST_FLAG = "BrandManager:KEY_BRAND_LIST_FLAG";

    List<Brand> pkgBrand = new ArrayList<Brand>();

    List<String> brandFlagArray = new ArrayList<String>();

    List<SeriesCar> seriesCar = new ArrayList<SeriesCar>();
}
