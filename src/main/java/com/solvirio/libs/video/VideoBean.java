/*
 * Immutable, serializable record of one playlist item: a cover image URL, a media URL and a
 * description, all fixed by the constructor. BannerVideoPlayer reads the cover and media URLs.
 */
package com.solvirio.libs.video;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private String mediaPhotoUrl;
    private String mediaUrl;
    private String mediaDesc;

    public VideoBean(String mediaPhotoUrl, String mediaUrl, String mediaDesc) {
        this.mediaPhotoUrl = mediaPhotoUrl;
        this.mediaUrl = mediaUrl;
        this.mediaDesc = mediaDesc;
    }

    public String getMediaPhotoUrl() {
        return mediaPhotoUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaDesc() {
        return mediaDesc;
    }
}
