/*
 * Stand-in for Tencent Cloud IM (com.tencent.imsdk), a chat service that can't be had here: who sent a group message.
 */
package com.tencent.imsdk.v2;

public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
    public V2TIMGroupMemberInfo(String userID) {
        super(userID);
    }
}
