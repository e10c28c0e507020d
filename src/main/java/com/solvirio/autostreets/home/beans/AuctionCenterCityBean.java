/*
 * Holds one letter group of cities: firstWord is the heading and citys holds the names under it.
 * Each name sits in a CitysBean that has only a name. All members are plain getters and setters,
 * and citys is null until it is set.
 */
package com.solvirio.autostreets.home.beans;

import java.util.List;

/**
 * The cities that have auction centres (auctionCenter/citys), grouped under their first letter.
 */
public class AuctionCenterCityBean {

    private String firstWord;
    private List<CitysBean> citys;

    public String getFirstWord() {
        return firstWord;
    }

    public void setFirstWord(String firstWord) {
        this.firstWord = firstWord;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public static class CitysBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
