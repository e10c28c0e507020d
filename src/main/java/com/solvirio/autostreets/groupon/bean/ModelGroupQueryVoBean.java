/*
 * Holds the filter choices for the model view: brand names, city entries and price entries. It
 * differs from the brand and org query beans in holding priceQueryVos. Every accessor simply reads
 * or replaces a list reference, which is null until set.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class ModelGroupQueryVoBean extends BaseBean {

    private List<String> brands;
    private List<CityQueryVosBean> cityQueryVos;
    private List<PriceQueryVosBean> priceQueryVos;

    public List<String> getBrands() {
        return brands;
    }

    public List<CityQueryVosBean> getCityQueryVos() {
        return cityQueryVos;
    }

    public List<PriceQueryVosBean> getPriceQueryVos() {
        return priceQueryVos;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public void setCityQueryVos(List<CityQueryVosBean> cityQueryVos) {
        this.cityQueryVos = cityQueryVos;
    }

    public void setPriceQueryVos(List<PriceQueryVosBean> priceQueryVos) {
        this.priceQueryVos = priceQueryVos;
    }

}
