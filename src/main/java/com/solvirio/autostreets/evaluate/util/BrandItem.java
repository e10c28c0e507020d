/*
 * Mutable row record holding a header index, type, grid flag, section start position, sub-brand
 * text and series id. It also has a SeriesBean field that the constructor leaves null until it is
 * assigned directly.
 */
package com.solvirio.autostreets.evaluate.util;

import com.solvirio.autostreets.evaluate.bean.SeriesBean;

public class BrandItem {
    public int headerIndex;
    public int type;
    public boolean isGrid;
    public int sectionFirstPosition;
    public SeriesBean bean;
    public String subBrand;
    public int serieId;

    /**
     * The id argument is stored in serieId.
     */
    public BrandItem(int headerIndex, int type, boolean isGrid, int sectionFirstPosition, String subBrand, int id) {
        this.headerIndex = headerIndex;
        this.type = type;
        this.isGrid = isGrid;
        this.sectionFirstPosition = sectionFirstPosition;
        this.subBrand = subBrand;
        this.serieId = id;
    }
}
