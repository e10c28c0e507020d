/*
 * Holds a send result's success flag, code and message.
 */
package com.solvirio.autostreets.entity

class LoganSendInfoBean {
    var success: Boolean = false
    var code: Int? = null
    var msg: String? = null
}
