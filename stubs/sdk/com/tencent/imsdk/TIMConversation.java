/*
 * Stand-in for Tencent Cloud IM (com.tencent.imsdk), a chat service that can't be had here: one conversation of the legacy API; marking it read
 * succeeds at once (there is no server to tell).
 */
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private boolean read;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Marks everything up to lastRead (null: all) as read. */
    public void setReadMessage(Object lastRead, TIMCallBack callBack) {
        read = true;
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
