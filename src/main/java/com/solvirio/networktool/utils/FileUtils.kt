package com.solvirio.networktool.utils

import java.io.File

object FileUtils {
    /**
     * Deletes the file at the path, if one is there.
     */
    @JvmStatic
    fun deleteFile(path: String) {
        val file = File(path)
        if (file.exists()) {
            file.delete()
        }
    }
}
