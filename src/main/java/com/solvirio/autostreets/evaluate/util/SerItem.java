/*
 * Serializable row record that marks whether it is a header and carries display text, an image
 * URL, a column width and a brand id alongside the section bookkeeping values.
 */
package com.solvirio.autostreets.evaluate.util;

import java.io.Serializable;

public class SerItem implements Serializable {
    public boolean isHeader;
    public String text;
    public int headerIndex;
    public int sectionManager;
    public int sectionFirstPosition;
    public int columnWidth;
    public int brandId;
    public int type;
    public String imageUrl;

    /**
     * Argument order differs from field order: isHeader comes fourth, after headerIndex,
     * sectionManager and sectionFirstPosition, and type comes fifth.
     */
    public SerItem(int headerIndex, int sectionManager, int sectionFirstPosition, boolean isHeader, int type, String text, String imageUrl, int columnWidth, int brandId) {
        this.isHeader = isHeader;
        this.text = text;
        this.sectionManager = sectionManager;
        this.sectionFirstPosition = sectionFirstPosition;
        this.headerIndex = headerIndex;
        this.type = type;
        this.imageUrl = imageUrl;
        this.columnWidth = columnWidth;
        this.brandId = brandId;
    }
}
