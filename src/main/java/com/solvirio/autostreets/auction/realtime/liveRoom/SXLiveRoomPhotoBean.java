/*
 * Serializable pair of a photo description and a URL. The two URL getters rewrite the stored value
 * between a relative path and the same path with a fixed image host in front.
 */
package com.solvirio.autostreets.auction.realtime.liveRoom;

import java.io.Serializable;

public class SXLiveRoomPhotoBean implements Serializable {

    private String desc;
    private String url;

    public SXLiveRoomPhotoBean(String description, String url) {
        this.desc = description;
        this.url = url;

    }

    public SXLiveRoomPhotoBean() {

    }

    public String getDescription() {
        return desc;
    }

    public void setDesc(String description) {
        this.desc = description;
    }

    public String getUrl() {
        // The result is written back into url, so after this call getUrlPostfit and toString see
        // the full form.
        if (!url.contains("http")) {
            url = "http://images.photos.example/" + url;
        }
        return url;
    }

    public String getUrlPostfit() {
        if (url.contains("http")) {
            url = url.substring("http://images.photos.example/".length(), url.length());
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "SXLiveRoomPhotoBean{" +
                "description='" + desc + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
