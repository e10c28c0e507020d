/*
 * Holds one named region with its sid and the list of CitysBean entries inside it. The list is
 * kept by reference, so changes made through getCitys change this bean's data.
 */
package com.solvirio.autostreets.groupon.bean;

import com.solvirio.autostreets.basetype.BaseBean;

import java.util.List;

public class LocationSelectBean extends BaseBean {

    private List<CitysBean> citys;
    private String name;
    private String sid;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public String getName() {
        return name;
    }

    public String getSid() {
        return sid;
    }

    public void setCitys(List<CitysBean> citys) {
        this.citys = citys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

}
