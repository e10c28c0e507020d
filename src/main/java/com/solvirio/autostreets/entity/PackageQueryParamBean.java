/*
 * Mutable request body: params carries the VIN, and serviceIds carries the chosen service ids as
 * strings.
 */
package com.solvirio.autostreets.entity;

import java.util.List;

/**
 * The query of Order/packageQuery: the services asked for (ids) for one car (its VIN).
 */
public class PackageQueryParamBean {
    /**
     * Nested object holding only the VIN, null until set.
     */
    private ParamsBean params;
    /**
     * Ids as strings, kept in the order the list was filled.
     */
    private List<String> serviceIds;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public List<String> getServiceIds() {
        return serviceIds;
    }

    public void setServiceIds(List<String> serviceIds) {
        this.serviceIds = serviceIds;
    }

    public static class ParamsBean {
        private String vinCode;

        public String getVinCode() {
            return vinCode;
        }

        public void setVinCode(String vinCode) {
            this.vinCode = vinCode;
        }
    }
}
