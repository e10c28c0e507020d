/*
 * Holds three lists (brand names, city entries and group-buy status entries) as a plain bean that
 * GrouponBrandBean carries next to its activity list. Setters keep the list reference they are
 * given and getters return that same reference. Each list stays null until set, and changes made
 * through a getter reach this bean.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class BrandGroupQueryVoBean extends BaseBean{

    private List<String> brands;
    private List<CityQueryVosBean> cityQueryVos;
    private List<GroupbuyStatusQueryVosBean> groupbuyStatusQueryVos;

    public List<String> getBrands() {
        return brands;
    }

    public List<CityQueryVosBean> getCityQueryVos() {
        return cityQueryVos;
    }

    public List<GroupbuyStatusQueryVosBean> getGroupbuyStatusQueryVos() {
        return groupbuyStatusQueryVos;
    }

    public void setBrands(List<String> brands) {
        this.brands = brands;
    }

    public void setCityQueryVos(List<CityQueryVosBean> cityQueryVos) {
        this.cityQueryVos = cityQueryVos;
    }

    public void setGroupbuyStatusQueryVos(List<GroupbuyStatusQueryVosBean> groupbuyStatusQueryVos) {
        this.groupbuyStatusQueryVos = groupbuyStatusQueryVos;
    }
}
