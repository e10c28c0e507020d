/*
 * Holds one initial-letter group of brands: the outer object gives the shared first letter, and
 * each nested BrandsBean gives one brand's id, name and logo.
 */
package com.solvirio.autostreets.subscribe.bean;

import java.util.List;

/** The brands under one initial letter (subscribe/selectBrandList). */
public class SubBrandBean {
    private String firstWord;
    private List<BrandsBean> brands;

    public String getFirstWord() {
        return firstWord;
    }

    public List<BrandsBean> getBrands() {
        return brands;
    }

    /**
     * One brand within a letter group; only getters exist here.
     */
    public static class BrandsBean {
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
