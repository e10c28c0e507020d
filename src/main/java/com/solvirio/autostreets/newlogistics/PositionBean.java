package com.solvirio.autostreets.newlogistics;

import java.util.List;

/**
 * One place of the region tree (province, city or district): its name, its code and the places
 * under it, as RegionDialog.fromJson reads them.
 */
public class PositionBean {
    public String name;
    public String id;
    public List<PositionBean> children;

    public String getName() {
        return name;
    }
}
