/*
 * Holds one row of a flattened brand-and-series list: a type value, a display name in subBrand, an
 * id string in serieId, and section fields. The constructor leaves bean null.
 */
package com.solvirio.autostreets.subscribe.util;

import com.solvirio.autostreets.subscribe.bean.SubSeriesBean;

public class SeriesBrandItem {
    public SubSeriesBean bean;
    public int headerIndex;
    public boolean isGrid;
    public int sectionFirstPosition;
    public String subBrand;
    public String serieId;
    public int type;

    public SeriesBrandItem(int headerIndex, int type, boolean isGrid, int sectionFirstPosition, String subBrand, String serieId) {
        this.headerIndex = headerIndex;
        this.type = type;
        this.isGrid = isGrid;
        this.sectionFirstPosition = sectionFirstPosition;
        this.subBrand = subBrand;
        this.serieId = serieId;
    }
}
