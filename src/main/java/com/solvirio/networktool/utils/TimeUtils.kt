/*
 * Formats the current time with a caller-supplied SimpleDateFormat pattern in the default locale
 * and time zone; an invalid pattern throws.
 */
package com.solvirio.networktool.utils

import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {
    fun getCurrentTime(format: String): String {
        val date = Date()
        val sd = SimpleDateFormat(format)
        return sd.format(date)
    }
}
