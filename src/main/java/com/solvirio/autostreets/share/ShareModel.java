/*
 * Holds one share's content as plain fields with getters and setters; each field starts null, so
 * any part may be left unset. Being Serializable, it can be passed whole in an Intent or Bundle.
 */
package com.solvirio.autostreets.share;

import java.io.Serializable;

/** What a share sends: title, text, link and a picture (a local file or an address). */
public class ShareModel implements Serializable {
    private String title;
    private String text;
    private String url;
    /**
     * A local picture path; imageUrl is the remote alternative, and nothing here chooses between
     * the two.
     */
    private String imagePath;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
