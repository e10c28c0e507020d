/*
 * Holds the org view's filter choices, brand names and city entries. These are the same two lists
 * as the brand query bean, without its status list, and both are null until set.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class OrgGroupQueryVoBean extends BaseBean {

    private List<String> brands;
    private List<CityQueryVosBean> cityQueryVos;

    public List<String> getBrands() {
        return brands;
    }

    public List<CityQueryVosBean> getCityQueryVos() {
        return cityQueryVos;
    }
    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public void setCityQueryVos(List<CityQueryVosBean> cityQueryVos) {
        this.cityQueryVos = cityQueryVos;
    }

}
