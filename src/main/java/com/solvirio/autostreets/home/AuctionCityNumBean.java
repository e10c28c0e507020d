/*
 * Holds two counts, of auction centers and of cities, stored as strings with plain getters and
 * setters on top of BaseBean.
 */
package com.solvirio.autostreets.home;

import com.solvirio.autostreets.basetype.BaseBean;

public class AuctionCityNumBean extends BaseBean {
    private String centerCount;
    private String cityCount;

    public String getCenterCount() {
        return centerCount;
    }

    public void setCenterCount(String centerCount) {
        this.centerCount = centerCount;
    }

    public String getCityCount() {
        return cityCount;
    }

    public void setCityCount(String cityCount) {
        this.cityCount = cityCount;
    }
}
