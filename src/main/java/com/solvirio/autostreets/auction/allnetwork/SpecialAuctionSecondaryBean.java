/*
 * Describes one special session's vehicle list as nested beans: the outer bean holds a Data object
 * with a page of vehicles, the session's state and countdown text, and city and brand filter lists
 * that reuse ScreeningBean's nested types. No field has a setter, so values arrive only by being
 * written into the fields directly. Readers walk the chain getData(), then getPagination(), then
 * getDataList().
 */
package com.solvirio.autostreets.auction.allnetwork;

import com.solvirio.autostreets.auction.bean.ScreeningBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicles of one special session (nissan/avList): a page of vehicles, the session's state
 * (aucitonStatus 0 not started) and remaining seconds, and the cities and brands of its vehicles.
 */
public class SpecialAuctionSecondaryBean {
    /**
     * Has no default, so getData() returns null until the field is filled, and callers must check
     * it before reading the session.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Pagination pagination;
        /**
         * Is an int that defaults to 0, so a reply without this field reads as the not-started
         * state and is not an error. It is separate from the per-vehicle auctionStatus below.
         */
        private int aucitonStatus;
        private String notStartShow;
        /**
         * Defaults to "" so an absent countdown gives an empty string. notStartShow above has no
         * default and stays null when absent.
         */
        private String remainTimeLong = "";
        /**
         * Both filter lists start empty, so when they are never filled the getters return an empty
         * list rather than null.
         */
        private List<ScreeningBean.CityNumBean> cityList = new ArrayList<>();
        private List<ScreeningBean.BrandListBean> brandNameList = new ArrayList<>();

        public Pagination getPagination() {
            return pagination;
        }

        public int getAucitonStatus() {
            return aucitonStatus;
        }

        public String getNotStartShow() {
            return notStartShow;
        }

        public String getRemainTimeLong() {
            return remainTimeLong;
        }

        public List<ScreeningBean.CityNumBean> getCityList() {
            return cityList;
        }

        public List<ScreeningBean.BrandListBean> getBrandNameList() {
            return brandNameList;
        }

        public static class Pagination {
            /**
             * The vehicle list starts empty, but the enclosing pagination field has no default and
             * may itself be null.
             */
            private List<DataList> dataList = new ArrayList<>();

            public List<DataList> getDataList() {
                return dataList;
            }

            /** One vehicle of the session. */
            public static class DataList {
                /**
                 * The display fields (showBidPrice, showMileage, licenseDateStr) are kept as text
                 * and shown as given, with no arithmetic here. avType and auctionStatus are ints
                 * that default to 0 when absent.
                 */
                private String avId;
                private String showUrl;
                private String licenseCodePre;
                private int avType;
                private int auctionStatus;
                private String showBidPrice;
                private String city;
                private String vehicleName;
                private String licenseDateStr;
                private String showMileage;
                private String useModel;

                public String getAvId() {
                    return avId;
                }

                public String getShowUrl() {
                    return showUrl;
                }

                public String getLicenseCodePre() {
                    return licenseCodePre;
                }

                public int getAvType() {
                    return avType;
                }

                public int getAuctionStatus() {
                    return auctionStatus;
                }

                public String getShowBidPrice() {
                    return showBidPrice;
                }

                public String getCity() {
                    return city;
                }

                public String getVehicleName() {
                    return vehicleName;
                }

                public String getLicenseDateStr() {
                    return licenseDateStr;
                }

                public String getShowMileage() {
                    return showMileage;
                }

                public String getUseModel() {
                    return useModel;
                }
            }
        }
    }
}
