/*
 * Builds a JSON object holding an action and a message, then writes its text through LoganUtil at
 * the behavior level.
 */
package com.solvirio.autostreets.logan

import org.json.JSONObject

object BehaviorLogUtil {

    /**
     * 写入行为日志
     */
    @JvmStatic
    fun writeBehavior(action: String, message: String) {
        val json = JSONObject()
        json.put("action",action)
        json.put("message",message)
        LoganUtil.write(json.toString(), LogLevel.BEHAVIOR.type)
    }
}
