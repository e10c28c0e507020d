/*
 * Keeps the app name, version, code and domain in one shared instance reached through instance.
 * setAppInfo fills all four fields, and until it runs each field is an empty string.
 */
package com.solvirio.networktool.utils

class NetworkInitUtil private constructor() {
    var mAppName = ""
    var mAppVersion = ""
    var mAppCode = ""
    var mDomain = ""

    companion object {
        val instance: NetworkInitUtil = SingletonHolder.holder
    }

    /**
     * The private constructor makes this holder's object the only NetworkInitUtil there is.
     */
    private object SingletonHolder {
        val holder: NetworkInitUtil = NetworkInitUtil()
    }

    // Always writes to the shared singleton, whichever object it is called on
    fun setAppInfo(appname: String, appversion: String, appcode: String, domain: String) {
        instance.mAppName = appname
        instance.mAppVersion = appversion
        instance.mAppCode = appcode
        instance.mDomain = domain
    }

}
