package com.solvirio.autostreets.recommend.bean;

import java.util.List;

/**
 * The used-car filters (common/getConfigParams 101, 201, 202): the ages, the brands and the cities,
 * brands and cities sorted by their first letter.
 */
public class UsedCarParamBean {

    private List<AgeBean> age;
    private List<NoHaggleBrandBean> noHaggleBrand;
    private List<NoHaggleBrandBean> noHaggleCity;

    public List<AgeBean> getAge() {
        return age;
    }

    public List<NoHaggleBrandBean> getNoHaggleBrand() {
        return noHaggleBrand;
    }

    public List<NoHaggleBrandBean> getNoHaggleCity() {
        return noHaggleCity;
    }

    /** An age range: its key (years "min-max", "" for any age) and its label. */
    public static class AgeBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /** A brand or a city: its name, its first letter and (brands) its logo. */
    public static class NoHaggleBrandBean {
        private String name;
        private String firstPinyin;
        private String logoUrl;

        public String getName() {
            return name;
        }

        public String getFirstPinyin() {
            return firstPinyin;
        }

        public String getLogoUrl() {
            return logoUrl;
        }
    }
}
