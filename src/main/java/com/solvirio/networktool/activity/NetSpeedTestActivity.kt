/*
 * Measures download speed and shows it with basic connection details. initView fills in the local
 * IP, the mobile operator and the OS label. A tap on tv_test goes through requestPermission to
 * startTest, which records the time, clears old results and runs a new DownloadAsyncTask. The task
 * reports back through DownloadListener: onPreExecute and onProgressUpdate lock the button, and
 * onResult shows the speed and bit rates and unlocks it.
 */
package com.solvirio.networktool.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils
import com.solvirio.networkdiagnosis.utils.NetUtil
import com.solvirio.networktool.R
import com.solvirio.networktool.base.BaseActivity
import com.solvirio.networktool.manager.DownloadAsyncTask
import com.solvirio.networktool.utils.TimeUtils

import java.io.File
import java.text.DecimalFormat

/**
 * 网络测速页面
 */
class NetSpeedTestActivity : BaseActivity(), View.OnClickListener, DownloadAsyncTask.DownloadListener {

    /**
     * Loopback is the default and stays in place when there is no connection; initView overwrites
     * it otherwise.
     */
    private var mLocalIp = "127.0.0.1"
    /**
     * The path ends with the separator, so the file name can follow it directly.
     */
    private var mLocalPath = "${Environment.getExternalStorageDirectory().path}${File.separator}"
    private var mFileName = "test.apk"
    /**
     * The URL goes through HttpUrlAddressUtils.redirect once, when the activity is constructed.
     */
    private var mUrl = HttpUrlAddressUtils.redirect("https://download.example/app/test/app.apk")
    /**
     * This holds only the most recently started task.
     */
    private var mDownloadTask: DownloadAsyncTask? = null

    override fun setLayout(): Int {
        return R.layout.activity_net_speed_test
    }

    override fun initParams() {

    }

    override fun initView() {
        super.initView()

        //初始化标题栏
        setTitle("网络测速")
        findViewById<TextView>(R.id.tv_test).setOnClickListener(this)
        val networkConnected = NetUtil.isNetworkConnected(this)
        if (networkConnected) {
            // The type must equal "WIFI" exactly; any other connected type takes the
            // getLocalIpBy3G path.
            if ("WIFI" == NetUtil.getNetWorkType(this)) {
                mLocalIp = NetUtil.getLocalIpByWifi(this)
            } else {
                mLocalIp = NetUtil.getLocalIpBy3G()
            }
        } else {
            mLocalIp = "127.0.0.1"
        }
        findViewById<TextView>(R.id.tv_IP).text = mLocalIp

        val operator = NetUtil.getMobileOperator(this)
        findViewById<TextView>(R.id.tv_operator).text = operator

        findViewById<TextView>(R.id.tv_OS).text = "Android"
    }

    fun requestPermission() {
        // Starts the test at once if write permission is already granted. Otherwise it requests it
        // with code 1001.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001
            )
        } else {
            startTest()
        }
    }

    /**
     * 开始测速
     */
    fun startTest() {
        // The start time is formatted as year-month-day followed by 24-hour hours:minutes:seconds.
        findViewById<TextView>(R.id.tv_test_time).text =
            TimeUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss")
        //重置部分数据
        findViewById<TextView>(R.id.tv_download_speed).text = ""
        // Old figures are cleared so they don't show beside the new timestamp while the test runs.
        findViewById<TextView>(R.id.tv_band_width).text = ""
        findViewById<TextView>(R.id.tv_wide_band).text = ""
        // An AsyncTask can execute only once, so each test creates a new instance.
        mDownloadTask = DownloadAsyncTask()
        mDownloadTask?.setDownloadListener(this)
        // The path, file name and URL are passed as varargs in this order.
        mDownloadTask?.execute(mLocalPath, mFileName, mUrl)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clicks from any other view are ignored.
            R.id.tv_test -> requestPermission()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // This matches the request code used in requestPermission; on denial, no test starts
            // and the button keeps its label.
            1001 -> {
                //返回值为0则表示权限被赋予了
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startTest()
                }
            }
        }
    }

    override fun onPreExecute() {
        findViewById<TextView>(R.id.tv_test).text = "测速中..."
        // The button is disabled so a second tap can't start another task while one is running.
        findViewById<TextView>(R.id.tv_test).isEnabled = false
    }

    override fun onProgressUpdate() {
        findViewById<TextView>(R.id.tv_test).text = "测速中..."
        findViewById<TextView>(R.id.tv_test).isEnabled = false
    }

    /**
     * resources.getColor with a Theme argument needs API 23, which the annotation marks.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResult(numFinished: Float) {
        // The "#.00" pattern keeps two decimals: 3.456 becomes "3.46", but 0.5 becomes ".50" with
        // no leading zero.
        val df = DecimalFormat("#.00")
        val spannableString1 =
            SpannableString(getString(R.string.download_speed_MB, df.format(numFinished)))
        // The text is colored from index 5 to the end, so the formatted string must have at least
        // five characters or setSpan throws.
        spannableString1.setSpan(
            ForegroundColorSpan(
                resources.getColor(
                    R.color.colorAccent,
                    null
                )
            ), 5, spannableString1.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        findViewById<TextView>(R.id.tv_download_speed).text = spannableString1
        // Multiplying by 8 turns a byte-based figure into bits: 2.5 becomes 20.00.
        val numFinishedBit = numFinished * 8
        findViewById<TextView>(R.id.tv_band_width).text =
            getString(R.string.band_width, df.format(numFinishedBit))
        // The same bit value fills both the band_width and wide_band fields.
        findViewById<TextView>(R.id.tv_wide_band).text =
            getString(R.string.wide_band, df.format(numFinishedBit))
        // The button is re-enabled and relabeled so another test can be run.
        findViewById<TextView>(R.id.tv_test).text = "重新测速"
        findViewById<TextView>(R.id.tv_test).isEnabled = true
    }
}
