package com.tencent.mm.sdk.modelbase;

/** Stand-in for the old WeChat SDK's request base: the request's transaction id. */
public abstract class BaseReq {
    public String transaction;
}
