package com.solvirio.autostreets.news;

/**
 * One picture of a picture news item (information/detail): its address and its caption.
 */
public class SXNPicNewsBean {
    private String picUrl;
    private String picDescribe;

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicDescribe() {
        return picDescribe;
    }
}
