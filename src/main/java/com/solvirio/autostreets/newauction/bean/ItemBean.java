package com.solvirio.autostreets.newauction.bean;

import java.io.Serializable;

/** One inspection photo: its address and its remark. */
public class ItemBean implements Serializable {
    private String remark;
    private String imgUrl;

    public String getRemark() {
        return remark;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
