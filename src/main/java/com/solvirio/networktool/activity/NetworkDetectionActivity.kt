/*
 * Resolves a test domain and shows its IP addresses. mDormain holds the host of a redirected URL,
 * fixed at construction. initView shows the network type, starts doTask and labels the page and
 * resource fields with the domain. doTask runs parseDomain on a background thread, which writes
 * mIpString and mTimeShow, and onPostExecute shows the joined addresses or failure text on the
 * main thread.
 */
package com.solvirio.networktool.activity

import android.os.AsyncTask
import android.view.View
import android.widget.TextView

import com.solvirio.autostreets.okhttp.HttpUrlAddressUtils
import com.solvirio.networkdiagnosis.utils.NetUtil
import com.solvirio.networktool.R
import com.solvirio.networktool.base.BaseActivity

import java.net.InetAddress

/**
 * 网络检测页面
 */
class NetworkDetectionActivity : BaseActivity(), View.OnClickListener {

    var mIpString: String = ""
    var mTimeShow: String = ""
    //测试域名
    var mDormain: String = java.net.URL(HttpUrlAddressUtils.redirect("http://app.example/")).host

    override fun setLayout(): Int {
        return R.layout.activity_network_detection
    }

    override fun initParams() {

    }

    override fun initView() {
        super.initView()

        //初始化标题栏
        setTitle("网络检测")

        val netWorkType = NetUtil.getNetWorkType(this)
        findViewById<TextView>(R.id.tv_net_type).text = netWorkType

        // Resolution is asynchronous, so the two labels below are filled before the lookup ends.
        doTask()

        findViewById<TextView>(R.id.tv_static_page).text = mDormain
        findViewById<TextView>(R.id.tv_static_resources).text = mDormain
    }

    /**
     * 请求网络检测
     */
    fun doTask() {
        object : AsyncTask<String, Void, Boolean>() {

            override fun doInBackground(vararg params: String): Boolean {
                // The blocking lookup runs off the main thread, and params[0] is the mDormain
                // passed to execute.
                return parseDomain(params[0])
            }

            /**
             * The domain is shown either way; only the IP field differs between success and
             * failure.
             */
            override fun onPostExecute(resolved: Boolean) {
                super.onPostExecute(resolved)
                if (resolved) {
                    findViewById<TextView>(R.id.tv_domain).text = mDormain
                    findViewById<TextView>(R.id.tv_IP).text = mIpString
                } else {
                    findViewById<TextView>(R.id.tv_domain).text = mDormain
                    findViewById<TextView>(R.id.tv_IP).text = "解析失败"
                }
            }
        }.execute(mDormain)
    }

    /**
     * 解析域名
     */
    fun parseDomain(_dormain: String): Boolean {
        val domainIp = NetUtil.getDomainIp(_dormain)
        // getDomainIp returns a map read by the keys "remoteInet" and "useTime"; useTime must be
        // numeric text, or toInt throws.
        val remoteInet = domainIp["remoteInet"] as Array<InetAddress>?
        val time = domainIp["useTime"] as String

        //处理一下解析使用的时间
        mTimeShow = if (time.toInt() > 1000) {
            " (" + time.toInt() / 1000 + "s)"
        } else {
            " (" + time + "ms)"
        }

        if (remoteInet != null) {
            for (i in remoteInet.indices) {
                // Each address gets a trailing comma, and the substring below removes the last
                // one: two addresses give "a,b".
                mIpString += remoteInet[i].hostAddress + ","
            }
            mIpString = mIpString.substring(0, mIpString.length - 1)
            return true
        } else if (time.toInt() > 10000) {
            val domainIp1 = NetUtil.getDomainIp(_dormain)
            val time1 = domainIp1["useTime"] as String
            val remoteInet1 = domainIp1["remoteInet"] as Array<InetAddress?>?
            mTimeShow = if (time1.toInt() > 1000) {
                " (" + time1.toInt() / 1000 + "s)"
            } else {
                " (" + time1 + "ms)"
            }
            if (remoteInet1 != null) {
                for (i in remoteInet1.indices) {
                    mIpString += remoteInet1[i]?.hostAddress + ","
                }
                mIpString = mIpString.substring(0, mIpString.length - 1)
                return true
            }
        }
        // This is reached when neither lookup produced an address array.
        return false
    }

    /**
     * No ids are handled here, so any click routed to this listener does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

}
