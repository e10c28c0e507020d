package com.solvirio.autostreets.maintain;

import java.util.ArrayList;
import java.util.List;

/** The models of the series being shown, page after page, with a year header before each year. */
public class CarModelStore {
    private static final CarModelStore INSTANCE = new CarModelStore();
    private final List<CarModel> models = new ArrayList<>();

    public static CarModelStore getInstance() {
        return INSTANCE;
    }

    public List<CarModel> getModels() {
        return models;
    }

    /** Page 1 replaces the models, a later page is added; a header starts each new year. */
    public void addPage(int pageNo, List<CarModel> page) {
        if (pageNo <= 1) {
            models.clear();
        }
        String year = null;
        for (int i = models.size() - 1; i >= 0 && year == null; i--) {
            year = models.get(i).year;
        }
        for (CarModel model : page) {
            if (model.year != null && !model.year.equals(year)) {
                CarModel header = new CarModel();
                header.isCategory = true;
                header.year = model.year;
                header.name = model.year;
                models.add(header);
                year = model.year;
            }
            models.add(model);
        }
    }
}
