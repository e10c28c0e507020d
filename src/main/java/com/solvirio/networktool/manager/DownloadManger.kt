/*
 * Measures download speed: fetches a URL with GET into a file, deletes it, and returns the average
 * rate in MB/s, using the Content-Length header rather than the bytes actually read.
 */
package com.solvirio.networktool.manager

import com.solvirio.networktool.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

object DownloadManger {

    fun download(path: String, fileName: String, url: String?): Float {
        var connection: HttpURLConnection? = null
        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var start: Long = 0
        var end: Long = 0
        var size = 0f
        try {
            val fileDir = File(path)
            // mkdir creates only the last directory level, and the file name is appended to path
            // directly, so path must end with a separator.
            if (!fileDir.exists()) {
                fileDir.mkdir()
            }
            // Timing starts before the connection opens, so setup time counts toward the rate.
            start = System.currentTimeMillis()
            val realUrl = URL(url)
            connection = realUrl.openConnection() as HttpURLConnection
            //设置链接方式
            connection.requestMethod = "GET"
            //链接
            connection.connect()
            size = connection.contentLength.toFloat()
            // Only a 200 response sets end; otherwise end stays 0, end - start is negative and the
            // clamp returns 0.
            if (connection.responseCode == 200) {
                inputStream = connection.inputStream
                val file = File(path + fileName)
                outputStream = FileOutputStream(file)
                val buffer = ByteArray(8192)
                while (true) {
                    val len = inputStream.read(buffer)
                    if (len == -1) break
                    outputStream.write(buffer, 0, len)
                }
                outputStream.flush()
                end = System.currentTimeMillis()
            }
        } catch (e: IOException) {
            size = 0f
            e.printStackTrace()
        } finally {
            if (connection != null) {
                connection.disconnect()
            }
            try {
                if (outputStream != null) {
                    outputStream.close()
                }
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // The file is removed on every path, including after a failure.
        FileUtils.deleteFile(path + fileName)
        // 字节 --> MB/s
        val speed = size / 1024 / 1024 / ((end - start).toFloat() / 1000)

        // Example: 10485760 bytes in 2000 ms gives 10 / 2 = 5 MB/s; a length of -1 gives a
        // negative rate, clamped to 0.
        return if (speed < 0) {
            0F
        } else {
            speed

        }
    }

}
