/*
 * Holds one initial-letter group of cities: the outer object gives the shared first letter, and
 * each nested CitysBean gives one city's id and name.
 */
package com.solvirio.autostreets.subscribe.bean;

import java.util.List;

/** The cities under one initial letter (subscribe/selectCityList). */
public class SubCityBean {
    private String firstWord;
    private List<CitysBean> citys;

    public String getFirstWord() {
        return firstWord;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
