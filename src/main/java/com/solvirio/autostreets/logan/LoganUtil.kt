/*
 * Configures the Logan logger and wraps its write and upload calls. initLogan sets the storage
 * paths and encryption that later Logan calls rely on, so it comes before write or
 * loganSendByDefault. write stores a string at a numeric level and flushes it. loganSendByDefault
 * uploads today's log with app and device identifiers. When the reply's JSON code is 200, it hands
 * today's file to RealSendLogRunnable.
 */
package com.solvirio.autostreets.logan

import android.util.Log
import com.dianping.logan.Logan
import com.dianping.logan.LoganConfig
import com.dianping.logan.SendLogCallback
import com.solvirio.autostreets.AutoStApp
import com.solvirio.autostreets.entity.LoganSendInfoBean
import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils
import com.solvirio.autostreets.util.Util
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object LoganUtil {

    private val TAG = AutoStApp::class.java.name
    private const val URL = "https://logs.example/logan/upload.json"
    private const val FILE_NAME = "logan_bos"

    /**
     *  初始化日志
     */
    @JvmStatic
    fun initLogan() {
        // The cache goes to internal files storage and the logs go to a logan_bos folder in
        // external files storage; the !! throws if external storage is unavailable.
        val config : LoganConfig = LoganConfig.Builder()
                .setCachePath(AutoStApp.getInstance().filesDir.absolutePath)
                .setPath(AutoStApp.getInstance().getExternalFilesDir(null)!!.absolutePath + File.separator + FILE_NAME)
                .setEncryptKey16("YOUR_16_BYTE_KEY".toByteArray())
                .setEncryptIV16("YOUR_16_BYTE_IV_".toByteArray())
                .build()
        Logan.init(config)
        Logan.setDebug(true)
        Logan.setOnLoganProtocolStatus { cmd, code -> Log.d(TAG, "clogan > cmd : " + cmd + " | code : " + code) }
    }

    @JvmStatic
    fun write(conten :String , type : Int) {
        Logan.w(conten,type)
        // Flushing after each write pushes the entry to the file at once instead of leaving it
        // buffered.
        Logan.f()
    }

    /**
     * 获取当前时间
     */
    fun getDate() : String  {
        // Formats the date in the device's default time zone, so the day sent is the local
        // calendar day.
        return SimpleDateFormat("yyyy-MM-dd").format(Date(System.currentTimeMillis()))
    }

    /**
     * log 日志发送
     */
    @JvmStatic
    fun loganSendByDefault() {

        Logan.s(
                /* 日志发送到的后台 URL */
                HttpUrlAddressUtils.redirect(URL),
                /* 需要发送日志的日期，格式如：yyyy-MM-dd */
                getDate(),
                /* 客户端标识 */
                "APP_ID",
                /* 应用包名 */
                AutoStApp.getInstance().packageName,
                /* 设备唯一标识 */
                Util.getUniqueId(AutoStApp.getInstance()),
                /* 当前的 versionCode */
                Util.getVersionCode(AutoStApp.getInstance()).toString(),
                /* 当前的 versionName */
                Util.getVerName(AutoStApp.getInstance()),

                /* 日志上传后的回调 */
                object : SendLogCallback{

                    override fun onLogSendCompleted(statusCode: Int, data: ByteArray?) {

                        val bean = LoganSendInfoBean()
                        try {
                            // A null body becomes an empty string, which JSONObject rejects with a
                            // JSONException, so the send ends as a failure in the catch block.
                            val resp = if (data != null) String(data) else ""

                            Log.d(TAG,"日志上传结果, http状态码: "+statusCode+", 详细: "+resp)

                            val json = JSONObject(resp)
                            // Success is judged by the code field in the reply body, not by the
                            // HTTP statusCode, which is only logged.
                            if (json.optInt("code") == 200) {
                                bean.success = true

                                // 对已发送成功的日志文件进行处理
                                val runnable = RealSendLogRunnable()
                                // Passes today's log again to RealSendLogRunnable, which finishes
                                // each file and deletes those whose name contains .copy.
                                Logan.s(arrayOf(getDate()), runnable)

                            } else {
                                bean.success = false
                                bean.code = json.optInt("code")
                                bean.msg = json.optString("msg","")

                            }

                        } catch (e: JSONException) {
                            bean.success = false
                            bean.msg = e.message
                        }
                    }
                })
    }
}
