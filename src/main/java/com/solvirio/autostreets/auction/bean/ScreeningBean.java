package com.solvirio.autostreets.auction.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter choices of the auction lists (common/getConfigParams): the cities with their car
 * counts, the brands grouped by first letter, and the vehicle labels.
 */
public class ScreeningBean {
    private List<CityNumBean> cityNum = new ArrayList<>();
    private List<BrandListBean> brandList = new ArrayList<>();
    private ArrayList<String> labelList = new ArrayList<>();

    public List<CityNumBean> getCityNum() {
        return cityNum;
    }

    public void setCityNum(List<CityNumBean> cityNum) {
        this.cityNum = cityNum;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    /** A city and how many cars it has on sale. */
    public static class CityNumBean {
        private String city;
        private String num;

        public String getCity() {
            return city;
        }

        public String getNum() {
            return num;
        }
    }

    /** The brands whose names start with one letter. */
    public static class BrandListBean {
        private String firstWord;
        private List<BrandsBean> brands = new ArrayList<>();

        public String getFirstWord() {
            return firstWord;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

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
}
