/*
 * Holds the shared model list, rebuilt or extended from each page of server JSON. A page is mapped
 * to ModelBean with fastjson, sorted newest year first, and turned into rows, with a header
 * inserted wherever the year changes. The rows then either replace the list or are merged into it
 * by sid. Rebuilding runs under a private lock, but the list field is public and the getter
 * returns it without that lock.
 */
package com.solvirio.autostreets.newcar;

import com.alibaba.fastjson.JSONObject;
import com.solvirio.autostreets.entity.ModelBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class SelectedCarManager {
    private static SelectedCarManager instance = new SelectedCarManager();

    public static SelectedCarManager getInstance() {
        return instance;
    }

    public void refreshSelectedCarList(JSONArray jsonarr, boolean bMore) {
        synchronized (lockerSelectedCarList) {
            List<SelectedCar> carlist = new ArrayList<SelectedCar>();

            if(jsonarr == null) {
                return;
            }

            List<ModelBean> modellist = JSONObject.parseArray(jsonarr.toString(), ModelBean.class);
            // Sorting first keeps each year's models together, so one header per year is enough
            // within a page.
            Collections.sort(modellist, comparator);

            for (int n  = 0; n < modellist.size(); n ++) {
                ModelBean modelBean = modellist.get(n);
                if (modelBean == null) continue;
                // A model without a sid is no row (and opens no year header).
                SelectedCar selectedcar = SelectedCar.createSelectedCar(modelBean);
                if (selectedcar == null) continue;

                // oldYear is "" at the start of every call, so the first model with a year always
                // opens a header.
                currentYear = modelBean.getMdYear();
                if (currentYear != null && !currentYear.equals(oldYear)) {
                    oldYear = currentYear;

                    SelectedCar category = new SelectedCar();
                    category.isCategory = true;
                    category.mdYear = currentYear;
                    carlist.add(category);
                }
                carlist.add(selectedcar);
            }

            // A full reload replaces the list outright; a further page is merged into it instead.
            if (!bMore) {
                selectedCarList = carlist;
            } else {
                int currentSize = selectedCarList.size();
                if (carlist.size() != 0) {
                    SelectedCar firstCar = carlist.get(0);
                    // If the page starts with the year the current list ends with, its header is
                    // dropped so that year is not shown twice. (A page that starts with a car of no
                    // year has no header there.)
                    if (currentSize > 0 && firstCar.isCategory && firstCar.mdYear.equals(selectedCarList.get(currentSize - 1).mdYear)) {
                        carlist.remove(0);
                    }
                    // An incoming row whose sid matches one of the rows present before this call
                    // replaces that row in place. Every other row is appended, including each
                    // header, since headers have no sid. Example: a list ending in 2016 cars and a
                    // page [2016 header, A, 2015 header, B] loses the first header, overwrites A
                    // if its sid is already listed, then appends the 2015 header and B.
                    for (int i = 0; i < carlist.size(); i++) {
                        boolean exists = false;
                        SelectedCar selectedcar = carlist.get(i);
                        for (int j = 0; j < currentSize; j++) {
                            if (selectedcar.sid != null && selectedCarList.get(j).sid != null && selectedcar.sid.equals(selectedCarList.get(j).sid)) {
                                selectedCarList.set(j, selectedcar);
                                exists = true;
                                break;
                            }
                        }
                        if (!exists) {
                            selectedCarList.add(selectedcar);
                        }
                    }
                }
            }
            // Reset so the next call compares its first year against "" rather than this page's
            // last year.
            oldYear = "";
            currentYear = "";
        }
    }

    public List<SelectedCar> getselSelectedCars() {
        return selectedCarList;
    }

    public List<SelectedCar> selectedCarList = new ArrayList<SelectedCar>();

    Comparator<ModelBean> comparator = new Comparator<ModelBean>() {
        @Override
        public int compare(ModelBean o1, ModelBean o2) {
            try {
                int year1 = Integer.parseInt(o1.getMdYear());
                int year2 = Integer.parseInt(o2.getMdYear());
                return year2 - year1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
    };

    private String currentYear = INIT_YEAR;
    private String oldYear = INIT_YEAR;
    private static final String INIT_YEAR = "";
    private Object lockerSelectedCarList = new Object();
}
