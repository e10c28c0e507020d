package com.solvirio.autostreets.location

import com.solvirio.autostreets.gps.PositionProvider
import com.solvirio.autostreets.threadPool.ThreadPoolProxyFactory

/**
 * Finds the city the device is in: a reading is taken on the pool (PositionProvider) and its
 * city, or "" where none is known, is handed to the callback on that thread.
 */
class SXLocationUtils private constructor() {

    interface OnLocationComlete {
        fun onLocationComplete(cityName: String)
    }

    fun location(callback: OnLocationComlete) {
        ThreadPoolProxyFactory.getThreadPoolProxy().execute {
            callback.onLocationComplete(PositionProvider.getInstance().requestLocation()?.city ?: "")
        }
    }

    companion object {
        private val instance = SXLocationUtils()

        @JvmStatic
        fun shareInstance(): SXLocationUtils = instance
    }
}
