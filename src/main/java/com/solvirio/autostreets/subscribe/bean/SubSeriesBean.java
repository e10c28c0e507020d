/*
 * Holds the series of one sub-brand: the outer object gives the sub-brand's id and name, and each
 * nested SeriesBean gives one series.
 */
package com.solvirio.autostreets.subscribe.bean;

import java.util.List;

/** The series of one sub-brand (maker) of a brand (subscribe/selectSeriesList). */
public class SubSeriesBean {
    private int subBrandId;
    private String subBrandName;
    private List<SeriesBean> series;

    public int getSubBrandId() {
        return subBrandId;
    }

    public String getSubBrandName() {
        return subBrandName;
    }

    public List<SeriesBean> getSeries() {
        return series;
    }

    public static class SeriesBean {
        /**
         * Series ids are strings here, whereas the brand and city ids in the sibling beans are
         * ints.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
