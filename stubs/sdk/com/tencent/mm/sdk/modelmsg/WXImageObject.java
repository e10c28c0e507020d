package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the old WeChat SDK's image content: a picture file. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
