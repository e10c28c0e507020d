/*
 * Receives each log file Logan hands over and calls finish() first, then deletes the file only if
 * its name contains ".copy".
 */
package com.solvirio.autostreets.logan

import com.dianping.logan.SendLogRunnable
import java.io.File

class RealSendLogRunnable : SendLogRunnable()  {

    override fun sendLog(logFile: File) {
        // 发送文件后执行 finish()

        finish()

        // 删除已发送的 .copy 文件
        if(logFile.name.contains(".copy")){
            logFile.delete()
        }
    }

}
