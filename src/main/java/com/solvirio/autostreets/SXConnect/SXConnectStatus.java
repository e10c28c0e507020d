/*
 * Connection states stored by SXConnect. User_Disconnect and UnReachable stop automatic
 * reconnects, while Connecting and Connected block a new connect.
 */
package com.solvirio.autostreets.SXConnect;

public enum SXConnectStatus {


    /**
     * 与服务器断开连接
     */
    SXConnectStatus_Disconnect,
    /**
     * 连接中
     */
    SXConnectStatus_Connecting,
    /**
     * 已连接
     */
    SXConnectStatus_Connected,
    /**
     * 用户主动断开
     */
    SXConnectStatus_User_Disconnect,

    /**
     * 无网络
     */
    SXConnectStatus_UnReachable,

    /**
     * 应用程序在后台
     */
    SXConnectStatus_Background,
}
