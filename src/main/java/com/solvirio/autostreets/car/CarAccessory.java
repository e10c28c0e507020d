package com.solvirio.autostreets.car;

import java.io.Serializable;

/**
 * One accessory of a car in its inspection report: the accessory's name and what was found.
 */
public class CarAccessory implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
