package com.solvirio.autostreets.home

/**
 * Four authentication states; each name's suffix equals its ordinal.
 */
enum class AuthStatus {
    /**
     * 未认证
     */
    NOT_AUTH_0,

    /**
     * 正在认证
     */
    IN_PROGRESS_1,

    /**
     * 认证失败
     */
    FAILED_2,

    /**
     * 已认证
     */
    SUCCESS_3
}
