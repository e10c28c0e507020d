/*
 * Stand-in for Tencent Cloud IM (com.tencent.imsdk), a chat service that can't be had here: the kinds of conversation.
 */
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
