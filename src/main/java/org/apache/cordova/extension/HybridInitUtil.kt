/*
 * Stores one shared package name; reading it before init throws
 * UninitializedPropertyAccessException.
 */
package org.apache.cordova.extension

object HybridInitUtil {

    @JvmStatic
    lateinit var packageName: String

    @JvmStatic
    fun init(mainModulePackageName: String) {
        // Each later call overwrites the earlier name.
        this.packageName = mainModulePackageName
    }
}
