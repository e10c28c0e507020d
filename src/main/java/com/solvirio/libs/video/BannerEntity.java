/*
 * Serializable, mutable holder for one banner entry: a URL, an integer type and two label strings.
 * The constructor sets each field, and each field can be replaced through its setter.
 */
package com.solvirio.libs.video;

import java.io.Serializable;

public class BannerEntity implements Serializable {
    private String url;
    /**
     * A plain int with no checks, so any value is accepted.
     */
    private int type;
    private String leftLabel;
    private String middleLabel;

    public BannerEntity(String url, int type, String leftLabel, String middleLabel) {
        this.url = url;
        this.type = type;
        this.leftLabel = leftLabel;
        this.middleLabel = middleLabel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLeftLabel() {
        return leftLabel;
    }

    public void setLeftLabel(String leftLabel) {
        this.leftLabel = leftLabel;
    }

    public String getMiddleLabel() {
        return middleLabel;
    }

    public void setMiddleLabel(String middleLabel) {
        this.middleLabel = middleLabel;
    }
}
