package com.solvirio.autostreets.logan

/**
 * The type written with each Logan entry.
 */
enum class LogLevel(val type: Int) {
    BEHAVIOR(1)
}
