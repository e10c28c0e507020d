package com.solvirio.autostreets.ui;

import java.io.Serializable;

/** One picture of an image viewer page: its address, its title and the line under it. */
public class ImageDesData implements Serializable {
    public String imageUrl;
    public String title;
    public String subTitle;

    public ImageDesData() {
    }

    public ImageDesData(String imageUrl, String title, String subTitle) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.subTitle = subTitle;
    }
}
