package com.solvirio.libs.video;

import java.io.Serializable;

/**
 * One photo of a vehicle page: its name (the banner label), its damage description, its
 * address, and its category picType (1 star photos, 2 skeleton, 3 facade, 4 interior,
 * 5 condition, 6 electric).
 */
public class ImageBean implements Serializable {
    private String photoName;
    private String photoDesc;
    private String photoUrl;
    private int picType;

    public ImageBean(String photoName, String photoDesc, String photoUrl, int picType) {
        this.photoName = photoName;
        this.photoDesc = photoDesc;
        this.photoUrl = photoUrl;
        this.picType = picType;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoDesc() {
        return photoDesc;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPicType() {
        return picType;
    }
}
